/*
 * Prepares orders for their next step by working on an order head (hodeObject) and its lines
 * (linjeObject) through DBService, jData SQL and the fifo and lager stock helpers. The main path
 * is splitOrdre. fixStruktur first resets the delivered and remaining counts of structure lines
 * and their child lines. Each line is then either closed out or split into a kept part and a rest
 * part, and the rest parts are saved on a cloned head as a rest order, which also gets copies of
 * the messages and the purchase fifo rows. splitssccOrdre wraps that split: it detaches fifo rows
 * without an SSCC first and ties them to the new rest lines afterwards. Other helpers merge an
 * order into an open collective invoice of type 800, assign invoice or credit note numbers and
 * KID, step order types forward, and add fee, discount and freight lines, mostly changing the
 * passed objects in place and saving them.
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

public class KlargjoringUtils {

    /**
     * Lagrer nye verdier til linjene som teller dersom det er en strukturvare
     * som er levert til en bestemt pakke.
     *
     * @param h dette hodeobjektets struktur blir endret
     * @param ml den modellen som inneholder alle linjeobjektene
     */
    public static void fixStruktur(hodeObject h, List ml) {
        // Passes a null error buffer, so the list of child items moved to rest is built but
        // reported to no one.
        fixStruktur(h, ml, null);
    }

    public static boolean sortByLokasjon() {
        return FirmaUtil.isOKSort();
    }

    /**
     * Runs only when the head allows partial delivery. For each visible line whose strukturtypeid
     * is not 0, 3 or 9, it takes the most the package structure can deliver
     * (StrukturUtil.getMaxLeveranseFromPakkeStruktur), capped at what the line already has
     * delivered, and makes that the delivered count with the rest of the ordered count as
     * remaining. For example, ordered 10 with 6 delivered and a structure maximum of 4 gives
     * delivered 4 and rest 6, while a maximum of 8 gives delivered 6 and rest 4. Child lines are
     * then scaled to match.
     */
    public static void fixStruktur(hodeObject h, List ml, StringBuffer errorbuffer) {
        if (!h.getDellevering()) {
            return;
        }

        StringBuffer eb = new StringBuffer();

        for (int i = 0; i < ml.size(); i++) {
            linjeObject linje = (linjeObject) ml.get(i);
            BigDecimal antallrest = linje.getAntallrest();
            if (linje.getSynlig() && linje.getStrukturtypeid() != 0 && linje.getStrukturtypeid() != 3 && linje.getStrukturtypeid() != 9) {

                BigDecimal b = linje.getAntallbestilt();
                BigDecimal ant = StrukturUtil.getMaxLeveranseFromPakkeStruktur(linje, ml);

                // Keeps ant at the smaller of the structure maximum and the count already
                // delivered, so this pass can lower delivery but never raise it.
                if (ant != null && (linje.getAntalllevert().compareTo(ant) == -1)) {
                    ant = linje.getAntalllevert();
                }

                if (ant != null && ant.compareTo(BigDecimal.ZERO) != 0) {
                    linje.setAntallrest(b.subtract(ant));
                    linje.setAntalllevert(ant);

                } else {
                    linje.setAntallrest(b);
                    linje.setAntalllevert(BigDecimal.ZERO);
                }

                // A package line without stock control and with no line in the list whose gruppeid
                // equals its strukturid gets back the rest count read at the top of the loop. Its
                // delivered count keeps the new value.
                if (!linje.getLagerstyring() && linje.getStrukturtypeid() > 0) {
                    boolean harUnderVarerMedGruppeid = false;
                    for (int ix = 0; ix < ml.size(); ix++) {
                        linjeObject linjex = (linjeObject) ml.get(ix);
                        if (linjex.getGruppeid() == linje.getStrukturid()) {
                            harUnderVarerMedGruppeid = true;
                        }
                    }
                    if (!harUnderVarerMedGruppeid) {
                        System.err.println("Her skjer det noe spesial greier ifbm. strukturpakkevare skal IKKE restes :" + antallrest);
                        linje.setAntallrest(antallrest);
                    }
                }

                // Child lines, those whose gruppeid equals the parent's strukturid, are reworked
                // only when the parent's new delivered count differs from its ordered count. When
                // ant is null the parent was left as ordered, and the children are not touched.
                if (ant != null && ant.compareTo(b) != 0) {
                    for (int ix = 0; ix < ml.size(); ix++) {
                        linjeObject linjex = (linjeObject) ml.get(ix);
                        if (linjex.getGruppeid() == linje.getStrukturid()) {
                            BigDecimal ut = null;
                            // When the parent delivers nothing, the whole child goes back to rest.
                            // The counts are set both before and after fifo.changeOrdreLinje, so
                            // the line always ends with zero delivered, whatever that call leaves
                            // on it. ut holds the amount that was delivered before.
                            if (ant != null && ant.compareTo(BigDecimal.ZERO) == 0) {
                                ut = linjex.getAntalllevert();
                                linjex.setAntallrest(linjex.getAntallbestilt());
                                linjex.setAntalllevert(BigDecimal.ZERO);
                                fifo.changeOrdreLinje(h, linjex, true);
                                linjex.setAntallrest(linjex.getAntallbestilt());
                                linjex.setAntalllevert(BigDecimal.ZERO);

                            } else {
                                try {
                                    // Items per package are the child's ordered count divided by
                                    // the parent's ordered count, rounded down to a whole number.
                                    // Example: parent ordered 4, child ordered 12 and 3 packages
                                    // delivered give 3 per package, so the child has 9 delivered
                                    // and 3 in rest, and ut becomes the old delivered count minus
                                    // 9.
                                    BigDecimal antIStruktur = linjex.getAntallbestilt().divide(b, 0, BigDecimal.ROUND_DOWN);
                                    ut = linjex.getAntalllevert();
                                    linjex.setAntalllevert(antIStruktur.multiply(ant));
                                    ut = ut.subtract(linjex.getAntalllevert());
                                    linjex.setAntallrest(linjex.getAntallbestilt().subtract(linjex.getAntalllevert()));

                                    // Hack
                                    BigDecimal x = linjex.getAntallbestilt();
                                    // For the duration of fifo.changeOrdreLinje the child appears
                                    // ordered only up to its new delivered count. Afterwards the
                                    // ordered count and rest are restored and delivered is set
                                    // again, so the object keeps its split values.
                                    linjex.setAntallbestilt(linjex.getAntalllevert());
                                    BigDecimal rest = linjex.getAntallrest();
                                    fifo.changeOrdreLinje(h, linjex, true);
                                    linjex.setAntallbestilt(x);
                                    linjex.setAntallrest(rest);
                                    linjex.setAntalllevert(antIStruktur.multiply(ant));
                                    // Hack slutt.
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                            // ut stays null if the try block throws before it is set, and then
                            // nothing is listed for this line.
                            if (ut != null && ut.compareTo(BigDecimal.ZERO) != 0) {
                                // Each child whose delivered count changed is listed with the
                                // amount that moved to rest, for example "3 stk av vare:" followed
                                // by its item id and name.
                                eb.append(ut + " stk av vare:\t" + linjex.getVareid() + "\t" + linjex.getVarenavn() + "\n");
                            }
                        }

                    }
                    // The message names the parent line and lists the children collected so far.
                    // It is written only when the caller supplied a buffer.
                    if (eb.length() != 0 && errorbuffer != null) {
                        errorbuffer.append("Følgende varer ble trukket ut av strukturvare / tilleggsvare:\n\n" + linje.getVareid() + ", " + linje.getVarenavn() + "\n\n" + "og lagt til en restordre:\n");
                        errorbuffer.append(eb + "\n\n");
                    }
                }
            }
        }
    }

    /**
     * Splits an order so that the fifo rows without an SSCC (frakt_sscc_id 0) end up on a rest
     * order, and the rows with an SSCC stay. Before the split, those rows are detached and their
     * amounts moved from delivered back to rest, so splitOrdre sees them as undelivered. After the
     * split they are moved back, either onto the new rest lines or, if the split failed, onto
     * their old lines before the errors are thrown.
     */
    public static void splitssccOrdre(hodeObject h) throws Exception {

        DBService<varefifoObject> s = new DBService<varefifoObject>(varefifoObject.class);
        s.addPersistentWhere("hodeid", h.getHodeid() + "");
        List<varefifoObject> varefifo = s.getResult();

        DBService<linjeObject> s2 = new DBService<linjeObject>(linjeObject.class);
        s2.addPersistentWhere("hodeid", h.getHodeid() + "");
        List<linjeObject> varer = s2.getResult();

        List<varefifoObject> ikkeSSCC = new ArrayList();
        List<varefifoObject> SSCC = new ArrayList();

        for (varefifoObject o : varefifo) {
            int frakt_sscc_id = o.getFrakt_sscc_id();
            if (frakt_sscc_id == 0) {
                ikkeSSCC.add(o);
            } else {
                SSCC.add(o);
            }
        }

        for (varefifoObject object : ikkeSSCC) {
            int linjeid = object.getLinjeid();
            BigDecimal antall = object.getAntall();
            for (linjeObject l : varer) {
                if (l.getLinjeid() == linjeid) {
                    // Negating the row's hodeid takes it off this head while the split runs, and
                    // its amount moves to rest on its line. Example: a row of 2 on a line with 5
                    // delivered and 0 rest leaves that line with 3 delivered and 2 rest.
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

        // Passing sscc=true keeps the head's own order type on the rest order, and lets the split
        // go ahead even when the head does not allow partial delivery.
        hodeObject splitOrdre = splitOrdre(h, errorbuffer, true);

        // The split failed, so the fifo rows go back to this order and are tied to the line whose
        // linjeid matches. Then the collected errors are thrown.
        if (splitOrdre == null) {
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
        } else {
            DBService<linjeObject> s3 = new DBService<linjeObject>(linjeObject.class);
            s3.addPersistentWhere("hodeid", splitOrdre.getHodeid() + "");
            List<linjeObject> ll = s3.getResult();
            int hodeid = splitOrdre.getHodeid();
            // Rest lines are matched through fralinjeid, which splitOrdre sets to the id of the
            // line they were split from. The row's amount moves from rest to delivered on that
            // rest line, and the row is pointed at the rest order and that line.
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
    }

    /**
     * Denne lager en restordre av hodet hvis hodet er delleverbart. Det vil si
     * at det blir en ny opplastning av ordrehodet, med restvarene etter at hele
     * varer er utmeldt. Nåverende hodeobjekt blir endret med nye summer og
     * merker, det hele blir lagret.
     *
     * @param hode Hodeobjektet det skal jobbes med
     * @return true hvis det ble laget restordre. Ellers false
     */
    public static boolean splitOrdre(hodeObject hode, StringBuffer errorbuffer2) {
        // Boolean form of the split with sscc false. Any non-null head counts as success,
        // including a clone that was returned without being saved.
        hodeObject splitOrdre = splitOrdre(hode, errorbuffer2, false);
        if (splitOrdre == null) {
            return false;
        }
        return true;
    }

    public static hodeObject splitOrdre(hodeObject hode, StringBuffer errorbuffer2, boolean sscc) {
        // Defaults to setting the order type on the rest order.
        return splitOrdre(hode, errorbuffer2, sscc, true);
    }


    /**
     * Builds a rest order from a clone of the head and splits each line into what stays and what
     * goes to the rest order. It returns the rest order head, or null when no split is wanted,
     * nothing is left on the original, purchases are already out, or any exception is thrown (the
     * exception is printed). A non-null result is not always saved: if no line produced a rest
     * part, the clone is returned with hodeid 0. Errors from fixStruktur reach errorbuffer2 only
     * on the paths that append them.
     */
    public static hodeObject splitOrdre(hodeObject hode, StringBuffer errorbuffer2, boolean sscc, boolean sett_ordretypeid) {

        StringBuffer errorbuffer = new StringBuffer();

        try {
            hodeObject restOrdre = (hodeObject) BeanUtils.cloneBean(hode);
            restOrdre.setPlistedato(null);
            restOrdre.setPlistenr(0);
            restOrdre.setHodeid(0);
            // Gives the clone a fresh random lock_id instead of the one it copied from the
            // original head.
            restOrdre.setLock_id(UUID.randomUUID().toString());
            if (sett_ordretypeid) {
                if (!sscc) {
                    // An ordinary split takes the order type from
                    // OrderVisualController.getRestOrderType. An SSCC split keeps the original
                    // head's type.
                    restOrdre.setOrdretypeid(OrderVisualController.getRestOrderType());
                } else {
                    restOrdre.setOrdretypeid(hode.getOrdretypeid());
                }
            }
            restOrdre.setDbkey(null);
            restOrdre.setRestordre(true);
            ModelList restLinjer = new ModelList();

            DBService ld = new DBService(linjeObject.class);
            ld.addWhere("HODEID", "" + hode.getHodeid(), "=");
            ld.setOrderBy("LINJENR");
            ld.useLimit(false);
            // All of the head's lines are loaded in LINJENR order with no limit. fixStruktur
            // adjusts them before the per-line pass, so structure children already carry counts
            // based on their packages.
            ModelList ml = ld.getAll(false, 0);

            // Fikser opp i struktur og lagerstyringsvarer
            fixStruktur(hode, ml.getLinjer(), errorbuffer);

            for (int i = 0; i < ml.getAntLinjer(); i++) {
                linjeObject linje = (linjeObject) ml.getLinjer().get(i);
                // innkjop is the line's quantity still in purchase, capped at the ordered count,
                // for example 12 in purchase on a line ordered 10 gives 10.
                BigDecimal innkjop = VarefifoDetails.getAntallVarerIInnkjop(linje.getLinjeid(),
                        linje.getHodeid());

                if (innkjop.compareTo(linje.getAntallbestilt()) == 1) {
                    innkjop = linje.getAntallbestilt();
                }
                // Trelast: en svært liten rest regnes som levert
                BigDecimal d = new BigDecimal(0.05);
                // Works for either sign. Example: 9.97 delivered and 0.03 rest becomes 10.00
                // delivered and 0 rest, and a rest of -0.02 is likewise folded into delivered.
                if ((linje.getAntallrest().abs().compareTo(d) == -1) && Workbench.isTrelast()) {
                    linje.setAntalllevert(linje.getAntalllevert().add(linje.getAntallrest()));
                    linje.setAntallrest(BigDecimal.ZERO);
                }

                System.out.println("Er inne i plitt linje : " + linje.getVareid() + " linje.getAntallrest(): " + linje.getAntallrest() + "  innkjop : " + innkjop);
                // A line is finished when its rest, rounded to two decimals, is at most zero and
                // nothing is in purchase. If delivered plus the absolute rest differs from the
                // ordered count, the first ordered count is kept in antallbestiltopr (only if that
                // field is still zero). A non-negative ordered count is reset to delivered plus
                // rest, and the line is saved right away. Example: ordered 10, delivered 12, rest
                // -2 gives 14, which differs from 10, so antallbestiltopr becomes 10.
                if (linje.getAntallrest().setScale(2, BigDecimal.ROUND_HALF_UP).compareTo(BigDecimal.ZERO) <= 0 && innkjop.compareTo(BigDecimal.ZERO) <= 0) {
                    // varen er helt ferdig.
                    BigDecimal ant = linje.getAntalllevert().add(linje.getAntallrest().abs());

                    if (ant.compareTo(linje.getAntallbestilt()) != 0) {
                        if (linje.getAntallbestiltopr().compareTo(BigDecimal.ZERO) == 0) {
                            linje.setAntallbestiltopr(linje.getAntallbestilt());
                        }

                        if (linje.getAntallbestilt().compareTo(BigDecimal.ZERO) != -1) {
                            linje.setAntallbestilt(linje.getAntalllevert().add(linje.getAntallrest()));
                        }

                        DBService ll = new DBService(linjeObject.class);
                        OrdreUtils.calcLinjeSummer(linje);
                        ll.lagre(linje);
                    }
                } else {

                    // Delivered is raised to at least the purchased quantity before the line is
                    // cloned. The kept part is what is reserved: stock reserved against the line
                    // for stock-controlled items, otherwise delivered minus purchased. Example
                    // without stock control: ordered 10, delivered 4, in purchase 3 gives a kept
                    // line of 1 ordered and delivered. The rest line gets 9 ordered, 3 delivered
                    // and 6 rest, with antall being 9 divided by enhetsfaktor at two decimals.
                    if (linje.getAntalllevert().compareTo(innkjop) == -1) {
                        linje.setAntalllevert(innkjop);
                    }
                    linjeObject restLinje = (linjeObject) BeanUtils.cloneBean(linje);
                    linje.setAntallbestiltopr(linje.getAntallbestilt());
                    restLinje.setAntallbestiltopr(restLinje.getAntallbestilt());
                    BigDecimal antallReservert = BigDecimal.ZERO;

                    if (linje.getLagerstyring()) {
                        antallReservert = lager.getAntallLagervarerReservertMotLinje(linje);
                    } else {
                        antallReservert = linje.getAntalllevert().subtract(innkjop);

                    }
                    linje.setAntallbestilt(antallReservert);
                    linje.setAntall(antallReservert);
                    linje.setAntall_1(antallReservert);
                    linje.setAntalllevert(antallReservert);

                    linje.setAntallrest(new BigDecimal("0.00"));

                    restLinje.setAntallbestilt(linje.getAntallbestiltopr().subtract(linje.getAntalllevert()));
                    restLinje.setAntall(linje.getAntallbestiltopr().subtract(linje.getAntalllevert()).divide(linje.getEnhetsfaktor(), 2, RoundingMode.HALF_UP));
                    restLinje.setAntall_1(linje.getAntallbestiltopr().subtract(linje.getAntalllevert()).divide(linje.getEnhetsfaktor(), 2, RoundingMode.HALF_UP));
                    restLinje.setAntalllevert(innkjop);
                    restLinje.setAntallrest(restLinje.getAntallbestilt().subtract(restLinje.getAntalllevert()));
                    // The rest line records how much has been delivered so far in antalllevertopr:
                    // the kept line's earlier total plus what it delivers now.
                    restLinje.setAntalllevertopr(linje.getAntalllevertopr().add(linje.getAntalllevert()));
                    restLinje.setFralinjeid(linje.getLinjeid());

                    OrdreUtils.calcLinjeSummer(restLinje);
                    restLinjer.setLinje(restLinje);

                    // If the kept part is zero, the original line is hidden and dropped from the
                    // list, stepping the index back because the list shifts. The rest line then
                    // keeps the original dbkey and linjeid, so saving it later moves that same row
                    // to the rest order. Otherwise the rest line loses its identity and is saved
                    // as a new row.
                    if (linje.getAntalllevert().compareTo(BigDecimal.ZERO) == 0) {
                        linje.setSynlig(false);
                        if (ml.getLinjer().remove(linje)) {
                            i--;
                        }
                    } else {
                        restLinje.setDbkey(null);
                        restLinje.setLinjeid(0);

                    }
                }
                // Sums are recalculated for every line in this pass, including lines just removed
                // from the list.
                OrdreUtils.calcLinjeSummer(linje);
            }

            try {
                // Lines without a vareid that belong to a group follow their parent, which is the
                // line whose strukturid equals their gruppeid. If a parent was found with a
                // nonzero antallbestiltopr and an earlier plus current delivery that does not
                // equal it (so it was split), the line is copied to the rest order as a new row
                // and also stays on the original. If no parent is found, the line itself is moved
                // to the rest order. Neither happens in Trelast mode, and exceptions in this step
                // are swallowed.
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
                        } else if (!found && !both && !Workbench.isTrelast()) {
                            restLinjer.setLinje(lin);
                            if (ml.getLinjer().remove(lin)) {
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }

            // A head without partial delivery, outside SSCC and fixed price, is not split when any
            // rest line exists. The head is left unsaved, though lines closed out in the first
            // pass were already saved.
            if (!hode.getDellevering() && !sscc && restLinjer.getAntLinjer() > 0 && !hode.getFastprisstatus()) {
                return null;
            }

            // When no line is left on the original, a fixed-price order gets the unsaved clone
            // together with the error text. Otherwise the head's type is set to 400 in memory
            // only, and null is returned.
            if (ml.getAntLinjer() <= 0) {
                if (hode.getFastprisstatus()) {
                    errorbuffer2.append(errorbuffer);
                    return restOrdre;
                } else {
                    if (sett_ordretypeid) {
                        hode.setOrdretypeid(400);
                    }

                    return null; //Slutt her.
                }
            }

            // With lines remaining, the original head gets new sums and is saved, and its lines
            // are renumbered from 0 in list order and saved one by one.
            OrdreUtils.calcOrdreSummer(hode, ml.getLinjer());

            DBService hd = new DBService(hodeObject.class);
            hd.lagre(hode);

            Iterator it2 = ml.getLinjer().iterator();
            int linjenr = 0;
            while (it2.hasNext()) {
                linjeObject l = (linjeObject) (it2.next());

                l.setLinjenr(linjenr++);

                ld.lagre(l);
            }

            // The rest order head is saved and stored through fifo.lagreOrdre before its messages
            // and lines read restOrdre.getHodeid().
            if (restLinjer.getAntLinjer() > 0) {
                OrdreUtils.calcOrdreSummer(restOrdre, restLinjer.getLinjer());
                DBService hd1 = new DBService(hodeObject.class);
                hd1.lagre(restOrdre);

                fifo.lagreOrdre(restOrdre);

                // Overfør meldinger til restordre
                DBService s = new DBService(meldingObject.class);
                // Messages are copied, not moved: clearing dbkey and meldingid saves each one as a
                // new row on the rest order, and the originals stay on this head.
                // transferMessages, by contrast, moves them.
                s.addPersistentWhere("hodeid", hode.getHodeid(), "=");
                List<meldingObject> messages = s.getAll(false).getLinjer();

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
                    linjeObject l = (linjeObject) (it21.next());
                    l.setLinjenr(linjenr1++);
                    l.setHodeid(restOrdre.getHodeid());
                    ld.lagre(l);

                    // Without the company setting getOlevbest, purchase fifo rows for the item
                    // that are already past innkjopstatus 1 on the original head are pointed at
                    // the new rest line.
                    if (!Workbench.getFirma().getOlevbest()) {
                        overforInnkjopFifoTilRestordre(l.getLinjeid(), l.getHodeid(), l.getVareid(), hode.getHodeid());
                    }
                }

                DeliveryDateUtil.fixEstimateddeliverydateOnOrdre(restOrdre.getHodeid(), false);
            }

            // Hvis det allerede er sendt ut en bestilling på ordren:
            if (!Workbench.getFirma().getOlevbest()) {
                jData jdata = new jData();
                try {
                    jdata.query("SELECT * FROM varefifo where hodeid=" + hode.getHodeid() + " and innkjopstatus > 1");
                    if (jdata.gotoFirst()) {
                        return null;
                    }
                } finally {
                    jdata.close();
                }

            }
            if (errorbuffer2 != null) {
                errorbuffer2.append(errorbuffer);
            }
            // The split is logged against both heads, and the original's estimated delivery date
            // is recomputed. Failures of that recompute are only printed.
            HodeLog.logHodeSplitt(hode, restOrdre);

            try {
                DeliveryDateUtil.fixEstimateddeliverydateOnOrdre(hode.getHodeid(), false);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return restOrdre;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Moves varefifo rows for one item that are past innkjopstatus 1 from the old head to the
     * given head and line. Single quotes in the item id are doubled. A null item id becomes the
     * text null in the query, so it matches only an item stored under that id.
     */
    public static void overforInnkjopFifoTilRestordre(int linjeid, int hodeid, String varenr, int gmlHodeid) {
        jData jdata = new jData();
        try {
            jdata.queryUpdateIntNoWarning("UPDATE varefifo SET hodeid=" + hodeid + ",linjeid=" + linjeid + " where vareid='" + (varenr == null ? null : varenr.replace("'", "''")) + "' and innkjopstatus > 1 and hodeid='" + gmlHodeid + "'");
        } finally {
            jdata.close();
        }
    }

    /**
     * Merges this order into another head of type 800 for the same customer. The target must have
     * no invoice number, must not be locked by a different seller (the lock is ignored when either
     * id is null), and must match on currency, payment method, discount percent, VAT code, bank
     * account and invoice type, plus bestiltavid unless invoices are gathered for chains. Only the
     * first such head is used, and true is returned once it is saved. false means no head
     * qualified.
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

        // Makes sure type 800 exists before heads of that type are looked up.
        setupSamleFaktura();
        DBService hodeDAO = new DBService(hodeObject.class);
        hodeDAO.addPersistentWhere("ORDRETYPEID", "800", "=");

        hodeDAO.addPersistentWhere("KUNDEID", "" + hode.getKundeid(), "=");
        hodeDAO.addPersistentWhere("HODEID", "" + hode.getHodeid(), "<>");

        List ordreListe = hodeDAO.getAll(false, 0).getLinjer();
        if (ordreListe.size() > 0) {
            for (int i = 0; i < ordreListe.size(); i++) {
                hodeObject dbhode = (hodeObject) ordreListe.get(i);
                if (dbhode.getFakturanr() <= 0) {
                    // Her må vi sjekke om ordren kan mergetes...
                    String lockedByUserId = OrderLockerUtil.getLockedByUserId(dbhode, true);
                    System.out.println("lockedByUserId : " + lockedByUserId);

                    if (lockedByUserId == null || Workbench.getUser().getSelgerid() == null || lockedByUserId.equalsIgnoreCase(Workbench.getUser().getSelgerid())) {
                        boolean y = false;
                        if (OrderVisualController.isGatherInvoicesForChains()) {
                            y = dbhode.getValutaid().equals(hode.getValutaid()) && dbhode.getBetalingsmateid() == hode.getBetalingsmateid() && dbhode.getRabattprosent().compareTo(hode.getRabattprosent()) == 0 && dbhode.getMomskode() == hode.getMomskode() && dbhode.getBankkontoid() == hode.getBankkontoid() && dbhode.getFakturatype().equals(hode.getFakturatype());
                        } else {
                            y = dbhode.getValutaid().equals(hode.getValutaid()) && dbhode.getBetalingsmateid() == hode.getBetalingsmateid() && dbhode.getRabattprosent().compareTo(hode.getRabattprosent()) == 0 && dbhode.getMomskode() == hode.getMomskode() && dbhode.getBankkontoid() == hode.getBankkontoid() && dbhode.getFakturatype().equals(hode.getFakturatype()) && dbhode.getBestiltavid() == hode.getBestiltavid();
                        }

                        if (y) {

                            OrdreDAO dao = new OrdreDAO();
                            // The target is loaded through OrdreDAO. Messages and CMS relations
                            // then move from this order to it before any lines are copied.
                            dao.hente(4, "" + dbhode.getHodeid());

                            transferMessages(hode.getHodeid(), dao.getHodeModel().getHodeid());

                            transferRelations(hode, dao.getHodeModel());

                            // Kun legg til sum om forste ordren eller hvis ikke tidligere merges
                            OrdreLinjer o = dao.getOrdreLinjer();
                            // The header and subtotal for the target's own lines are added only
                            // when it has lines and DelfakturaUtils sees no earlier merge. A
                            // header for this order always follows.
                            if (o.getAntallLinjer() != 0 && DelfakturaUtils.isFirstMerge(o)) {
                                DelfakturaUtils.addHeaderAndSumToFirst(dao);

                            }
                            DelfakturaUtils.addDelfakturaHeader(hode, dao);

                            DBService linjeDAO = new DBService(linjeObject.class);
                            linjeDAO.addWhere("HODEID", "" + hode.getHodeid(), "=");
                            linjeDAO.setOrderBy("linjenr");
                            List origLinjer = linjeDAO.getAll(false,0).getLinjer();
                            // t maps each source line's old strukturid to the position it takes in
                            // the target (list size plus one before adding). Later lines whose
                            // gruppeid is in t are pointed at the new position, except those with
                            // behandling 50. Example: a line with strukturid 7 added as the 12th
                            // target line stores 7→12, and a later line with gruppeid 7 gets
                            // gruppeid 12. This works only because lines are read in linjenr
                            // order, with parents before their children.
                            Hashtable<Integer,Integer> t = new Hashtable<Integer, Integer>();
                            BigDecimal delsum = BigDecimal.ZERO;
                            for (int j = 0; j < origLinjer.size(); j++) {
                                linjeObject l = (linjeObject) origLinjer.get(j);
                                // Each copied line keeps its source ids in fralinjeid and
                                // frahodeid and the head's levertkundeid and bestiltavid in
                                // fremmedref1 and fremmedref2. Clearing linjeid and dbkey makes
                                // the save insert new rows. The source lines are not deleted here.
                                l.setFralinjeid(l.getLinjeid());
                                l.setFrahodeid(l.getHodeid());
                                l.setFremmedref1(hode.getLevertkundeid());
                                l.setFremmedref2(hode.getBestiltavid());
                                l.setLinjeid(0);
                                l.setDbkey(null);
                                int nyid = dao.getOrdreLinjer().getLinjer().size() + 1;
                                int gammelid = l.getStrukturid();
                                t.put(gammelid, nyid);
                                if(l.getGruppeid() != 0 && t.containsKey(l.getGruppeid()) && l.getBehandling() != 50){
                                    l.setGruppeid(t.get(l.getGruppeid()));
                                }
                                dao.getOrdreLinjer().addLinje(l);
                                delsum = delsum.add(l.getBelop());
                            }
                            // delsum is the sum of belop over the copied lines, closed with a
                            // subtotal line. The target's samlefaktura flag is cleared, its sums
                            // are recalculated and it is saved, and timer rows are moved to it
                            // last.
                            dao.getOrdreLinjer().addLinje(DelfakturaUtils.getDelsumLinje(hode.getHodeid(), delsum));
                            dao.getHodeModel().setSamlefaktura(false);
                            OrdreUtils.calcOrdreSummer(dao.getHodeModel(), dao.getOrdreLinjer().getLinjer());
                            dao.lagre(dao.getModel());
                            transferTimerToSamlefatura(hode,dao.getHodeModel());

                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * Flytter alle meldinger fra en ordre til en annen
     *
     * @param fraHodeid Ordren meldingene flyttes fra
     * @param tilHodeid Ordren meldingene legges på
     */
    public static void transferMessages(int fraHodeid, int tilHodeid) {
        // Every message row of the source order is moved, so none stay behind on it.
        jData jdata = new jData();
        try {
            jdata.queryUpdateIntNoWarning("UPDATE melding SET HODEID =" + tilHodeid + " WHERE (HODEID=" + fraHodeid + ")");
        } finally {
            jdata.close();
        }
    }

    /**
     * Moves all timer rows of one head to another, also writing the target's ordrenr onto them.
     */
    private static void transferTimerToSamlefatura(hodeObject from, hodeObject too) {
        jData jdata = new jData();
        try {
            jdata.queryUpdateIntNoWarning("UPDATE timer SET hodeid = " + too.getHodeid() + ", ordrenr=" + too.getOrdrenr() + " where hodeid = " + from.getHodeid() + "");
        } finally {
            jdata.close();
        }
    }

    /**
     * Creates order type 800 named Samlefaktura only if no row with that id exists. It is visible,
     * a system type, marked utfor, not a till type, and has 900 as its next type.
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
        if (!exist) {
            DBService s = new DBService(ordretypeObject.class);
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
     * The OrdreDAO parameter is named DBService. The target type is first set on the head so
     * fifo.lagreOrdre stores it. It is then reset to the old type before klargjor, which receives
     * the target as an argument, so preparation starts from the old type. Reports are printed and
     * errors shown in a dialog only when not running as server, and the head is saved. Purchase
     * orders only get the new type in memory, and an empty string is returned. Otherwise the
     * result is the collected error text.
     */
    public static String flyttOrdre(OrdreDAO DBService, final int tilstatus) {
        StringBuffer error = new StringBuffer();
        DBService.getHodeModel().setOrdretypeid(tilstatus);
        if (!DBService.isInnkjop()) {
            fifo.lagreOrdre(DBService.getHodeModel(), DBService.getOrdreLinjer().getLinjer());
            reportQue rp = new reportQue();
            final OrdreKlargjoring g = new OrdreKlargjoring(DBService.getHodeModel(), rp, error);
            try {
                int tilStatus = DBService.getHodeModel().getOrdretypeid();
                DBService.getHodeModel().setOrdretypeid(DBService.getoldOrdretype());
                g.klargjor(tilStatus, DBService.getHodeModel());
                if (rp.getReportCount() > 0) {
                    if (!Workbench.isServer()) {
                        DBService.getPresentation().resetChanged();
                        if (!Workbench.isServer()) {
                            rp.printReport();
                        }
                    }
                }
                if (error != null && error.length() > 0 && !Workbench.isServer()) {
                    MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Overføring feilet!", error.toString()).showDialog();
                }
                DBService.getPresentation().resetChanged();
                DBService.lagre(DBService.getHodeModel());
            } finally {
                // The OrdreKlargjoring is detached from the head as a property change listener
                // even when klargjor throws.
                DBService.getHodeModel().removePropertyChangeListener(g);
            }
        }
        return error.toString();
    }

    /**
     *
     * @param currentID nåværende ordretype
     * @return neste steg, 1000 hvis ingen er definert.
     */
    public static int getNextOrdretype(int currentID) {

        // Finds the smallest visible order type above the current one and limits the step with
        // calcNextStep. With no such type, or on an SQL error, it returns 1000. The
        // try-with-resources block closes the jData.
        try (jData sql = new jData()) {

            String query = "SELECT ordretypeid FROM ordretype where  ordretypeid > ? and synlig=1 order by ordretypeid asc limit 1";
            Object[] params = new Object[]{currentID};
            ResultSet rs = sql.queryPreparedStatment(query, params);
            if (rs.first()) {

                int nextVisible = rs.getInt("ordretypeid");
                return calcNextStep(currentID, nextVisible);
            }
        } catch (SQLException ex) {
            Logger.getLogger("sql").log(Level.SEVERE, null, ex);
        }
        return 1000;
    }

    /**
     * Order types are grouped by hundreds. If the next visible type lies in a later hundred, the
     * result is the start of the next hundred instead. Example: from 150 with 320 next visible, it
     * returns 200. From 210 with 250 next, it returns 250.
     */
    private static int calcNextStep(int currentStep, int nextStepDb) {
        int nextVisible = nextStepDb;
        int currStep = currentStep / 100;
        int nextStep = nextVisible / 100;
        if (currStep < nextStep) {
            return (currStep + 1) * 100;
        }
        return nextVisible;
    }

    /**
     * Prints the steps of calcNextStep when each candidate is 66 above the current type. Traced:
     * 100→166, then 166 with candidate 232 gives 200, then 266, then 300, and so on until 900 is
     * reached.
     */
    public static void main(String[] args) {
        int forrige = 100;

        while (forrige < 900) {
            int i = forrige + 66;
            System.out.println("flytt fra " + forrige + " til: " + i);
            forrige = calcNextStep(forrige, i);
            System.out.println("neste er da: " + forrige);
        }
    }

    /**
     * Adds the company's fee item as a line with 1 ordered and 1 delivered, unless no fee item is
     * set, the item does not exist, or the database already has a line with that item on this
     * order. It returns the new line or null, and also null on an SQL error. Sums are written to
     * the passed head using the DAO's lines. save stores the DAO's own head model, and a fee line
     * added earlier without saving is not seen by the check.
     */
    public static linjeObject addFakturaGebyrIfItDoesntExist(hodeObject hode, boolean save) {

        OrdreDAO d = new OrdreDAO();
        d.hente(4, hode.getHodeid());
        String vareid = Workbench.getFirma().getGebyrvareid();

        if (vareid == null || vareid.length() == 0) {
            return null;
        }
        if (!vareUtil.doItemExist(vareid)) {
            return null;
        }

        jData sql = new jData();
        try {
            // Finnes gebyrlinjen allerede på ordren?
            String query = "select 1 from linje where vareid = ? and hodeid = ?";
            Object[] params = new Object[]{vareid, hode.getHodeid()};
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
     * Moves an order back to the given type. Only the ordretypeid column is written, after the
     * head is logged, and then fifo.lagreOrdre stores the head with its lines.
     */
    public static void tilbakeforOrdre(int toOrdretypeid, hodeObject hode, List ordreLinjer) {
        hode.setOrdretypeid(toOrdretypeid);
        updateOrdretype(hode);
        fifo.lagreOrdre(hode, ordreLinjer);
    }

    /**
     * Logs the head before the update so the log is taken ahead of the type change. No other head
     * field is saved.
     */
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
     * Replaces line-level discount with separate discount lines, one per VAT code. Each line's
     * difference belop minus belopeksrabatt is added to its VAT code's total, and its
     * fakturarabattprosent is zeroed. Each nonzero total becomes a clone of the discount item line
     * priced at that total. Example: differences of -50 and -30 under VAT code 3 give one line
     * priced -80 with linjenr 99903. The head's discount percent is then zeroed and its sums
     * recalculated. Nothing happens if the setting is off or the discount item is missing.
     */
    public static void calcRabattvare(hodeObject hode, List ordreLinjer) {
        if (!Workbench.getFirma().getRabattvare()) {
            return;
        }
        BigDecimal rabatt = BigDecimal.ZERO;
        DBService ld = new DBService(linjeObject.class);
        ld.ny();
        linjeObject rabattlinje = (linjeObject) ld.getModel();
        Hashtable mvalinjer = new Hashtable();

        jData jdata = new jData();
        try {
            String rabattvarenr = Workbench.getFirma().getRabattvarenr();
            jdata.query("select * from varer where vareid = '" + (rabattvarenr == null ? null : rabattvarenr.replace("'", "''")) + "'");
            if (!jdata.gotoFirst()) {
                return;
            }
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
        } finally {
            jdata.close();
        }
        // Lines are matched to VAT codes by mvakodeid. The first line of a code starts its total
        // and later lines add to it.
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

        for (Enumeration e = mvalinjer.keys(); e.hasMoreElements();) {
            int key = (Integer) e.nextElement();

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
                // Numbering at 99900 plus the VAT code puts these lines after ordinary line
                // numbers. The head's discount percent is appended to the name at two decimals.
                l.setLinjenr(99900 + key);
                l.setVarenavn(l.getVarenavn() + " " + hode.getRabattprosent().setScale(2, BigDecimal.ROUND_HALF_UP) + "%");
                l.setMvaprosent(OrdreUtils.getMvaProsent(key));
                OrdreUtils.calcLinjeSummer(l);
                ordreLinjer.add(l);
            }

        }
        hode.setRabattprosent(BigDecimal.ZERO);
        OrdreUtils.calcOrdreSummer(hode, ordreLinjer);
    }

    /**
     * Chooses the invoice type if it is missing. A total of zero or more makes an invoice (F). A
     * negative total makes a credit note (K), unless a fixed-price order has belopeks plus
     * fastpris of zero or more. F and P take the next invoice number, and K the next credit note
     * number. Any other type, or a number of 0, gives an error line and false. Once numbered, a
     * KID is generated in the factoring format for payment method 3 or in the normal format
     * otherwise. A format id of 0 skips the KID, and a failed KID returns false with the number
     * already assigned. Exceptions add to the message and return false.
     */
    public static boolean setFakturaNr(hodeObject hode, List ordreLinjer, StringBuffer s) {
        int faktNr = 0;
        try {
            if (hode.getFakturatype() == null) {
                OrdreUtils.calcOrdreSummer(hode, ordreLinjer);
                if (hode.getFakturabelop().compareTo(BigDecimal.ZERO) >= 0) {
                    hode.setFakturatype("F");
                } else {
                    if (hode.getFastprisstatus()) { // fastpris: beløp eks. mva pluss fastpris avgjør fakturatypen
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
            // P is stored as F, so it takes numbers from the same series as ordinary invoices.
            if (hode.getFakturatype().equalsIgnoreCase("F") || hode.getFakturatype().equalsIgnoreCase("P")) {
                hode.setFakturatype("F");
                faktNr = IDBroker.getInstance().getNextFakturaID();
                GoogleLogger.logCreatedInvoiceEvent();
            }
            if (hode.getFakturatype().equalsIgnoreCase("K")) {
                faktNr = IDBroker.getInstance().getNextKreditnotaID();
                GoogleLogger.logCreatedInvoiceEvent();
            }

            if (faktNr != 0) {

                hode.setFakturanr(faktNr);
                hode.setFaktura_timestamp(new Timestamp(System.currentTimeMillis()));
                HodeLog.logHodeFakturanr(hode);
                if (hode.getBetalingsmateid() == 3) {
                    hode.setFactoringknr(OrdreUtils.getfactoringknrFromKunde(hode.getKundeid()));
                    int kidformat = Workbench.getFirma().getFactkidid();
                    if (kidformat != 0) {
                        hode.setKidreferanse(KidFormat.generateKid(kidformat, hode, s));
                        if (hode.getKidreferanse() == null) {
                            s.append("Ordre nr: " + hode.getOrdrenr() + " , Kunne ikke generere KID nummer" + "\n");
                            return false;
                        }
                    }
                    return true;

                } else {
                    int kidformat = Workbench.getFirma().getKidformatid();
                    if (kidformat != 0) {
                        hode.setKidreferanse(KidFormat.generateKid(kidformat, hode, s));
                        if (hode.getKidreferanse() == null) {
                            s.append("Ordre nr: " + hode.getOrdrenr() + " , Kunne ikke generere KID nummer" + "\n");
                            return false;
                        }
                    }
                    return true;
                }
            } else {
                s.append("Ordre nr: " + hode.getOrdrenr() + " , Kunne ikke generere Faktura nummer" + "\n");
                return false;
            }
        } catch (Exception e) {
            s.append("Ordre nr: " + hode.getOrdrenr() + "\n +" + e);
            e.printStackTrace();
            return false;
        }

    }

    /**
     * Keeps only the types whose member_of_group equals groupid, in the id order of the full list.
     */
    public static List<Ordretype> createOrdretypeList(int groupid) {
        List<Ordretype> retur = new ArrayList<>();

        List<Ordretype> createOrdretypeList = createOrdretypeList();
        for (Ordretype ordretype : createOrdretypeList) {
            if (ordretype.getMember_of_group() == groupid) {
                retur.add(ordretype);
            }
        }
        return retur;
    }

    /**
     * Reads every order type below 10000 in id order into a new list. With no rows, the list is
     * empty.
     */
    public static List<Ordretype> createOrdretypeList() {
        List<Ordretype> otlist = new Vector<Ordretype>();
        jData jdata = new jData();
        // ordretyper over 9999 er skjulte
        try {
            jdata.query("SELECT * FROM ordretype  where ordretypeid < 10000  ORDER BY ordretypeid");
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
     * Returns the latest ENDRETDATO among heads of the given type as epoch milliseconds. It
     * returns 0 when no head has that type, the date is null, or reading it fails.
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
     * Relations are copied before they are deleted from the source. Deleting first would leave
     * nothing to copy.
     */
    private static void transferRelations(hodeObject from, hodeObject to) {
        CmsDbTools.copyRelations(from, to);
        CmsDbTools.deleteRelationForObject(from);
    }
    
    /**
     * Legger til eller oppdaterer en fraktlinje på ordren.
     *
     * @param hode hodeobject
     * @param orderLines ordrelinjer
     * @param save om ordren skal lagres
     */
    public static void addOrUpdateFraktLinje(hodeObject hode, List<linjeObject> orderLines, boolean save) {
        // Adds or updates a freight line for orders that OrdreFraktUtils counts as freight orders,
        // when freight cost or a load freight (lass_frakt) is present. The freight item comes from
        // the company setting and must exist. The first line in orderLines with that item is
        // reused; otherwise a new line is numbered after the last line and added both to
        // orderLines and to the DAO's lines.
        if (!OrdreFraktUtils.isFrakt(hode)) {
            return;
        }

        BigDecimal lassfrakt = hode.getLass_frakt();
        if (TransportUtil.getTotalFrightCost(hode, orderLines).signum() == 0 && lassfrakt.compareTo(BigDecimal.ZERO) == 0) {
            return;
        }

        OrdreDAO d = new OrdreDAO();
        d.hente(4, hode.getHodeid());
        String freightMerchandiseId = Workbench.getFirma().getFraktvare();

        if (freightMerchandiseId == null || freightMerchandiseId.length() == 0) {
            return;
        }
        if (!vareUtil.doItemExist(freightMerchandiseId)) {
            return;
        }


        linjeObject freightLine = null;

        for (linjeObject l : orderLines) {
            if(l == null || l.getVareid() == null){
                continue;        
            }            
            if (l.getVareid().equals(freightMerchandiseId)) {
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
        
        // A nonzero load freight gives a fixed line: quantity 1 at the load price. Otherwise the
        // quantity is the order's total cubic metres at the head's price per m3. For example, 12.5
        // m3 at 40 gives a line of 12.5 at 40.
        if(lassfrakt.compareTo(BigDecimal.ZERO) != 0){
            freightLine.setEnhetspris(lassfrakt);
            freightLine.setSalgsenhetspris(lassfrakt);            
            freightLine.setAntallbestilt(BigDecimal.ONE);
            freightLine.setAntalllevert(BigDecimal.ONE);
            freightLine.setAntall(BigDecimal.ONE);  
        }else{
            BigDecimal total_m3 = TransportUtil.getTotalM3(hode, orderLines);
            freightLine.setEnhetspris(hode.getFraktkost_m3());
            freightLine.setSalgsenhetspris(hode.getFraktkost_m3());            
            freightLine.setAntallbestilt(total_m3);
            freightLine.setAntalllevert(total_m3);
            freightLine.setAntall(total_m3); 
        }
        
        OrdreUtils.calcLinjeSummer(freightLine);
        freightLine.setSynlig(true);
        // Head sums come from the passed orderLines. save stores the DAO's head model, which was
        // loaded from the database.
        OrdreUtils.calcOrdreSummer(hode, orderLines);
        if(save){
            d.lagre(d.getHodeModel());
       }
    }

}
