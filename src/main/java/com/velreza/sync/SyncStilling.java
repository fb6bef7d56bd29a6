/*
 * Supplies the position-specific pieces of a Handyman sync. Stilling rows are sent as a GroupList
 * through setXMLGroupList, under the display name "Stillinger". Rows are selected by synkes 1
 * only, with no passiv filter. getAllUnsynced adds synket 0 unless all is true, while the count
 * query never checks synket.
 */
package com.velreza.sync;

import com.velreza.HandymanObjectFactory;
import com.velreza.utils.HandymanSync;
import com.velreza.utils.SyncInterface;
import com.obtenex.comjni.ComJniException;
import com.garrevex.dataObjects.stillingObject;
import com.garrevex.db.DBService;
import com.garrevex.velreza.groups.GroupList;
import com.garrevex.handyman.wrapper.ehmInterface.XML;

import java.util.ArrayList;
import java.util.List;

public class SyncStilling extends HandymanSync implements SyncInterface {

    @Override
    public String getTable() {
        return "Stillinger";
    }

    @Override
    public Class getType() {
        return GroupList.class;
    }

    @Override
    public Object convertToHandyman(List liste) {
        List<stillingObject> ll = new ArrayList();
        for (Object object : liste) {
            // Every element is cast to stillingObject, so a list holding other types fails with
            // ClassCastException.
            ll.add((stillingObject) object);
        }
        return HandymanObjectFactory.convertStillingToHandyman(ll);
    }

    @Override
    public void setValueInComObject(XML initCOMBridge, String[] result) throws ComJniException {
        initCOMBridge.setXMLGroupList(result);
    }

    @Override
    public String getCountSql() {
        return "select count(*) as ant from stilling where synkes=1 ";
    }

    @Override
    public List getAllUnsynced(boolean all) {
        DBService<stillingObject> s = new DBService<>(stillingObject.class);
        s.addPersistentWhere("synkes", "1", "=");

        if (!all) {
            s.addPersistentWhere("synket", "0", "=");
        }
        return s.getResult(limit, false);
    }
}
