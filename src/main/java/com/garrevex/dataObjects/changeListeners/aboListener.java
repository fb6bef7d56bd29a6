/*
 * Reacts to lifecycle and field events fired by a subscription (aboObject). On delete it removes
 * the subscription's abovarer rows. On new it sets an expiry date and a seller, and while saving
 * it fills in a missing seller. After a save it creates a random rkode if none exists and saves
 * again. Fetch and new set the inherited hentet flag, and a later "henter" clears it. While the
 * flag is set, changes to id fields fill in the matching display names.
 */
package com.garrevex.dataObjects.changeListeners;

import com.garrevex.dataObjects.aboObject;
import com.garrevex.db.DBService;
import com.garrevex.db.JDataProvider;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.abo.AboPeriode;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.olfi.tool.RecordNameUtil;
import com.garrevex.olfi.tool.passwordGenerator;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.Calendar;

public class aboListener extends Listener implements PropertyChangeListener {

    public aboListener(JDataProvider provider) {
        super(provider);
    }

    public aboListener() {
    }

    @Override
    public void propertyValueChange(PropertyChangeEvent evt) {
        aboObject abo = (aboObject) evt.getSource();

        String pname = evt.getPropertyName();

        if (pname.equalsIgnoreCase(Listener.evt_slettet)) {
            // Concatenating with "" turns a null old value into the text "null" rather than
            // throwing.
            String ds = evt.getOldValue() + "";
            deleteRelasjoner(ds);
        }

        if (pname.equalsIgnoreCase(Listener.evt_ny)) {
            // Marks a new record as ready, so the user's later field edits trigger the name
            // lookups below.
            hentet = true;
            Calendar calendar = Calendar.getInstance();
            // Moves 20 years ahead and then to day 1 of that year: any date in year Y becomes 1
            // January of Y+20, keeping the time of day.
            calendar.add(Calendar.YEAR, 20);
            calendar.set(Calendar.DAY_OF_YEAR, 1);
            abo.setUtgdato(calendar.getTime());
            abo.setSelgerid(KundeUtils.getSelgerid(abo.getKundeid()));
        }

        if (pname.equalsIgnoreCase(Listener.evt_henter)) {
            hentet = false;
        }

        if (pname.equalsIgnoreCase(Listener.evt_lagrer)) {
            if (abo.getSelgerid()==null || abo.getSelgerid().length()==0) {
            	abo.setSelgerid(KundeUtils.getSelgerid(abo.getKundeid())); 
            }
        }

        if (pname.equalsIgnoreCase(Listener.evt_lagret)) {
            // Both null and empty rkode get a fresh code; if the save in setCode fires "lagret"
            // again, rkode is then set and no new code is made.
            if (abo.getRkode() == null) {
                setCode(abo);
            } else if (abo.getRkode().length() == 0) {
                setCode(abo);
            }
        }

        if (pname.equalsIgnoreCase(Listener.evt_hentet)) {
            setPeriodeNavn(abo);
            setAboPris(abo);
            hentet = true;
        }

        // Field reactions run only from "hentet" or "ny" until the next "henter".
        if (hentet) {
            if (evt.getPropertyName().equals("faktperiode")) {
                setPeriodeNavn(abo);
            }

            if (evt.getPropertyName().equals("abogruppeid")) {
                RecordNameUtil.getAbogruppeName(abo.getAbogruppeid());
            }

            if (evt.getPropertyName().equals("selgerid")) {
                if (evt.getNewValue() != null) {
                    abo.setSelgernavn(RecordNameUtil.getSelgerNavn(evt.getNewValue().toString()));
                }
            }

            if (evt.getPropertyName().equals("avdelingid")) {
                abo.setAvdelingnavn(RecordNameUtil.getAvdelingNavn(abo.getAvdelingid()));
            } else if (evt.getPropertyName().equals("prosjektid")) {
                abo.setProsjektnavn(RecordNameUtil.getProsjektNavn(abo.getProsjektid()));
            } else if (evt.getPropertyName().equals("dimensjon1id")) {
                abo.setDimensjon1navn(RecordNameUtil.getDimensjon1Navn(abo.getDimensjon1id()));
            } else if (evt.getPropertyName().equals("dimensjon2id")) {
                abo.setDimensjon2navn(RecordNameUtil.getDimensjon2Navn(abo.getDimensjon2id()));
            }

            if (evt.getPropertyName().equals("kundeid")) {
                abo.setKundenavn(RecordNameUtil.getKundenavn(abo.getKundeid()));
            }
        }
    }

    private void setPeriodeNavn(aboObject abo) {
        abo.setFaktperiodenavn(AboPeriode.getNavn(abo.getFaktperiode()));
    }

    private void deleteRelasjoner(String id) {
        jData jdata = new jData();
        try {
            // Backslashes and single quotes in the id are doubled so that the id stays inside the
            // quoted SQL literal.
            jdata.queryUpdateIntNoWarning("DELETE FROM abovarer WHERE ABOID = '" + id.replace("\\", "\\\\").replace("'", "''") + "'");
        } finally {
            // Closes the connection even when the delete throws.
            jdata.close();
        }
    }

    private void setCode(aboObject abo) {
        String pass = passwordGenerator.getRandomPassword();
        abo.setRkode(pass);
        // Saves through a DBService built without this listener's provider.
        DBService dbService = new DBService<>(aboObject.class);
        dbService.lagre(abo);
    }

    private void setAboPris(aboObject abo) {
        // Missing price parts count as zero; each part is rounded HALF_UP to 2 decimals before
        // adding, e.g. 10.005 and 5 give 10.01 + 5.00 = 15.01.
        if (abo.getAboprisikkelaast() == null) {
            abo.setAboprisikkelaast(new BigDecimal("0"));
        }
        if (abo.getAboprislaast() == null) {
            abo.setAboprislaast(new BigDecimal("0"));
        }
        abo.setAbopris(abo.getAboprisikkelaast().setScale(2, BigDecimal.ROUND_HALF_UP).add(abo.getAboprislaast().setScale(2, BigDecimal.ROUND_HALF_UP)).setScale(2, BigDecimal.ROUND_HALF_UP));
    }
}
