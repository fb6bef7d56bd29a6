/*
 * Sends customers from the kunde table to the remote service as Customer objects. getAllUnsynced
 * reads the flagged rows and drops any whose kundeid is below 1, reporting them as a WARNING
 * event. convertToPrilaren turns the remaining rows into Customers through PrilarenObjectFactory.
 * setValueInServer posts them one at a time with PrilarenUtil.addKunde.
 */
package com.prilaren.sync;

import com.google.gson.Gson;
import com.prilaren.PrilarenObjectFactory;
import com.prilaren.util.PrilarenException;
import com.prilaren.util.PrilarenSync;
import com.prilaren.util.SyncInterface;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.db.DBService;
import com.garrevex.prilaren.PrilarenClient;
import com.garrevex.prilaren.PrilarenUtil;
import com.garrevex.prilaren.model.Customer;

import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SyncKunder extends PrilarenSync implements SyncInterface {

    @Override
    public String getTable() {
        return "kunde";
    }

    @Override
    public String getDescription() {
        return "Kunder";
    }

    @Override
    public Class getType() {
        return Customer.class;
    }

    @Override
    public Object convertToPrilaren(List liste) {
        List<kundeObject> ll = new ArrayList<>();
        for (Object object : liste) {
            ll.add((kundeObject) object);
        }
        return PrilarenObjectFactory.convertKundeToPrilaren(ll);
    }

    @Override
    public String getCountSql() {
        return "select count(*) as ant from kunde where synkes=1";
    }

    @Override
    public List getAllUnsynced(boolean all) {
        DBService<kundeObject> s = new DBService<>(kundeObject.class);
        s.addPersistentWhere("synkes", "1", "=");
        if (!all) {
            s.addPersistentWhere("synket", "0", "=");
        }
        // The limit applies before filtering, so fewer than limit rows can come back.
        List<kundeObject> result = s.getResult(limit, false);

        // Korriger feil data!
        List<kundeObject> result2 = new ArrayList();
        String error = "";
        for (kundeObject object : result) {
            // kundeid 0 or negative is rejected. For example, ids 0 and 7 leave only 7, and the
            // text for 0 is added to error.
            if (object.getKundeid() < 1) {
                error += object.getKundeid() + " " + object.getNavn() + " Ugyldig kundeid";

            } else {
                result2.add(object);
            }
        }
        // With a null old value, PropertyChangeSupport always fires, so listeners get every
        // non-empty warning. This pcs is the inherited one, not a parameter.
        if (error.length() != 0) {
            pcs.firePropertyChange("WARNING", null, error);
        }
        return result2;
    }

    @Override
    public void setValueInServer(PrilarenClient client, Object o, PropertyChangeSupport pcs) throws PrilarenException {
        List<Customer> list = (List<Customer>) o;
        Gson gson = new Gson();
        for (Customer m : list) {

            try {

                PrilarenUtil.addKunde(m, client);

                System.out.println("ADD/SAVE kunde " + m.getCustomerIDExt() + "-" + m.getCustomerIDText());
            } catch (IOException ex) {
                // The first IOException aborts the loop, so later customers are not sent.
                throw new PrilarenException("Feil ved kundesync ", ex);
            }
        }
    }
}
