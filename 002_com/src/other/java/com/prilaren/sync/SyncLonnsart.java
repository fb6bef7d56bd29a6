/*
 * Sends rows of the lonnsart table to the remote service as Service objects. Rows flagged synkes=1
 * are read through DBService and converted by PrilarenObjectFactory.convertLonnsartPrilaren. Each
 * Service is then posted with PrilarenUtil.addLonnsart, without any status event.
 */
package com.prilaren.sync;

import com.google.gson.Gson;
import com.prilaren.PrilarenObjectFactory;
import com.prilaren.util.PrilarenException;
import com.prilaren.util.PrilarenSync;
import com.prilaren.util.SyncInterface;
import com.garrevex.dataObjects.lonnsartObject;
import com.garrevex.db.DBService;
import com.garrevex.prilaren.PrilarenClient;
import com.garrevex.prilaren.PrilarenUtil;
import com.garrevex.prilaren.model.Service;

import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SyncLonnsart extends PrilarenSync implements SyncInterface {

    @Override
    public String getTable() {
        return "lonnsart";
    }

    @Override
    public String getDescription() {
        return "Lønnsarter";
    }

    @Override
    public Class getType() {
        return Service.class;
    }

    @Override
    public Object convertToPrilaren(List liste) {
        List<lonnsartObject> ll = new ArrayList<>();
        for (Object object : liste) {
            // Elements that are not lonnsartObject throw ClassCastException.
            ll.add((lonnsartObject) object);
        }
        return PrilarenObjectFactory.convertLonnsartPrilaren(ll);
    }

    @Override
    public String getCountSql() {
        // Counts every flagged row regardless of synket and without the limit.
        return "select count(*) as ant from lonnsart where synkes=1 ";
    }

    @Override
    public List getAllUnsynced(boolean all) {
        DBService<lonnsartObject> s = new DBService<>(lonnsartObject.class);
        s.addPersistentWhere("synkes", "1", "=");
        // all=false keeps only rows whose synket is still 0.
        if (!all) {
            s.addPersistentWhere("synket", "0", "=");
        }

        List<lonnsartObject> result = s.getResult(limit, false);
        return result;
    }

    @Override
    public void setValueInServer(PrilarenClient client, Object o, PropertyChangeSupport pcs) throws PrilarenException {
        List<Service> list = (List<Service>) o;
        Gson gson = new Gson();

        for (Service m : list) {

            try {
                PrilarenUtil.addLonnsart(m, client);
            } catch (IOException ex) {
                // The first IOException ends the loop, so the remaining Services are not sent.
                throw new PrilarenException("Feil ved Leverandørsync ", ex);
            }
        }
    }
}
