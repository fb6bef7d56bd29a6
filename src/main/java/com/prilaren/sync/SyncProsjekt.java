/*
 * Syncs projects to the Prilaren service in two passes. Projects flagged synkes=1 are read and
 * turned into Dimension models. setValueInServer first, on API v2 only, re-reads the projects and
 * posts them as Project records, then sends every Dimension through the v1 or v2 client. The all
 * flag stored by getAllUnsynced is reused by that re-read, so getAllUnsynced must run before
 * setValueInServer for both passes to see the same rows.
 */
package com.prilaren.sync;

import com.prilaren.PrilarenObjectFactory;
import com.prilaren.model.Dimension;
import com.prilaren.model.Project;
import com.prilaren.ui.options.PrilarenOptionsPage;
import com.prilaren.util.PrilarenException;
import com.prilaren.util.PrilarenSync;
import com.prilaren.util.PrilarenSyncState;
import com.prilaren.util.SyncInterface;
import com.prilaren.v1.PrilarenUtilV1;
import com.prilaren.v2.PrilarenUtilV2;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.db.DBService;

import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;

public class SyncProsjekt extends PrilarenSync implements SyncInterface {

    /**
     * Holds the last value passed to getAllUnsynced; it starts false, so without a prior call the
     * v2 pass reads only projects not yet marked synket.
     */
    boolean all = false;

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
        List<prosjektObject> ll = new ArrayList<prosjektObject>();
        for (Object object : liste) {
            ll.add((prosjektObject) object);
        }
        return PrilarenObjectFactory.convertProsjektToPrilaren(ll);
    }

    @Override
    public String getCountSql() {
        return "select count(*) as ant from prosjekt where synkes=1";
    }


    @Override
    public List getAllUnsynced(boolean all) {
        this.all = all;
        DBService<prosjektObject> s = new DBService<prosjektObject>(prosjektObject.class);
        // Normal runs take projects flagged synkes=1 that are not yet marked synket; with all set,
        // the synket filter is dropped.
        if (!all) {
            s.addPersistentWhere("synkes", "1", "=");
            s.addPersistentWhere("synket", "0", "=");
        } else {
            s.addPersistentWhere("synkes", "1", "=");
            System.out.println("Er her.... skal hente alle prosjekter");
        }
        return s.getResult();
    }


    @Override
    public void setValueInServer(Object value, PropertyChangeSupport pcs) throws PrilarenException {

        try {
            if (PrilarenOptionsPage.isApiV2()) {
                // value holds Dimension models, so the Project payload is built from freshly read
                // project rows instead.
                List<prosjektObject> list = getAllUnsynced(all);
                List<Project> pp = PrilarenObjectFactory.convertProsjektToProject(list);
                for (Project m : pp) {
                    pcs.firePropertyChange("status", "Prosjekt grunndata : " + m.getProjectIDExt() + "-" + m.getName(),
                            PrilarenSyncState.SENDING_DATA);
                    PrilarenUtilV2.addObject(m, "/api/Project", "", "", PrilarenOptionsPage.getPrilarenClientV2());
                }
            }
        } catch (Exception e) {
            // Errors in the project pass are only printed, so the dimension pass below still runs.
            e.printStackTrace();
        }

        List<Dimension> list = (List<Dimension>) value;
        Exception failure = null;
        // Every dimension is attempted. Only the first failure is kept and thrown after the loop:
        // a PrilarenException as is, anything else wrapped in a RuntimeException.
        for (Dimension m : list) {
            try {
                if (PrilarenOptionsPage.isApiV2()) {
                    PrilarenUtilV2.addDimmensjon(m, PrilarenOptionsPage.getPrilarenClientV2());
                } else {
                   PrilarenUtilV1.addDimmensjon(m, PrilarenOptionsPage.getPrilarenClient());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                if (failure == null) {
                    failure = ex;
                }
            }
        }
        if (failure instanceof PrilarenException) {
            throw (PrilarenException) failure;
        } else if (failure != null) {
            throw new RuntimeException(failure);
        }

    }


}
