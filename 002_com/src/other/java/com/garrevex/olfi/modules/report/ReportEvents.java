/*
 * Keeps one shared, lazily loaded list of report-event rows from the database and answers which
 * report names apply to a status change or belong in a status menu. getTilAction and
 * getFraActionReports both run filterOutEvents, differing only in the direction flag, while
 * getMenuForStatus scans the same list with its own rules. The list lives in a single static
 * field: it is loaded on first use, reloaded only through reload, and can be replaced with
 * setActionliste, so changed rows are not seen until one of these is called.
 */
package com.garrevex.olfi.modules.report;

import com.garrevex.dataObjects.reporteventObject;
import com.garrevex.dataObjects.utils.ModelList;
import com.garrevex.db.DBService;

import java.util.ArrayList;
import java.util.List;

/**
 * Tillater tilknytning av rapporter til hendelser. EgendefinerteEvents
 *
 */
public class ReportEvents {
    /**
     * Shared by every caller; null means not loaded yet, which makes filterOutEvents and
     * getMenuForStatus call reload before scanning.
     */
    private static ModelList actionliste = null;

    /**
     * Hent hendelsesliste
     * 
     * @return ModelList
     */
    public static ModelList getActionliste() {
        return actionliste;
    }

    /**
     * Setter aktuell gjeldende hendelsesliste
     * 
     * @param actionliste
     */
    public static void setActionliste(ModelList actionliste) {
        ReportEvents.actionliste = actionliste;
    }

    /**
     * Last listen.
     */
    public static void reload() {
        // Replaces the whole shared list in one assignment with every row returned by getAll after
        // limiting is switched off.
        DBService d = new DBService(reporteventObject.class);
        d.useLimit(false);
        actionliste = d.getAll();
    }

    /**
     * Henter liste over aksjoner til en ny status
     * 
     * @param status
     * @param hendelse
     * @param origFra
     * @param origTil
     * @return String[]
     */
    public static String[] getTilAction(int status, String hendelse, int origFra, int origTil) {
        // Direction flag false, so only rows flagged getTil are considered.
        return filterOutEvents(status, hendelse, origFra, origTil, false);
    }

    /**
     * A row matches when its event name equals eventTypeToGet ignoring case, it is flagged for the
     * requested direction and its status equals status; rows with getOnlyonfinal also need status
     * to equal origFra (from) or origTil (to). Example: a til row with status 5 and onlyonfinal
     * matches getTilAction(5,"X",3,5) but not getTilAction(5,"X",3,7). Matches keep list order and
     * duplicates are not removed.
     */
    private static String[] filterOutEvents(int status, String eventTypeToGet, int origFra, int origTil, boolean from) {
        // Returns before any lazy load, so a null event type never touches the database.
        if (eventTypeToGet == null)
            return new String[0];
        if (actionliste == null) {
            reload();
        }
        List<String> actionsToFire = new ArrayList<String>();
        for (int i=0; i<actionliste.getAntLinjer(); i++) {
            reporteventObject customEvent = (reporteventObject)actionliste.getLinje(i);
            // Null rows in the list are skipped rather than failing the scan.
            if (customEvent != null) {
                if ( eventTypeToGet.equalsIgnoreCase( customEvent.getHendelse() ) ) {
                    //finn aksjoner
                    if (customEvent.getOnlyonfinal()) {
                        // Because the direction test is an if/else-if on from, a row flagged both
                        // fra and til is only checked against the requested side.
                        if (from && customEvent.getFra()) {
                            if (status == customEvent.getStatus() && status == origFra) {
                                actionsToFire.add(customEvent.getRapportnavn());
                            }
                        } else if ( !from && customEvent.getTil()) {
                            if (status == customEvent.getStatus() && status == origTil) {
                                actionsToFire.add(customEvent.getRapportnavn());
                            }
                        }
                    } else {
                        if (from && customEvent.getFra()) {
                            if (status == customEvent.getStatus()) {
                                actionsToFire.add(customEvent.getRapportnavn());
                            }
                        } else if ( !from && customEvent.getTil()) {
                            if (status == customEvent.getStatus()) {
                                actionsToFire.add(customEvent.getRapportnavn());
                            }
                        }
                    }
                }
            }
        }
        // Yields an empty array, never null, when nothing matched.
        return actionsToFire.toArray(new String[actionsToFire.size()]);
    }

    /**
     * Henter liste over aksjoner fra en status
     * 
     * @param status
     * @param hendelse
     * @param origFra
     * @param origTil
     * @return String[]
     */
    public static String[] getFraActionReports(int status, String hendelse, int origFra, int origTil) {
        // Direction flag true, so only rows flagged getFra are considered.
        return filterOutEvents(status, hendelse, origFra, origTil, true);        
    }

    /**
     * Henter liste over aksjoner i menyen
     * 
     * @param status
     * @return String[]
     */
    public static String[] getMenuForStatus(int status) {
        if (actionliste == null)
            reload();
        try {
            List retur = new ArrayList();
            int u = actionliste.getAntLinjer();
            for (int i=0; i<u;i++) {
                reporteventObject oi = (reporteventObject)actionliste.getLinje(i);
                if (oi != null) {
                    // A menu entry needs the meny flag, an exact status match and the event name
                    // "UTSKRIFT" in any case; rows with a null event name are skipped.
                    if (oi.getMeny() && oi.getStatus() == status) {
                        if (oi.getHendelse() != null && oi.getHendelse().equalsIgnoreCase("UTSKRIFT")) {
                            retur.add(oi.getRapportnavn());
                        }
                    }
                }
            }
            String[] c = new String[retur.size()];
            for (int i=0; i<retur.size(); i++) {
                c[i] = retur.get(i).toString();
            }
            return c;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new String[0];
    }


}
