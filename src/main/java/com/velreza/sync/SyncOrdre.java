/*
 * Synchronises orders with Handyman. Unlike the other sync classes, it reports itself as not an
 * export and overrides doExport. A run first imports, then exports pending orders through the
 * inherited doExportObjects, then imports again, all over the same connection. Only order types up
 * to 600, plus type 20000, are counted or fetched.
 */
package com.velreza.sync;

import com.velreza.HandymanObjectFactory;
import com.velreza.imports.HandyManImporter;
import com.velreza.utils.HandymanException;
import com.velreza.utils.HandymanSync;
import com.velreza.utils.SyncInterface;
import com.obtenex.comjni.ComJniException;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.db.DBService;
import com.garrevex.velreza.order_information.OrderList;
import com.garrevex.handyman.wrapper.HandymanConnection;
import com.garrevex.handyman.wrapper.ehmInterface.XML;

import java.util.ArrayList;
import java.util.List;

public class SyncOrdre extends HandymanSync implements SyncInterface {

    @Override
    public boolean isExport() {
        return false;
    }

    @Override
    public int doExport(boolean all, HandymanConnection c) throws HandymanException {
        System.err.println("Importerer ordre");

        HandyManImporter handyManImporter = new HandyManImporter();
        handyManImporter.doExport(all, c);

        System.err.println("Eksporterer ordre");
        List allUnsynced = getAllUnsynced(all);
        int x = doExportObjects(allUnsynced, c);

        System.err.println("Importerer ordre2");
        // A fresh importer instance is used for the second pass. The returned value x comes only
        // from the export step, so neither import affects the count returned.
        HandyManImporter handyManImporter2 = new HandyManImporter();
        handyManImporter2.doExport(all, c);

        return x;
    }

    @Override
    public String getTable() {
        return "Ordre";
    }

    @Override
    public Class getType() {
        return OrderList.class;
    }

    @Override
    public Object convertToHandyman(List liste) {
        List<hodeObject> ll = new ArrayList();
        for (Object object : liste) {
            ll.add((hodeObject) object);
        }
        return HandymanObjectFactory.convertOrdreToHandyman(ll);
    }

    @Override
    public void setValueInComObject(XML initCOMBridge, String[] result) throws ComJniException {
        initCOMBridge.setXMLOrderList(result);
    }

    @Override
    public String getCountSql() {
        // The count query always requires synket 0, whereas getAllUnsynced does so only when all
        // is false.
        return "select count(*) as ant from hode where synkes=1 and synket=0 and (HODE.ORDRETYPEID <= 600 or HODE.ORDRETYPEID = 20000)";
    }

    @Override
    public List getAllUnsynced(boolean all) {
        DBService<hodeObject> s = new DBService<>(hodeObject.class);
        s.addPersistentWhere("synkes", "1", "=");
        // A raw condition string: for example, type 600 is included, 601 is excluded, and 20000 is
        // included as the single exception above 600.
        s.addPersistentWhere("(hode.ORDRETYPEID <= 600 or hode.ORDRETYPEID = 20000)");
        if (!all) {
            s.addPersistentWhere("synket", "0", "=");
        }

        return s.getResult(limit, false);
    }
}
