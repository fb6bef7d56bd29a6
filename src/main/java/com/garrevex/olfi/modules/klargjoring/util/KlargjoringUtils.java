/*
 * Moves orders between order types and does the bookkeeping around those moves. It splits
 * undelivered quantities into a rest order, merges an order into an open collective invoice of
 * order type 800, assigns invoice or credit-note numbers and KID references, and adds fee,
 * freight, discount and dividend lines. The main path is splitOrdre: it clones the head, walks the
 * lines, divides each line into a kept part and a rest part, and then saves both heads, their
 * lines, the copied messages and the purchase fifo rows. splitssccOrdre and
 * getRestOrderBlockMessage both build on splitOrdre; the block check runs it in a preview mode
 * that works on clones and writes nothing. All methods are static and hold no fields, so all state
 * lives in the passed head and line objects and in the rows reached through DBService and jData.
 */
package com.garrevex.olfi.modules.klargjoring.util;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.log.HodeLog;
import com.garrevex.dataObjects.meldingObject;
import com.garrevex.dataObjects.ordretypeObject;
import com.garrevex.dataObjects.utils.ModelList;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.dataObjects.varefifoObject;
import com.garrevex.db.DBService;
import com.garrevex.db.IDBroker;
import com.garrevex.db.ResourceLockerUtil;
import com.garrevex.db.jData;
import com.garrevex.googleanalytics.GoogleLogger;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.firma.util.FirmaUtil;
import com.garrevex.olfi.modules.innkjop.deliverydate.DeliveryDateUtil;
import com.garrevex.olfi.modules.klargjoring.OrdreKlargjoring;
import com.garrevex.olfi.modules.klargjoring.Ordretype;
import com.garrevex.olfi.modules.kunder.util.CustomerOrderBlockPolicy;
import com.garrevex.olfi.modules.kundesenter.CustomerCenterUtil;
import com.garrevex.olfi.modules.kundesenter.option.CustomerCenterOptionsController;
import com.garrevex.olfi.modules.lager.fifo;
import com.garrevex.olfi.modules.lager.lager;
import com.garrevex.olfi.modules.ocr.KidFormat;
import com.garrevex.olfi.modules.ordre.OrderLockerUtil;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.ordre.OrdreLinjer;
import com.garrevex.olfi.modules.ordre.transport.TransportUtil;
import com.garrevex.olfi.modules.ordre.utils.OrdreFraktUtils;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.ordre.utils.StrukturUtil;
import com.garrevex.olfi.modules.report.printer.reportQue;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.olfi.varefifo.VarefifoDetails;
import com.garrevex.options.pages.controller.orders.OrderVisualController;

import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.beanutils.BeanUtils;

/**
 * Only static helpers. Each call reads what it needs from its arguments, from Workbench settings
 * and from the database, so calls can be made in any order.
 */
public class KlargjoringUtils {

    /**
     * Same as the three-argument fixStruktur with a null error buffer, so the text about withdrawn
     * child items is built but not handed to anyone.
     */
    public static void fixStruktur(hodeObject h, List ml) {
        fixStruktur(h, ml, null);
    }

    /**
     * Returns whatever FirmaUtil.isOKSort reports for the current firm.
     */
    public static boolean sortByLokasjon() {
        return FirmaUtil.isOKSort();
    }

