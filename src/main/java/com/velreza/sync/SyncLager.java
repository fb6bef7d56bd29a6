/*
 * Supplies the store-specific pieces of a Handyman sync: the display table name, the list type,
 * the conversion of store rows, the COM setter for the converted strings, and the count and fetch
 * queries. Unlike departments or customers, stores are selected by synkes 1 alone, with no passiv
 * filter.
 */
package com.velreza.sync;

import com.velreza.HandymanObjectFactory;
import com.velreza.utils.HandymanSync;
import com.velreza.utils.SyncInterface;
import com.obtenex.comjni.ComJniException;
import com.garrevex.dataObjects.lagerObject;
import com.garrevex.db.DBService;
import com.garrevex.velreza.stores_and_storage_contents.StoreList;
import com.garrevex.handyman.wrapper.ehmInterface.XML;

import java.util.ArrayList;
import java.util.List;

public class SyncLager extends HandymanSync implements SyncInterface {

    @Override
    public String getTable() {
        return "Lager";
    }

    @Override
    public Class getType() {
        return StoreList.class;
    }

    @Override
    public Object convertToHandyman(List liste) {
        List<lagerObject> ll = new ArrayList();
        for (Object object : liste) {
            ll.add((lagerObject) object);
        }
        return HandymanObjectFactory.convertLagerToHandyman(ll);
    }


    @Override
    public void setValueInComObject(XML initCOMBridge, String[] result) throws ComJniException {
        initCOMBridge.setXMLStoreList(result);
    }

    @Override
    public String getCountSql() {
        return "select count(*) as ant from lager where synkes=1 ";
    }

    @Override
    public List getAllUnsynced(boolean all) {
        DBService<lagerObject> s = new DBService<>(lagerObject.class);
        s.addPersistentWhere("synkes", "1", "=");

        // When all is false, only rows still marked synket 0 are fetched. When all is true, rows
        // already synced are fetched again alongside the pending ones.
        if (!all) {
            s.addPersistentWhere("synket", "0", "=");
        }
        return s.getResult(limit, false);
    }
}
