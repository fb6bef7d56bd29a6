/*
 * Keeps the varefifo table in step with sales orders and purchase lines: each row there holds a
 * quantity of one item (vareid) with its warehouse, location, cost price, serial, batch and
 * status. Rows are tied to an order line through hodeid/linjeid (0 meaning free stock) and to a
 * purchase line through innkjoplinjeid and innkjopstatus. Sales-order saving runs lagreOrdre →
 * changeOrdreLinje → lager, and serial selection uses the swapSerienrVare overloads to trade order
 * links between two rows. Purchase changes go through add_removeFromFifoInnkjop, which grows or
 * shrinks the pending rows, and innkjopMotattVarer, which marks rows received and splits them.
 * Stock movements are logged through vareBevegelse, and SQL text values pass through sqlText.
 */
package com.garrevex.olfi.modules.lager;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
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
import com.garrevex.olfi.modules.leverandor.leverandorUtil;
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

import org.apache.commons.beanutils.BeanUtils;

/**
 * Har ansvar for {varefifo} tabellen.
 */
public class fifo {

    public fifo() {
    }

    /**
     * Loads every line of the order header, sorted by LINJENR, and hands them to the list overload
     * so lines are processed in line-number order.
     */
    public static void lagreOrdre(hodeObject h) {
        DBService<linjeObject> ld = new DBService<linjeObject>(linjeObject.class);
        ld.setWhere("HODEID", h.getHodeid());
        ld.setOrderBy("LINJENR");

        lagreOrdre(h, ld.getResult());

    }

    /**
     * For order types that testOrdreStatus accepts (ordretypeid 400 and up), each stored line is
     * reserved or picked through changeOrdreLinje with auto=true. The structure is then fixed, and
     * klargjort is set both on the object and in the hode table. The list is raw and each element
     * is cast to linjeObject.
     */
    public static void lagreOrdre(hodeObject h, List l) {

        if (testOrdreStatus(h)) {
            Iterator iterator = l.iterator();
            while (iterator.hasNext()) {
                linjeObject x = (linjeObject) iterator.next();
                // A linjeid of 0 means the line has no database row yet, so it is skipped.
                if (x.getLinjeid() != 0) {
                    changeOrdreLinje(h, x, true);
                }


            }
            // Runs once after all lines are handled, so it sees the lines in their reserved state.
            KlargjoringUtils.fixStruktur(h, l);
            h.setKlargjort(true);
            updateKlargjortOnHode(h.getHodeid(), 1);

        }
        // Covers a header still flagged klargjort whose type is now below 400, for example type
        // 300. The flag is cleared in memory and in the database, and lager marks all its lines as
        // deleted. The non-short-circuit & evaluates both sides, which has no side effects here.
        if (h.getKlargjort() & !testOrdreStatus(h)) {
            h.setKlargjort(false);
            updateKlargjortOnHode(h.getHodeid(), 0);
            lager.setLinjeTilSlettet(h.getHodeid(), true);
        }




    }

    /**
     * Writes klargjort (0 or 1) straight into the hode row. The connection is closed in finally
     * even when the update throws.
     */
    public static void updateKlargjortOnHode(int hodeid, int klargjort) {
        jData d = new jData();
        try {
            d.queryUpdateInt("update hode set klargjort=" + klargjort + " where hodeid=" + hodeid);
        } finally {
            d.close();
        }

    }

    /**
     * Same as the four-argument overload with force=false, so only the quantity test or the order
     * type can trigger reservation.
     */
    public static boolean changeOrdreLinje(hodeObject hode, linjeObject linje, boolean auto) {
        return changeOrdreLinje(hode, linje, false, auto);
    }

    /**
     * Structure type 55 lines are left alone. Every path returns true, so callers cannot use the
     * result to tell whether anything was done.
     */
    public static boolean changeOrdreLinje(hodeObject hode, linjeObject linje, boolean force, boolean auto) {
        if (linje.getStrukturtypeid() == 55) {
            return true;
        }
        // Runs when fewer are ordered than delivered (for example bestilt 2, levert 3), when the
        // order type is 400 or above, or when force is set.
        if (linje.getAntallbestilt().compareTo(linje.getAntalllevert()) < 0 || testOrdreStatus(hode) || force) {
            // The auto-order flag comes from the company's oautobest setting but is forced to
            // false when auto-reserve on purchases is off.
            boolean x = Workbench.getFirma().getOautobest();
            if (!Workbench.getFirma().getAutoreserverinnkjop()) {
                x = false;
            }

            // Lines reserved for a project are not passed to lager at all.
            if (!linje.getProsjektres()) {
                lager.setLinjeTilPlukket(linje, x, lager.getReserverType(), auto);
            }

        }
        return true;
    }

    /**
     * Delegates the deletion to lager for this header and line, and always reports true.
     */
    public static boolean deleteOrdreLinje(hodeObject hode, linjeObject linje) {
        lager.setLinjeTilSlettet(hode.getHodeid(), linje);
        return true;
    }

    /**
     * Sets the serial on one row by id. It returns true only when the update reports a non-zero
     * count, so an unknown varefifoid gives false.
     */
    public static boolean setSerienrVare(int varefifoID, String serienr) {
        jData jdata = new jData();
        try {
            if (jdata.queryUpdateInt("UPDATE varefifo SET serienrid='" + sqlText(serienr) + "' WHERE varefifoid=" + varefifoID) != 0) {
                return true;
            } else {
                return false;
            }

        } finally {
            jdata.close();
        }
    }

