/*
 * Sends rows of the individ table to the remote service as Dimension objects, in the same way as
 * the avdeling sync. Rows flagged synkes=1 are read through DBService, cast and converted by
 * PrilarenObjectFactory. Each resulting Dimension is then posted with PrilarenUtil.addDimmensjon,
 * without any status event.
 */
package com.prilaren.sync;

import com.google.gson.Gson;
import com.prilaren.PrilarenObjectFactory;
import com.prilaren.util.PrilarenException;
import com.prilaren.util.PrilarenSync;
import com.prilaren.util.SyncInterface;
import com.garrevex.dataObjects.individObject;
import com.garrevex.db.DBService;
import com.garrevex.prilaren.PrilarenClient;
import com.garrevex.prilaren.PrilarenUtil;
import com.garrevex.prilaren.model.Dimension;

import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SyncIndivid extends PrilarenSync implements SyncInterface {

    @Override
    public String getTable() {
        return "individ";
    }

    @Override
    public String getDescription() {
        return "Individer/Objecter";
    }

    @Override
    public Class getType() {
        return Dimension.class;
    }

    @Override
    public Object convertToPrilaren(List liste) {
        List<individObject> ll = new ArrayList<>();
        for (Object object : liste) {
            // A non-individObject element throws ClassCastException here.
            ll.add((individObject) object);
        }
        return PrilarenObjectFactory.convertIndividToPrilaren(ll);
    }

    @Override
    public String getCountSql() {
        // Counts all rows with synkes=1 whatever their synket value, and without the limit.
        return "select count(*) as ant from individ where synkes=1";
    }

    @Override
    public List getAllUnsynced(boolean all) {
        DBService<individObject> s = new DBService<>(individObject.class);
        s.addPersistentWhere("synkes", "1", "=");
        // all=false narrows the selection to rows not yet marked synket.
        if (!all) {
            s.addPersistentWhere("synket", "0", "=");
        }

        List<individObject> result = s.getResult(limit, false);
        return result;
    }

    @Override
    public void setValueInServer(PrilarenClient client, Object o, PropertyChangeSupport pcs) throws PrilarenException {
        List<Dimension> list = (List<Dimension>) o;
        Gson gson = new Gson();
        for (Dimension m : list) {

            try {
                PrilarenUtil.addDimmensjon(m, client);

            } catch (IOException ex) {
                // Wrapping the IOException stops the loop at the first failed Dimension.
                throw new PrilarenException("Feil ved individsync ", ex);
            }
        }
    }

}
