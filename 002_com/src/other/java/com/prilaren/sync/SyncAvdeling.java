/*
 * Sends rows of the avdeling table to the remote service as Dimension objects. getAllUnsynced
 * reads the flagged rows through DBService, and convertToPrilaren casts them and passes them to
 * PrilarenObjectFactory. setValueInServer then posts each Dimension with
 * PrilarenUtil.addDimmensjon and fires a status event on the PropertyChangeSupport it receives.
 */
package com.prilaren.sync;

import com.google.gson.Gson;
import com.prilaren.PrilarenObjectFactory;
import com.prilaren.util.PrilarenException;
import com.prilaren.util.PrilarenSync;
import com.prilaren.util.PrilarenSyncState;
import com.prilaren.util.SyncInterface;
import com.garrevex.dataObjects.avdelingObject;
import com.garrevex.db.DBService;
import com.garrevex.prilaren.PrilarenClient;
import com.garrevex.prilaren.PrilarenUtil;
import com.garrevex.prilaren.model.Dimension;

import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SyncAvdeling extends PrilarenSync implements SyncInterface {

    @Override
    public String getTable() {
        return "avdeling";
    }

    @Override
    public String getDescription() {
        return "Avdeling";
    }

    @Override
    public Class getType() {
        return Dimension.class;
    }

    @Override
    public Object convertToPrilaren(List liste) {
        List<avdelingObject> ll = new ArrayList<>();
        // Every element must be an avdelingObject, or the cast throws ClassCastException before
        // any conversion happens.
        for (Object object : liste) {
            ll.add((avdelingObject) object);
        }
        return PrilarenObjectFactory.convertAvdelingToPrilaren(ll);
    }

    @Override
    public String getCountSql() {
        // Ignores synket, so this counts the same rows getAllUnsynced(true) selects before the
        // inherited limit cuts them.
        return "select count(*) as ant from avdeling where synkes=1";
    }

    @Override
    public List getAllUnsynced(boolean all) {
        DBService<avdelingObject> s = new DBService<>(avdelingObject.class);
        s.addPersistentWhere("synkes", "1", "=");
        // With all=false only rows still at synket=0 are picked; all=true returns every flagged
        // row again.
        if (!all) {
            s.addPersistentWhere("synket", "0", "=");
        }

        List<avdelingObject> result = s.getResult(limit, false);
        return result;
    }

    @Override
    public void setValueInServer(PrilarenClient client, Object o, PropertyChangeSupport pcs) throws PrilarenException {
        List<Dimension> list = (List<Dimension>) o;
        Gson gson = new Gson();
        for (Dimension m : list) {

            try {
                pcs.firePropertyChange("status", "Avdeling Dimmensjon : " + m.getParentDimensionIDExt() + "-" + m.getDimensionIDText(), PrilarenSyncState.SENDING_DATA);
                PrilarenUtil.addDimmensjon(m, client);

            } catch (IOException ex) {
                // The first IOException ends the loop, so Dimensions after it are not sent while
                // earlier ones already were.
                throw new PrilarenException("Feil ved avdelingsync ", ex);
            }
        }
    }

}