    /**
     * Makes the rows bound to this order line carry the requested serials. The first pass removes
     * serials the line already has from the caller's list, which is changed in place, and
     * remembers them in fjernede. The second pass hands the remaining serials out in order. Empty
     * rows are swapped by varefifoid, and rows holding an unrequested serial are swapped by
     * serial. Serials still left over get new rows. Always returns true.
     */
    public static boolean swapSerienrVare(hodeObject hode, linjeObject linje, List serienr, boolean manual) {
        // Built before the list is shrunk, so it quotes every requested serial. For example, A1
        // and B'2 give 'A1', 'B''2'.
        String list = "";
        for (Object object : serienr) {
            if (list.length() == 0) {
                list = "'" + sqlText((String) object) + "'";
            } else {
                list = list + ", " + "'" + sqlText((String) object) + "'";
            }
        }

        int serienrIdx = 0;
        System.out.println("swapSerienrVare hodeObject..............." + Arrays.toString(serienr.toArray()) + " manual = " + manual);
        jData jdata = new jData();
        try {
            jdata.query("select * from varefifo where hodeid=" + hode.getHodeid() + " and linjeid=" + linje.getLinjeid());
            List fjernede = new Vector();
            if (jdata.gotoFirst()) {
                String s;
                do {
                    s = jdata.getPropertyString("SERIENRID");
                    System.out.println("111 SERIENRID: " + s);
                    if (s != null && s.length() != 0) {
                        if (serienr.contains(s)) {
                            fjernede.add(s);
                            serienr.remove(s);
                        }
                    }

                } while (jdata.gotoNext());
                // Rewinds the result set for the second pass over the same rows.
                jdata.gotoFirst();
                do {
                    s = jdata.getPropertyString("SERIENRID");
                    System.out.println("2222 SERIENUMMER : " + s + " fjernede : " + Arrays.toString(fjernede.toArray()));
                    // Once every remaining serial has a row, the rest of the rows keep what they
                    // hold.
                    if (serienrIdx >= serienr.size()) {
                        break;
                    }
                    if (s == null || s.length() == 0) {
                        boolean swapSerienrVare = swapSerienrVare(linje.getVareid(), jdata.getPropertyint("VAREFIFOID"), (String) serienr.get(serienrIdx));
                        System.out.println("swapSerienrVare : " + swapSerienrVare);
                        serienrIdx++;
                    } else {
                        // Rows whose serial was requested are kept as they are, and serienrIdx
                        // does not advance for them.
                        if (!fjernede.contains(s)) {

                            boolean swapSerienrVare = swapSerienrVare(linje.getVareid(), jdata.getPropertyString("SERIENRID"), (String) serienr.get(serienrIdx));
                            System.out.println("swapSerienrVare : " + swapSerienrVare);
                            serienrIdx++;

                        }
                    }
                } while (jdata.gotoNext());
            }
            // Used when more serials are requested than rows can take. For example, 3 requested
            // with 2 empty rows gives 2 swaps and 1 new row, and a line with no rows gets a new
            // row for every serial.
            while (serienrIdx < serienr.size()) {
                System.out.println("addVareMedSerienr : " + serienr.get(serienrIdx));
                addVareMedSerienr(hode, linje, (String) serienr.get(serienrIdx));
                serienrIdx++;
            }
        } finally {
            jdata.close();
        }

        // The selected marker uses the full original list, so serials that were already on the
        // line are also stamped with the user and time.
        if (manual) {

            System.out.println("list  : " + list);
            if (list != null && list.length() > 0) {
                jData d = new jData();
                try {
                    d.queryUpdateInt("update varefifo \n"
                            + "set varefifo.serienr_selected=1, serienr_selected_by='" + Workbench.getUser().getSelgerid() + "', serienr_selected_time=now() \n"
                            + "where varefifo.hodeid =" + hode.getHodeid() + " and varefifo.LINJEID=" + linje.getLinjeid() + " and varefifo.SERIENRID in (" + list + ")");
                } finally {
                    d.close();
                }
            }
        }

        return true;
    }

