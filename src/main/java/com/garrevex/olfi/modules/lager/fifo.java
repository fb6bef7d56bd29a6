/*
 * Keeps the varefifo stock records in step with order lines and purchase lines. Order lines are
 * reserved or released through the lager class, and purchase-line quantity changes grow, shrink or
 * delete records. Received goods are booked by marking, splitting or cloning records. Other
 * methods build a purchase line from an order line, or move serial numbers between records. The
 * methods share no state but the database: each opens its own jData or DBService, closes every
 * jData in a finally block, and usually records a vareBevegelse movement after it changes a
 * quantity.
 */
package com.garrevex.olfi.modules.lager;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.dataObjects.varebevegelseObject;
import com.garrevex.dataObjects.varefifoObject;
import com.garrevex.dataObjects.varelevObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.IDBroker;
import com.garrevex.db.jData;
import com.garrevex.enhet.EnhetUtil;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.innkjop.deliverydate.DeliveryDateUtil;
import com.garrevex.olfi.modules.innkjop.util.InnkjopUtils;
import com.garrevex.olfi.modules.klargjoring.util.KlargjoringUtils;
import com.garrevex.olfi.modules.kundesenter.option.CustomerCenterOptionsController;
import com.garrevex.olfi.modules.leverandor.leverandorUtil;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.varer.batch.BatchUtil;
import com.garrevex.olfi.modules.varer.serienr.SerienrUtil;
import com.garrevex.olfi.modules.varer.unit.UnitUtil;
import com.garrevex.olfi.modules.varer.utils.vareUtil;

import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Vector;

import javax.swing.SwingWorker;

import org.apache.commons.beanutils.BeanUtils;

/**
 * Only static methods and no fields, so calls share nothing in memory and each call works straight
 * against the database tables.
 */
public class fifo {

    /**
     * Loads every line of the header sorted by LINJENR and runs the list variant on them. The
     * header is recalculated and saved through OrdreDAO only after the lines have been stored.
     */
    public static void lagreOrdreFix(hodeObject h) {
        DBService<linjeObject> ld = new DBService<>(linjeObject.class);
        ld.setWhere("HODEID", h.getHodeid());
        ld.setOrderBy("LINJENR");

        lagreOrdreFix(h, ld.getResult());
        OrdreDAO odao = new OrdreDAO();
        odao.setCurrentModel(h);
        odao.calculateOrdre();
        odao.lagre(h);

    }

    /**
     * Only lines without stock control are changed; stock-controlled lines pass through untouched.
     * The raw List is cast element by element, so any element that is not a linjeObject throws
     * ClassCastException.
     */
    public static void lagreOrdreFix(hodeObject h, List l) {
        DBService<linjeObject> ld = new DBService<>(linjeObject.class);
        Iterator iterator = l.iterator();
        while (iterator.hasNext()) {
            linjeObject x = (linjeObject) iterator.next();
            // Lines with linjeid 0 are skipped, so nothing is written for them.
            if (x.getLinjeid() == 0) {
                continue;
            }
            // Ordered and delivered both take the line quantity, e.g. quantity 5 gives
            // antallbestilt 5 and antalllevert 5. The line is then passed to
            // lager.setLinjeTilPlukket with reserve false, type 0 and auto true before it is
            // saved.
            if (!x.getLagerstyring()) {
                x.setAntallbestilt(x.getAntall());
                x.setAntalllevert(x.getAntall());
                lager.setLinjeTilPlukket(x, false, 0, true);
                ld.lagre(x);
                System.out.println("Lagrer linje ant" + x.getAntall());
            }
        }
    }

    /**
     * Same loading as lagreOrdreFix, but the header is neither recalculated nor saved here.
     */
    public static void lagreOrdre(hodeObject h) {
        DBService<linjeObject> ld = new DBService<>(linjeObject.class);
        ld.setWhere("HODEID", h.getHodeid());
        ld.setOrderBy("LINJENR");

        lagreOrdre(h, ld.getResult());
    }

    /**
     * Lagrer ordren mot lager.
     *
     * @param h
     * @param l
     */
    public static void lagreOrdre(hodeObject h, List l) {
        // The status is read once and used by both branches below, so at most one of them acts:
        // the first sets klargjort true only when the status holds, and the second needs the
        // status to fail.
        boolean testOrdreStatus = testOrdreStatus(h);
        if (testOrdreStatus) {
            //1) For alle linjer, er det en varelinje
            Iterator iterator = l.iterator();
            // Each stored line is handed to changeOrdreLinje with auto true; the return value is
            // always true and is ignored.
            while (iterator.hasNext()) {
                linjeObject x = (linjeObject) iterator.next();
                if (x.getLinjeid() == 0) {
                    continue;
                }
                changeOrdreLinje(h, x, true);
            }

            //2) test nåverende ordre struktur.
            KlargjoringUtils.fixStruktur(h, l);
            // The flag is set on the object at once, but the database copy is written by a
            // background worker, so it may land after this method returns.
            h.setKlargjort(true);
            updateKlargjortOnHode(h.getHodeid(), 1);
        }
        // Runs only for a header that was marked ready but whose status no longer passes: the flag
        // is cleared in memory and in the database, and every line of the header is sent to
        // lager.setLinjeTilSlettet.
        if (h.getKlargjort() && testOrdreStatus == false) {
            h.setKlargjort(false);

            updateKlargjortOnHode(h.getHodeid(), 0);

            lager.setLinjeTilSlettet(h.getHodeid(), true);
        }
        // Runs in every case, whether or not either branch above acted.
        lager.removeStrukturvareMainLinjeConnectionFromVarefifo(h.getHodeid());

    }

    /**
     * Oppdater hode til merket om den er klargjort eller ikke.
     *
     * @param hodeid
     * @param klargjort
     */
    public static void updateKlargjortOnHode(final int hodeid, final int klargjort) {
        // The update runs on a SwingWorker background thread and the method returns at once.
        // Nothing here calls get(), so a failure inside the worker does not reach the caller.
        SwingWorker<Void, Void> sw = new SwingWorker<Void, Void>() {

            @Override
            protected Void doInBackground() throws Exception {
                jData d = new jData();
                try {
                    d.queryUpdateInt("update hode set klargjort=" + klargjort + " where hodeid=" + hodeid);
                } finally {
                    // Closing in finally releases the jData even when the update throws.
                    d.close();
                }
                return null;
            }
        };
        sw.execute();
    }

    /**
     * Forandrer en ordre linje for lager.
     *
     * @param hode
     * @param linje
     * @return
     */
    public static boolean changeOrdreLinje(hodeObject hode, linjeObject linje, boolean auto) {
        // force is fixed to false, so only the quantity test and the order status decide; auto is
        // handed on unchanged to lager.setLinjeTilPlukket.
        return changeOrdreLinje(hode, linje, false, auto);
    }

