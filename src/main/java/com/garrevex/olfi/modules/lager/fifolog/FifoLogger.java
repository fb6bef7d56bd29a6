/*
 * Writes stock history rows (varefifohistorikk) from FIFO stock rows and from aggregated stock
 * status snapshots. The createFifoLogRecord overloads that take ids load the matching varefifo
 * rows through DBService and pass each one to a single-row overload. That overload builds the
 * history object in getLogFromFifo and saves it. getLogFromFifo copies the FIFO row's bean
 * properties, stamps event data and the current time, and fetches fresh stock totals from lager.
 * setLagerStatusOnAll writes snapshot rows flagged LAGERSTATUSRECORD for each active
 * stock-controlled item, and deleteLagerStatusForDate removes the snapshots for one date.
 */
package com.garrevex.olfi.modules.lager.fifolog;

import com.jgoodies.binding.beans.Model;
import com.garrevex.dataObjects.varefifoObject;
import com.garrevex.dataObjects.varefifohistorikkObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.lager.lager;

import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;

public class FifoLogger {

    /**
     * Event type codes passed as the type argument and stored on each history row through setType.
     */
    public static int type_delete = 0;
    public static int type_sold = 1;
    public static int type_bought = 2;
    public static int type_sold_internal = 3;

    /**
     * Lagre en historiklinje basert på fifo.
     * Hvis man er så heldig at man har mange fifolinjer for
     * en artikkel istedet for 1 fifoline brukes denne
     *
     * @param type   Type hendelse (type_delete, type_sold, type_bought, type_sold_internal)
     * @param hodeid Hode som fifolinjene hentes for
     */
    public static void createFifoLogRecord(int type, int hodeid, int linjeid, String source) throws IllegalAccessException, InvocationTargetException {
        // Loads every FIFO row for this header and line pair, whatever its purchase status, and
        // logs each with customer id and journal number 0, so three matching rows give three
        // history rows.
        DBService s = new DBService(varefifoObject.class);
        s.addPersistentWhere("hodeid", hodeid, "=");
        s.addPersistentWhere("linjeid", linjeid, "=");
        Model[] x = s.getListFromModel();
        for (Model model : x) {
            createFifoLogRecord(type, (varefifoObject) model, source, 0, 0);
        }
    }

    /**
     * Lagre en historiklinje basert på fifo.
     * Hvis man er så heldig at man har mange fifolinjer for
     * en artikkel istedet for 1 fifoline brukes denne
     *
     * @param type   Type hendelse (type_delete, type_sold, type_bought, type_sold_internal)
     * @param hodeid Hele innkjøpet er det som skrives (hode)
     */
    public static void createFifoLogRecord(int type, int hodeid, String source, int kundeid, int journalnumber) throws IllegalAccessException, InvocationTargetException {
        DBService s = new DBService(varefifoObject.class);
        s.addPersistentWhere("hodeid", hodeid, "=");
        // Only FIFO rows with innkjopstatus 0 under the header are logged; the customer id and
        // journal number are passed through unchanged to every row.
        s.addPersistentWhere("innkjopstatus", 0, "=");
        Model[] x = s.getListFromModel();
        for (Model model : x) {
            createFifoLogRecord(type, (varefifoObject) model, source, kundeid, journalnumber);
        }
    }

    /**
     * Lagre en historiklinje basert på fifo
     *
     * @param type   Type hendelse (type_delete, type_sold, type_bought, type_sold_internal)
     * @param vf     Fifolinjen som skrives.
     * @param source kilden som lagres på historikklinjen
     */
    public static void createFifoLogRecord(int type, varefifoObject vf, String source, int kundeid, int journalnumber) throws IllegalAccessException, InvocationTargetException {
        // The reference is left null here, while the overload below taking a String ref logs
        // journal number 0 instead; both save through a new DBService for the history class.
        varefifohistorikkObject b = getLogFromFifo(type, vf, source, kundeid, journalnumber, null);
        DBService db = new DBService(varefifohistorikkObject.class);
        db.lagre(b);
    }

    public static void createFifoLogRecord(int type, varefifoObject vf, String source, int kundeid, String ref) throws IllegalAccessException, InvocationTargetException {
        varefifohistorikkObject b = getLogFromFifo(type, vf, source, kundeid, 0, ref);
        DBService db = new DBService(varefifohistorikkObject.class);
        db.lagre(b);
    }

    private static varefifohistorikkObject getLogFromFifo(int type, varefifoObject vf, String source, int kundeid, int journalnumber, String reference) throws IllegalAccessException, InvocationTargetException {
        varefifohistorikkObject vfh = new varefifohistorikkObject();
        // Commons BeanUtils copies each readable property of the FIFO row onto the writable
        // property of the same name on the history object, so shared fields such as vareid come
        // from vf.
        BeanUtils.copyProperties(vfh, vf);

        vfh.setSource(source);
        vfh.setKundeid(kundeid);
        vfh.setJournalnr(journalnumber);
        // Clears the key copied from the FIFO row so the history object does not carry the FIFO
        // row's own key into lagre.
        vfh.setDbkey(null);
        vfh.setType(type);

        //Lagerbeholdning hentes på nytt fra lager
        BigDecimal antallpaaLager = lager.getAntallPaaLagerTotalt(vfh.getVareid());
        vfh.setLagerverdi_basisenhet(lager.getVerdiPaaLagerTotalt(vfh.getVareid()));
        vfh.setLagerantall_basisenhet(antallpaaLager);
        vfh.setVarefifohistory_date(new Date());
        vfh.setRef(reference);
        return vfh;
    }