    /**
     * Puts serienr2 on the order link held by row fifoid, which must belong to an order (hodeid
     * not 0). If the row already has that serial, it is only marked selected. Otherwise the row
     * holding serienr2 is found, taken from a free serial-less row, or offered for creation. The
     * two rows then exchange status2, hodeid and linjeid.
     */
    public static boolean swapSerienrVare(String vareid, int fifoid, String serienr2) {
        System.out.println("swapSerienrVare : fifo:" + fifoid + "-->" + serienr2);
        jData jdata = new jData();
        try {
            jdata.query("SELECT varefifoid, status2, serienrid, hodeid, linjeid FROM varefifo where varefifoid=" + fifoid + " and vareid = '" + vareid + "' and hodeid <> 0");
            if (!jdata.gotoFirst()) {
                return false;
            }

            String serienrFromFifo = jdata.getPropertyString("serienrid");
            // The check is null-safe on both sides, and equal serials avoid swapping a row with
            // itself.
            if (serienrFromFifo != null && serienr2 != null && serienrFromFifo.equals(serienr2)) {
                jdata.queryUpdateInt("UPDATE varefifo SET serienr_selected=1 WHERE varefifoid=" + fifoid + " and vareid = '" + vareid + "'");
                return true;
            }

            // Source row values are saved now, because the next query reuses the same jData
            // cursor.
            String fSerienr2 = serienr2;
            int varefifoid = jdata.getPropertyint("varefifoid");
            int fra_status = jdata.getPropertyint("status2");
            int fra_hodeid = jdata.getPropertyint("hodeid");
            int fra_linjeid = jdata.getPropertyint("linjeid");

            // The target row may be free stock or bound to another order, since hodeid is not
            // filtered.
            jdata.query("SELECT status2, hodeid, linjeid FROM varefifo where serienrid='" + sqlText(serienr2) + "' and vareid = '" + vareid + "'");
            if (!jdata.gotoFirst()) {
                varefifoObject ledigVarefifoUtenSerienr = SerienrUtil.getLedigVarefifoUtenSerienr(vareid);

                if (ledigVarefifoUtenSerienr == null) {
                    // A result of 2 is treated as yes. addVareMedSerienr then frees the source row
                    // and clones it with the new serial. The method returns false in both cases.
                    ZDialog dialog = MessageBox.createQuestionMessageBox(Workbench.getMainFrame(), "Serienummer eksisterer ikke", "Ingen vare med dette serienummeret p\u00e5 lager.\r\n Vil du opprette varen?");
                    dialog.showDialog();
                    if (dialog.getResult() == 2) {
                        addVareMedSerienr(varefifoid, fSerienr2);
                    }

                    return false;
                }

                // The free row gets the serial and is saved, so the repeated query below finds it
                // as the target.
                ledigVarefifoUtenSerienr.setSerienrid(serienr2);
                DBService f = new DBService<varefifoObject>(varefifoObject.class);
                f.lagre(ledigVarefifoUtenSerienr);
                jdata.query("SELECT status2, hodeid, linjeid FROM varefifo where serienrid='" + sqlText(serienr2) + "' and vareid = '" + vareid + "'");
                if (!jdata.gotoFirst()) {
                    return false;
                }

            }

            int til_status = jdata.getPropertyint("status2");
            int til_hodeid = jdata.getPropertyint("hodeid");
            int til_linjeid = jdata.getPropertyint("linjeid");

            // Target and source are selected by different keys (serial versus varefifoid), so the
            // first update cannot hit the source row. For example, source status2 1, hodeid 5,
            // linjeid 7 and target 0/0/0 end as target 1/5/7 and source 0/0/0.
            jdata.queryUpdateInt("UPDATE varefifo SET status2=" + fra_status + ", hodeid=" + fra_hodeid + ", linjeid=" + fra_linjeid + ", serienr_selected=1, serienr_selected_by='" + Workbench.getUser().getSelgerid() + "',serienr_selected_time=now()  WHERE serienrid='" + sqlText(serienr2) + "' and vareid = '" + vareid + "'");
            jdata.queryUpdateInt("UPDATE varefifo SET status2=" + til_status + ", hodeid=" + til_hodeid + ", linjeid=" + til_linjeid + " WHERE varefifoid=" + fifoid + " and vareid = '" + vareid + "'");
            // Clears the selected marker the source row may still have, now that it holds the
            // target's old link.
            jdata.queryUpdateInt("UPDATE varefifo SET serienr_selected=0 WHERE varefifoid=" + fifoid + " and vareid = '" + vareid + "'");

        } catch (Exception e) {
            System.err.println("Feil i swapSerienrVare:");
            e.printStackTrace();
            return true;
        } finally {
            jdata.close();
        }
        return true;
    }

    /**
     * Same swap as the fifoid overload, but the source row is found by serial serienr1 among
     * order-bound rows, and the final updates address it by that serial.
     */
    public static boolean swapSerienrVare(String vareid, String serienr1, String serienr2) {
        System.out.println("swapSerienrVare : " + serienr1 + "-->" + serienr2);
        jData jdata = new jData();
        try {

            // Identical serials only mark the row as selected and skip the exchange.
            if (serienr1.equals(serienr2)) {
                jdata.queryUpdateInt("UPDATE varefifo SET serienr_selected=1 WHERE serienrid='" + sqlText(serienr1) + "' and vareid = '" + vareid + "'");
                return true;
            }

            jdata.query("SELECT varefifoid, status2, hodeid, linjeid FROM varefifo where serienrid='" + sqlText(serienr1) + "' and vareid = '" + vareid + "' and hodeid <> 0");
            if (!jdata.gotoFirst()) {
                return false;
            }

            String fSerienr2 = serienr2;
            int varefifoid = jdata.getPropertyint("varefifoid");
            int fra_status = jdata.getPropertyint("status2");
            int fra_hodeid = jdata.getPropertyint("hodeid");
            int fra_linjeid = jdata.getPropertyint("linjeid");

            jdata.query("SELECT status2, hodeid, linjeid FROM varefifo where serienrid='" + sqlText(serienr2) + "' and vareid = '" + vareid + "'");
            if (!jdata.gotoFirst()) {
                varefifoObject ledigVarefifoUtenSerienr = SerienrUtil.getLedigVarefifoUtenSerienr(vareid);

                if (ledigVarefifoUtenSerienr == null) {
                    ZDialog dialog = MessageBox.createQuestionMessageBox(Workbench.getMainFrame(), "Serienummer eksisterer ikke", "Ingen vare med dette serienummeret p\u00e5 lager.\r\n Vil du opprette varen?");
                    dialog.showDialog();
                    if (dialog.getResult() == 2) {
                        addVareMedSerienr(varefifoid, fSerienr2);
                    }

                    return false;
                }

                ledigVarefifoUtenSerienr.setSerienrid(serienr2);
                DBService f = new DBService<varefifoObject>(varefifoObject.class);
                f.lagre(ledigVarefifoUtenSerienr);
                jdata.query("SELECT status2, hodeid, linjeid FROM varefifo where serienrid='" + sqlText(serienr2) + "' and vareid = '" + vareid + "'");
                if (!jdata.gotoFirst()) {
                    return false;
                }

            }

            int til_status = jdata.getPropertyint("status2");
            int til_hodeid = jdata.getPropertyint("hodeid");
            int til_linjeid = jdata.getPropertyint("linjeid");

            jdata.queryUpdateInt("UPDATE varefifo SET status2=" + fra_status + ", hodeid=" + fra_hodeid + ", linjeid=" + fra_linjeid + ", serienr_selected=1, serienr_selected_by='" + Workbench.getUser().getSelgerid() + "',serienr_selected_time=now()  WHERE serienrid='" + sqlText(serienr2) + "' and vareid = '" + vareid + "'");
            // serienr1 and serienr2 differ at this point, so the two updates touch different rows.
            jdata.queryUpdateInt("UPDATE varefifo SET status2=" + til_status + ", hodeid=" + til_hodeid + ", linjeid=" + til_linjeid + " WHERE serienrid='" + sqlText(serienr1) + "' and vareid = '" + vareid + "'");
            jdata.queryUpdateInt("UPDATE varefifo SET serienr_selected=0 WHERE serienrid='" + sqlText(serienr1) + "' and vareid = '" + vareid + "'");

        } catch (Exception e) {
            System.err.println("Feil i swapSerienrVare:");
            e.printStackTrace();
            return true;
        } finally {
            jdata.close();
        }
        return true;
    }