    /**
     * Justerer strukturlinjer etter hvor mye av strukturen som kan leveres, og trekker
     * underlinjer som ikke leveres ut av ordren.
     * @param h hode
     * @param ml ordrelinjer
     * @param errorbuffer buffer for melding om uttrukne varer, kan være null
     */
    public static void fixStruktur(hodeObject h, List ml, StringBuffer errorbuffer) {
        // Only heads that allow partial delivery are adjusted; for other heads every line is left
        // exactly as passed in.
        if (!h.getDellevering()) {
            return;
        }

        // eb gathers the withdrawn-item text for all structure lines of the list and is not reset
        // between them.
        StringBuffer eb = new StringBuffer();
        for (int i = 0; i < ml.size(); i++) {
            linjeObject linje = (linjeObject) ml.get(i);
            // The rest as it was before this method is kept, so it can be put back for
            // non-stock-controlled structures that turn out to have no child lines.
            BigDecimal antallrest = linje.getAntallrest();
            if (!linje.getSynlig() || linje.getStrukturtypeid() == 0 || linje.getStrukturtypeid() == 3 || linje.getStrukturtypeid() == 9) {
                continue;
            }

            BigDecimal b = linje.getAntallbestilt();

            // ant is the largest count of the structure that can be delivered, computed from its
            // package structure. If the line already has more delivered than that, the delivered
            // amount is used instead, so ant never falls below antalllevert. Example: package
            // maximum 2 and already delivered 3 gives ant = 3.
            BigDecimal ant = StrukturUtil.getMaxLeveranseFromPakkeStruktur(linje, ml);
            if (ant != null && linje.getAntalllevert().compareTo(ant) == -1) {
                ant = linje.getAntalllevert();
            }

            // A null or zero ant means none of the structure goes out, and the whole ordered count
            // becomes rest. Otherwise rest is ordered minus ant. Example: bestilt 5, ant 3 gives
            // rest 2 and levert 3.
            if (ant != null && ant.compareTo(BigDecimal.ZERO) != 0) {
                linje.setAntallrest(b.subtract(ant));
                linje.setAntalllevert(ant);
            } else {
                linje.setAntallrest(b);
                linje.setAntalllevert(BigDecimal.ZERO);
            }

            // For a non-stock-controlled structure line, the computed split is undone when no line
            // in the list has gruppeid equal to this line's strukturid, because there are no
            // children to share the split with. Only the rest is restored; antalllevert keeps the
            // value just set.
            if (!linje.getLagerstyring() && linje.getStrukturtypeid() > 0) {
                boolean harUnderVarerMedGruppeid = false;
                for (int ix = 0; ix < ml.size(); ix++) {
                    linjeObject linjex = (linjeObject) ml.get(ix);
                    if (linjex.getGruppeid() == linje.getStrukturid()) {
                        harUnderVarerMedGruppeid = true;
                    }
                }
                if (!harUnderVarerMedGruppeid)
                {
                    System.err.println("Her skjer det noe spesial greier ifbm. strukturpakkevare skal IKKE restes :" + antallrest);
                    linje.setAntallrest(antallrest);
                }
            }

            // Children are found through gruppeid == strukturid and are touched only when the
            // deliverable count differs from the structure's ordered count. A null ant skips them.
            if (ant != null && ant.compareTo(b) != 0) {
                for (int ix = 0; ix < ml.size(); ix++) {
                    linjeObject linjex = (linjeObject) ml.get(ix);
                    if (linjex.getGruppeid() == linje.getStrukturid()) {
                        BigDecimal ut = null;

                        // Nothing of the structure goes out, so the child is set to full rest,
                        // fifo.changeOrdreLinje is called in that state, and the same quantities
                        // are set again after the call so the line ends with full rest whatever
                        // the call left on it.
                        if (ant != null && ant.compareTo(BigDecimal.ZERO) == 0) {
                            ut = linjex.getAntalllevert();
                            linjex.setAntallrest(linjex.getAntallbestilt());
                            linjex.setAntalllevert(BigDecimal.ZERO);
                            fifo.changeOrdreLinje(h, linjex, true);
                            linjex.setAntallrest(linjex.getAntallbestilt());
                            linjex.setAntalllevert(BigDecimal.ZERO);
                        } else {
                            try {

                                // antIStruktur is the child count per structure unit, rounded
                                // down, and the child's delivered amount becomes that times ant.
                                // Example: child bestilt 10, structure bestilt 5, ant 3 gives 2
                                // per unit, levert 6, rest 4 and ut = old levert − 6.
                                BigDecimal antIStruktur = linjex.getAntallbestilt().divide(b, 0, BigDecimal.ROUND_DOWN);
                                ut = linjex.getAntalllevert();

                                linjex.setAntalllevert(antIStruktur.multiply(ant));

                                ut = ut.subtract(linjex.getAntalllevert());

                                linjex.setAntallrest(linjex.getAntallbestilt().subtract(linjex.getAntalllevert()));
                                // antallbestilt is set to the delivered part only for the
                                // changeOrdreLinje call, so the fifo update sees just what goes
                                // out. The ordered count and the rest are restored right after the
                                // call, and levert is written again.
                                BigDecimal x = linjex.getAntallbestilt();
                                linjex.setAntallbestilt(linjex.getAntalllevert());
                                BigDecimal rest = linjex.getAntallrest();
                                fifo.changeOrdreLinje(h, linjex, true);
                                linjex.setAntallbestilt(x);
                                linjex.setAntallrest(rest);

                                linjex.setAntalllevert(antIStruktur.multiply(ant));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }


                        // ut is how much the child's delivered amount dropped. A positive value
                        // lists it as withdrawn, for example 3 when levert went from 9 to 6.
                        if (ut.compareTo(BigDecimal.ZERO) != 0) {
                            eb.append(ut + " stk av vare:\t" + linjex.getVareid() + "\t" + linjex.getVarenavn() + "\n");
                        }
                    }
                }
                // The heading and the gathered lines are added only when the caller gave a buffer
                // and something was withdrawn.
                if (eb.length() != 0 && errorbuffer != null) {
                    errorbuffer.append("F\u00f8lgende varer ble trukket ut av strukturvare / tilleggsvare:\n\n" +
                        linje.getVareid() + ", " + linje.getVarenavn() + "\n\n" +
                        "og lagt til en restordre:\n");
                    errorbuffer.append(eb + "\n\n");
                }
            }

        }
    }

    /**
     * SSCC split. Fifo rows without SSCC are detached first by negating their hodeid, and their
     * quantity goes back to rest, so splitOrdre moves those quantities to the rest order. On
     * failure they are put back on the original head's lines by line id and an exception is
     * thrown. On success they are attached to the matching rest lines.
     */
    public static void splitssccOrdre(hodeObject h, int fraStatus) throws Exception {
        // Every fifo row and every line of the head are loaded once. Both lists are edited in
        // memory and each changed row is saved on its own.
        DBService<varefifoObject> s = new DBService<varefifoObject>(varefifoObject.class);
        s.addPersistentWhere("hodeid", h.getHodeid() + "");
        List<varefifoObject> varefifo = s.getResult();
        DBService<linjeObject> s2 = new DBService<linjeObject>(linjeObject.class);
        s2.addPersistentWhere("hodeid", h.getHodeid() + "");
        List<linjeObject> varer = s2.getResult();


        List<varefifoObject> ikkeSSCC = new ArrayList();
        List<varefifoObject> SSCC = new ArrayList();
        /*
         * Deler opp fifo på om de har fått sscc eller ei
         */
        for (varefifoObject o : varefifo) {
            // A frakt_sscc_id of 0 puts the row in ikkeSSCC; only those rows are detached and
            // later moved to the rest order.
            int frakt_sscc_id = o.getFrakt_sscc_id();
            if (frakt_sscc_id == 0) {
                ikkeSSCC.add(o);
            } else {
                SSCC.add(o);
            }

        }

        // Each fifo row without SSCC takes its quantity off the delivered amount of its line.
        // Example: line levert 10, rest 0 and fifo antall 4 give levert 6 and rest 4, so
        // splitOrdre sees those 4 as undelivered and sends them to the rest order. Only the first
        // line with a matching id is changed.
        for (varefifoObject object : ikkeSSCC) {
            int linjeid = object.getLinjeid();
            BigDecimal antall = object.getAntall();
            for (linjeObject l : varer) {
                if (l.getLinjeid() == linjeid) {
                    object.setHodeid(object.getHodeid() * -1);
                    l.setAntallrest(l.getAntallrest().add(antall));
                    l.setAntalllevert(l.getAntalllevert().subtract(antall));
                    s2.lagre(l);
                    s.lagre(object);
                    break;
                }
            }
        }
        StringBuffer errorbuffer = new StringBuffer();
        // sscc=true makes splitOrdre keep the head's own order type on the rest order and skip the
        // check that refuses rest lines on heads without partial delivery.
        hodeObject splitOrdre = splitOrdre(h, errorbuffer, true, fraStatus);
        if (splitOrdre == null) {
            // On failure each detached row gets the original hodeid back, and its quantity goes
            // from rest back to delivered on its line, reversing the first loop before the
            // exception is thrown.
            for (varefifoObject object : ikkeSSCC) {
                object.setHodeid(h.getHodeid());
                s.lagre(object);
                int linjeid = object.getLinjeid();
                BigDecimal antall = object.getAntall();
                for (linjeObject l : varer) {
                    if (l.getLinjeid() == linjeid) {
                        l.setAntallrest(l.getAntallrest().subtract(antall));
                        l.setAntalllevert(l.getAntalllevert().add(antall));
                        object.setLinjeid(l.getLinjeid());
                        s2.lagre(l);
                        s.lagre(object);
                        break;
                    }
                }
            }
            throw new Exception(errorbuffer.toString());
        }

        // The rest order's lines are matched to the detached rows through fralinjeid, which
        // splitOrdre sets to the id of the line each rest line came from. Each match moves the
        // fifo quantity from rest to delivered on the rest line and re-points the fifo row to that
        // line and head.
        DBService<linjeObject> s3 = new DBService<linjeObject>(linjeObject.class);
        s3.addPersistentWhere("hodeid", splitOrdre.getHodeid() + "");
        List<linjeObject> ll = s3.getResult();
        int hodeid = splitOrdre.getHodeid();
        for (varefifoObject object : ikkeSSCC) {
            int linjeid = object.getLinjeid();
            for (linjeObject l : ll) {
                if (l.getFralinjeid() == linjeid) {
                    l.setAntallrest(l.getAntallrest().subtract(object.getAntall()));
                    l.setAntalllevert(l.getAntalllevert().add(object.getAntall()));
                    object.setHodeid(hodeid);
                    object.setLinjeid(l.getLinjeid());
                    s3.lagre(l);
                    s.lagre(object);
                    break;
                }
            }
        }

    }

    /**
     * Gives a block message only when all of these hold: the order moves from below status 600 to
     * 600 or above, it is not a credit note (fakturatype K), the customer is blocked by
     * CustomerOrderBlockPolicy, and a preview split shows that a rest order would really be made.
     * Any other case gives null.
     */
    public static String getRestOrderBlockMessage(hodeObject head, int fromStatus, int toStatus, List<linjeObject> lines) {
        if (toStatus >= 600 && fromStatus < 600 && !"K".equalsIgnoreCase(head.getFakturatype()) && CustomerOrderBlockPolicy.isBlocked(head)) {
            try {
                // splitOrdre runs in preview on a cloned head, so nothing is saved and the
                // caller's head stays as it was. Supplied lines are cloned inside; a null list
                // makes the preview load the stored lines and clone them.
                hodeObject detached = (hodeObject) BeanUtils.cloneBean(head);
                hodeObject planned = splitOrdre(detached, new StringBuffer(), false, true, fromStatus, true, lines);
                // In preview, getRestordre is true only when both kept lines and rest lines would
                // exist, so an order moving wholly into the rest order is not blocked here.
                return planned != null && planned.getRestordre() ? "Kunde er sperret for kreditt. Restordre kan ikke opprettes." : null;
            } catch (Exception ex) {
                // A preview failure is rethrown as IllegalStateException and is turned into a
                // message here, so the move is stopped with text instead of an exception.
                return "Kunne ikke kontrollere ordresperre f\u00f8r oppretting av restordre: " + ex.getMessage();
            }
        }
        return null;
    }

    /**
     * For SSCC splits a blocked customer is refused when the head has any fifo row with no SSCC
     * and a positive quantity, since those are the rows splitssccOrdre moves to a rest order.
     */
    public static String getSsccOrderBlockMessage(hodeObject head) {
        if (!CustomerOrderBlockPolicy.isBlocked(head)) {
            return null;
        }
        jData sql = new jData();
        try {
            sql.query("select 1 from varefifo where HODEID=" + head.getHodeid() + " and FRAKT_SSCC_ID=0 and ANTALL>0 limit 1");
            return sql.gotoFirst() ? "Kunde er sperret for kreditt. Restordre uten SSCC kan ikke opprettes." : null;
        } finally {
            sql.close();
        }
    }

    /**
     * Checks the credit block as if the order were moving to status 600 and then splits. A block
     * puts its message in error and returns false without splitting.
     */
    public static boolean splitOrdreMedKredittsperre(hodeObject head, StringBuffer error, int fromStatus) {
        String blocked = getRestOrderBlockMessage(head, fromStatus, 600, null);
        if (blocked != null) {
            error.append(blocked);
            return false;
        }
        return splitOrdre(head, error, fromStatus);
    }

    /**
     * Credit notes are never split and count as success. For other heads a non-SSCC split runs,
     * and any non-null rest head counts as success, including the unsaved clone returned for
     * fixed-price heads.
     */
    public static boolean splitOrdre(hodeObject hode, StringBuffer errorbuffer2, int fraStatus) {
        if (hode.getFakturatype().equalsIgnoreCase("K")) {
            System.err.println("Er kreditnota trenger ikke splitte...");
            return true;
        }

        hodeObject splitOrdre = splitOrdre(hode, errorbuffer2, false, fraStatus);

        if (splitOrdre == null) {
            return false;
        }

        return true;
    }

    /**
     * sett_ordretypeid defaults to true, so the rest order's type follows the rules in the full
     * method.
     */
    public static hodeObject splitOrdre(hodeObject hode, StringBuffer errorbuffer2, boolean sscc, int fraStatus) {
        return splitOrdre(hode, errorbuffer2, sscc, true, fraStatus);
    }

    /**
     * Public path without preview: lines are read from the database, and changes are saved unless
     * the split is refused.
     */
    public static hodeObject splitOrdre(hodeObject hode, StringBuffer errorbuffer2, boolean sscc, boolean sett_ordretypeid, int fraStatus) {
        return splitOrdre(hode, errorbuffer2, sscc, sett_ordretypeid, fraStatus, false, null);
    }

    /**
     * Clones the head as restOrdre and, for each line, either trims it (no rest and nothing in
     * purchase) or divides it into a kept line holding the reserved quantity and a rest line
     * holding the remainder. Returns the rest head on success and null when the split is refused
     * or fails. In preview it returns before anything is saved.
     */
    private static hodeObject splitOrdre(hodeObject hode, StringBuffer errorbuffer2, boolean sscc, boolean sett_ordretypeid, int fraStatus, boolean preview, List<linjeObject> suppliedLines) {
        StringBuffer errorbuffer = new StringBuffer();
        try {

            // The clone is cleared of pick list, hodeid and dbkey and gets a new lock id, so
            // saving it makes a new head row instead of updating the original.
            hodeObject restOrdre = (hodeObject) BeanUtils.cloneBean(hode);
            restOrdre.setPlistedato(null);
            restOrdre.setPlistenr(0);
            restOrdre.setHodeid(0);
            restOrdre.setLock_id(UUID.randomUUID().toString());

            if (sett_ordretypeid) {
                System.err.println("hode.ordretypeid : " + hode.getHodeid() + "    , int fraStatus = " + fraStatus);
                // A master order leaving the customer-center end status keeps that end status on
                // its rest order. Other non-SSCC splits take the configured rest order type, and
                // SSCC splits keep the head's type.
                if (fraStatus > 0 && hode.getMaster() && fraStatus == CustomerCenterOptionsController.getCustomerCenterOrdertypeIdEnd()) {
                    System.err.println("Er master ordre som kommer fra Aktivert status og resting skal skje p\u00e5 aktivert status");
                    restOrdre.setOrdretypeid(CustomerCenterOptionsController.getCustomerCenterOrdertypeIdEnd());
                } else if (!sscc) {
                    restOrdre.setOrdretypeid(OrderVisualController.getRestOrderType());
                } else {
                    restOrdre.setOrdretypeid(hode.getOrdretypeid());
                }
            }
            restOrdre.setDbkey(null);
            restOrdre.setRestordre(true);

            ModelList restLinjer = new ModelList();
            DBService<linjeObject> ld = new DBService<linjeObject>(linjeObject.class);
            // All lines of the head, ordered by LINJENR, with the default row limit turned off so
            // long orders are split completely.
            ld.addWhere("HODEID", hode.getHodeid() + "", "="); // henter alle linjer
            ld.setOrderBy("LINJENR");
            ld.useLimit(false);
            ModelList ml;
            // Three sources: stored lines edited in place (normal split), stored lines cloned
            // (preview without supplied lines), or clones of supplied lines. The clones keep
            // loaded and caller objects unchanged while a preview changes quantities.
            if (suppliedLines == null) {
                ml = ld.getAll(false, 0); // henter linjene på ordren
                if (preview) {
                    ModelList detachedLines = new ModelList();
                    for (Object line : ml.getLinjer()) {
                        detachedLines.setLinje((linjeObject) BeanUtils.cloneBean(line));
                    }
                    ml = detachedLines;
                }
            } else {
                ml = new ModelList();
                for (linjeObject line : suppliedLines) {
                    ml.setLinje((linjeObject) BeanUtils.cloneBean(line));
                }
            }
            for (int i = 0; i < ml.getAntLinjer(); i++) { // går gjennom alle linjene
                linjeObject linje = (linjeObject) ml.getLinjer().get(i); // henter en ordrelinje
                // innkjop is the quantity bound to this line by purchase fifo rows, capped at the
                // ordered count. Example: 8 in purchase on a line with bestilt 5 gives 5.
                BigDecimal innkjop = VarefifoDetails.getAntallVarerIInnkjop(linje.getLinjeid(), linje.getHodeid());

                if (innkjop.compareTo(linje.getAntallbestilt()) == 1) { // hvis antall innkjøpt er større enn bestilt på linjen
                    innkjop = linje.getAntallbestilt();
                }

                // new BigDecimal(0.05) holds the exact binary value of the double, a hair above
                // 0.05. When Workbench.isTrelast() is true, a rest below it is treated as
                // delivered: rest 0.03 with levert 9.97 becomes rest 0 and levert 10.00.
                BigDecimal d = new BigDecimal(0.05);

                if (linje.getAntallrest().abs().compareTo(d) == -1 && Workbench.isTrelast())
                {
                    linje.setAntalllevert(linje.getAntalllevert().add(linje.getAntallrest()));
                    linje.setAntallrest(BigDecimal.ZERO);
                }
                System.out.println("Er inne i splitt linje : " + linje.getVareid() + " linje.getAntallrest(): " + linje.getAntallrest() + " linje.getAntalllevert() : " + linje.getAntalllevert() + " linje.getStrukturtypeid() :  " + linje.getStrukturtypeid() + "  innkjop : " + innkjop);

                // Forces a line fully into the rest order, with nothing kept, when all of these
                // hold: customer-center mode, a non-stock-controlled line that is not a plain
                // structure line (type 1, behandling 0), a master order leaving the end status,
                // and neither the line nor its source line, when set, appears in the parent
                // master's pick history.
                boolean keepAsCustomerCenterRestLine = Workbench.isKundesenter()
                        && !linje.getLagerstyring()
                        && (linje.getStrukturtypeid() != 1 || linje.getBehandling() != 0)
                        && hode.getMaster()
                        && fraStatus == CustomerCenterOptionsController.getCustomerCenterOrdertypeIdEnd()
                        && !CustomerCenterUtil.isPickingOrderLineInPlukkHistorikk(hode.getParent_master_id(), linje.getLinjeid())
                        && (linje.getFralinjeid() <= 0
                        || !CustomerCenterUtil.isPickingOrderLineInPlukkHistorikk(hode.getParent_master_id(), linje.getFralinjeid()));
                // Rest rounded to two decimals is at or below zero, nothing is in purchase and no
                // forced rest applies, so the line is not split. A plain structure line with
                // nothing delivered stops the whole split here with null.
                if (linje.getAntallrest().setScale(2, BigDecimal.ROUND_HALF_UP).compareTo(BigDecimal.ZERO) <= 0
                        && innkjop.compareTo(BigDecimal.ZERO) <= 0
                        && !keepAsCustomerCenterRestLine) { // hvis det ikke er antall til rest på linja og innkjøp er 0
                    if (linje.getStrukturtypeid() == 1 && linje.getBehandling() == 0 && linje.getAntalllevert().compareTo(BigDecimal.ZERO) == 0) {
                        System.err.println(linje.getVareid() + "-" + linje.getVarenavn() + ". Er Strukturvare/Pakkevare.Ant levert : " + linje.getAntalllevert() + ". Kan ikke splittes XXXXXXXXXXXXXXX");
                        return null;
                    }
                    // When delivered plus the absolute rest differs from the ordered count, the
                    // first ordered count is kept in antallbestiltopr and a non-negative ordered
                    // count is reset to delivered plus rest. Example: bestilt 10, levert 7, rest 0
                    // gives bestilt 7 and bestiltopr 10. The line is saved only outside preview.
                    BigDecimal ant = linje.getAntalllevert().add(linje.getAntallrest().abs());
                    if (ant.compareTo(linje.getAntallbestilt()) != 0)
                    {
                        if (linje.getAntallbestiltopr().compareTo(BigDecimal.ZERO) == 0) {
                            linje.setAntallbestiltopr(linje.getAntallbestilt());
                        }

                        if (linje.getAntallbestilt().compareTo(BigDecimal.ZERO) != -1) {
                            linje.setAntallbestilt(linje.getAntalllevert().add(linje.getAntallrest()));
                        }

                        DBService ll = new DBService<linjeObject>(linjeObject.class);
                        OrdreUtils.calcLinjeSummer(linje); // kalkulere linjesummer basert på totalendring
                        if (!preview) {
                            ll.lagre(linje);
                        }
                    }
                } else {
                    // Split case: delivered is raised to at least the purchase quantity, and then
                    // the line is cloned as the rest line before any quantity on it changes.
                    if (linje.getAntalllevert().compareTo(innkjop) == -1) { // hvis antall levert er mindre enn innkjøp
                        linje.setAntalllevert(innkjop);
                    }
                    linjeObject restLinje = (linjeObject) BeanUtils.cloneBean(linje);

                    linje.setAntallbestiltopr(linje.getAntallbestilt());
                    restLinje.setAntallbestiltopr(restLinje.getAntallbestilt());

                    // The kept line holds only what is reserved. For stock-controlled items that
                    // is the stock reserved against the line; otherwise it is what was delivered
                    // beyond the purchase quantity. Forced customer-center rest lines keep
                    // nothing.
                    BigDecimal antallReservert = BigDecimal.ZERO;
                    if (linje.getLagerstyring()) {
                        antallReservert = lager.getAntallLagervarerReservertMotLinje(linje);
                    } else {
                        antallReservert = linje.getAntalllevert().subtract(innkjop);
                    }
                    if (keepAsCustomerCenterRestLine) {
                        antallReservert = BigDecimal.ZERO;
                    }

                    linje.setAntallbestilt(antallReservert);
                    linje.setAntall(antallReservert);
                    linje.setAntall_1(antallReservert);
                    linje.setAntalllevert(antallReservert);
                    linje.setAntallrest(new BigDecimal("0.00"));

                    // The rest line gets the original ordered count minus what the kept line
                    // holds, with antall and antall_1 divided by enhetsfaktor to two decimals, and
                    // its delivered part is the purchase quantity. Example: bestilt 10, levert 6,
                    // innkjop 2, factor 1 gives a kept line of 4 and a rest line with bestilt 6,
                    // levert 2, rest 4.
                    restLinje.setAntallbestilt(linje.getAntallbestiltopr().subtract(linje.getAntalllevert()));
                    restLinje.setAntall(linje.getAntallbestiltopr().subtract(linje.getAntalllevert()).divide(linje.getEnhetsfaktor(), 2, RoundingMode.HALF_UP));
                    restLinje.setAntall_1(linje.getAntallbestiltopr().subtract(linje.getAntalllevert()).divide(linje.getEnhetsfaktor(), 2, RoundingMode.HALF_UP));

                    restLinje.setAntalllevert(innkjop);
                    restLinje.setAntallrest(restLinje.getAntallbestilt().subtract(restLinje.getAntalllevert()));

                    // antalllevertopr on the rest line adds this kept line's delivery to what
                    // earlier orders in the chain delivered, which the group-line loop below
                    // compares with antallbestiltopr.
                    restLinje.setAntalllevertopr(linje.getAntalllevertopr().add(linje.getAntalllevert()));


                    // fralinjeid points the rest line at the kept line, and splitssccOrdre relies
                    // on this link. In customer-center child orders whose line already has a
                    // source, the existing source id is carried over instead.
                    restLinje.setFralinjeid(linje.getLinjeid());
                    if(Workbench.isKundesenter() && hode.getParent_master_id()>0 && linje.getFralinjeid()>0){
                        restLinje.setFralinjeid(linje.getFralinjeid());
                    }
                    OrdreUtils.calcLinjeSummer(restLinje);

                    restLinjer.setLinje(restLinje);

                    // When nothing is kept, the line itself moves: it is hidden and removed from
                    // ml, and the rest line keeps its linjeid and dbkey, so saving updates that
                    // row under the new head. Otherwise the rest line gets id 0 and a null dbkey
                    // and is saved as a new row. i is lowered because the removal shifts the next
                    // line into this index.
                    if (linje.getAntalllevert().compareTo(BigDecimal.ZERO) == 0) {
                        // alt skal på restordre
                        linje.setSynlig(false);
                        if (ml.getLinjer().remove(linje)) {
                            i--;
                        }
                    } else {
                        restLinje.setDbkey(null);
                        restLinje.setLinjeid(0);
                    }
                }
                OrdreUtils.calcLinjeSummer(linje);
            } // end for all orderlines

            try {
                // Linjer uten vareid som hører til en gruppe følger strukturlinjen sin til restordren
                for (int ii = 0; ii < ml.getAntLinjer(); ii++) {
                    linjeObject lin = (linjeObject) ml.getLinjer().get(ii);
                    if (lin.getVareid() == null && lin.getGruppeid() != 0) {
                        boolean found = false;
                        boolean both = false;
                        for (int ii2 = 0; ii2 < ml.getAntLinjer(); ii2++) {
                            linjeObject ks = (linjeObject) ml.getLinjer().get(ii2);
                            if (ks.getStrukturid() == lin.getGruppeid()) {
                                found = true;
                                if (ks.getAntallbestiltopr().compareTo(BigDecimal.ZERO) != 0 && ks.getAntalllevertopr().add(ks.getAntalllevert()).compareTo(ks.getAntallbestiltopr()) != 0) {
                                    both = true;
                                }
                            }
                        }
                        if (found && both && !Workbench.isTrelast()) {
                            linjeObject restLinje = (linjeObject) BeanUtils.cloneBean(lin);

                            restLinje.setDbkey(null);
                            restLinje.setLinjeid(0);

                            restLinjer.setLinje(restLinje);
                        } else if (found == false && both == false && !Workbench.isTrelast()) {
                            restLinjer.setLinje(lin);
                            ml.getLinjer().remove(lin);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // On a head without partial delivery, a non-SSCC split that produced rest lines is
            // refused, unless the head has fixed-price status.
            if (!hode.getDellevering() && !sscc && restLinjer.getAntLinjer() > 0 && !hode.getFastprisstatus()) {
                System.err.println("Returning, ikke dellevering og det er restlinjer");
                return null;
            }

            // A plain structure line (type 1, behandling 0) may not end up in the rest order.
            // Finding one among the rest lines makes the split return null before anything is
            // saved.
            for (Object ss : restLinjer.getLinjer()) {
                linjeObject sl = (linjeObject) ss;
                if (sl.getStrukturtypeid() == 1 && sl.getBehandling() == 0) {
                    System.err.println(sl.getVareid() + "-" + sl.getVarenavn() + " er Strukturvare ant levert : " + sl.getAntalllevert() + ". Kan ikke splittes");
                    return null;
                }
            }

            // Preview ends here without saving. The returned clone's restordre flag says whether
            // both kept lines and rest lines would exist.
            if (preview) {
                restOrdre.setRestordre(ml.getAntLinjer() > 0 && restLinjer.getAntLinjer() > 0);
                return restOrdre;
            }

            // Saving happens only when the original head keeps at least one line. The head's
            // totals are recalculated and saved, and its lines are renumbered from 0 in list
            // order.
            if (ml.getAntLinjer() > 0) { // lagrer hodet og linjene, og deretter restordren med restlinjene
                OrdreUtils.calcOrdreSummer(hode, ml.getLinjer());
                DBService hd = new DBService<hodeObject>(hodeObject.class);
                hd.lagre(hode);
                Iterator it2 = ml.getLinjer().iterator();
                int linjenr = 0;
                while (it2.hasNext()) {
                    linjeObject l = (linjeObject) it2.next();
                    l.setLinjenr(linjenr++);
                    ld.lagre(l);
                }

                // The rest head is saved first so it has a hodeid. Then fifo.lagreOrdre runs, the
                // original head's messages are copied to it as new rows, and each rest line is
                // renumbered, given the new hodeid and saved.
                if (restLinjer.getAntLinjer() > 0) {
                    OrdreUtils.calcOrdreSummer(restOrdre, restLinjer.getLinjer());
                    DBService hd1 = new DBService<hodeObject>(hodeObject.class);
                    hd1.lagre(restOrdre);
                    fifo.lagreOrdre(restOrdre);
                    DBService s = new DBService<meldingObject>(meldingObject.class);
                    s.addPersistentWhere("hodeid", hode.getHodeid(), "=");
                    List<meldingObject> messages = s.getResult();
                    for (meldingObject object : messages) {
                        object.setDbkey(null);
                        object.setMeldingid(0);
                        object.setHodeid(restOrdre.getHodeid());
                        s.lagre(object);
                    }

                    hd1.getPresentation().resetChanged();
                    Iterator it21 = restLinjer.getLinjer().iterator();
                    int linjenr1 = 0;
                    while (it21.hasNext()) {
                        linjeObject l = (linjeObject) it21.next();
                        l.setLinjenr(linjenr1++);
                        l.setHodeid(restOrdre.getHodeid());
                        ld.lagre(l);
                        // When the firm's olevbest setting is off, purchase fifo rows for each
                        // rest line's item are moved from the old head to that rest line.
                        if (!Workbench.getFirma().getOlevbest()) {
                            overforInnkjopFifoTilRestordre(l.getLinjeid(), l.getHodeid(), l.getVareid(), hode.getHodeid());
                        }
                    }
                    DeliveryDateUtil.fixEstimateddeliverydateOnOrdre(restOrdre.getHodeid(), false);

                }

                // If the original head still has a fifo row with innkjopstatus above 1 at this
                // point, the method returns null after the saves above.
                if (!Workbench.getFirma().getOlevbest()) {

                    jData jdata = new jData();

                    try {
                        jdata.query("SELECT * FROM varefifo where hodeid=" + hode.getHodeid() + " and innkjopstatus > 1");
                        if (jdata.gotoFirst()) {
                            System.out.println("null return 3");
                            return null;
                        }
                    } finally {
                        jdata.close();
                    }

                }


                if (errorbuffer2 != null) {
                    errorbuffer2.append(errorbuffer);
                }

                // The split is logged with both heads and the original head's estimated delivery
                // date is recalculated. A failure there is printed and the rest order is still
                // returned.
                HodeLog.logHodeSplitt(hode, restOrdre);

                try {
                    DeliveryDateUtil.fixEstimateddeliverydateOnOrdre(hode.getHodeid(), false);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return restOrdre;
            }
            // Reached when no line stays on the original head. For a fixed-price head the unsaved
            // rest clone is returned as success.
            if (hode.getFastprisstatus()) {
                errorbuffer2.append(errorbuffer);
                return restOrdre;
            }

            // Otherwise the head's order type is set to 400 in memory only, with no save here, and
            // null is returned.
            if (sett_ordretypeid) {
                hode.setOrdretypeid(400);
            }

            System.out.println("null return 2");
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            if (preview) {
                throw new IllegalStateException("Kunne ikke kontrollere om ordren oppretter restordre.", e);
            }
            System.out.println("null return 4 e: " + e.getMessage());
            return null;
        }


    }

    /**
     * One UPDATE moves the purchase fifo rows (innkjopstatus above 1) of one item from the old
     * head to the given head and line. Rows for other items stay on the old head.
     */
    public static void overforInnkjopFifoTilRestordre(int linjeid, int hodeid, String varenr, int gmlHodeid) {
        jData l_jdata = new jData();

        try {
            l_jdata.queryUpdateIntNoWarning("UPDATE varefifo SET hodeid=" + hodeid + ",linjeid=" + linjeid + " where vareid='" + escapeSql(varenr) + "' and innkjopstatus > 1 and hodeid='" + (gmlHodeid) + "'");
        } finally {
            l_jdata.close();
        }


    }

    // Gjør en verdi trygg å sette inn mellom enkeltfnutter i SQL
    private static String escapeSql(String value) {
        // Backslashes are doubled before quotes, so the quote doubling is not escaped again: a'b\
        // becomes a''b\\. A null value stays null.
        return value == null ? null : value.replace("\\", "\\\\").replace("'", "''");
    }

    /**
     * Slår sammen hode ordren med en samlefaktura om det finnes en
     * samlefaktura (ordretype 800) for samme kunde som ikke er fakturert og ikke er
     * låst av en annen selger. Videre må den ha samme valutaid, betalingsmateid,
     * rabattprosent, momskode, bankkonto og fakturatype, og samme bestiltav når
     * samlefaktura for kjeder ikke er slått på.
     * 
     * @param hode hode
     * @return true hvis ordren ble slått sammen med en samlefaktura
     */
    public static boolean mergeSamlefaktura(hodeObject hode) {

        new ResourceLockerUtil.DefaultLockMaintainer() {

            @Override
            public void lockLostUnexpectedly() {
            }

            @Override
            public void lockLostGracefully() {
            }
        };

        setupSamleFaktura(); // oppretter ordretype 800 hvis den ikke finnes

        DBService hodeDAO = new DBService<hodeObject>(hodeObject.class);
        hodeDAO.addPersistentWhere("ORDRETYPEID", "800", "="); // finner samlefakturaer
        hodeDAO.addPersistentWhere("KUNDEID", hode.getKundeid() + "", "="); // som eies av samme kunde
        // The head's own row is excluded, so an order that is itself of type 800 is never merged
        // into itself.
        hodeDAO.addPersistentWhere("HODEID", hode.getHodeid() + "", "<>");
        List ordreListe = hodeDAO.getAll(false, 0).getLinjer();

        if (ordreListe.size() > 0) {
            for (int i = 0; i < ordreListe.size(); i++) {
                // Candidates are tried in query order, and the first one that passes every check
                // takes the order.
                hodeObject dbhode = (hodeObject) ordreListe.get(i);
                // hvis samlefakturaen ikke er fakturert
                if (dbhode.getFakturanr() <= 0) {
                    // hvis samlefakturaen ikke er låst av en annen selger
                    String lockedByUserId = OrderLockerUtil.getLockedByUserId(dbhode, true);
                    System.out.println("lockedByUserId : " + lockedByUserId);



                    // An unbilled collective invoice is usable when it has no lock holder, when
                    // the current user has no seller id, or when the lock holder equals the
                    // current user's seller id ignoring case.
                    if (lockedByUserId == null || Workbench.getUser().getSelgerid() == null || lockedByUserId.equalsIgnoreCase(Workbench.getUser().getSelgerid())) {

                        boolean y = false;

                        if (OrderVisualController.isGatherInvoicesForChains()) {
                            y = dbhode.getValutaid().equals(hode.getValutaid())
                                    && dbhode.getBetalingsmateid() == hode.getBetalingsmateid()
                                    && dbhode.getRabattprosent().compareTo(hode.getRabattprosent()) == 0
                                    && dbhode.getMomskode() == hode.getMomskode()
                                    && dbhode.getBankkontoid() == hode.getBankkontoid()
                                    && dbhode.getFakturatype().equals(hode.getFakturatype());
                        } else // krever i tillegg samme bestiltav
                        {
                            y = dbhode.getValutaid().equals(hode.getValutaid())
                                    && dbhode.getBetalingsmateid() == hode.getBetalingsmateid()
                                    && dbhode.getRabattprosent().compareTo(hode.getRabattprosent()) == 0
                                    && dbhode.getMomskode() == hode.getMomskode()
                                    && dbhode.getBankkontoid() == hode.getBankkontoid()
                                    && dbhode.getFakturatype().equals(hode.getFakturatype())
                                    && dbhode.getBestiltavid() == hode.getBestiltavid();
                        }

                        // Messages and relations move to the collective invoice first. When
                        // DelfakturaUtils.isFirstMerge reports that the existing lines need it,
                        // they get a header and sum, and then this order gets its own part-invoice
                        // header.
                        if (y) {
                            OrdreDAO dao = new OrdreDAO(); // setter alt på samleordre
                            dao.hente(ModelObject.DATA_EQUAL, "" + dbhode.getHodeid());
                            transferMessages(hode.getHodeid(), dao.getHodeModel().getHodeid());
                            transferRelations(hode, dao.getHodeModel());
                            OrdreLinjer o = dao.getOrdreLinjer();
                            if (o.getAntallLinjer() != 0
                                    && DelfakturaUtils.isFirstMerge(o)) {
                                DelfakturaUtils.addHeaderAndSumToFirst(dao);
                            }
                            DelfakturaUtils.addDelfakturaHeader(hode, dao);


                            // Each original line is copied into the collective invoice as a new
                            // row (id 0, null dbkey). The copy records its source line and head,
                            // with the delivery customer in fremmedref1 and the orderer in
                            // fremmedref2.
                            DBService linjeDAO = new DBService<linjeObject>(linjeObject.class);
                            linjeDAO.addWhere("HODEID", hode.getHodeid() + "", "=");
                            linjeDAO.setOrderBy("linjenr");
                            List origLinjer = linjeDAO.getAll(false, 0).getLinjer();
                            Hashtable<Integer, Integer> t = new Hashtable();
                            BigDecimal delsum = BigDecimal.ZERO;
                            for (int j = 0; j < origLinjer.size(); j++) {
                                linjeObject l = (linjeObject) origLinjer.get(j);
                                l.setFralinjeid(l.getLinjeid());
                                l.setFrahodeid(l.getHodeid());
                                l.setFremmedref1(hode.getLevertkundeid());
                                l.setFremmedref2(hode.getBestiltavid());
                                l.setLinjeid(0);
                                l.setDbkey(null);
                                // t maps each line's old strukturid to the position it gets in the
                                // collective invoice (line count plus one), so later children can
                                // re-point their gruppeid. Example: with 5 lines already present,
                                // strukturid 12 maps to 6, and a later child with gruppeid 12 gets
                                // 6 unless its behandling is 50, 52, 54 or 99.
                                int nyid = dao.getOrdreLinjer().getLinjer().size() + 1;
                                int gammelid = l.getStrukturid();

                                t.put(gammelid, nyid);
                                if (l.getGruppeid() != 0 && t.containsKey(l.getGruppeid())
                                        && l.getBehandling() != 50 && l.getBehandling() != 99 && l.getBehandling() != 52 && l.getBehandling() != 54) {
                                    l.setGruppeid(t.get(l.getGruppeid()).intValue());
                                }

                                dao.getOrdreLinjer().addLinje(l);
                                delsum = delsum.add(l.getBelop());
                            }
                            // A part-sum line carrying the summed belop of the copied lines closes
                            // this order's section. The target's samlefaktura flag is cleared, its
                            // totals are recalculated and saved, and hours on the order are moved
                            // last.
                            dao.getOrdreLinjer().addLinje(DelfakturaUtils.getDelsumLinje(hode.getHodeid(), delsum));
                            dao.getHodeModel().setSamlefaktura(false);
                            OrdreUtils.calcOrdreSummer(dao.getHodeModel(), dao.getOrdreLinjer().getLinjer());
                            dao.lagre(dao.getModel());
                            transferTimerToSamlefatura(hode, dao.getHodeModel());
                            return true;


                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * One UPDATE moves every message of one head to another. splitOrdre copies messages instead,
     * but here the source head keeps none.
     */
    public static void transferMessages(int fraHodeid, int tilHodeid) {
        jData jdata = new jData();
        try {
            jdata.queryUpdateIntNoWarning("UPDATE melding SET HODEID =" + tilHodeid + " WHERE (HODEID=" + fraHodeid + ")");
        } finally {
            jdata.close();
        }

    }
    //flytter timer til handlinga (samlefaturaen) som vi har slått den sammen med
    private static void transferTimerToSamlefatura(hodeObject from, hodeObject too) {
        jData jdata = new jData();
        try {
            // ordrenr is updated together with hodeid, so the moved hours carry the collective
            // invoice's order number.
            jdata.queryUpdateIntNoWarning("UPDATE timer SET hodeid = " + too.getHodeid() + ", ordrenr=" + too.getOrdrenr() + " where hodeid = " + from.getHodeid() + "");
        } finally {
            jdata.close();
        }
    }



    /**
     * Denne metoden oppretter ordretype 800 hvis den ikke finnes.
     */
    private static void setupSamleFaktura() {
        boolean exist = false;
        jData d = new jData();
        try {
            d.query("select ordretypeid from ordretype where ordretypeid=800");
            if (d.gotoFirst()) {
                exist = true;
            }
        } finally {
            d.close();
        }

        // The new type is a visible system type with next type 900. Other columns take the
        // defaults of ordretypeObject and the table.
        if (!exist) {
            DBService s = new DBService<ordretypeObject>(ordretypeObject.class);
            ordretypeObject o = new ordretypeObject();
            o.setKasse(false);
            o.setNavn("Samlefaktura");
            o.setNeste(900);
            o.setOrdretypeid(800);
            o.setSynlig(true);
            o.setSystem(true);
            o.setUtfor(true);
            s.lagre(o);
        }
    }

    /**
     * Moves the order to tilstatus by running OrdreKlargjoring from the old status, printing
     * queued reports and showing errors on clients, and then saving the head. Returns the gathered
     * error text, which is empty when nothing failed. For interface orders the credit-block check
     * runs first, and its message is returned without any move.
     */
    public static String flyttOrdre(OrdreDAO DBService, int tilstatus) {

        if (DBService.isInterface()) {
            String blocked = getRestOrderBlockMessage(DBService.getHodeModel(), DBService.getoldOrdretype(), tilstatus, DBService.getOrdreLinjer().getLinjer());
            if (blocked != null) {
                return blocked;
            }
        }

        StringBuffer error = new StringBuffer();

        // The target type is set before fifo.lagreOrdre runs. The old type is then put back on the
        // model so klargjor starts from it and gets the target as tilStatus.
        DBService.getHodeModel().setOrdretypeid(tilstatus);
        // Purchase orders skip preparation and saving, so only the unsaved type change on the
        // model remains and an empty string is returned.
        if (!DBService.isInnkjop()) {
            fifo.lagreOrdre(DBService.getHodeModel(), DBService.getOrdreLinjer().getLinjer());

            reportQue rp = new reportQue();
            OrdreKlargjoring ok = new OrdreKlargjoring(DBService.getHodeModel(), rp, error, DBService.isInterface());
            try {
                int tilStatus = DBService.getHodeModel().getOrdretypeid();
                DBService.getHodeModel().setOrdretypeid(DBService.getoldOrdretype());
                ok.klargjor(tilStatus, DBService.getHodeModel());
                // Reports are printed only outside server mode, and the model's changed flag is
                // reset before printing.
                if (rp.getReportCount() > 0 && !Workbench.isServer()) {

                    DBService.getPresentation().resetChanged();

                    if (!Workbench.isServer() ) {
                        rp.printReport();
                    }

                }
                // Errors are shown in a dialog only on clients, and are printed to standard output
                // in every mode.
                if (error != null && error.length() > 0) {
                    if (!Workbench.isServer()) {
                        MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Overføring feilet!", error.toString()).showDialog();
                    }

                    System.out.println(DBService.getHodeModel().getOrdretypeid() + "-" + DBService.getHodeModel().getHodeid() + "  Overføring feilet! :" + error.toString());
                }

                DBService.getPresentation().resetChanged();
                DBService.lagre(DBService.getHodeModel());
            } finally {
                // ok is removed as a property change listener of the head even when klargjor
                // throws.
                DBService.getHodeModel().removePropertyChangeListener(ok);
            }
        }
        return error.toString();
    }

    /**
     * The next step is the first visible order type above currentID, limited by calcNextStep so it
     * never jumps past the next hundred. Returns 1000 when no visible type lies above or the query
     * fails.
     */
    public static int getNextOrdretype(int currentID) {
        try {
            jData sql = new jData();
            try {
                String query = "SELECT ordretypeid FROM ordretype where "
                        + " ordretypeid > ? and synlig=1 order by ordretypeid asc limit 1";
                Object[] params = {currentID};
                ResultSet rs = sql.queryPreparedStatment(query, params);
                if (rs.first()) {
                    int nextVisible = rs.getInt("ordretypeid");
                    return calcNextStep(currentID, nextVisible);
                }
            } finally {
                sql.close();
            }
        } catch (SQLException ex) {
            Logger.getLogger("sql").log(Level.SEVERE, null, ex);
        }

        return 1000;
    }

    /**
     * Crossing into a later hundred stops at the start of the next hundred; within the same
     * hundred the database value is used. Example: 120 with next visible 350 gives 200, and 210
     * with next visible 250 gives 250.
     */
    private static int calcNextStep(int currentStep, int nextStepDb) {
        int nextVisible = nextStepDb;
        int currStep = currentStep / 100;
        int nextStep = nextVisible / 100;
        if (currStep < nextStep) {
            return (currStep + 1) * 100;
        } else {
            return nextVisible;
        }
    }

    /**
     * Prints the step sequence from 100 with a target 66 above each step: 100→166, 166→200 (232 is
     * in the next hundred), 200→266, 266→300, and so on until 866→900 ends the loop.
     */
    public static void main(String[] args) {
        int forrige = 100;
        while (forrige < 900) {
            int i = forrige + 66;
            System.out.println("flytt fra " + forrige + " til: " + i);
            int calcNextStep = KlargjoringUtils.calcNextStep(forrige, i);
            System.out.println("neste er da: " + calcNextStep);
            forrige = calcNextStep;
        }
    }

    // Hvis gebyrvaren ikke allerede er ordrelinje, legg den til.
    public static linjeObject addFakturaGebyrIfItDoesntExist(hodeObject hode, boolean save) {
        // The order is loaded fresh, and the fee line goes into that DAO's line list. Totals are
        // recalculated onto the caller's hode from the DAO's lines, while save stores the DAO's
        // own loaded head model.
        OrdreDAO d = new OrdreDAO();
        d.hente(ModelObject.DATA_EQUAL, hode.getHodeid());

        String vareid = Workbench.getFirma().getGebyrvareid();
        // No fee item configured, or the item no longer exists, so nothing is added and null is
        // returned.
        if (vareid == null || vareid.length() == 0) {
            return null;
        }
        if (!vareUtil.doItemExist(vareid)) {
            return null;
        }

        jData sql = new jData();
        try {
            // If this head already has a line with the fee item, null is returned rather than that
            // line. A query failure also returns null.
            String query = "select 1 from linje where vareid = ? and hodeid = ?";
            Object[] params = {vareid, hode.getHodeid()};
            ResultSet rs = sql.queryPreparedStatment(query, params);
            if (rs.first()) {
                return null;
            }

            linjeObject gebyrlinje = d.getNewOrdreLinje();
            gebyrlinje.setVareid(vareid);
            gebyrlinje.setAntallbestilt(new BigDecimal("1"));
            gebyrlinje.setAntalllevert(new BigDecimal("1"));
            gebyrlinje.setSynlig(true);
            d.getOrdreLinjer().addLinje(gebyrlinje);
            OrdreUtils.calcOrdreSummer(hode, d.getOrdreLinjer().getLinjer());

            if (save) {
                d.lagre(d.getHodeModel());
            }
            return gebyrlinje;
        } catch (SQLException ex) {
            Logger.getLogger("sql").log(Level.SEVERE, null, ex);
        } finally {
            sql.close();
        }
        return null;
    }

    /**
     * Denne gjør en ordre/handling til en tilbakeført ordre
     * @param toOrdretypeid ordretypen ordren flyttes til
     * @param hode hode
     * @param ordreLinjer orde linjer
     */
    public static void tilbakeforOrdre(int toOrdretypeid, hodeObject hode, List ordreLinjer) {
        // The new type is written straight to the hode row, after the head is logged, before
        // fifo.lagreOrdre runs with it.
        hode.setOrdretypeid(toOrdretypeid);
        updateOrdretype(hode);
        fifo.lagreOrdre(hode, ordreLinjer);
    }

    private static void updateOrdretype(hodeObject hode) {
        jData jd = new jData();
        try {
            HodeLog.logHode(hode);
            jd.queryUpdateInt("UPDATE hode SET ordretypeid=" + hode.getOrdretypeid() + " WHERE hodeid=" + hode.getHodeid());
        } finally {
            jd.close();
        }
    }

    /**
     * Legger til BBrabatten som en linje
     * @param hode hoder
     * @param ordreLinjer orde linjer
     */
    public static void calcUtbytte(hodeObject hode, List<linjeObject> ordreLinjer) {
        // A dividend line is added only with a non-zero BB discount and only when
        // Workbench.isEiendom() is true. It is one line of quantity −1, priced at the discount
        // amount, with line number 99901.
        BigDecimal bbrabatt = hode.getBbrabattbelop();
        if (bbrabatt != null && bbrabatt.compareTo(BigDecimal.ZERO) != 0) {
            if (!Workbench.isEiendom()) {
                return;
            }
            String utbytteAlmenningVareid = OrderVisualController.getUtbytteAlmenningVareid();

            if (utbytteAlmenningVareid == null) {
                System.err.println("Utbytte vareid er ikke satt");
                return;
            }
            BigDecimal rabatt = bbrabatt;

            DBService ld = new DBService<linjeObject>(linjeObject.class);
            ld.ny();
            linjeObject utbytteLinje = (linjeObject) ld.getModel();

            jData jdata = new jData();
            try {
                // The line is filled only when the configured item exists in varer; otherwise an
                // error is printed and nothing changes.
                jdata.query("select * from varer where vareid = '" + escapeSql(utbytteAlmenningVareid) + "'");
                if (jdata.gotoFirst()) {
                    utbytteLinje.setVareid(utbytteAlmenningVareid);
                    utbytteLinje.setVarenavn(jdata.getPropertyString("VARENAVN"));
                    utbytteLinje.setHodeid(hode.getHodeid());
                    utbytteLinje.setSelgerid(hode.getSelgerid());
                    utbytteLinje.setDimensjon1id(hode.getDimensjon1id());
                    utbytteLinje.setDimensjon2id(hode.getDimensjon2id());
                    utbytteLinje.setProsjektid(hode.getProsjektid());
                    utbytteLinje.setAvdelingid(hode.getAvdelingid());
                    utbytteLinje.setLagerid(hode.getLagerid());
                    utbytteLinje.setEnhet(jdata.getPropertyString("ENHETSALG"));
                    utbytteLinje.setAntall(new BigDecimal("1").negate());
                    utbytteLinje.setAntallbestilt(new BigDecimal("1").negate());
                    utbytteLinje.setAntalllevert(new BigDecimal("1").negate());
                    utbytteLinje.setValutafaktor(hode.getVfaktor());
                    utbytteLinje.setSynlig(true);
                    utbytteLinje.setMvakodeid(jdata.getPropertyint("mvakodeid"));

                    utbytteLinje.setEnhetspris(rabatt);
                    utbytteLinje.setSalgsenhetspris(rabatt);
                    // A line is added only when its price is non-zero. Then every line's bbrabatt
                    // and the head's discount amount are cleared, so the discount now exists only
                    // as this line, and totals are recalculated. The new line and the head are
                    // saved; the other lines are not saved here.
                    if (utbytteLinje.getEnhetspris().compareTo(BigDecimal.ZERO) != 0) {
                        utbytteLinje.setLinjenr(99901);
                        utbytteLinje.setMvaprosent(OrdreUtils.getMvaProsent(jdata.getPropertyint("mvakodeid")));
                        OrdreUtils.calcLinjeSummer(utbytteLinje);
                        ordreLinjer.add(utbytteLinje);
                        ld.lagre(utbytteLinje);
                        for(linjeObject object:ordreLinjer)
                        {
                            object.setBbrabatt(BigDecimal.ZERO);
                        }
                        hode.setBbrabattbelop(BigDecimal.ZERO);
                        OrdreUtils.calcOrdreSummer(hode,ordreLinjer);
                        DBService s = new DBService<hodeObject>(hodeObject.class);
                        s.lagre(hode);
                    }
                } else {
                    System.err.println("Fant ikke utbytte vareid " + utbytteAlmenningVareid);
                }
            } finally {
                jdata.close();
            }
        }
    }

    /**
     * Legger til fakturarabatten som rabattlinjer, én per mva-kode
     * @param hode hoder
     * @param ordreLinjer orde linjer
     */
    public static void calcRabattvare(hodeObject hode, List ordreLinjer) {
        // Runs only when the firm's discount-item setting is on and the configured item exists;
        // otherwise the lines and the head are left untouched.
        if (!Workbench.getFirma().getRabattvare()) {
            return;
        }
        BigDecimal rabatt = BigDecimal.ZERO;

        DBService ld = new DBService<linjeObject>(linjeObject.class);
        ld.ny();
        linjeObject rabattlinje = (linjeObject) ld.getModel();




        Hashtable mvalinjer = new Hashtable();

        jData jdata = new jData();
        try {
            jdata.query("select * from varer where vareid = '" + escapeSql(Workbench.getFirma().getRabattvarenr()) + "'");
            if (jdata.gotoFirst()) {
                rabattlinje.setVareid(Workbench.getFirma().getRabattvarenr());
                rabattlinje.setVarenavn(jdata.getPropertyString("VARENAVN"));
                rabattlinje.setHodeid(hode.getHodeid());
                rabattlinje.setSelgerid(hode.getSelgerid());
                rabattlinje.setDimensjon1id(hode.getDimensjon1id());
                rabattlinje.setDimensjon2id(hode.getDimensjon2id());
                rabattlinje.setProsjektid(hode.getProsjektid());
                rabattlinje.setAvdelingid(hode.getAvdelingid());
                rabattlinje.setLagerid(hode.getLagerid());
                rabattlinje.setEnhet(jdata.getPropertyString("ENHETSALG"));
                rabattlinje.setAntall(new BigDecimal("1"));
                rabattlinje.setAntallbestilt(new BigDecimal("1"));
                rabattlinje.setAntalllevert(new BigDecimal("1"));
                rabattlinje.setValutafaktor(hode.getVfaktor());
                rabattlinje.setSynlig(true);
            } else
            {
                return;
            }
        } finally {
            jdata.close();
        }

        // For each line the discount is belop minus belopeksrabatt, summed per mva code, and the
        // line's invoice discount percent is cleared. Example: two lines with mva code 3 and
        // discounts −20 and −5 give one discount line for code 3 priced at −25.
        for (int i = 0; i < ordreLinjer.size(); i++) {
            linjeObject lo = (linjeObject) ordreLinjer.get(i);
            rabatt = rabatt.add(lo.getBelop().subtract(lo.getBelopeksrabatt()));

            BigDecimal rabatt2 = lo.getBelop().subtract(lo.getBelopeksrabatt());
            lo.setFakturarabattprosent(BigDecimal.ZERO);
            int id = lo.getMvakodeid();
            if (mvalinjer.get(new Integer(id)) != null) {
                try {
                    BigDecimal f = (BigDecimal) mvalinjer.get(new Integer(id));
                    f = f.add(rabatt2);
                    mvalinjer.put(new Integer(id), f);
                } catch (Exception e) {
                    System.err.println("Feilen: " + e);
                }
            } else {
                mvalinjer.put(new Integer(id), rabatt2);
            }
        }

        Enumeration e = mvalinjer.keys();
        while (e.hasMoreElements()) {

            int key = ((Integer) e.nextElement()).intValue();
            linjeObject l = null;
            try {
                l = (linjeObject) BeanUtils.cloneBean(rabattlinje);
            } catch (NoSuchMethodException ex) {
            } catch (InvocationTargetException ex) {
            } catch (InstantiationException ex) {
            } catch (IllegalAccessException ex) {
            }
            l.setMvakodeid(key);
            l.setEnhetspris((BigDecimal) mvalinjer.get(new Integer(key)));
            l.setSalgsenhetspris((BigDecimal) mvalinjer.get(new Integer(key)));
            if (l.getEnhetspris().compareTo(BigDecimal.ZERO) != 0) {
                l.setLinjenr(99900 + key);
                l.setVarenavn(l.getVarenavn() + " " + hode.getRabattprosent().setScale(2, BigDecimal.ROUND_HALF_UP) + "%");
                l.setMvaprosent(OrdreUtils.getMvaProsent(key));
                OrdreUtils.calcLinjeSummer(l);
                ordreLinjer.add(l);
            }
        }
        // The head's discount percent is zeroed once the lines exist, so totals show the discount
        // only through those lines. Nothing is saved here.
        hode.setRabattprosent(BigDecimal.ZERO);
        OrdreUtils.calcOrdreSummer(hode, ordreLinjer);
    }

    /**
     * setter fakturanummeret
     * @param hode hodet
     * @param ordreLinjer linjene
     * @param s buffer
     * @return false hvis det skjer en feil
     */
    public static boolean setFakturaNr(hodeObject hode, List ordreLinjer, StringBuffer s) {
        // bestemme fakturanr
        int faktNr = 0;

        try {
            // A missing fakturatype is derived from the recalculated totals. A non-negative
            // invoice amount gives F. A negative one gives K, except on fixed-price heads, where
            // belopeks plus fastpris decides: −100 plus 150 gives 50, so F.
            if (hode.getFakturatype() == null) {
                OrdreUtils.calcOrdreSummer(hode, ordreLinjer);
                if (hode.getFakturabelop().compareTo(BigDecimal.ZERO) >= 0) {
                    hode.setFakturatype("F");
                } else // Fastpris
                {
                    if (hode.getFastprisstatus()) {
                        BigDecimal b = hode.getBelopeks().add(hode.getFastpris());
                        if (b.compareTo(BigDecimal.ZERO) >= 0) {
                            hode.setFakturatype("F");
                        } else {
                            hode.setFakturatype("K");
                        }
                    } else {
                        hode.setFakturatype("K");
                    }
                }


            }

            // P is treated as an invoice and rewritten to F. Invoices and credit notes draw from
            // separate number series in IDBroker.
            if (hode.getFakturatype().equalsIgnoreCase("F") || hode.getFakturatype().equalsIgnoreCase("P")) { // hvis vi skal lage faktura
                hode.setFakturatype("F");
                faktNr = IDBroker.getInstance().getNextFakturaID();
                GoogleLogger.logCreatedInvoiceEvent();
            }



            if (hode.getFakturatype().equalsIgnoreCase("K")) { // hvis vi skal lage kreditnota
                faktNr = IDBroker.getInstance().getNextKreditnotaID();
                GoogleLogger.logCreatedInvoiceEvent();
            }

            // faktNr stays 0 for any other type, which falls through to the "could not generate"
            // message and false.
            if (faktNr != 0) {
                hode.setFakturanr(faktNr);
                hode.setFaktura_timestamp(new Timestamp(System.currentTimeMillis()));
                HodeLog.logHodeFakturanr(hode);

                // Payment method 3 takes the factoring customer number and the factoring KID
                // format; other methods use the ordinary KID format. A format of 0 means no KID
                // and still succeeds, and a generated null KID returns false.
                if (hode.getBetalingsmateid() == 3) { // hvis factoring metode
                    hode.setFactoringknr(OrdreUtils.getfactoringknrFromKunde(hode.getKundeid()));

                    int kidformat = Workbench.getFirma().getFactkidid();
                    if (kidformat != 0) {
                        hode.setKidreferanse(KidFormat.generateKid(kidformat, hode, s));
                        if (hode.getKidreferanse() == null) {
                            s.append("Ordre nr: " + hode.getOrdrenr() + " , Kunne ikke generere KID nummer\n");
                            return false;
                        }
                    }
                    return true;
                } else {

                    int kidformat = Workbench.getFirma().getKidformatid();
                    if (kidformat != 0) {
                        // generer kid for faktura
                        hode.setKidreferanse(KidFormat.generateKid(kidformat, hode, s));
                        if (hode.getKidreferanse() == null) {
                            s.append("Ordre nr: " + hode.getOrdrenr() + " , Kunne ikke generere KID nummer\n");
                            return false;
                        }
                    }
                    return true;
                }
            }
            s.append("Ordre nr: " + hode.getOrdrenr() + " , Kunne ikke generere Faktura nummer\n");

        } catch (Exception e) {
            // Any exception is written to s with the order number and returns false.
            s.append("Ordre nr: " + hode.getOrdrenr() + "\n +" + e);
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Keeps the types whose member_of_group equals groupid. The full list is read from the
     * database on every call.
     */
    public static List<Ordretype> createOrdretypeList(int groupid) {
        List<Ordretype> retur = new ArrayList();
        List<Ordretype> createOrdretypeList = createOrdretypeList();
        for (Ordretype ordretype : createOrdretypeList) {
            if (ordretype.getMember_of_group() == groupid) {
                retur.add(ordretype);
            }
        }
        return retur;
    }

    /**
     * Reads every order type below 10000 in ascending id into a Vector. An empty table gives an
     * empty list.
     */
    public static List<Ordretype> createOrdretypeList() {
        List<Ordretype> otlist = new Vector<Ordretype>();

        jData jdata = new jData();
        try {
            jdata.query("SELECT * FROM ordretype " + " where ordretypeid < 10000 " + " ORDER BY ordretypeid");
            if (jdata.gotoFirst()) {
                do {
                    Ordretype ot = new Ordretype();
                    ot.setOrdretypeid(jdata.getPropertyint("ordretypeid"));
                    ot.setNavn(jdata.getPropertyString("navn"));
                    ot.setSynlig(jdata.getPropertyboolean("synlig"));
                    ot.setNesteid(jdata.getPropertyint("neste"));
                    ot.setUtfor(jdata.getPropertyboolean("utfor"));
                    ot.setSystem(jdata.getPropertyboolean("system"));
                    ot.setIs_group(jdata.getPropertyboolean("IS_GROUP"));
                    ot.setMember_of_group(jdata.getPropertyint("MEMBER_OF_GROUP"));
                    otlist.add(ot);
                } while (jdata.gotoNext());
            }
        } finally {
            jdata.close();
        }

        return otlist;
    }

    /**
     * Returns the newest ENDRETDATO of heads with this order type as epoch milliseconds. Returns 0
     * when there are no such heads or the timestamp cannot be read.
     */
    public static long getLastOrdreChange(int status) {

        long x = 0;

        jData jdata = new jData();
        try {
            jdata.query("select max( hode.ENDRETDATO) as tid from hode where hode.ORDRETYPEID=" + status);

            if (jdata.gotoFirst()) {
                if (jdata.getPropertyTimeStamp("tid") != null) {
                    try {
                        x = jdata.getPropertyTimeStamp("tid").getTime();
                    } catch (Exception e) {
                        System.out.println("select max( hode.ENDRETDATO) as tid from hode where hode.ORDRETYPEID=" + status);
                        e.printStackTrace();
                    }
                }
            }
        } finally {
            jdata.close();
        }

        return x;
    }

    /**
     * Relations are copied before they are deleted from the source, so if copyRelations throws,
     * the delete is not reached.
     */
    private static void transferRelations(hodeObject from, hodeObject to) {
           CmsDbTools.copyRelations(from, to);
           CmsDbTools.deleteRelationForObject(from);
    }

    /**
     * Adds or updates the freight line. A non-zero load freight (lass_frakt) prices one unit;
     * otherwise the line is priced per m3 with quantity equal to the order's total volume. Nothing
     * happens when the head has no freight, when both freight figures are zero, or when no
     * existing freight item is configured.
     */
    public static void addOrUpdateFraktLinje(hodeObject hode, List<linjeObject> orderLines, boolean save) {
        if (!OrdreFraktUtils.isFrakt(hode)) {
            return;
        }

        BigDecimal lassfrakt = hode.getLass_frakt();
        if (TransportUtil.getTotalFrightCost(hode, orderLines).signum() == 0
                && lassfrakt.compareTo(BigDecimal.ZERO) == 0) {
            return;
        }

        OrdreDAO d = new OrdreDAO();
        d.hente(ModelObject.DATA_EQUAL, hode.getHodeid());


        String freightMerchandiseId = Workbench.getFirma().getFraktvare();
        if (freightMerchandiseId == null || freightMerchandiseId.length() == 0) {
            return;
        }
        if (!vareUtil.doItemExist(freightMerchandiseId)) {
            return;
        }

        linjeObject freightLine = null;
        // An existing freight line is found in the caller's list by item id and updated in place.
        // A new one gets linjenr equal to the list size and is added to both the caller's list and
        // the DAO's lines.
        for (linjeObject l : orderLines) {
            if (l != null && l.getVareid() != null
                    && l.getVareid().equals(freightMerchandiseId)) {
                freightLine = l;
                break;
            }
        }

        if (freightLine == null) {
            freightLine = d.getNewOrdreLinje();
            freightLine.setVareid(freightMerchandiseId);
            freightLine.setLinjenr(orderLines.size());
            orderLines.add(freightLine);
            d.getOrdreLinjer().addLinje(freightLine);
        }

        if (lassfrakt.compareTo(BigDecimal.ZERO) != 0) {
            freightLine.setEnhetspris(lassfrakt);
            freightLine.setSalgsenhetspris(lassfrakt);
            freightLine.setAntallbestilt(BigDecimal.ONE);
            freightLine.setAntalllevert(BigDecimal.ONE);
            freightLine.setAntall(BigDecimal.ONE);
        } else {
            // Per-m3 pricing: 12.5 m3 at a fraktkost_m3 of 80 gives a line of 12.5 units at 80
            // each.
            BigDecimal total_m3 = TransportUtil.getTotalM3(hode, orderLines);
            freightLine.setEnhetspris(hode.getFraktkost_m3());
            freightLine.setSalgsenhetspris(hode.getFraktkost_m3());
            freightLine.setAntallbestilt(total_m3);
            freightLine.setAntalllevert(total_m3);
            freightLine.setAntall(total_m3);
        }

        OrdreUtils.calcLinjeSummer(freightLine);
        freightLine.setSynlig(true);

        // Totals go on the caller's head from the caller's list, while save stores the DAO's
        // loaded head model.
        OrdreUtils.calcOrdreSummer(hode, orderLines);
        if (save) {
            d.lagre(d.getHodeModel());
        }
    }
}