    /**
     * Converting to java.sql.Date makes toString give yyyy-mm-dd, so only snapshot rows whose date
     * equals that day are deleted; the jData is closed in finally even if the query throws, and
     * the result of queryUpdateInt is returned.
     */
    public static int deleteLagerStatusForDate(Date statusDate) {
        jData d = new jData();
        try {
            java.sql.Date dd = new java.sql.Date(statusDate.getTime());
            return d.queryUpdateInt("delete from varefifohistorikk " +
                    "where varefifohistorikk.LAGERSTATUSRECORD=1 and " +
                    "varefifohistorikk.VAREFIFOHISTORY_DATE ='" + dd.toString()+"'");
        } finally {
            d.close();
        }
    }

    /**
     * d lists the active stock-controlled items and c aggregates their FIFO rows; nothing is
     * written when d returns no rows, because all the work sits inside the gotoFirst check.
     */
    public static void setLagerStatusOnAll() {
        jData d = new jData();
        jData c = new jData();
        try {
            d.query("select distinct vareid from varer where varer.PASSIVKODE=0 and lagerstyring=1");
            System.out.println("select distinct vareid from varer where varer.PASSIVKODE=0 and lagerstyring=1");
            if (d.gotoFirst()) {
                DBService s = new DBService(varefifohistorikkObject.class);
                // Groups per item, storage and package unit, summing only FIFO rows with STATUS2
                // other than 2 and INNKJOPSTATUS below 2; kost is the sum of antall times
                // kostpris, so rows of 10 at 20 and 5 at 30 give ant 15 and kost 350, and snitt is
                // the summed quantity divided by the summed plank count from the left-joined
                // packages.
                String qry=" select distinct varefifo.vareid as vareid, varefifo.lagerid, " +
                        "varefifo.PACKAGE_ENHETID as enhet, " +
                        "sum(varefifo.antall) as ant, " +
                        "sum(package_antall) as unitcount, " +
                        " sum(varefifo.antall*varefifo.kostpris) as kost, " +
                        "sum(trelast_pakke.antall) as ant_plank, " +
                        " sum(trelast_pakke.nominelt_volum) as nom ," +
                        "sum(trelast_pakke.aktuelt_volum) as akt, " +
                        " sum(varefifo.antall) / sum(trelast_pakke.antall) as snitt " +
                        " from varefifo left outer join trelast_pakke on (trelast_pakke.pakkenr = varefifo.serienrid) " +
                        " WHERE varefifo.vareid in (select varer.vareid from varer where varer.PASSIVKODE=0 and varer.lagerstyring=1) and " +
                        " STATUS2!=2 and varefifo.INNKJOPSTATUS<2 " +
                        " group by varefifo.vareid, varefifo.lagerid, varefifo.PACKAGE_ENHETID ";
                c.query(qry);
                // Maps each vareid to its snapshot rows, one per storage and package unit
                // combination found by the aggregate query.
                Map<String, List<varefifohistorikkObject>> statusRows = new HashMap<String, List<varefifohistorikkObject>>();
                if (c.gotoFirst()) {
                    do {
                        varefifohistorikkObject vfh = new varefifohistorikkObject();
                        vfh.setLagerverdi_basisenhet(c.getPropertyBigDecimalNotNull("kost"));
                        vfh.setLagerantall_basisenhet(c.getPropertyBigDecimalNotNull("ant"));
                        vfh.setLagerpackage_enhetid(c.getPropertyNotNull("enhet"));
                        vfh.setLagerpackage_antall(c.getPropertyBigDecimalNotNull("unitcount"));
                        vfh.setLagerstatus_lagerid(c.getPropertyint("lagerid"));
                        vfh.setLagerstatusrecord(true);
                        vfh.setNominelt_volum(c.getPropertyBigDecimalNotNull("nom"));
                        vfh.setAktuelt_volum(c.getPropertyBigDecimalNotNull("akt"));
                        vfh.setAntall_plank(c.getPropertyBigDecimalNotNull("ant_plank"));
                        vfh.setSnitt_lengde(c.getPropertyBigDecimalNotNull("snitt"));
                        String rowVareid = c.getPropertyString("vareid");
                        // Creates the list on the first row seen for an item and appends later
                        // rows for the same item.
                        List<varefifohistorikkObject> rows = statusRows.get(rowVareid);
                        if (rows == null) {
                            rows = new ArrayList<varefifohistorikkObject>();
                            statusRows.put(rowVareid, rows);
                        }
                        rows.add(vfh);
                    } while (c.gotoNext());
                }
                // A do-while, because d is already positioned on its first row by the gotoFirst
                // check above.
                do {
                    List<varefifohistorikkObject> rows = statusRows.get(d.getPropertyString("vareid"));
                    if (rows != null && !rows.isEmpty()) {
                        for (varefifohistorikkObject vfh : rows) {
                            // Every row gets its own new Date, so timestamps within one run can
                            // differ slightly, but all fall on the same day unless the run spans
                            // midnight.
                            vfh.setVareid(d.getPropertyString("vareid"));
                            vfh.setVarefifohistory_date(new Date());
                            s.lagre(vfh);
                        }
                    } else {
                        // Hvis det er tomt lages uansett en linje
                        varefifohistorikkObject vfh = new varefifohistorikkObject();
                        vfh.setVareid(d.getPropertyString("vareid"));
                        vfh.setLagerverdi_basisenhet(lager.getVerdiPaaLagerTotalt(vfh.getVareid()));
                        vfh.setLagerantall_basisenhet(lager.getAntallPaaLagerTotalt(vfh.getVareid()));
                        vfh.setVarefifohistory_date(new Date());
                        vfh.setLagerstatusrecord(true);
                        s.lagre(vfh);
                    }
                } while (d.gotoNext());
            }
        } finally {
            // Both cursors are closed in finally, including when a query or save throws.
            d.close();
            c.close();
        }
    }
}
