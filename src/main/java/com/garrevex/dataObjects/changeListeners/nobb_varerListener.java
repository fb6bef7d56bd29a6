/*
 * Fills in varegruppenavn on a nobb_varerObject by looking up its varegruppenr in the
 * nobb_varegruppe table. The inherited hentet flag gates the lookup: evt_henter clears it, and
 * evt_hentet or varerListener.evt_ny sets it. As a result, varegruppenr changes are handled only
 * between one of those setting events and the next evt_henter.
 */
package com.garrevex.dataObjects.changeListeners;

import com.garrevex.dataObjects.nobb_varerObject;
import com.garrevex.db.JDataProvider;
import com.garrevex.db.jData;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class nobb_varerListener  extends Listener implements PropertyChangeListener {
    /**
     * Name used when the group number is null; the not-found branch writes the same text
     * literally.
     */
    public static String ukjent = "Ukjent";
    public nobb_varerListener(JDataProvider dp) {
        super(dp);
    }

    public nobb_varerListener() {
    }

    public void propertyValueChange(PropertyChangeEvent evt) {
        nobb_varerObject vare = (nobb_varerObject)evt.getSource();
        if (evt.getPropertyName().equalsIgnoreCase(evt_henter)) {
            hentet = false;
        }
        if (evt.getPropertyName().equalsIgnoreCase(evt_sletter)) {
        }

        if (evt.getPropertyName().equalsIgnoreCase(evt_slettet)) {
        }

        if (evt.getPropertyName().equalsIgnoreCase(evt_lagrer)) {
        }

        if (evt.getPropertyName().equalsIgnoreCase(evt_hentet)) {
            hentet = true;
        }

        if (evt.getPropertyName().equalsIgnoreCase(varerListener.evt_ny)) {
            hentet = true;
        }

        if (hentet) {
            try {
                // Property names here are matched case-sensitively, unlike the lifecycle event
                // names above.
                if (evt.getPropertyName().equals("varegruppenr")) {
                    SetVaregruppenavn(vare);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public void SetVaregruppenavn(nobb_varerObject vare) {
        if (hentet) {
            if (vare.getVaregruppenr() == null) {
                vare.setVaregruppenavn(ukjent);
                return;
            }
            // Closed in the finally block whether or not the query succeeds; only the first row's
            // navn is used, and no row gives Ukjent.
            jData jdata = new jData();
            try {
                // Escape quotes so the value stays inside the SQL string literal
                String id = vare.getVaregruppenr().replace("'", "''");
                jdata.query("SELECT navn, parentid FROM nobb_varegruppe where varegruppeid='" + id + "'");
                if (jdata.gotoFirst()) {
                    vare.setVaregruppenavn(jdata.getPropertyString("navn"));
                } else {
                    vare.setVaregruppenavn("Ukjent");
                }
            } finally {
                jdata.close();
            }
        }
    }
}