    /**
     * Always returns true. A line goes to lager.setLinjeTilPlukket only when it passes the
     * quantity, status or force test and is not marked prosjektres.
     */
    private static boolean changeOrdreLinje(hodeObject hode, linjeObject linje, boolean force, boolean auto) {
        if (linje.getStrukturtypeid() == 55) { //mva linje hopp over
            return true;
        }
        // Example: antallbestilt 2 and antalllevert 3 compare below zero, so the line is handled
        // even if the order status fails.
        if (linje.getAntallbestilt().compareTo(linje.getAntalllevert()) < 0 || testOrdreStatus(hode) || force) {
            // Reserving is asked for only when both firm options, oautobest and
            // autoreserverinnkjop, are on; either one off gives false.
            boolean x = Workbench.getFirma().getOautobest();
            if(!Workbench.getFirma().getAutoreserverinnkjop())x=false;
            if (linje.getProsjektres() == false) {
                lager.setLinjeTilPlukket(linje, x, lager.getReserverType(),auto);
            }
        }
        return true;
    }

    /**
     * Sletter en ordre linje fra lager.
     *
     * @param hode
     * @param linje
     * @return
     */
    public static boolean deleteOrdreLinje(hodeObject hode, linjeObject linje) {
        // Hands both the header id and the line to lager.setLinjeTilSlettet; the result is always
        // true.
        lager.setLinjeTilSlettet(hode.getHodeid(), linje);
        return true;
    }