    /**
     * Unsaved lines (no dbkey) and items without stock control return true and leave varefifo
     * untouched. Otherwise, if fifoUtils allows it, the line's rows that are not received
     * (innkjopstatus not 0) and not bound to an order (hodeid 0) are deleted. The result tells
     * whether deletion was allowed.
     */
    public static boolean sletteInnkjopLinje(linjeObject l) {
        if (l.getDbkey() == null) {
            return true;
        }
        if (!vareUtil.isLagerstyring(l.getVareid())) {
            return true;
        }
        boolean delete = fifoUtils.kanSletteFifoRecord(l);
        if (delete) {
            jData jdata = new jData();
            try {
                // The sum is read before the delete, so the negative ordering movement equals the
                // quantity removed.
                jdata.query("select sum(antall) as antall FROM varefifo WHERE innkjoplinjeid = " + l.getLinjeid() + " and innkjopstatus!=0 and hodeid=0");
                jdata.gotoFirst();
                BigDecimal antall = jdata.getPropertyBigDecimalNotNull("antall");
                jdata.queryUpdateIntNoWarning("DELETE FROM varefifo WHERE innkjoplinjeid = " + l.getLinjeid() + " and innkjopstatus!=0 and hodeid=0");
                vareBevegelse.registrerBestillingBevegelse(l, antall.negate());
            } finally {
                jdata.close();
            }
        }

        return delete;

    }

    /**
     * Compares the quantity on the line's fifo rows with antallbestilt and adds or removes the
     * difference. Equal quantities return 0.
     */
    public static BigDecimal add_removeFromFifoInnkjop(linjeObject innkjoplinje, boolean reserver) {
        BigDecimal gjenstaaende = BigDecimal.ZERO;

        BigDecimal antallibest = LagerStatusService.getAntallVarerPaaInnkjopsLinje(innkjoplinje.getLinjeid());



        if (antallibest.compareTo(innkjoplinje.getAntallbestilt()) == 0) {
            return gjenstaaende;
        }


        // Covers too few on the rows, for example ordered 10 with 6 present, so 4 are added. With
        // reserver and company auto-reserve on, open orders for the item may then be served by
        // lager.addToOrdre.
        if (antallibest.compareTo(innkjoplinje.getAntallbestilt()) == -1) {
            //for lite
            InnkjopaddToFifo(innkjoplinje, innkjoplinje.getAntallbestilt().subtract(antallibest));
            if (reserver && Workbench.getFirma().getAutoreserverinnkjop()) {
                lager.addToOrdre(innkjoplinje.getVareid(), innkjoplinje.getLagerid());
            }
        } else {
            //for mye
            gjenstaaende = InnkjopRemoveVareFromFifo(innkjoplinje, innkjoplinje.getLinjeid(), innkjoplinje.getAntallbestilt().subtract(antallibest).negate());
            gjenstaaende = gjenstaaende.add(innkjoplinje.getAntallbestilt());

        }

        return gjenstaaende;
    }

