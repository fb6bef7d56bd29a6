/*
 * Supplies the customer-specific pieces of a Handyman sync: the display table name, the list type,
 * the conversion of customer rows, the COM setter for the converted strings, and the count and
 * fetch queries. Only rows with synkes 1 and passiv 0 qualify. getAllUnsynced also requires synket
 * 0 unless all is true, whereas the count query counts regardless of synket.
 */
package com.velreza.sync;

import com.velreza.HandymanObjectFactory;
import com.velreza.utils.HandymanSync;
import com.velreza.utils.SyncInterface;
import com.obtenex.comjni.ComJniException;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.db.DBService;
import com.garrevex.velreza.customers.CustomerList;
import com.garrevex.handyman.wrapper.ehmInterface.XML;

import java.util.ArrayList;
import java.util.List;

public class SyncKunde extends HandymanSync implements SyncInterface {

    @Override
    public String getTable() {
        return "Kunder";
    }

    @Override
    public Class getType() {
        return CustomerList.class;
    }

    @Override
    public Object convertToHandyman(List liste) {
        List<kundeObject> ll = new ArrayList();
        // Casts every element to kundeObject, so a row of another type throws ClassCastException
        // here.
        for (Object object : liste) {
            ll.add((kundeObject) object);
        }
        return HandymanObjectFactory.convertKundeToHandyman(ll);
    }


    @Override
    public void setValueInComObject(XML initCOMBridge, String[] result) throws ComJniException {
        initCOMBridge.setXMLCustomerList(result);
    }

    @Override
    public String getCountSql() {
        return "select count(*) as ant from kunde where synkes=1 and passiv=0";
    }

    @Override
    public List getAllUnsynced(boolean all) {
        DBService<kundeObject> s = new DBService<>(kundeObject.class);
        s.addPersistentWhere("synkes", "1", "=");
        s.addPersistentWhere("passiv", "0", "=");

        if (!all) {
            s.addPersistentWhere("synket", "0", "=");
        }
        return s.getResult(limit, false);
    }
}
