/*
 * Synchronises items with Handyman as a WholesalerList, selecting rows by synkes 1, plus synket 0
 * unless all is true. Before returning, getAllUnsynced drops any item whose vareid is longer than
 * 20 characters. It reports those items through the inherited pcs as a single WARNING property
 * change, so oversized item numbers are never handed on for conversion.
 */
package com.velreza.sync;

import com.velreza.HandymanObjectFactory;
import com.velreza.utils.HandymanSync;
import com.velreza.utils.SyncInterface;
import com.obtenex.comjni.ComJniException;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.velreza.wholesalers_and_items.WholesalerList;
import com.garrevex.handyman.wrapper.ehmInterface.XML;

import java.util.ArrayList;
import java.util.List;

public class SyncVarer extends HandymanSync implements SyncInterface {

    @Override
    public String getTable() {
        return "Varer";
    }

    @Override
    public Class getType() {
        return WholesalerList.class;
    }

    @Override
    public Object convertToHandyman(List liste) {
        List<varerObject> ll = new ArrayList();
        for (Object object : liste) {
            ll.add((varerObject) object);
        }
        return HandymanObjectFactory.convertVarerToHandyman(ll);
    }

    @Override
    public void setValueInComObject(XML initCOMBridge, String[] result) throws ComJniException {
        initCOMBridge.setXMLWholesalerList(result);
    }

    @Override
    public String getCountSql() {
        return "select count(*) as ant from varer where synkes=1";
    }

    @Override
    public List getAllUnsynced(boolean all) {
        DBService<varerObject> s = new DBService<>(varerObject.class);
        s.addPersistentWhere("synkes", "1", "=");

        if (!all) {
            s.addPersistentWhere("synket", "0", "=");
        }
        List<varerObject> result = s.getResult(limit, false);
        List<varerObject> result2 = new ArrayList();
        String error = "";
        for (varerObject object : result) {
            // A null vareid passes through. For example, a 21-character id is dropped, while one
            // of exactly 20 characters is kept.
            if (object.getVareid() != null && object.getVareid().length() > 20) {
                error += object.getVareid() + " " + object.getVarenavn() + " Har for langt varenummer. Max 20 tegn";
            } else {
                result2.add(object);
            }
        }
        // Messages are appended back to back with no separator between items. The warning fires
        // only when at least one item was dropped, and otherwise listeners hear nothing.
        if (error.length() != 0) {
            pcs.firePropertyChange("WARNING", null, error);
        }
        return result2;
    }
}