    /**
     * Legger til et serienr på en eksisterende vare
     * @param varefifoID
     * @param serienr
     * @return
     */
    public static boolean setSerienrVare(int varefifoID, String serienr) {
        jData jdata = new jData();
        try {
            // The serial number is escaped by escapeSql. A null serienr makes escapeSql return
            // null, which string concatenation writes as the text null inside the quotes.
            int x = jdata.queryUpdateInt("UPDATE varefifo SET serienrid='" + escapeSql(serienr) + "' WHERE varefifoid=" + varefifoID);
            // True when the update reports any changed row, false when no record has that
            // varefifoid.
            if (x != 0) {
                return true;
            } else {
                return false;
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * For en ordre, bytt en vare fra et serienummer til et annet
     *
     * @param hode
     * @param linje
     * @param serienr
     * @return
     */

    public static boolean swapSerienrVare(hodeObject hode, linjeObject linje, java.util.List serienr, boolean manual) {
        // The quoted list is built before the loop below removes matched numbers, so the manual
        // marking at the end covers every number the caller gave. Example: A and B give 'A', 'B'.
        String list="";
          for (Object object : serienr) {
            if (list.length()==0){
                list="'"+escapeSql((String) object)+"'";
            }else{
                list=list+", '"+escapeSql((String) object)+"'";
            }
        }
        // Index into serienr after matched numbers have been removed from it. The caller's list is
        // changed by remove, so it must be a mutable list, and it holds fewer entries when this
        // method returns.
        int serienrIdx = 0;
        System.out.println("swapSerienrVare hodeObject..............." + Arrays.toString(serienr.toArray())+" manual = "+manual);
        jData jdata = new jData();
        try {
            // All records already on this header and line are the candidates for a swap.
            jdata.query("select * from varefifo where hodeid=" + hode.getHodeid() + " and linjeid=" + linje.getLinjeid());
            java.util.List fjernede = new Vector();
            // Worked case: records A, empty and C with requested A, D, E. The first pass takes A
            // out, leaving D and E. The second pass skips A, gives D to the empty record through
            // the varefifoid overload and swaps C for E. Nothing is left for new records.
            if (jdata.gotoFirst()) {
                do {
                    String s = jdata.getPropertyString("SERIENRID");
                    System.out.println("111 SERIENRID: " + s);
                    if (s == null || s.length() == 0) {
                        // continue inside do-while jumps to the loop condition, so gotoNext still
                        // advances past records without a serial.
                        continue;
                    }
                    // Matched numbers leave serienr, so serienrIdx indexes only the numbers not
                    // yet placed. Records past the last of those are left as they are.
                    if (serienr.contains(s)) {
                        fjernede.add(s);
                        serienr.remove(s);
                    }
                } while (jdata.gotoNext());
                // Rewinds the cursor for the second pass over the same rows.
                jdata.gotoFirst();
                do {
                    String s = jdata.getPropertyString("SERIENRID");
                    System.out.println("2222 SERIENUMMER : " + s + " fjernede : " + Arrays.toString(fjernede.toArray()));
                    // Once every remaining number has a record, the rest of the rows keep their
                    // serials.
                    if (serienrIdx >= serienr.size()) {
                        break;
                    }
                    if (s != null && s.length() != 0) {
                        if (!fjernede.contains(s)) {
                            // A record whose serial was not asked for hands its place to the next
                            // remaining number through the serial-to-serial overload. The result
                            // is only printed, so a false swap still counts as placed.
                            boolean swapSerienrVare = swapSerienrVare(linje.getVareid(), jdata.getPropertyString("SERIENRID"), (String) serienr.get(serienrIdx));
                            System.out.println("swapSerienrVare : " + swapSerienrVare);
                            serienrIdx++;
                        }
                    } else {
                        boolean swapSerienrVare = swapSerienrVare(linje.getVareid(), jdata.getPropertyint("VAREFIFOID"), (String) serienr.get(serienrIdx));
                        System.out.println("swapSerienrVare : " + swapSerienrVare);
                        serienrIdx++;
                    }
                } while (jdata.gotoNext());
                // Numbers that found no record on the line get a new one-unit record each, tied to
                // this header and line.
                for ( ; serienrIdx < serienr.size(); serienrIdx++) {
                    System.out.println("addVareMedSerienr : " + serienr.get(serienrIdx));
                    addVareMedSerienr(hode, linje, (String) serienr.get(serienrIdx));
                }
            } else {
                jData d = new jData();
                try {
                    for (Object object : serienr) {
                        String snr = (String) object;
                        System.err.println("swap Serienummer  : " + snr);
                        d.queryUpdateInt("update  varefifo set hodeid=" + linje.getHodeid() + ", linjeid=" + linje.getLinjeid() + " where vareid='" + escapeSql(linje.getVareid()) + "' and SERIENRID='" + escapeSql(snr) + "' and SERIENR_SELECTED=0 limit 1");
                    }
                } finally {
                    d.close();
                }
            }
        } finally {
            jdata.close();
        }



        // For manual picks, every record on the line whose serial was in the original list is
        // marked selected, with the user's selgerid and the current time. An empty list skips the
        // update.
        if(manual){
            System.out.println("list  : " + list);
            if (list!=null && list.length()>0){
                jData d = new jData();
                try{
                    d.queryUpdateInt("update varefifo \n" +
                    "set varefifo.serienr_selected=1, serienr_selected_by='"+Workbench.getUser().getSelgerid()+"', serienr_selected_time=now() \n" +
                    "where varefifo.hodeid =" +
                    hode.getHodeid()+ " and varefifo.LINJEID=" +
                    linje.getLinjeid()+" and varefifo.SERIENRID in ("+list+")");
                }finally{
                    d.close();
                }
            }
        }
        return true;
    }

    /**
     * Swaper to serienummer på en vare på samme lager, i samme fifo
     * @param vareid
     * @param fifoid
     * @param serienr2
     * @return
     */
    public static boolean swapSerienrVare(String vareid, int fifoid ,String serienr2) {
        System.out.println("swapSerienrVare : fifo:" + fifoid  + "-->" + serienr2);
        jData jdata = new jData();

        String SQL_WHERE_VAREID = " and vareid = '"+escapeSql(vareid)+"'";
        try {
            int varefifoid;
            String fSerienr2 = serienr2;
            int fra_status;
            int fra_hodeid;
            int fra_linjeid ;
            int til_status;
            int til_hodeid ;
            int til_linjeid ;
            //last inn fifocolumn
            jdata.query("SELECT varefifoid, status2, serienrid, hodeid, linjeid FROM varefifo where varefifoid=" +fifoid+ SQL_WHERE_VAREID + " and hodeid <> 0");
            if (jdata.gotoFirst()) {
                String serienrFromFifo = jdata.getPropertyString("serienrid");
                // When the record already holds the wanted serial, it is only marked selected and
                // nothing moves.
                if(serienrFromFifo!=null && serienr2 != null && serienrFromFifo.equals(serienr2)){ //samme
                    jdata.queryUpdateInt("UPDATE varefifo SET serienr_selected=1 WHERE varefifoid=" + fifoid + SQL_WHERE_VAREID);
                    return true;
                }
                varefifoid = jdata.getPropertyint("varefifoid");
                fra_status = jdata.getPropertyint("status2");
                fra_hodeid = jdata.getPropertyint("hodeid");
                fra_linjeid = jdata.getPropertyint("linjeid");
            } else {
                return false;
            }

            // The target is looked up without a hodeid filter, so a serial already on another
            // order can be taken; that order line then receives the source record's place. If
            // several rows share the serial, the first row's values are read, but the updates
            // below reach all of them.
            jdata.query("SELECT status2, hodeid, linjeid FROM varefifo where serienrid='" +escapeSql(serienr2)+ "'" + SQL_WHERE_VAREID);
            //all fine
            if (jdata.gotoFirst()) {
                til_status = jdata.getPropertyint("status2");
                til_hodeid = jdata.getPropertyint("hodeid");
                til_linjeid = jdata.getPropertyint("linjeid");
            } else { //finnes ikke serienummeret fra før
                //først spørre om vi skal opprette varen
                // hvis vi ikke fant et serienummer
                varefifoObject ledigVarefifoUtenSerienr = SerienrUtil.getLedigVarefifoUtenSerienr(vareid);

                if (ledigVarefifoUtenSerienr == null) {
                    // With no such record, the user is asked whether to create the item. On YES
                    // the source record is cloned with the new serial and the original is
                    // released. The method returns false on either answer.
                    ZDialog dialog = MessageBox.createQuestionMessageBox(Workbench.getMainFrame(), "Serienummer eksisterer ikke","Ingen vare med dette serienummeret på lager.\r\n Vil du opprette varen?");
                    dialog.showDialog();
                    if(dialog.getResult() == ZDialog.YES){
                        addVareMedSerienr(varefifoid, fSerienr2);
                    }

                    return false;
                }

                ledigVarefifoUtenSerienr.setSerienrid(serienr2);
                DBService f = new DBService(varefifoObject.class);
                f.lagre(ledigVarefifoUtenSerienr);
                // Reread so the target values come from the record that just received the serial.
                jdata.query("SELECT status2, hodeid, linjeid FROM varefifo where serienrid='" +escapeSql(serienr2)+ "'" + SQL_WHERE_VAREID);
                //all fine
                if (jdata.gotoFirst()) {
                    til_status = jdata.getPropertyint("status2");
                    til_hodeid = jdata.getPropertyint("hodeid");
                    til_linjeid = jdata.getPropertyint("linjeid");
                } else {
                    return false;
                }

            }

            //all fine , overtar plass
            jdata.queryUpdateInt("UPDATE varefifo SET status2=" +fra_status+ ", hodeid="+ fra_hodeid + ", linjeid=" + fra_linjeid + ", serienr_selected=1, serienr_selected_by='"+Workbench.getUser().getSelgerid()+"',serienr_selected_time=now()  WHERE serienrid='" + escapeSql(serienr2) + "'"+ SQL_WHERE_VAREID);
            jdata.queryUpdateInt("UPDATE varefifo SET status2=" +til_status+ ", hodeid="+ til_hodeid + ", linjeid=" + til_linjeid + " WHERE varefifoid=" + fifoid  + SQL_WHERE_VAREID);

            jdata.queryUpdateInt("UPDATE varefifo SET serienr_selected=0 WHERE varefifoid=" + fifoid  + SQL_WHERE_VAREID);

        } catch (Exception e) {
            System.err.println("Feil i swapSerienrVare:");
            e.printStackTrace();
        } finally {
            jdata.close();
        }
        return true;
    }


    /**
     * Swaper to serienummer på en vare på samme lager, i samme fifo
     * @param vareid
     * @param serienr1
     * @param serienr2
     * @return
     */
    public static boolean swapSerienrVare(String vareid, String serienr1, String serienr2) {
        System.out.println("swapSerienrVare : " + serienr1 + "-->" + serienr2);
        jData jdata = new jData();

        String SQL_WHERE_VAREID = " and vareid = '"+escapeSql(vareid)+"'";
        try {

            //samme serienummer, marker det som valgt
            if(serienr1.equals(serienr2)){
                // Equal serials only mark every record of the item with that serial as selected,
                // with no check on hodeid.
                jdata.queryUpdateInt("UPDATE varefifo SET serienr_selected=1 WHERE serienrid='" + escapeSql(serienr1) + "'"+ SQL_WHERE_VAREID);
                return true;
            }

            //last inn fifocolumn
            jdata.query("SELECT varefifoid, status2, hodeid, linjeid FROM varefifo where serienrid='" + escapeSql(serienr1) + "'" + SQL_WHERE_VAREID+" and hodeid <> 0");
            int varefifoid;
            String fSerienr2 = serienr2;
            int fra_status;
            int fra_hodeid;
            int fra_linjeid ;
            int til_status;
            int til_hodeid ;
            int til_linjeid ;
            if (jdata.gotoFirst()) {
                varefifoid = jdata.getPropertyint("varefifoid");
                fra_status = jdata.getPropertyint("status2");
                fra_hodeid = jdata.getPropertyint("hodeid");
                fra_linjeid = jdata.getPropertyint("linjeid");
            } else {
                return false;
            }


            jdata.query("SELECT status2, hodeid, linjeid FROM varefifo where serienrid='" + escapeSql(serienr2)+ "'" + SQL_WHERE_VAREID);
            //all fine
            if (jdata.gotoFirst()) {
                til_status = jdata.getPropertyint("status2");
                til_hodeid = jdata.getPropertyint("hodeid");
                til_linjeid = jdata.getPropertyint("linjeid");
            } else { //finnes ikke serienummeret fra før
                //først spørre om vi skal opprette varen
                // hvis vi ikke fant et serienummer
                varefifoObject ledigVarefifoUtenSerienr = SerienrUtil.getLedigVarefifoUtenSerienr(vareid);

                if (ledigVarefifoUtenSerienr == null) {
                    ZDialog dialog = MessageBox.createQuestionMessageBox(Workbench.getMainFrame(), "Serienummer eksisterer ikke","Ingen vare med dette serienummeret på lager.\r\n Vil du opprette varen?");
                    dialog.showDialog();
                    if(dialog.getResult() == ZDialog.YES){
                        addVareMedSerienr(varefifoid, fSerienr2);
                    }

                    return false;
                }

                ledigVarefifoUtenSerienr.setSerienrid(serienr2);
                DBService f = new DBService(varefifoObject.class);
                f.lagre(ledigVarefifoUtenSerienr);
                jdata.query("SELECT status2, hodeid, linjeid FROM varefifo where serienrid='" + escapeSql(serienr2)+ "'" + SQL_WHERE_VAREID);
                //all fine
                if (jdata.gotoFirst()) {
                    til_status = jdata.getPropertyint("status2");
                    til_hodeid = jdata.getPropertyint("hodeid");
                    til_linjeid = jdata.getPropertyint("linjeid");
                } else {
                    return false;
                }

            }

            //all fine , overtar plass
            jdata.queryUpdateInt("UPDATE varefifo SET status2=" +fra_status+ ", hodeid="+ fra_hodeid + ", linjeid=" + fra_linjeid + ", serienr_selected=1, serienr_selected_by='"+Workbench.getUser().getSelgerid()+"',serienr_selected_time=now()  WHERE serienrid='" + escapeSql(serienr2) + "'"+ SQL_WHERE_VAREID);
            jdata.queryUpdateInt("UPDATE varefifo SET status2=" +til_status+ ", hodeid="+ til_hodeid + ", linjeid=" + til_linjeid + " WHERE serienrid='" + escapeSql(serienr1) + "'"+ SQL_WHERE_VAREID);

            jdata.queryUpdateInt("UPDATE varefifo SET serienr_selected=0 WHERE serienrid='" + escapeSql(serienr1) + "'"+ SQL_WHERE_VAREID);

        } catch (Exception e) {
            System.err.println("Feil i swapSerienrVare:");
            e.printStackTrace();
        } finally {
            jdata.close();
        }
        return true;
    }

    /**
     * Sletter en innkjopslinje
     *
     * @param l
     * @return
     */
    public static boolean sletteInnkjopLinje(linjeObject l) {
        if (l.getDbkey() == null) {
            return true;
        }
        if (vareUtil.isLagerstyring(l.getVareid()) == false) {
            return true;
        }
        boolean delete = fifoUtils.kanSletteFifoRecord(l);
        if (delete) {
            jData jdata = new jData();

            try {

                // The quantity is summed before the delete, so the negative movement matches what
                // is removed. Example: records of 3 and 1 give a movement of -4.
                jdata.query("select sum(antall) as antall FROM varefifo WHERE innkjoplinjeid = " + l.getLinjeid() + " and innkjopstatus!=0 and hodeid=0");
                jdata.gotoFirst();
                BigDecimal antall = jdata.getPropertyBigDecimalNotNull("antall");
                jdata.queryUpdateIntNoWarning("DELETE FROM varefifo WHERE innkjoplinjeid = " + l.getLinjeid() + " and innkjopstatus!=0 and hodeid=0");
                vareBevegelse.registrerBestillingBevegelse(l, antall.negate(), vareUtil.bevegtxtid_slettet, "Innkjøpslinje slettet");

            } finally {
                jdata.close();
            }
        }
        return delete;
    }

    /**
     * Removes the unreserved purchase records of a purchase line by its id; an id of 0 does
     * nothing. Exceptions are printed, not thrown.
     */
    public static void sletteInnkjopLinjeFraLager(int innkjoplinjenr) {
        if (innkjoplinjenr == 0) {
            return;
        }

        jData ds = new jData();

        try {
            System.out.println("--- sletter linje: "+ innkjoplinjenr);
            ds.query("select sum(antall) as antall FROM varefifo WHERE innkjoplinjeid = " + innkjoplinjenr + " and innkjopstatus!=0 and hodeid=0");
            // An aggregate without GROUP BY yields one row, so this branch runs whenever the query
            // succeeds, even when no record matches.
            if (ds.gotoFirst()) {

                System.out.println("sletter linje fra lager: "+ innkjoplinjenr);
                ds.queryUpdateIntNoWarning("DELETE FROM varefifo WHERE innkjoplinjeid = " + innkjoplinjenr + " and innkjopstatus!=0 and hodeid=0");


                DBService dd = new DBService(linjeObject.class);
                dd.hente(ModelObject.DATA_EQUAL, "" + innkjoplinjenr);
                linjeObject linjeObj = (linjeObject) dd.getModel();
                // The negative movement uses the line's antallbestilt, loaded fresh by id.
                vareBevegelse.registrerBestillingBevegelse(linjeObj, linjeObj.getAntallbestilt().negate(), vareUtil.bevegtxtid_slettet, "Innkjøp slettet");

            }


        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            ds.close();
        }
    }

    /**
     * Brings the purchase records of a line up or down to its antallbestilt. The add path returns
     * zero. The remove path returns the amount not found plus antallbestilt: with 10 on record and
     * 6 ordered, 4 are removed and the result is 6, or 7 if only 3 could be found.
     */
    public static BigDecimal add_removeFromFifoInnkjop(linjeObject innkjoplinje, boolean reserver) {

        BigDecimal gjenstaaende = BigDecimal.ZERO;
        BigDecimal antallibest = LagerStatusService.getAntallVarerPaaInnkjopsLinje(innkjoplinje.getLinjeid());
        //hvis de er like
        if (antallibest.compareTo(innkjoplinje.getAntallbestilt()) == 0) {
            return gjenstaaende;
        }
        if (antallibest.compareTo(innkjoplinje.getAntallbestilt()) == -1) {
            // Legg til flere varer, det er færre i fifoen enn bestilt
            InnkjopaddToFifo(innkjoplinje, innkjoplinje.getAntallbestilt().subtract(antallibest));
            // Stock is offered to orders only when the caller asks and the firm has
            // autoreserverinnkjop on.
            if (reserver && Workbench.getFirma().getAutoreserverinnkjop()) {
                com.garrevex.olfi.modules.lager.lager.addToOrdre(innkjoplinje.getVareid(),
                        innkjoplinje.getLagerid()
                );
            }
        } else {
            gjenstaaende = InnkjopRemoveVareFromFifo(innkjoplinje, innkjoplinje.getLinjeid(), innkjoplinje.getAntallbestilt().subtract(antallibest).negate());
            gjenstaaende = gjenstaaende.add(innkjoplinje.getAntallbestilt());
        }

        return gjenstaaende;
    }

    /**
     * Fjerner en vare fra fifo, til bestilling På en Innkjøpslinje.
     *
     * @param innkjoplinje
     * @param linjeid
     * @param antbort
     * @return BigDecimal, antall vi ikke fant
     */
    public static BigDecimal InnkjopRemoveVareFromFifo(linjeObject innkjoplinje, int linjeid, BigDecimal antbort) {
        try {
            if (innkjoplinje == null) {
                // The line is loaded only when the caller passes null; a load failure is ignored
                // and innkjoplinje stays null.
                DBService d = new DBService(linjeObject.class);
                d.hente(ModelObject.DATA_EQUAL, "" + linjeid);
                innkjoplinje = (linjeObject) d.getModel();
            }
        } catch (Exception e) {
        }
        BigDecimal gjenstaaende = antbort;
        DBService d = new DBService(varefifoObject.class);
        boolean n = true;
        do {
            // Each pass deletes or shrinks the record it was given, so the next call returns
            // another one or null, which ends the loop.
            varefifoObject v = fifoUtils.getLedigFifoRecord(linjeid);
            if (v != null) {
                //det er mer her enn vi skal fjerne, reduser antallet
                if (v.getAntall().compareTo(gjenstaaende) == 1) {
                    // The package count is recomputed from the reduced base quantity in the line's
                    // unit.
                    v.setAntall(v.getAntall().subtract(gjenstaaende));
                    BigDecimal ds = EnhetUtil.getEnhetCountFromBaseUnit(innkjoplinje.getVareid(), innkjoplinje.getEnhet(), v.getAntall());
                    v.setPackage_antall(ds);
                    d.lagre(v);
                    gjenstaaende = BigDecimal.ZERO;
                    n = false;
                    vareBevegelse.registrerBestillingBevegelse(innkjoplinje, antbort.subtract(gjenstaaende).negate(), vareUtil.bevegtxtid_endring, "Anntall endret");
                    return gjenstaaende;

                }
                //Nøyaktig likt. Slett fifo
                if (v.getAntall().compareTo(gjenstaaende) == 0) {
                    d.slett(v.getDbkey());
                    gjenstaaende = BigDecimal.ZERO;
                    n = false;
                    vareBevegelse.registrerBestillingBevegelse(innkjoplinje, antbort.subtract(gjenstaaende).negate(), vareUtil.bevegtxtid_endring, "Anntall endret");
                    return gjenstaaende;
                }
                // A record smaller than what is left is removed whole and the loop asks for the
                // next one; continue goes to the while test, where n is still true.
                gjenstaaende = gjenstaaende.subtract(v.getAntall());
                d.slett(v.getDbkey());
                continue;
            }
            n = false;
        } while (n);
        // Reached only when records ran out. The movement is minus what was actually removed:
        // antbort 5 with 1 left gives -4, and the method returns 1.
        vareBevegelse.registrerBestillingBevegelse(innkjoplinje, antbort.subtract(gjenstaaende).negate(), vareUtil.bevegtxtid_endring, "Anntall endret");

        return gjenstaaende;
    }

    /**
     * Always returns null. Example: antallbestilt 8 with 5 on record adds 3; because 3 differs
     * from 8, an existing free record is topped up if one exists. When nothing is on record yet,
     * the amount equals antallbestilt and new records are made.
     */
    private static BigDecimal InnkjopaddToFifo(linjeObject l, BigDecimal antLeggeTil) {
        boolean serial = vareUtil.isSerienrStyrt(l.getVareid());

        if (l.getAntallbestilt().compareTo(antLeggeTil) != 0) {
            int fifolinjeid = 0;
            // Serial items never top up an existing record; each unit gets its own record below.
            if (!serial) {
                fifolinjeid = fifoUtils.getLedigFifoRecordID(l.getLinjeid());
            }
            if (fifolinjeid != 0 && !serial) {//det er en fifolinje fra før
                DBService vfd = new DBService(varefifoObject.class);
                vfd.hente(ModelObject.DATA_EQUAL, fifolinjeid + "");
                ((varefifoObject) vfd.getModel()).setAntall(((varefifoObject) vfd.getModel()).getAntall().add(antLeggeTil));
                // The package count follows the new base quantity in the line's unit.
                BigDecimal d = EnhetUtil.getEnhetCountFromBaseUnit(l.getVareid(), l.getEnhet(), ((varefifoObject) vfd.getModel()).getAntall());
                ((varefifoObject) vfd.getModel()).setPackage_antall(d);
                vfd.lagre(vfd.getModel());
                vareBevegelse.registrerBestillingBevegelse(l, antLeggeTil, vareUtil.bevegtxtid_endring, "Anntall endret");
            } else {
                addVareTilFifoIBestillingFraInnkjop(l, antLeggeTil, serial);
            }
        } else {
            addVareTilFifoIBestillingFraInnkjop(l, antLeggeTil, serial);
        }
        return null;
    }

    /**
     * Legge til en vare til bestilling, fra innkjøp
     *
     * @param linje
     * @param antall
     * @param serial
     */
    private static void addVareTilFifoIBestillingFraInnkjop(linjeObject linje, BigDecimal antall, boolean serial) {
        // The do-while always creates at least one record, even for zero. Example: 2.5 gives 3
        // one-unit records, as 1.5 and then 0.5 are still above zero.
        if (serial) {
            BigDecimal ant = antall;
            do {
                addVareTilFifoIBestillingFraInnkjop(linje, BigDecimal.ONE);
                ant = ant.subtract(BigDecimal.ONE);
            } while (ant.compareTo(BigDecimal.ZERO) == 1);
        } else {
            addVareTilFifoIBestillingFraInnkjop(linje, antall);
        }
    }

    /**
     * Creates one purchase record of the given quantity, tied to no order (hodeid, linjeid and
     * status2 all 0) and marked as on order with innkjopstatus 3.
     */
    private static void addVareTilFifoIBestillingFraInnkjop(linjeObject linje, BigDecimal antall) {
        DBService vfd = new DBService(varefifoObject.class);
        vfd.ny();
        varefifoObject varefifo = (varefifoObject) vfd.getModel();
        //Linke linjen med vareid
        varefifo.setVareid(linje.getVareid());
        varefifo.setLagerid(linje.getLagerid());
        // Warehouse falls back from the line to the firm's warehouse, then to 1. The location
        // lookup below still uses the line's own lagerid.
        if (varefifo.getLagerid() == 0) {
            varefifo.setLagerid(Workbench.getFirma().getLagerid());
        }
        if (varefifo.getLagerid() == 0) {
            varefifo.setLagerid(1);
        }
        //hent default lokasjonsid
        varefifo.setLokasjonid(LagerUtil.getDefaultLokasjon(linje.getVareid(), linje.getLagerid()));
        varefifo.setSerienrid("");

        //kostpris er enhetsprisen etter rabatt
        BigDecimal pris = linje.getEnhetspris();
        // Cost is unit price less discount, rounded half up to 2 decimals. Example: 19.99 at 12.5
        // percent gives 19.99 × 87.5 / 100 = 17.49125, stored as 17.49.
        pris = pris.multiply(new BigDecimal("100").
                subtract(linje.getRabattprosent())).divide(new BigDecimal("100"), 2, BigDecimal.ROUND_HALF_UP).
                setScale(2, BigDecimal.ROUND_HALF_UP);

        varefifo.setKostpris(pris);
        varefifo.setAntall(antall);
        varefifo.setBevegtxtid(vareUtil.bevegtxtid_justering);
        varefifo.setStatus2(0);
        varefifo.setHodeid(0);
        varefifo.setLinjeid(0);
        varefifo.setPackage_enhetid(linje.getEnhet());
        varefifo.setPackage_antall(linje.getAntall());
        // Records whose unit is stock-controlled are flagged as split.
        if (EnhetUtil.isEnhetLagerstyrt(linje)) {
            varefifo.setSplit(true);
        }
        varefifo.setInnkjoplinjeid(
                linje.getLinjeid());
        varefifo.
                setLeverandorid(linje.getLeverandorid());
        varefifo.setInnkjopstatus(3); //innkjopstatus til bestilling
        vfd.lagre(varefifo);
        vareBevegelse.registrerBestillingBevegelse(linje, antall, vareUtil.bevegtxtid_bestilt, "Bestilt");
    }

    /**
     * Registrerer mottatte varer på en innkjopslinje
     *
     * @param linjeid
     * @param motatt
     */
    public static void innkjopMotattVarer(int linjeid, BigDecimal motatt) {
        // Defaults: -1 for warehouse and location keeps the record values, no serial or batch, no
        // delivery-date update, and the current time as expiry date.
        innkjopMotattVarer(linjeid, motatt, -1, -1, null, null,null, false, new Date());

    }

    /**
     * Receives goods on a purchase line by walking its on-order records, orders' records first by
     * hodeid descending. A record fully covered is marked received. The first larger record is
     * split: the original keeps the rest and a clone takes the received part. Example: receiving 5
     * with records of 3 and 4 marks the 3 as received, then splits the 4 into 2 received and 2
     * still on order.
     */
    public static void innkjopMotattVarer(int linjeid, BigDecimal motatt, int lager, int lokasjon, String serienr, String batch,String batch2, boolean updateOrdre, Date expiredate) {
        System.out.println(" ----------- Inserter serienr: "+ (serienr==null?"NULL":serienr));
        boolean fixdelivery = false;
        DBService dd = new DBService(linjeObject.class);
        dd.hente(ModelObject.DATA_EQUAL, "" + linjeid);
        linjeObject l = (linjeObject) dd.getModel();

        BigDecimal ant = motatt;

        jData jdata = new jData();

        varefifoObject lastfifo = null;
        // An automatic batch id is drawn from IDBroker only when the caller gave none and the item
        // uses automatic batches.
        if (batch == null && vareUtil.isAutoBatch(l.getVareid())) {
            int bid = IDBroker.getInstance().getNextID("BATCH");
            batch = "" + bid;
        }
        try {

            jdata.query("SELECT varefifoid  FROM varefifo where innkjoplinjeid = " + linjeid + " and innkjopstatus > 1 order by hodeid desc, linjeid");

            if (jdata.gotoFirst()) {
                DBService vd = new DBService(varefifoObject.class);
                boolean fortsett = true;
                do {
                    int id = jdata.getPropertyint("varefifoid");
                    vd.hente(ModelObject.DATA_EQUAL, id + "");
                    varefifoObject fifo = (varefifoObject) vd.getModel();
                    //test om det er mindre.
                    lastfifo = fifo;
                    // A record equal to or smaller than the remaining quantity is received whole.
                    if (fifo.getAntall().compareTo(ant) == -1 || fifo.getAntall().compareTo(ant) == 0) {

                        fifo.setInnkjopstatus(1); //motatt innkjop
                        fifo.setMotatt(true);
                        fifo.setMotattdato(new Date());
                        ant = ant.subtract(fifo.getAntall());
                        if (fifo.getBekrlev() == false) {
                            fifo.setBekrlev(true);
                            fifo.setBekrlevdato(new Date());
                            // Set when any record goes from unconfirmed to confirmed delivery; the
                            // order dates are updated only then.
                            fixdelivery = true;
                        }
                        if (lager != -1) {
                            fifo.setLagerid(lager);
                        }
                        if (lokasjon != -1) {
                            fifo.setLokasjonid(lokasjon);
                        }
                        if (batch != null) {
                            fifo.setBatchid(batch);
                        }
                        if (expiredate != null){
                            fifo.setUtlopsdato(expiredate);
                        }
                        if(batch2!= null){
                            fifo.setBatchid2(batch2);
                        }
                        if (serienr != null) {
                            fifo.setSerienrid(serienr);
                        }
                        UnitUtil.updatePackageAntallOnVarefifo(fifo);
                        UnitUtil.updatePackageEnhetOnVarefifo(fifo);
                        vd.lagre(fifo);
                        vd.getPresentation().resetChanged();
                    } else {
                        //der er mer i denne linje en ønsket, del den opp
                        varefifoObject vfo = (varefifoObject) BeanUtils.cloneBean(vd.getModel());

                        //erklærer at deler av linjen er blitt motatt
                        ((varefifoObject) vd.getModel()).setAntall(((varefifoObject) vd.getModel()).getAntall().subtract(ant));

                        vfo.setAntall(ant);

                        vfo.setDbkey(null); //Nullstill denne for å få en ny kloning
                        vfo.setInnkjopstatus(1); //motatt innkjop
                        vfo.setMotatt(true);
                        vfo.setMotattdato(new Date());
                        if (vfo.getBekrlev() == false) {
                            vfo.setBekrlev(true);
                            vfo.setBekrlevdato(new Date());
                            fixdelivery = true;
                        }
                        vfo.setVarefifoid(0);
                        if (lager != -1) {
                            vfo.setLagerid(lager);
                        }
                        if (lokasjon != -1) {
                            vfo.setLokasjonid(lokasjon);
                        }
                        if (batch != null) {
                            vfo.setBatchid(batch);
                        }
                        if(batch2!= null){
                            vfo.setBatchid2(batch2);
                        }
                        if (expiredate != null){
                            vfo.setUtlopsdato(expiredate);
                        }
                        if (serienr != null) {
                            vfo.setSerienrid(serienr);
                        }

                        // A clone without a location gets one from LagerUtil for its warehouse and
                        // item.
                        if (vfo.getLokasjonid() == 0) {
                            vfo.setLokasjonid(LagerUtil.getStorageLocationForMerchandise(vfo.getLagerid(), vfo.getVareid()));
                        }
                        // The clone took the whole remaining amount, so ant becomes zero here and
                        // the walk stops.
                        ant = ant.subtract(vfo.getAntall());

                        UnitUtil.updatePackageAntallOnVarefifo(vfo);
                        UnitUtil.updatePackageEnhetOnVarefifo(vfo);
                        vd.lagre(vfo);
                        // The shrunken original gets its package count recalculated and is saved
                        // after the clone.
                        UnitUtil.updatePackageAntallOnVarefifoAfterMottak((varefifoObject)vd.getModel());
                        vd.lagre(vd.getModel());
                        vd.getPresentation().resetChanged();
                        fortsett = false;
                    }
                    // Stops as soon as nothing is left to receive.
                    if (ant.compareTo(BigDecimal.ZERO) != 1) {
                        fortsett = false;
                    }
                } while (jdata.gotoNext() && fortsett);
            }

            // More arrived than was on order. The excess becomes a new received record. If no
            // record was on order, the newest record of the line is cloned. If the line has no
            // records at all, vfo stays null and the exception is passed on to the caller.
            if (ant.compareTo(BigDecimal.ZERO) != 0) {
                //jeg har noe igjen å dele,
                varefifoObject vfo = null;
                // lastfifo is the last record visited in the walk, so the excess copies its order
                // link and supplier data.
                if (lastfifo != null) {
                    vfo = (varefifoObject) BeanUtils.cloneBean(lastfifo);
                } else {
                    jData d = new jData();
                    try {
                        // This lookup has no innkjopstatus filter, so already received records of
                        // the line also qualify.
                        d.query("SELECT varefifoid  FROM varefifo where innkjoplinjeid = " + linjeid + "  order by hodeid desc, linjeid");
                        if (d.gotoFirst()) {
                            DBService vd = new DBService(varefifoObject.class);
                            int id = d.getPropertyint("varefifoid");
                            vd.hente(ModelObject.DATA_EQUAL, id + "");
                            varefifoObject mekk = (varefifoObject) vd.getModel();

                            vfo = (varefifoObject) BeanUtils.cloneBean(mekk);
                        }
                    } finally {
                        d.close();
                    }
                }
                vfo.setAntall(ant);
                vfo.setDbkey(null); //Nullstill denne for å få en ny kloning
                vfo.setInnkjopstatus(1); //motatt innkjop
                vfo.setMotatt(true);
                vfo.setMotattdato(new Date());
                if (vfo.getBekrlev() == false) {
                    vfo.setBekrlev(true);
                    vfo.setBekrlevdato(new Date());
                    fixdelivery = true;

                }
                vfo.setVarefifoid(0);
                if (lager != -1) {
                    vfo.setLagerid(lager);
                }
                if (lokasjon != -1) {
                    vfo.setLokasjonid(lokasjon);
                }if (batch != null) {
                    vfo.setBatchid(batch);
                }
                if (expiredate != null) {
                    vfo.setUtlopsdato(expiredate);
                }
                if (batch2 != null) {
                    vfo.setBatchid2(batch2);
                }
                if (serienr != null) {
                    vfo.setSerienrid(serienr);
                }
                if (vfo.getLokasjonid() == 0) {
                    vfo.setLokasjonid(LagerUtil.getStorageLocationForMerchandise(vfo.getLagerid(), vfo.getVareid()));
                }
                UnitUtil.updatePackageAntallOnVarefifo(vfo);
                UnitUtil.updatePackageEnhetOnVarefifo(vfo);
                // The clone took the whole excess, so ant ends at zero.
                ant = ant.subtract(vfo.getAntall());

                DBService vd = new DBService(varefifoObject.class);
                vd.lagre(vfo);

            }
            // The movement covers the full received amount; the warehouse-and-location variant is
            // used only when a warehouse was passed.
            if (lager != -1) {
                vareBevegelse.registrerMottattFraInnkjopBevegelse(l, motatt, lokasjon, lager, serienr);
            } else {
                vareBevegelse.registrerMottattFraInnkjopBevegelse(l, motatt, serienr);
            }
            // Delivery dates on the order are updated only when the caller asks and a record
            // changed to confirmed delivery.
            if (fixdelivery && updateOrdre) {
                DeliveryDateUtil.updateEstimatedDateOnOrdreFromInnkjop(l.getHodeid());
            }
        } catch (Exception e) {
            // Checked exceptions from cloneBean and the database come out as RuntimeException.
            throw new RuntimeException(e);
        } finally {
            jdata.close();
        }
        // Runs only after a successful receipt, since a thrown exception skips it.
        BatchUtil.createBatchRecords();
    }

    /**
     * Legger til et nytt innkjop, fra en ordre
     *
     * @param linje, eksisterende linje, viktig,
     * @param antall , antall til bestilling
     * @param reserver , skrives inn som reservert i bestilling også.
     */
    public static void addVareTilFifoIBestillingFraOrdre(linjeObject linje, BigDecimal antall, boolean reserver) {
        addVareTilFifoIBestillingFraOrdre(linje, antall, reserver, 0);
    }

    /**
     * Builds a purchase line from an order line, saves it and approves it. With a stock-controlled
     * unit the ordered amount is scaled: 2 at factor 12 gives antallbestilt 24, and kostpris × 12
     * as salgsenhetspris. A leverandorid of 0 takes the item's default supplier.
     */
    public static void addVareTilFifoIBestillingFraOrdre(linjeObject linje, BigDecimal antall, boolean reserver, int leverandorid) {
        linjeObject lo = new linjeObject();
        lo.setVareid(linje.getVareid());
        lo.setVenhetid(linje.getVenhetid());
        if (leverandorid == 0) {
            lo.setLeverandorid(OrdreUtils.getDefaultLeverandor(linje.getVareid()));
        } else {
            lo.setLeverandorid(leverandorid);
        }
        if (EnhetUtil.isEnhetLagerstyrt(linje.getEnhet(), linje.getVareid())) {
            lo.setAntall_1(antall);
            lo.setAntall(antall);
            lo.setAntallbestilt(antall.multiply(linje.getEnhetsfaktor()));
            lo.setSalgsenhetspris(linje.getKostpris().multiply(linje.getEnhetsfaktor()));
        } else {
            lo.setAntallbestilt(antall);
            lo.setAntall_1(antall);
            lo.setAntall(antall);
            lo.setSalgsenhetspris(linje.getKostpris());
        }
        lo.setEnhetsfaktor(linje.getEnhetsfaktor());
        lo.setEnhet(linje.getEnhet());
        lo.setEnhetspris(linje.getKostpris());
        lo.setVarenavn(linje.getVarenavn());
        lo.setLagerid(linje.getLagerid());
        // Suppliers that are not VAT-liable get code 4 and a rate of 0; others take the item's VAT
        // code and rate.
        if (leverandorUtil.isMvapliktig(lo.getLeverandorid())) {
            lo.setMvakodeid(vareUtil.getMvaKode(lo.getVareid()));
            lo.setMvaprosent(vareUtil.getMvaprosent(lo.getVareid()));
        } else {
            lo.setMvakodeid(4);
            lo.setMvaprosent(BigDecimal.ZERO);
        }
        lo.setKostpris(linje.getKostpris());
        lo.setLagerstyring(linje.getLagerstyring());
        lo.setValutafaktor(new BigDecimal("1"));
        lo.setSynlig(true);
        lo.setStrukturid(linje.getStrukturid());

        lo.setLeveringsdato(DeliveryDateUtil.getEstimatedDeliverydateFromVarelev(lo));

        lo.setLevdatoonsket(linje.getLevdatoonsket());
        // For items that are not miscellaneous, price and discount come from the supplier-item
        // row. A missing row throws NoSuchElementException before anything is saved.
        if (vareUtil.isDiversevare(lo.getVareid()) == false) {
            DBService s = new DBService(varelevObject.class);
            s.addPersistentWhere("leverandorid", lo.getLeverandorid() + "", "=");
            s.addPersistentWhere("vareid", lo.getVareid() + "", "=");
            s.hente(ModelObject.DATA_FIRST, null);
            // A model without a dbkey after DATA_FIRST is read as no matching row.
            if (((ObjectDataKey) s.getModel()).getDbkey() != null) {
                varelevObject vl = (varelevObject) s.getModel();
                lo.setEnhetspris(vl.getInnkjopsprissystemvaluta());
                lo.setSalgsenhetspris(vl.getInnkjopsprissystemvaluta().multiply(lo.getEnhetsfaktor()));
                lo.setRabattprosent(vl.getRabattprosent());
            } else {
                throw new NoSuchElementException("Finner ikke leverandør til varen: " + linje.getVareid() + " - " + linje.getVarenavn());
            }
        }
        lo.setEnhet(linje.getEnhet()); //enhet skal være lik som i innkjøpsordre
        DBService data = new DBService(linjeObject.class);

        // The line is saved and its sums are calculated before it is handed to approval as a
        // one-element array.
        data.lagre(lo);

        //godkjenn linjene
        Object[] linjer = new Object[1];
        linjer[0] = lo;
        OrdreUtils.calcLinjeSummer(lo);
        InnkjopUtils.godkjennInnkjopLinjerFraLinjeKladd(linjer, reserver);
        try {

            DeliveryDateUtil.setEstimatedDeliveryDateOnVarefifo(lo);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Legger til en vare med serienummer til en eksisterende ordre.
     *
     * @param hode
     * @param linje
     * @param serienr
     */
    public static void addVareMedSerienr(hodeObject hode, linjeObject linje, String serienr) {
        System.out.println("her kjører vi addVareMedSerienr");
        DBService vd = new DBService(varerObject.class);
        vd.hente(ModelObject.DATA_EQUAL, linje.getVareid() + "");
        varerObject varen = (varerObject) vd.getModel();


        DBService vfd = new DBService(varefifoObject.class);
        vfd.ny();
        varefifoObject varefifo = (varefifoObject) vfd.getModel();

        //Linke linjen med vareid
        varefifo.setVareid(linje.getVareid());
        varefifo.setLagerid(
                hode.getLagerid());
        varefifo.setLokasjonid(
                linje.getLokasjonid());
        varefifo.setSerienrid(serienr);

        //kostpris hentes fra varen
        varefifo.setKostpris(
                varen.getKostpris());
        varefifo.setAntall(
                new BigDecimal("1.0"));
        varefifo.setBevegtxtid(
                vareUtil.bevegtxtid_justering);
        varefifo.setStatus2(
                1);
        varefifo.setHodeid(
                hode.getHodeid());
        varefifo.setLinjeid(
                linje.getLinjeid());
        vfd.lagre(varefifo);
    }

    /**
     * for adding av serienummer div varer
     * @param varefifoid
     * @param serienr
     */
    private static void addVareMedSerienr(int varefifoid, String serienr) {
        DBService vfd = new DBService(varefifoObject.class);
        vfd.hente(ModelObject.DATA_EQUAL, ""+varefifoid);

        varefifoObject vfooriginal = (varefifoObject) vfd.getModel();
        varefifoObject vfo = null;

        try {
             vfo = (varefifoObject) BeanUtils.cloneBean(vfooriginal);
        } catch (NoSuchMethodException ex) {
        } catch (InvocationTargetException ex) {
        } catch (InstantiationException ex) {
        } catch (IllegalAccessException ex) {
        }
        // The original is released and saved before the clone is stored, so the order line ends up
        // on the new record.
        vfooriginal.setStatus2(0);
        vfooriginal.setHodeid(0);
        vfooriginal.setLinjeid(0);

        vfd.lagre(vfooriginal);

        vfo.setDbkey(null);
        vfo.setVarefifoid(0);
        vfo.setSerienrid(serienr);

        vfd.lagre(vfo);

        DBService x = new DBService(varebevegelseObject.class);
        x.ny();
         varebevegelseObject y = (varebevegelseObject) x.getModel();
         BigDecimal b = BigDecimal.ZERO;

         if(vfo.getAntall().compareTo(b) != -1){
            y.setBevegtxtid(vareUtil.bevegtxtid_justering);
            y.setNavn(vareUtil.getVareBevegelseTxt(vareUtil.bevegtxtid_justering));
         } else {
            y.setBevegtxtid(vareUtil.bevegtxtid_justering);
            y.setNavn(vareUtil.getVareBevegelseTxt(vareUtil.bevegtxtid_justering));
         }

         y.setNykost(vfo.getKostpris());
         y.setGammelkost(vfo.getKostpris());
         // Stock and on-order totals are read after both saves, so they include the new record.
         y.setNyantall(lager.antallPaaLager(vfo.getVareid(), null));
         y.setNyinnkjop(lager.antallPaaInnkjop(vfo.getVareid(), -1));
         y.setBevegantall(vfo.getAntall());
         y.setLagerid(vfo.getLagerid());
         y.setLokasjonid(vfo.getLokasjonid());
         y.setBevegrefnr(vfo.getVarefifoid());
         y.setVareid(vfo.getVareid());
         y.setBevegpris(vfo.getKostpris());
         y.setBevegkost(vfo.getKostpris());
         y.setBevegverdi(vfo.getKostpris());
         y.setSerienr(serienr);
         x.lagre(y);
    }

    /**
     * Doubles backslashes and single quotes so the value can sit between quotes in the SQL text.
     * Example: O'Brien\1 becomes O''Brien\\1. Null returns null.
     */
    private static String escapeSql(String value) {
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\").replace("'", "''");
    }

    /**
     * True for any order type of 400 or more. In customer-centre mode, a header whose type equals
     * the configured end type is also true when its type is below the value from
     * OrdreUtils.getordreStatusForHode. Example: type 350 outside customer-centre mode gives
     * false.
     */
    private static boolean testOrdreStatus(hodeObject hode) {
        //om denne ordren er i kundesenter modul, test ordretype.
        if (Workbench.isKundesenter() && hode.getOrdretypeid() == CustomerCenterOptionsController.getCustomerCenterOrdertypeIdEnd()) {
            int fraOrdretypeId = OrdreUtils.getordreStatusForHode(hode.getOrdretypeid());
            if (hode.getOrdretypeid() < fraOrdretypeId) {
                System.err.println("Er ordretype Kundesenter aktivert og skal ikke frigjøre ved splitt ordretype : " + hode.getOrdretypeid() + " fraOrdretypeId : " + fraOrdretypeId);
                return true;
            }
        }
        if (hode.getOrdretypeid() >= 400) {
            return true;
        }
        return false;
    }
}
