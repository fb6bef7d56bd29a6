/*
 * Sends storage records from the lager table to the remote service as Storage objects, without any
 * stock quantities. Flagged rows are read through DBService and converted by
 * PrilarenObjectFactory. Each Storage is then posted with PrilarenUtil.addLager.
 * SyncLagerbeholdning uses the same conversion and also pushes per-product quantities.
 */
package com.prilaren.sync;

import com.google.gson.Gson;
import com.prilaren.PrilarenObjectFactory;
import com.prilaren.util.PrilarenException;
import com.prilaren.util.PrilarenSync;
import com.prilaren.util.SyncInterface;
import com.garrevex.dataObjects.lagerObject;
import com.garrevex.db.DBService;
import com.garrevex.prilaren.PrilarenClient;
import com.garrevex.prilaren.PrilarenUtil;
import com.garrevex.prilaren.model.Storage;

import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SyncLager extends PrilarenSync implements SyncInterface {

    @Override
    public String getTable() {
        return "lager";
    }

    @Override
    public String getDescription() {
        return "Lager uten beholdnig";
    }

    @Override
    public Class getType() {
        return Storage.class;
    }

    @Override
    public Object convertToPrilaren(List liste) {
        List<lagerObject> ll = new ArrayList<>();
        for (Object object : liste) {
            // Each element must be a lagerObject, or ClassCastException is thrown.
            ll.add((lagerObject) object);
        }
        return PrilarenObjectFactory.convertLagerToPrilaren(ll);
    }

    @Override
    public String getCountSql() {
        // Counts every synkes=1 row, matching getAllUnsynced(true) apart from the limit.
        return "select count(*) as ant from lager where synkes=1 ";
    }

    @Override
    public List getAllUnsynced(boolean all) {

        DBService<lagerObject> s = new DBService<>(lagerObject.class);
        s.addPersistentWhere("synkes", "1", "=");
        // all=false restricts the selection to rows still at synket=0.
        if (!all) {
            s.addPersistentWhere("synket", "0", "=");
        }
        List<lagerObject> result = s.getResult(limit, false);
        return result;
    }

    @Override
    public void setValueInServer(PrilarenClient client, Object o, PropertyChangeSupport pcs) throws PrilarenException {
        List<Storage> list = (List<Storage>) o;
        Gson gson = new Gson();
        for (Storage m : list) {
            try {
                PrilarenUtil.addLager(m, client);

            } catch (IOException ex) {
                // The first failed Storage aborts the loop, so the ones after it are not sent.
                throw new PrilarenException("Feil ved Lagersync ", ex);
            }
        }
    }

}
