/*
 * Supplies the employee-specific pieces of a Handyman sync: the display name "Ansatte", the
 * EmployeeList type, the conversion of selger rows, the COM setter for the converted strings, and
 * the count and fetch queries. Employees are selected by synkes 1 only, with no passiv filter.
 * Fetching adds synket 0 unless all is true.
 */
package com.velreza.sync;

import com.velreza.HandymanObjectFactory;
import com.velreza.utils.HandymanSync;
import com.velreza.utils.SyncInterface;
import com.obtenex.comjni.ComJniException;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.db.DBService;
import com.garrevex.velreza.employees.EmployeeList;
import com.garrevex.handyman.wrapper.ehmInterface.XML;

import java.util.ArrayList;
import java.util.List;

public class SyncSelger extends HandymanSync implements SyncInterface {

    @Override
    public String getTable() {
        return "Ansatte";
    }

    @Override
    public Class getType() {
        return EmployeeList.class;
    }

    @Override
    public Object convertToHandyman(List liste) {
        List<selgerObject> ll = new ArrayList();
        // Casts each element to selgerObject, so an element of another type throws
        // ClassCastException.
        for (Object object : liste) {
            ll.add((selgerObject) object);
        }
        return HandymanObjectFactory.convertSelgerToHandyman(ll);
    }


    @Override
    public void setValueInComObject(XML initCOMBridge, String[] result) throws ComJniException {
        initCOMBridge.setXMLEmployeeList(result);
    }

    @Override
    public String getCountSql() {
        return "select count(*) as ant from selger where synkes=1 ";
    }

    @Override
    public List getAllUnsynced(boolean all) {
        DBService<selgerObject> s = new DBService<>(selgerObject.class);
        s.addPersistentWhere("synkes", "1", "=");

        if (!all) {
            s.addPersistentWhere("synket", "0", "=");
        }
        return s.getResult(limit, false);
    }
}
