/*
 * Supplies the prosjekt table's sync settings and sends its rows to the server as Dimension
 * objects. Rows come from getAllUnsynced and are turned into a dimension list by
 * convertToPrilaren. That list is handed to setValueInServer, which adds each dimension through
 * the client in turn.
 */
package com.prilaren.sync;

import com.prilaren.PrilarenObjectFactory;
import com.prilaren.util.PrilarenException;
import com.prilaren.util.PrilarenSync;
import com.prilaren.util.SyncInterface;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.db.DBService;
import com.garrevex.prilaren.PrilarenClient;
import com.garrevex.prilaren.PrilarenUtil;
import com.garrevex.prilaren.model.Dimension;

import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;

/**
 * Sync handler for the prosjekt table; rows are sent to Prilaren as Dimension objects.
 */
public class SyncProsjekt extends PrilarenSync implements SyncInterface {

    @Override
    public String getTable() {
        return "prosjekt";
    }

    @Override
    public String getDescription() {
        return "Prosjekter";
    }

    @Override
    public Class getType() {
        return Dimension.class;
    }

    @Override
    public Object convertToPrilaren(List liste) {
        List<prosjektObject> ll = new ArrayList<>();
        for (Object object : liste) {
            ll.add((prosjektObject)object);
        }
        return PrilarenObjectFactory.convertProsjektToPrilaren(ll);
    }

    @Override
    public String getCountSql() {
        // Counts every row marked synkes=1 whether or not synket is set, so the count matches the
        // all=true selection of getAllUnsynced rather than the unsynced-only one.
        return "select count(*) as ant from prosjekt where synkes=1";
    }

    @Override
    public List getAllUnsynced(boolean all) {        
        DBService<prosjektObject> s = new DBService<>(prosjektObject.class);
        // With all false only rows marked for sync and not yet synced (synkes=1, synket=0) are
        // returned; with all true every synkes=1 row is returned, already synced ones included.
        // The result is fetched in one getResult call with no row limit passed.
        if(!all) {
            s.addPersistentWhere("synkes", "1", "=");
            s.addPersistentWhere("synket", "0", "=");
        } else {
            s.addPersistentWhere("synkes", "1", "=");
            System.out.println("Er her.... skal hente alle prosjekter");
        }
        return s.getResult();
    }

    @Override
    public void setValueInServer(PrilarenClient client, Object o, PropertyChangeSupport pcs) throws PrilarenException {
        // A failure on one dimension is printed and skipped, so the rest of the list is still sent
        // and no PrilarenException reaches the caller.
        List<Dimension> list = (List)o;
        for(Dimension m : list) {
            try {
                PrilarenUtil.addDimmensjon(m, client);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
    
}
