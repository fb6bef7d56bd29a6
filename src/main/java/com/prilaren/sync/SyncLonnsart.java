/*
 * Reads pay-type rows with getAllUnsynced, turns them into Service objects with convertToPrilaren,
 * and sends them one by one with setValueInServer. Rows are picked by the synkes and synket flags,
 * and one call reads at most the superclass limit. The first IOException during sending stops the
 * upload and is rethrown as a PrilarenException.
 */
package com.prilaren.sync;

import com.prilaren.PrilarenObjectFactory;
import com.prilaren.model.Service;
import com.prilaren.ui.options.PrilarenOptionsPage;
import com.prilaren.util.PrilarenException;
import com.prilaren.util.PrilarenSync;
import com.prilaren.util.SyncInterface;
import com.prilaren.v1.PrilarenUtilV1;
import com.prilaren.v2.PrilarenUtilV2;
import com.garrevex.dataObjects.lonnsartObject;
import com.garrevex.db.DBService;

import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Syncs pay types, sending each one as a Service to whichever API version is selected.
 */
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
        List<lonnsartObject> ll = new ArrayList<lonnsartObject>();
        for (Object object : liste) {
            // Every element must be a lonnsartObject, or this cast throws ClassCastException.
            ll.add((lonnsartObject) object);
        }
        return PrilarenObjectFactory.convertLonnsartPrilaren(ll);
    }

    @Override
    public String getCountSql() {
        // Counts every synkes=1 row, synced or not, so the count can be larger than what
        // getAllUnsynced(false) returns.
        return "select count(*) as ant from lonnsart where synkes=1 ";
    }

    @Override
    public List getAllUnsynced(boolean all) {
        DBService<lonnsartObject> s = new DBService<lonnsartObject>(lonnsartObject.class);
        s.addPersistentWhere("synkes", "1", "=");
        // Unless all is set, rows already marked synket are skipped, so a normal run sends only
        // new or changed ones.
        if (!all)
            s.addPersistentWhere("synket", "0", "=");
        return s.getResult(limit, false);
    }


    @Override
    public void setValueInServer(Object value, PropertyChangeSupport pcs) throws PrilarenException {
        List<Service> list = (List<Service>) value;
        for (Service m : list) {
            try {
                // The API version is checked again for each item rather than once per run.
                if (PrilarenOptionsPage.isApiV2()) {
                    PrilarenUtilV2.addLonnsart(m, PrilarenOptionsPage.getPrilarenClientV2());
                } else {
                    PrilarenUtilV1.addLonnsart(m, PrilarenOptionsPage.getPrilarenClient());
                }

            } catch (IOException ex) {
                // Services earlier in the list have already been sent, and the ones after the
                // failing item are not sent.
                throw new PrilarenException("Feil ved Leverandørsync ", ex);
            }
        }
    }


}
