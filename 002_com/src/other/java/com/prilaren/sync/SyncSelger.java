/*
 * Supplies the selger table's sync settings and sends its rows to the server as Employee objects,
 * one call per employee. Rows read by getAllUnsynced are converted in a batch by
 * convertToPrilaren. The resulting list is given to setValueInServer, which adds and logs each
 * employee.
 */
package com.prilaren.sync;

import com.google.gson.Gson;
import com.prilaren.PrilarenObjectFactory;
import com.prilaren.util.PrilarenException;
import com.prilaren.util.PrilarenSync;
import com.prilaren.util.SyncInterface;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.db.DBService;
import com.garrevex.prilaren.PrilarenClient;
import com.garrevex.prilaren.PrilarenUtil;
import com.garrevex.prilaren.model.Employee;

import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Sync handler for the selger table; rows are sent to Prilaren as Employee objects.
 */
public class SyncSelger extends PrilarenSync implements SyncInterface {

    @Override
    public String getTable() {
        return "selger";
    }

    @Override
    public String getDescription() {
        return "Selgere";
    }

    @Override
    public Class getType() {
        return Employee.class;
    }

    @Override
    public Object convertToPrilaren(List liste) {
        List<selgerObject> ll = new ArrayList<>();
        for(Object object : liste) {
            ll.add((selgerObject)object);
        }
        return PrilarenObjectFactory.convertSelgerToPrilaren(ll);
    }

    @Override
    public String getCountSql() {
        return "select count(*) as ant from selger where synkes=1 ";
    }

    @Override
    public List getAllUnsynced(boolean all) {
        DBService<selgerObject> s = new DBService<selgerObject>(selgerObject.class);
        // synkes=1 is always required, and all=false also keeps only rows with synket=0. limit is
        // a field inherited from PrilarenSync and is passed on to getResult.
        s.addPersistentWhere("synkes", "1", "=");
        if(!all) {
            s.addPersistentWhere("synket","0", "=");
        }
        List<selgerObject> result = s.getResult(limit, false);
        return result;
    }

    @Override
    public void setValueInServer(PrilarenClient client, Object o, PropertyChangeSupport pcs) throws PrilarenException {
        List<Employee> list = (List)o;
        Gson gson = new Gson();
        for (Employee m : list) {
            try {                
                PrilarenUtil.addSelger(m,client);
                System.out.println("ADD/SAVE selger " + m.getEmployeeIDExt() + "-" + m.getEmployeeIDText());
            } catch (IOException ex) {
                throw new PrilarenException("Feil ved selgersync ", ex);
            }
        }
    }
    
}
