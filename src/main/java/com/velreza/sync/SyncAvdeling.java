/*
 * Supplies the department-specific pieces of a Handyman sync: the display table name, the list
 * type, the conversion of department rows, the COM setter that receives the converted strings, and
 * the queries that count and fetch rows. Rows qualify only when synkes is 1 and passiv is 0.
 * getAllUnsynced also requires synket 0 unless all is true, while the count query never checks
 * synket.
 */
package com.velreza.sync;

import com.velreza.HandymanObjectFactory;
import com.velreza.utils.HandymanSync;
import com.velreza.utils.SyncInterface;
import com.obtenex.comjni.ComJniException;
import com.garrevex.dataObjects.avdelingObject;
import com.garrevex.db.DBService;
import com.garrevex.velreza.departments.DepartmentList;
import com.garrevex.handyman.wrapper.ehmInterface.XML;

import java.util.ArrayList;
import java.util.List;

public class SyncAvdeling extends HandymanSync implements SyncInterface {

    @Override
    public String getTable() {
        return "Avdelinger";
    }

    @Override
    public Class getType() {
        return DepartmentList.class;
    }

    @Override
    public Object convertToHandyman(List liste) {
        List<avdelingObject> ll = new ArrayList();
        // Each element is cast to avdelingObject, so an element of any other type throws
        // ClassCastException before the conversion starts.
        for (Object object : liste) {
            ll.add((avdelingObject) object);
        }

        return HandymanObjectFactory.convertAvdelingToHandyman(ll);
    }


    @Override
    public void setValueInComObject(XML initCOMBridge, String[] result) throws ComJniException {
        initCOMBridge.setXMLDepartmentList(result);
    }

    @Override
    public String getCountSql() {
        return "select count(*) as ant from avdeling where synkes=1 and passiv=0";
    }

    @Override
    public List getAllUnsynced(boolean all) {
        DBService<avdelingObject> s = new DBService<>(avdelingObject.class);
        s.addPersistentWhere("synkes", "1", "=");
        s.addPersistentWhere("passiv", "0", "=");

        if (!all) {
            s.addPersistentWhere("synket", "0", "=");
        }
        return s.getResult(limit, false);
    }
}
