/*
 * Sends suppliers to the Prilaren service. Only suppliers linked through varelev to at least one
 * product with synkes=1 are picked up, and each id found is loaded as a full leverandorObject.
 * Invalid suppliers are reported as a warning instead of being returned. The rest are converted to
 * Supplier models and posted one by one through the v1 or v2 client chosen in the options page.
 */
package com.prilaren.sync;

import com.google.gson.Gson;
import com.prilaren.PrilarenObjectFactory;
import com.prilaren.model.Supplier;
import com.prilaren.ui.options.PrilarenOptionsPage;
import com.prilaren.util.PrilarenException;
import com.prilaren.util.PrilarenSync;
import com.prilaren.util.SyncInterface;
import com.prilaren.v1.PrilarenUtilV1;
import com.prilaren.v2.PrilarenUtilV2;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.leverandor.leverandorUtil;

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
        return "Leverandører";
    }

    @Override
    public Class getType() {
        return Supplier.class;
    }

    @Override
    public Object convertToPrilaren(List liste) {
        List<leverandorObject> ll = new ArrayList<leverandorObject>();
        for (Object object : liste) {
            ll.add((leverandorObject) object);
        }
        return PrilarenObjectFactory.convertLeverandorToPrilaren(ll);
    }

    @Override
    public String getCountSql() {
        // Counts distinct supplier ids with the same joins as getAllUnsynced, so the count matches
        // the number of rows that query visits.
        return "select count(distinct leverandor.LEVERANDORID) as ant from leverandor, varelev, varer where varelev.leverandorid=leverandor.leverandorid and varer.vareid=varelev.vareid and varer.synkes=1 ";
    }

    @Override
    public List getAllUnsynced(boolean all) {
        // The same suppliers are selected whether or not all is set.
        List<leverandorObject> result2 = new ArrayList<leverandorObject>();
        String error = "";
        try (jData sql = new jData()) {
            sql.query("select distinct leverandor.LEVERANDORID  from leverandor, varelev, varer where varelev.leverandorid=leverandor.leverandorid and varer.vareid=varelev.vareid and varer.synkes=1 ");
            if (sql.gotoFirst()) {
                do {
                    leverandorObject leverandor = leverandorUtil.getLeverandor(sql.getPropertyint("LEVERANDORID"));
                    // A loaded supplier whose id is below 1 is left out, and its id and name are
                    // appended to the warning text; e.g. a lookup returning id 0 adds "0 <name>
                    // Ugyldig leverandørid".
                    if (leverandor.getLeverandorid() < 1) {
                        error = error + leverandor.getLeverandorid() + " " + leverandor.getNavn() + " Ugyldig leverandørid";
                    } else result2.add(leverandor);
                } while (sql.gotoNext());
            }
        }
        // The warning goes through the inherited pcs and is fired once after the loop, with all
        // invalid entries joined into one string.
        if (error.length() != 0) pcs.firePropertyChange("WARNING", null, error);
        return result2;
    }


    @Override
    public void setValueInServer(Object value, PropertyChangeSupport pcs) throws PrilarenException {
        List<Supplier> list = (List<Supplier>) value;
        Gson gson = new Gson();
        for (Supplier m : list) {
            try {
                if (PrilarenOptionsPage.isApiV2()) {
                    PrilarenUtilV2.addLeverandor(m, PrilarenOptionsPage.getPrilarenClientV2());
                } else {
                    PrilarenUtilV1.addLeverandor(m, PrilarenOptionsPage.getPrilarenClient());
                }

            } catch (IOException ex) {
                throw new PrilarenException("Feil ved Leverandørsync ", ex);
            }
        }
    }


}