    public static BigDecimal InnkjopRemoveVareFromFifo(linjeObject innkjoplinje, int linjeid, BigDecimal antbort) {
        //laste linje
        //finne fifo records
        //redusere ant og slett
        try {
            if (innkjoplinje == null) {
                DBService d = new DBService<linjeObject>(linjeObject.class);
                d.hente(4, "" + linjeid);
                d.setCurrentModel(innkjoplinje);
            }
        } catch (Exception e) {
        }

        // Eats the amount from free rows of the purchase line, one row at a time. A larger row is
        // reduced and its package count recomputed in the line's unit, an equal row is deleted and
        // ends the loop, and a smaller row is deleted and the loop continues. For example,
        // removing 5 from rows of 2 and 4 deletes the first and leaves the second at 1.
        BigDecimal gjenstaaende = antbort;
        DBService d = new DBService<varefifoObject>(varefifoObject.class);
        boolean n = true;
        do {
            varefifoObject v = fifoUtils.getLedigFifoRecord(linjeid);
            if (v != null) {
                if (v.getAntall().compareTo(gjenstaaende) == 1) {
                    v.setAntall(v.getAntall().subtract(gjenstaaende));
                    BigDecimal ds = EnhetUtil.getEnhetCountFromBaseUnit(innkjoplinje.getVareid(), innkjoplinje.getEnhet(), v.getAntall());
                    v.setPackage_antall(ds);
                    d.lagre(v);
                    gjenstaaende = BigDecimal.ZERO;
                    n = false;
                    // gjenstaaende is already 0 here, so the movement is the full -antbort.
                    vareBevegelse.registrerBestillingBevegelse(innkjoplinje, antbort.subtract(gjenstaaende).negate());
                    return gjenstaaende;
                } else if (v.getAntall().compareTo(gjenstaaende) == 0) {
                    d.slett(v.getDbkey());
                    gjenstaaende = BigDecimal.ZERO;
                    n = false;
                    vareBevegelse.registrerBestillingBevegelse(innkjoplinje, antbort.subtract(gjenstaaende).negate());
                    return gjenstaaende;
                } else {
                    gjenstaaende = gjenstaaende.subtract(v.getAntall());
                    d.slett(v.getDbkey());
                }
            } else {
                // No free row is left, so the loop stops with part of the amount not removed.
                n = false;
            }

        } while (n);
        // Logs only what was removed. For example, removing 5 with 3 free gives a movement of -3
        // and a return value of 2.
        vareBevegelse.registrerBestillingBevegelse(innkjoplinje, antbort.subtract(gjenstaaende).negate());
        return gjenstaaende;
    }

    private static BigDecimal InnkjopaddToFifo(linjeObject l, BigDecimal antLeggeTil) {
        /*
         * legge til varefifo
         */

        boolean serial = vareUtil.isSerienrStyrt(l.getVareid());
        // When only part of the ordered quantity is added, the amount is merged into an existing
        // free row of the line if possible, and otherwise new rows are created.
        if (l.getAntallbestilt().compareTo(antLeggeTil) != 0) {
            //sjekke om vi kan legge på den samme fifoen

            int fifolinjeid = 0;
            // Serial-controlled items are never merged, because each serial row carries its own
            // serial.
            if (!serial) {
                fifolinjeid = fifoUtils.getLedigFifoRecordID(l.getLinjeid());
            }

            if (fifolinjeid != 0 && !serial) {
                DBService vfd = new DBService<varefifoObject>(varefifoObject.class);
                vfd.hente(4, fifolinjeid + "");
                ((varefifoObject) vfd.getModel()).setAntall(((varefifoObject) vfd.getModel()).getAntall().add(antLeggeTil));
                BigDecimal d = EnhetUtil.getEnhetCountFromBaseUnit(l.getVareid(), l.getEnhet(), ((varefifoObject) vfd.getModel()).getAntall());
                ((varefifoObject) vfd.getModel()).setPackage_antall(d);

                vfd.lagre(vfd.getModel());
                vareBevegelse.registrerBestillingBevegelse(l, antLeggeTil);
            } else {
                addVareTilFifoIBestillingFraInnkjop(l, antLeggeTil, serial);
            }
        } else {
            addVareTilFifoIBestillingFraInnkjop(l, antLeggeTil, serial);

        }


        return null;
    }

