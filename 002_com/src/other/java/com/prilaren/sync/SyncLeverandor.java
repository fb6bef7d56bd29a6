/*
 * Sends the suppliers linked to synced products to the remote service as Supplier objects.
 * getAllUnsynced finds suppliers through varelev rows whose product in varer has synkes=1, loads
 * each one with leverandorUtil, and drops any with an id below 1, raising a WARNING.
 * convertToPrilaren converts the rest through PrilarenObjectFactory. setValueInServer posts each
 * one with PrilarenUtil.addLeverandor.
 */
package com.prilaren.sync;

import com.google.gson.Gson;
import com.prilaren.PrilarenObjectFactory;
import com.prilaren.util.PrilarenException;
import com.prilaren.util.PrilarenSync;
import com.prilaren.util.SyncInterface;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.leverandor.leverandorUtil;
import com.garrevex.prilaren.PrilarenClient;
import com.garrevex.prilaren.PrilarenUtil;
import com.garrevex.prilaren.model.Supplier;

import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SyncLeverandor extends PrilarenSync implements SyncInterface {

    @Override
    public String getTable() {
        return "leverandor";
    }

    @Override
    public String getDescription() {
        return "Laverandører";
    }

    @Override
    public Class getType() {
        return Supplier.class;
    }

    @Override
    public Object convertToPrilaren(List liste) {
        List<leverandorObject> ll = new ArrayList<>();
        for (Object object : liste) {
            ll.add((leverandorObject) object);
        }

        return PrilarenObjectFactory.convertLeverandorToPrilaren(ll);
    }

    @Override
    public String getCountSql() {
        // The selection depends on the product's synkes flag, not on any flag of the supplier
        // itself. A supplier linked to several such products is counted once.
        return "select count(distinct leverandor.LEVERANDORID) as ant from leverandor, varelev, varer where varelev.leverandorid=leverandor.leverandorid and varer.vareid=varelev.vareid and varer.synkes=1 ";
    }

    @Override
    public List getAllUnsynced(boolean all) {
        // Neither the all flag nor the inherited limit is used, so every matching supplier is
        // returned each time.
        List<leverandorObject> result2 = new ArrayList();
        String error = "";
        try (jData sql = new jData()) {
            // distinct makes each supplier load only once, even when it supplies many synced
            // products.
            sql.query("select distinct leverandor.LEVERANDORID  from leverandor, varelev, varer where varelev.leverandorid=leverandor.leverandorid and varer.vareid=varelev.vareid and varer.synkes=1 ");
            if (sql.gotoFirst()) {
                do {
                    leverandorObject leverandor = leverandorUtil.getLeverandor(sql.getPropertyint("LEVERANDORID"));
                    // An id below 1 is recorded in error and left out. For example, a loaded id of
                    // 0 is skipped while id 12 is kept.
                    if (leverandor.getLeverandorid() < 1) {
                        error += leverandor.getLeverandorid() + " " + leverandor.getNavn() + " Ugyldig leverandørid";

                    } else {
                        result2.add(leverandor);
                    }
                } while (sql.gotoNext());
            }
        }

        if (error.length() != 0) {
            // The inherited pcs receives all rejected suppliers as one concatenated message. The
            // null old value makes sure the event fires.
            pcs.firePropertyChange("WARNING", null, error);
        }
        return result2;
    }

    @Override
    public void setValueInServer(PrilarenClient client, Object o, PropertyChangeSupport pcs) throws PrilarenException {
        List<Supplier> list = (List<Supplier>) o;
        Gson gson = new Gson();
        for (Supplier m : list) {

            try {

                PrilarenUtil.addLeverandor(m, client);

            } catch (IOException ex) {
                // The first IOException stops the loop, so remaining suppliers are not sent.
                throw new PrilarenException("Feil ved Leverandørsync ", ex);
            }
        }
    }
}
