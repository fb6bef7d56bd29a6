/*
 * Sends salespeople from the selger table to the Prilaren API as Employee records. getAllUnsynced
 * reads the rows flagged synkes=1, capped by the inherited limit. convertToPrilaren casts those
 * rows and passes them to PrilarenObjectFactory. setValueInServer then posts each Employee through
 * the V1 or V2 client, as chosen on the options page.
 */
package com.prilaren.sync;

import com.google.gson.Gson;
import com.prilaren.PrilarenObjectFactory;
import com.prilaren.model.Employee;
import com.prilaren.ui.options.PrilarenOptionsPage;
import com.prilaren.util.PrilarenException;
import com.prilaren.util.PrilarenSync;
import com.prilaren.util.SyncInterface;
import com.prilaren.v1.PrilarenUtilV1;
import com.prilaren.v2.PrilarenUtilV2;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.db.DBService;

import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Syncs salespeople as Employee records to whichever API version is selected.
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
        List<selgerObject> ll = new ArrayList<selgerObject>();
        for (Object object : liste) {
            // Each element must be a selgerObject, or the cast throws ClassCastException.
            ll.add((selgerObject) object);
        }
        return PrilarenObjectFactory.convertSelgerToPrilaren(ll);
    }

    @Override
    public String getCountSql() {
        // Counts every row marked synkes=1, without the synket=0 filter that getAllUnsynced adds
        // when all is false.
        return "select count(*) as ant from selger where synkes=1 ";
    }

    @Override
    public List getAllUnsynced(boolean all) {
        DBService<selgerObject> s = new DBService<selgerObject>(selgerObject.class);
        s.addPersistentWhere("synkes", "1", "=");
        // Without all, only rows still marked synket=0 are fetched; with all, every synkes=1 row
        // is sent again.
        if (!all)
            s.addPersistentWhere("synket", "0", "=");
        return s.getResult(limit, false);
    }


    @Override
    public void setValueInServer(Object value, PropertyChangeSupport pcs) throws PrilarenException {
        List<Employee> list = (List<Employee>) value;
        Gson gson = new Gson();
        for (Employee m : list) {
            try {
                // The API version is read again for each employee, not once per batch.
                if (PrilarenOptionsPage.isApiV2()) {
                    // The V2 response is kept only for logging; it is not checked for success.
                    String r = PrilarenUtilV2.addSelger(m, PrilarenOptionsPage.getPrilarenClientV2());
                    System.out.println("V2 ADD/SAVE selger " + m.getEmployeeIDExt() + "-" + m.getFirstname() + "   response  :" + r);
                } else {
                   PrilarenUtilV1.addSelger(m, PrilarenOptionsPage.getPrilarenClient());
                    System.out.println("V1 ADD/SAVE selger " + m.getEmployeeIDExt() + "-" + m.getFirstname());
                }

            } catch (IOException ex) {
                // The first IOException ends the loop, and employees already sent before it stay
                // sent.
                throw new PrilarenException("Feil ved selgersync ", ex);
            }
        }
    }


}