    private static void addVareTilFifoIBestillingFraInnkjop(linjeObject linje, BigDecimal antall, boolean serial) {

        // Serial items become rows of one unit each, for example 3 units give three rows. The body
        // runs before the test, so at least one row is made.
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
     * Creates one pending purchase row. It is free stock (status2, hodeid and linjeid all 0)
     * linked to the purchase line and supplier with innkjopstatus 3, and the addition is logged as
     * an ordering movement.
     */
    private static void addVareTilFifoIBestillingFraInnkjop(linjeObject linje, BigDecimal antall) {

        DBService vfd = new DBService<varefifoObject>(varefifoObject.class);
        vfd.ny();
        varefifoObject varefifo = ((varefifoObject) vfd.getModel());
        varefifo.setVareid(linje.getVareid());
        varefifo.setLagerid(linje.getLagerid());

        // The warehouse falls back from the line to the company default and then to 1, so the row
        // never keeps warehouse 0.
        if (varefifo.getLagerid() == 0) {
            varefifo.setLagerid(Workbench.getFirma().getLagerid());
        }
        if (varefifo.getLagerid() == 0) {
            varefifo.setLagerid(1);
        }

        varefifo.setLokasjonid(LagerUtil.getDefaultLokasjon(linje.getVareid(), linje.getLagerid()));
        varefifo.setSerienrid("");

        BigDecimal pris = linje.getEnhetspris();
        // Cost price is the net unit price after discount, rounded half-up to 2 decimals. For
        // example, 200 with 12.5% off gives 200 × 87.5 / 100 = 175.00.
        pris = pris.multiply(new BigDecimal("100").subtract(linje.getRabattprosent())).divide(new BigDecimal("100"), 2, BigDecimal.ROUND_HALF_UP).setScale(2, BigDecimal.ROUND_HALF_UP);


        varefifo.setKostpris(pris);
        varefifo.setAntall(antall);
        varefifo.setBevegtxtid(vareUtil.bevegtxtid_justering);
        varefifo.setStatus2(0);
        varefifo.setHodeid(0);
        varefifo.setLinjeid(0);
        varefifo.setPackage_enhetid(linje.getEnhet());
        // antall is the base quantity passed in, while package_antall is copied from the line's
        // own quantity in its purchase unit.
        varefifo.setPackage_antall(linje.getAntall());
        if (EnhetUtil.isEnhetLagerstyrt(linje)) {
            varefifo.setSplit(true);
        }
        varefifo.setInnkjoplinjeid(linje.getLinjeid());
        varefifo.setLeverandorid(linje.getLeverandorid());
        // 3 marks the row as ordered but not received. innkjopMotattVarer only picks rows above 1
        // and sets received rows to 1.
        varefifo.setInnkjopstatus(3);
        vfd.lagre(varefifo);
        vareBevegelse.registrerBestillingBevegelse(linje, antall);
    }

    /**
     * -1 keeps each row's warehouse and location. No serial, batch or expiry override is used, and
     * the order delivery date is not updated.
     */
    public static void innkjopMotattVarer(int linjeid, BigDecimal motatt) {
        innkjopMotattVarer(linjeid, motatt, -1, -1, null, null, null, false, new Date());
    }

    /**
     * Books a received quantity against the purchase line's pending rows (innkjopstatus above 1).
     * Rows bound to orders come first because of the hodeid desc sort. Each row fully covered is
     * marked received and given the passed warehouse, location, batch, serial and expiry. The
     * first row larger than what remains is split, and any surplus beyond all rows becomes an
     * extra received row.
     */
    public static void innkjopMotattVarer(int linjeid, BigDecimal motatt, int lager, int lokasjon, String serienr, String batch, String batch2, boolean updateOrdre, Date expiredate) {
        System.out.println("Inserter serienr: " + serienr);
        //finne linjen
        //finne fifoposten med lavest linje id som mangler ant
        //endre status til lev.
        //endre antall
        //hvis ikke dekker
        //splitte

        boolean fixdelivery = false;
        DBService dd = new DBService<linjeObject>(linjeObject.class);
        dd.hente(4, "" + linjeid);
        linjeObject l = (linjeObject) dd.getModel();
        BigDecimal ant = motatt;
        jData jdata = new jData();
        varefifoObject lastfifo = null;
        /**
         * hvis varen har autobatch og batchid ikke sendt med i metodekallet -
         * generere ny batchid
         */
        if (batch == null && vareUtil.isAutoBatch(l.getVareid())) {
            // Batch ids come from the BATCH sequence, so every receipt of an auto-batch item
            // without a given batch gets a new batch.
            int bid = IDBroker.getInstance().getNextID("BATCH");
            batch = bid + "";
        }
        try {
            jdata.query("SELECT varefifoid  FROM varefifo where innkjoplinjeid = " + linjeid + " and innkjopstatus > 1 order by hodeid desc, linjeid");
            if (jdata.gotoFirst()) {
                DBService vd = new DBService<varefifoObject>(varefifoObject.class);
                boolean fortsett = true;
                do {
                    int id = jdata.getPropertyint("varefifoid");
                    vd.hente(4, "" + id);
                    varefifoObject fifo1 = (varefifoObject) vd.getModel();
                    lastfifo = fifo1;
                    // A row is taken whole when its quantity is at most the remaining amount. For
                    // example, receiving 5 on rows of 3 and 4 takes the 3 whole and leaves 2.
                    if (fifo1.getAntall().compareTo(ant) == -1 || fifo1.getAntall().compareTo(ant) == 0) {
                        fifo1.setInnkjopstatus(1);
                        fifo1.setMotatt(true);
                        fifo1.setMotattdato(new Date());
                        ant = ant.subtract(fifo1.getAntall());
                        if (!fifo1.getBekrlev()) {
                            fifo1.setBekrlev(true);
                            fifo1.setBekrlevdato(new Date());
                            fixdelivery = true;
                        }
                        if (lager != -1) {
                            fifo1.setLagerid(lager);
                        }
                        if (lokasjon != -1) {
                            fifo1.setLokasjonid(lokasjon);
                        }
                        if (batch != null) {
                            fifo1.setBatchid(batch);
                        }
                        if (expiredate != null) {
                            fifo1.setUtlopsdato(expiredate);

                        }

                        if (batch2 != null) {
                            fifo1.setBatchid2(batch2);
                        }

                        if (serienr != null) {
                            fifo1.setSerienrid(serienr);
                        }
                        vd.lagre(fifo1);
                        vd.getPresentation().resetChanged();
                    } else {

                        // The split clone takes the remaining amount as a received row, and the
                        // original keeps the rest pending. In the example, 4 becomes 2 received
                        // plus 2 still ordered.
                        varefifoObject vfo = (varefifoObject) BeanUtils.cloneBean(vd.getModel());
                        ((varefifoObject) vd.getModel()).setAntall(((varefifoObject) vd.getModel()).getAntall().subtract(ant));

                        vfo.setAntall(ant);
                        vfo.setDbkey(null);
                        vfo.setInnkjopstatus(1);
                        vfo.setMotatt(true);
                        vfo.setMotattdato(new Date());
                        if (!vfo.getBekrlev()) {
                            vfo.setBekrlev(true);
                            vfo.setBekrlevdato(new Date());
                            fixdelivery = true;
                        }
                        // A null dbkey and varefifoid 0 make lagre insert the clone instead of
                        // overwriting the original row.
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
                        if (expiredate != null) {
                            vfo.setUtlopsdato(expiredate);
                        }

                        if (batch2 != null) {
                            vfo.setBatchid2(batch2);
                        }


                        if (serienr != null) {
                            vfo.setSerienrid(serienr);
                        }
                        // A split row without a location gets the item's storage location in its
                        // warehouse.
                        if (vfo.getLokasjonid() == 0) {
                            vfo.setLokasjonid(LagerUtil.getStorageLocationForMerchandise(vfo.getLagerid(), vfo.getVareid()));
                        }
                        ant = ant.subtract(vfo.getAntall());

                        UnitUtil.updatePackageAntallOnVarefifo(vfo);

                        vd.lagre(vfo);
                        vd.lagre(vd.getModel());
                        vd.getPresentation().resetChanged();
                        fortsett = false;
                    }
                    // Stops the walk once nothing remains to receive.
                    if (ant.compareTo(BigDecimal.ZERO) != 1) {
                        fortsett = false;
                    }

                } while (jdata.gotoNext() && fortsett);
            }


            // Handles more received than pending. For example, pending rows totalling 4 and a
            // receipt of 6 leave 2 for an extra row.
            if (ant.compareTo(BigDecimal.ZERO) != 0) {
                varefifoObject vfo = null;

                if (lastfifo != null) {

                    // The extra row copies the last row visited, or else the first row of the line
                    // in any status, keeping item, supplier and cost.
                    vfo = (varefifoObject) BeanUtils.cloneBean(lastfifo);

                } else {
                    jData d = new jData();
                    try {
                        d.query("SELECT varefifoid  FROM varefifo where innkjoplinjeid = " + linjeid + "  order by hodeid desc, linjeid");
                        if (d.gotoFirst()) {
                            DBService vd = new DBService<varefifoObject>(varefifoObject.class);

                            int id = d.getPropertyint("varefifoid");
                            vd.hente(4, "" + id);
                            varefifoObject mekk = (varefifoObject) vd.getModel();

                            vfo = (varefifoObject) BeanUtils.cloneBean(mekk);

                        }
                    } finally {
                        d.close();
                    }

                }
                vfo.setAntall(ant);
                vfo.setDbkey(null);
                vfo.setInnkjopstatus(1);
                vfo.setMotatt(true);
                vfo.setMotattdato(new Date());
                if (!vfo.getBekrlev()) {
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
                ant = ant.subtract(vfo.getAntall());
                DBService vd = new DBService<varefifoObject>(varefifoObject.class);
                vd.lagre(vfo);

            }

            // The location and warehouse reach the movement record only when a warehouse was
            // passed.
            if (lager != -1) {
                vareBevegelse.registrerMottattFraInnkjopBevegelse(l, motatt, lokasjon, lager, serienr);
            } else {
                vareBevegelse.registrerMottattFraInnkjopBevegelse(l, motatt, serienr);
            }
            //fikse leveringsdato på bestillingen
            if (fixdelivery && updateOrdre) {
                DeliveryDateUtil.updateEstimatedDateOnOrdreFromInnkjop(l.getHodeid());
            }


        } catch (Exception e) {
        } finally {
            jdata.close();
        }
        // Runs after the try block, so batch records are created even if the receipt failed
        // partway.
        BatchUtil.createBatchRecords();
    }

    public static void addVareTilFifoIBestillingFraOrdre(linjeObject linje, BigDecimal antall, boolean reserver) {
        // A supplier id of 0 makes the overload use the item's default supplier.
        addVareTilFifoIBestillingFraOrdre(linje, antall, reserver, 0);

    }

    /**
     * Builds a purchase line draft from a sales order line, saves it, computes its sums and
     * approves it through InnkjopUtils. The estimated delivery date is then set on the resulting
     * fifo rows.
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

        // For units with their own stock control, the ordered base quantity is antall ×
        // enhetsfaktor, for example 2 boxes of 12 gives 24. The sales unit price is scaled the
        // same way.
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

        // Suppliers not liable for VAT get code 4 at 0%, and the others use the item's VAT code
        // and rate.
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

        // The estimate is based on the draft's item and supplier, before the desired date is
        // copied over.
        lo.setLeveringsdato(DeliveryDateUtil.getEstimatedDeliverydateFromVarelev(lo));

        lo.setLevdatoonsket(linje.getLevdatoonsket());
        // Items other than diverse items must have a varelev row for this supplier, or
        // NoSuchElementException is thrown before anything is saved. Its purchase price and
        // discount replace the prices taken from the order line.
        if (!vareUtil.isDiversevare(lo.getVareid())) {

            DBService s = new DBService<varelevObject>(varelevObject.class);
            s.addPersistentWhere("leverandorid", "" + lo.getLeverandorid(), "=");
            s.addPersistentWhere("vareid", "" + lo.getVareid(), "=");
            s.hente(0, null);
            if (((ObjectDataKey) s.getModel()).getDbkey() == null) {
                throw new NoSuchElementException("Finner ikke leverand\u00f8r til varen: " + linje.getVareid() + " - " + linje.getVarenavn());
            } else {
                varelevObject vl = (varelevObject) s.getModel();
                lo.setEnhetspris(vl.getInnkjopsprissystemvaluta());
                lo.setSalgsenhetspris(vl.getInnkjopsprissystemvaluta().multiply(lo.getEnhetsfaktor()));
                lo.setRabattprosent(vl.getRabattprosent());
            }
        }



        lo.setEnhet(linje.getEnhet());

        DBService data = new DBService<linjeObject>(linjeObject.class);
        data.lagre(lo);
        Object linjer[] = new Object[1];
        linjer[0] = lo;

        // The line is saved first, then the sums are computed on the in-memory object before
        // approval.
        OrdreUtils.calcLinjeSummer(lo);

        InnkjopUtils.godkjennInnkjopLinjerFraLinjeKladd(linjer, reserver);

        // An SQLException here is only printed, and the purchase line stays approved.
        try {
            DeliveryDateUtil.setEstimatedDeliveryDateOnVarefifo(lo);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Creates one unit with the given serial, bound to the order line with status2 1. The
     * warehouse comes from the header, the location from the line and the cost from the item
     * master. Unlike the private overload, no movement record is written.
     */
    public static void addVareMedSerienr(hodeObject hode, linjeObject linje, String serienr) {
        System.out.println("her kj\u00f8rer vi addVareMedSerienr");
        //OPPRETT VARE SOM IKKE FINNES
        DBService vd = new DBService<varerObject>(varerObject.class);
        vd.hente(4, "" + linje.getVareid());
        varerObject varen = (varerObject) vd.getModel();

        DBService vfd = new DBService<varefifoObject>(varefifoObject.class);
        vfd.ny();
        varefifoObject varefifo = ((varefifoObject) vfd.getModel());
        varefifo.setVareid(linje.getVareid());
        varefifo.setLagerid(hode.getLagerid());
        varefifo.setLokasjonid(linje.getLokasjonid());
        varefifo.setSerienrid(serienr);
        varefifo.setKostpris(varen.getKostpris());
        varefifo.setAntall(new BigDecimal("1.0"));
        varefifo.setBevegtxtid(vareUtil.bevegtxtid_justering);
        varefifo.setStatus2(1);
        varefifo.setHodeid(hode.getHodeid());
        varefifo.setLinjeid(linje.getLinjeid());
        vfd.lagre(varefifo);
    }

    //legge til korrekt serienummer
    private static void addVareMedSerienr(int varefifoid, String serienr) {
        // Gives a reserved unit a new serial. The row is cloned, the original is released to free
        // stock with its old serial, and the clone is inserted with the new serial and the
        // original's order link. The addition is then logged as an adjustment movement.
        DBService vfd = new DBService<varefifoObject>(varefifoObject.class);
        vfd.hente(4, "" + varefifoid);
        varefifoObject vfooriginal = (varefifoObject) vfd.getModel();
        varefifoObject vfo = null;
        try {

            // The clone is taken before the original is cleared, so it keeps status2, hodeid and
            // linjeid.
            vfo = (varefifoObject) BeanUtils.cloneBean(vfooriginal);
        } catch (NoSuchMethodException ex) {
        } catch (InvocationTargetException ex) {
        } catch (InstantiationException ex) {
        } catch (IllegalAccessException ex) {
        }


        // Zeroing these three fields turns the original into free stock.
        vfooriginal.setStatus2(0);
        vfooriginal.setHodeid(0);
        vfooriginal.setLinjeid(0);
        vfd.lagre(vfooriginal);


        //lage ny med korrekt nummer

        vfo.setDbkey(null);
        // A null dbkey and varefifoid 0 make the save insert a new row.
        vfo.setVarefifoid(0);
        vfo.setSerienrid(serienr);
        vfd.lagre(vfo);


        DBService x = new DBService<varebevegelseObject>(varebevegelseObject.class);
        x.ny();
        varebevegelseObject y = (varebevegelseObject) x.getModel();
        BigDecimal b = BigDecimal.ZERO;
        if (vfo.getAntall().compareTo(b) != -1) {

            y.setBevegtxtid(vareUtil.bevegtxtid_justering);
            y.setNavn(vareUtil.getVareBevegelseTxt(vareUtil.bevegtxtid_justering));

        } else {

            y.setBevegtxtid(vareUtil.bevegtxtid_justering);
            y.setNavn(vareUtil.getVareBevegelseTxt(vareUtil.bevegtxtid_justering));
        }
        y.setNykost(vfo.getKostpris());
        y.setGammelkost(vfo.getKostpris());
        // The new stock and ordered totals are read after both saves, so they include the changes
        // made above.
        y.setNyantall(lager.antallPaaLager(vfo.getVareid(), null));
        y.setNyinnkjop(lager.antallPaaInnkjop(vfo.getVareid(), -1));


        // The movement carries the clone's quantity, warehouse, location, cost and serial, and its
        // reference is the clone's varefifoid.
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
     * Doubles single quotes so the value can sit inside a quoted SQL literal, for example AB'1
     * becomes AB''1. Null is returned as null.
     */
    private static String sqlText(String s) {
        return s == null ? null : s.replace("'", "''");
    }

    /**
     * Order types from 400 upward count as orders that reserve stock, for example 399 gives false
     * and 400 gives true.
     */
    private static boolean testOrdreStatus(hodeObject hode) {
        if (hode.getOrdretypeid() >= 400) {
            return true;
        } else {
            return false;
        }
    }
}
