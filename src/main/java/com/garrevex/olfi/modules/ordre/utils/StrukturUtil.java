/*
 * Keeps the lines of an order's structures consistent. A structure is a main line plus the lines
 * whose gruppeid equals its strukturid. The small helpers copy quantities, dates, accounting
 * fields and percentage prices from a main line down to its sub-lines in a list. fixeStruktur and
 * fixeStrukturNy spread each main line's price over its sub-lines as discounts, zero the main
 * line's price and then apply the pre-cut and package steps. fixeStruktur reads and saves through
 * the database, while fixeStrukturNy only changes the in-memory lines of each
 * OrdreOppdateringObject. Orders whose package step throws are removed from the caller's list, and
 * their messages are returned as one string. The remaining methods query article flags and work
 * out how many whole structures can be delivered.
 */
package com.garrevex.olfi.modules.ordre.utils;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.utils.ModelList;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.lager.lager;
import com.garrevex.olfi.modules.regnskap.util.OrdreOppdateringObject;
import com.garrevex.olfi.modules.varer.utils.vareUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class StrukturUtil {

    /**
     * Only runs for main lines whose structure type is neither 3 nor 9 and whose strukturid is
     * positive. Each listed line whose gruppeid matches gets ordered quantity and antall_1 set to
     * its per-package quantity times the main line's ordered quantity, e.g. antallipakke 4 and 3
     * ordered gives 12. A main line with behandling 45 leaves its sub-lines' quantities untouched.
     */
    public static void setAntallIUnderlinjer(linjeObject hovedvare, List linjer) {
        if (hovedvare.getStrukturtypeid() != 3 && hovedvare.getStrukturtypeid() != 9 && hovedvare.getStrukturid() > 0) {
            for (int i = 0; i < linjer.size(); i++) {
                linjeObject lo = (linjeObject) linjer.get(i);
                if (lo.getGruppeid() == hovedvare.getStrukturid()) {
                    if (hovedvare.getBehandling() == 45) {
                    } else {
                        lo.setAntallbestilt(lo.getAntallipakke().multiply(hovedvare.getAntallbestilt()));
                        lo.setAntall_1(lo.getAntallipakke().multiply(hovedvare.getAntallbestilt()));
                    }
                }
            }
        }
    }

    /**
     * Copies the main line's wished delivery date to every line whose gruppeid matches its
     * strukturid, with no check on structure type, unlike the neighbouring helpers.
     */
    public static void setOnsketLevdatoOnUnderlinjer(linjeObject hovedvare, List linjer) {
        if (hovedvare.getStrukturid() > 0) {
            for (int i = 0; i < linjer.size(); i++) {
                linjeObject lo = (linjeObject) linjer.get(i);
                if (lo.getGruppeid() == hovedvare.getStrukturid()) {
                    lo.setLevdatoonsket(hovedvare.getLevdatoonsket());
                }
            }
        }
    }

    /**
     * Uses the same structure type and strukturid filter as setAntallIUnderlinjer. Each matching
     * sub-line gets the main line's activity, section, project reservation and all four delivery
     * date fields.
     */
    public static void setProsentPrisPaaUnderlinjer(linjeObject hovedvare, List linjer) {
        if (hovedvare.getStrukturtypeid() != 3 && hovedvare.getStrukturtypeid() != 9 && hovedvare.getStrukturid() > 0) {
            for (int i = 0; i < linjer.size(); i++) {
                linjeObject lo = (linjeObject) linjer.get(i);
                if (lo.getGruppeid() == hovedvare.getStrukturid()) {
                    lo.setAktivitetid(hovedvare.getAktivitetid());
                    lo.setAvsnittid(hovedvare.getAvsnittid());
                    lo.setProsjektres(hovedvare.getProsjektres());
                    lo.setLevdatoonsket(hovedvare.getLevdatoonsket());
                    lo.setLeveringsdato(hovedvare.getLeveringsdato());
                    lo.setLeveringsdatobekr(hovedvare.getLeveringsdatobekr());
                    lo.setLeveringsdatostatus(hovedvare.getLeveringsdatostatus());

                    if (lo.getGruppeid() == hovedvare.getStrukturid()) {
                        if (lo.getBehandling() == 5) {
                            // For behandling 5, strukturenhetspris is read as a percentage of the
                            // main line's unit price, rounded half up to 2 decimals, e.g. 25 and
                            // 400.00 gives 100.00.
                            lo.setEnhetspris(lo.getStrukturenhetspris().multiply(hovedvare.getEnhetspris())
                                    .divide(new BigDecimal("100"), 2, BigDecimal.ROUND_HALF_UP));
                        }
                    }
                }
            }
        }
    }

    /**
     * Works on a freshly copied list. For each type-1 line, every matching sub-line's unit price
     * is moved into strukturenhetspris, the sub-line is zeroed and hidden, and the main line's
     * price becomes the sum of the moved prices, e.g. 30 and 70 give 100. Quantities are not
     * weighed in.
     */
    public static void fixStrukturOnKopi(List nyeLinjer) {
        for (int i = 0; i < nyeLinjer.size(); i++) {
            linjeObject linje = (linjeObject) nyeLinjer.get(i);
            if (linje.getStrukturtypeid() == 1) {//hovedvare
                BigDecimal enhet = new BigDecimal(0);
                for (int ix = 0; ix < nyeLinjer.size(); ix++) {
                    linjeObject linjex = (linjeObject) nyeLinjer.get(ix);
                    if (linjex.getGruppeid() == linje.getStrukturid()) {
                        enhet = enhet.add(linjex.getEnhetspris());
                        linjex.setStrukturenhetspris(linjex.getEnhetspris());
                        linjex.setEnhetspris(BigDecimal.ZERO);
                        linjex.setSynlig(false);
                    }
                }
                // The main line's price is overwritten, not added to.
                linje.setEnhetspris(enhet);
            }
        }
    }

    /**
     * Returns a new list, empty when the master is not of type 1 or 9. The master itself is
     * included if its own gruppeid equals its strukturid.
     */
    public static List<linjeObject> getStrukturlinjer(List<linjeObject> allelinjer, linjeObject masterlinje) {
        List<linjeObject> l = new ArrayList<linjeObject>();
        if (isLinjeStrukturHovedlinje(masterlinje)) {
            for (linjeObject linje : allelinjer) {
                if (linje.getGruppeid() == masterlinje.getStrukturid()) {
                    l.add(linje);
                }
            }
        }
        return l;
    }

    /**
     * True only for structure types 1 and 9.
     */
    public static boolean isLinjeStrukturHovedlinje(linjeObject l) {
        if (l.getStrukturtypeid() != 1 && l.getStrukturtypeid() != 9) {
            return false;
        }
        return true;
    }

    // >> FOR Å FIKSE EVENTUELLE FEIL I EKSISTERENDE STRUKTUR
    public static String fixeStruktur(List<OrdreOppdateringObject> ordreliste) {
        // For each order, the database rows of type-1 lines with behandling other than 45 are
        // repriced and saved, then the pre-cut and package steps run on the order's line list.
        // Failing orders are collected here and removed only after the loop, because removing from
        // the list inside its for-each would throw ConcurrentModificationException.
        List<OrdreOppdateringObject> remove = new ArrayList<OrdreOppdateringObject>();
        List<Exception> feilmeldinger = new ArrayList<Exception>();
        for (OrdreOppdateringObject ooo : ordreliste) {
            hodeObject h = ooo.hode;
            //finner alle hovedlinjer i en ordre med strukturid og går masta i underlinjene..
            jData x = new jData();
            // hodeid is an int, so only its numeric value is concatenated into the query.
            x.query("SELECT linjeid, strukturid FROM linje where hodeid=" + h.getHodeid() + " and strukturtypeid = 1 and behandling !=45 ");
            if (x.gotoFirst()) {

                do {
                    // Loads the main line by id, then narrows the same service to lines of that
                    // order whose gruppeid equals the main line's strukturid and fetches them all.
                    DBService d = new DBService(linjeObject.class);
                    d.hente(ModelObject.DATA_EQUAL, x.getPropertyString("linjeid"));
                    linjeObject hovedlinje = (linjeObject) d.getModel();
                    d.addPersistentWhere("hodeid", hovedlinje.getHodeid() + "", "=");
                    d.addPersistentWhere("gruppeid", hovedlinje.getStrukturid() + "", "=");
                    ModelList l = d.getAll(false, 0);

                    // Keeps the main line's price before it is moved into strukturenhetspris
                    // further down.
                    BigDecimal hovedvareEnhetspris = hovedlinje.getEnhetspris();

                    BigDecimal undervarepris = BigDecimal.ZERO;
                    // A main line without sub-lines is left unchanged and is not saved.
                    if (l.getAntLinjer() > 0) {
                        //finner pris på undervarene
                        for (int i = 0; i < l.getAntLinjer(); i++) {
                            System.out.println("Setter pris ned på undervaren");
                            linjeObject linje = (linjeObject) l.getLinje(i);
                            //undervarens hovedpris er struktursalgspris
                            linje.setSalgsenhetspris(linje.getStrukturenhetspris());
                            linje.setEnhetspris(linje.getStrukturenhetspris());
                            linje.setLevdatoonsket(hovedlinje.getLevdatoonsket());

                            OrdreUtils.calcLinjeSummer(linje);
                            undervarepris = undervarepris.add(linje.getBelopeksrabatt());
                        }

                        // finner snittpris
                        hovedvareEnhetspris = hovedvareEnhetspris.setScale(8, BigDecimal.ROUND_HALF_UP);
                        // Turns the sub-line total into a price per main unit at 8 decimals, e.g.
                        // 600 over 3 ordered gives 200. A zero quantity throws
                        // ArithmeticException, which is swallowed, so undervarepris stays the
                        // undivided total.
                        try {
                            undervarepris = undervarepris.divide(hovedlinje.getAntallbestilt(), 8, BigDecimal.ROUND_HALF_UP);
                        } catch (Exception e) {
                        }
                        // Rounding both prices to 8 decimals keeps remainders beyond that from
                        // triggering a repricing.
                        undervarepris = undervarepris.setScale(8, BigDecimal.ROUND_HALF_UP);
                        // sjekker om hovedlinjens pris er rett i forhold til underlinjenes.
                        if (hovedvareEnhetspris.compareTo(undervarepris) != 0 || hovedlinje.getRabattprosent().compareTo(BigDecimal.ZERO) != 0) {
                            //finne rabattprosent for å komme frem til hovedvarens pris (2 stk prisjusteringer)
                            BigDecimal linjeDiff = undervarepris.subtract(hovedvareEnhetspris);
                            // endring is the gap as a percentage of the sub-line price, (sub -
                            // main) * 100 / sub, e.g. sub 200 and main 150 gives 25. It stays 0
                            // when sub is 0, so there is no division by zero.
                            BigDecimal endring = BigDecimal.ZERO;
                            if (undervarepris.compareTo(BigDecimal.ZERO) != 0) {
                                endring = linjeDiff.multiply(new BigDecimal("100")).divide(undervarepris, 15, BigDecimal.ROUND_HALF_UP);
                            }

                            // Stacks discounts multiplicatively: r + e - r*e/100, then the main
                            // line's own discount the same way. For example, r 10 and e 25 give
                            // 32.5, which matches 0.9 * 0.75 = 0.675. With a main discount of 0 it
                            // stays 32.50.
                            for (int i = 0; i < l.getAntLinjer(); i++) {
                                linjeObject linje = (linjeObject) l.getLinje(i);
                                BigDecimal nyrabatt2 = linje.getRabattprosent().subtract(linje.getRabattprosent().multiply(endring).divide(new BigDecimal("100"), 15, BigDecimal.ROUND_HALF_UP)).add(endring);
                                BigDecimal nyrabatt3 = nyrabatt2.subtract(nyrabatt2.multiply(hovedlinje.getRabattprosent()).divide(new BigDecimal("100"), 15, BigDecimal.ROUND_HALF_UP)).add(hovedlinje.getRabattprosent());
                                linje.setRabattprosent(nyrabatt3.setScale(2, BigDecimal.ROUND_HALF_UP));
                            }
                        }

                        //strukturpris
                        BigDecimal totalsummenForStruktur = hovedlinje.getBelopeksrabatt();

                        // totalsummenForStruktur, read just above, holds the main line's amount
                        // excluding discount before its price is zeroed. It is the target the
                        // sub-lines must sum to.
                        BigDecimal totalsummenForLinjene = BigDecimal.ZERO;
                        DBService ldata = new DBService(linjeObject.class);
                        // The main price survives only as strukturenhetspris. Price and cost are
                        // zeroed, and the main line is recomputed and saved before its sub-lines.
                        hovedlinje.setStrukturenhetspris(hovedlinje.getEnhetspris());
                        hovedlinje.setEnhetspris(new BigDecimal(0));
                        hovedlinje.setKostpris(new BigDecimal(0));
                        OrdreUtils.calcLinjeSummer(hovedlinje);
                        ldata.lagre(hovedlinje);

                        // Recomputes each sub-line with its new discount, saves it and sums its
                        // amount excluding discount.
                        for (int i = 0; i < l.getAntLinjer(); i++) {
                            linjeObject linje = (linjeObject) l.getLinje(i);
                            OrdreUtils.calcLinjeSummer(linje);

                            totalsummenForLinjene = totalsummenForLinjene.add(linje.getBelopeksrabatt());;
                            ldata.lagre(linje);
                        }
                        // The rounding rest, sub-line total minus target, is set as rabattkr on
                        // the first sub-line, which is recomputed and saved again, e.g. 300.02 -
                        // 300.00 = 0.02. The list is non-empty here.
                        try {
                            linjeObject linje = (linjeObject) l.getLinje(0);
                            linje.setRabattkr(totalsummenForLinjene.subtract(totalsummenForStruktur));
                            OrdreUtils.calcLinjeSummer(linje);
                            ldata.lagre(linje);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Runs after each repriced main line, before the package steps below read
                        // ooo.getLinjeList().
                        ooo.refreshLinjer();
                    }
                } while (x.gotoNext());
            }
            // The query is closed after all main lines have been handled.
            x.close();
            DBService rs = new DBService(linjeObject.class);
            // Pre-cut lines are always saved. Package lines are saved only if FixWoodPackage
            // completes. An exception marks the order for removal, while earlier saves for that
            // order remain.
            List<linjeObject> FixPreCut = FixPreCut(ooo); //pakker vi struktur i utsnitt
            for (linjeObject object : FixPreCut) {
                rs.lagre(object);
            }
            try {
                List<linjeObject> FixWoodPackage = FixWoodPackage(ooo); //en varetekst ved pakkevare agles bort.
                for (linjeObject object : FixWoodPackage) {
                    rs.lagre(object);
                }
            } catch (Exception e) {
                remove.add(ooo);
                feilmeldinger.add(e);
            }
        }

        // Removal happens here, after iteration has finished.
        for (OrdreOppdateringObject exception : remove) {
            ordreliste.remove(exception);
        }
        // One message per line. The result is empty when no order failed.
        String feilmelding = "";
        for (Exception exception : feilmeldinger) {
            feilmelding = feilmelding + exception.getMessage() + "\n";
        }
        return feilmelding;
    }

    /**
     * For each type-3 line, matching sub-lines with an existing article get its unit price and
     * both discounts and become visible and stock-controlled. Their delivered quantities and
     * amounts are summed. If any such sub-line exists, the type-3 line loses its article and
     * price. The sums are then reconciled against its original values, and remaining differences
     * throw.
     */
    private static List<linjeObject> FixWoodPackage(OrdreOppdateringObject ooo) throws Exception {
        List<linjeObject> retur = new ArrayList<linjeObject>();
        List<linjeObject> linjeList = ooo.getLinjeList();
        for (linjeObject lx : linjeList) {
            if (lx.getStrukturtypeid()==3) {

                boolean f = false;
                BigDecimal antall = BigDecimal.ZERO;
                BigDecimal belop = BigDecimal.ZERO;

                linjeObject adjustLinje = null;
                BigDecimal org_antall = BigDecimal.ZERO;
                BigDecimal org_belop = BigDecimal.ZERO;
                for (linjeObject l : linjeList) {
                    if (l.getGruppeid() == lx.getStrukturid()) {
                        // Sub-lines with a null or unknown article id are skipped and are counted
                        // in neither sum.
                        if (l.getVareid() != null && vareUtil.vareExist(l.getVareid())) {
                            f = true;
                            l.setEnhetspris(lx.getEnhetspris());
                            l.setRabattprosent(lx.getRabattprosent());
                            l.setRabattprosent2(lx.getRabattprosent2());
                            l.setSynlig(true);
                            l.setLagerstyring(true);
                            OrdreUtils.calcLinjeSummer(l);
                            antall = antall.add(l.getAntalllevert());
                            belop = belop.add(l.getBelop());

                            // adjustLinje ends as the last matching sub-line, and it absorbs any
                            // corrections.
                            adjustLinje = l;
                            retur.add(l);
                        }
                    }
                }

                //Reverser enhetspris og lag varelinje

                if (f) {
                    // The originals are read before the line is cleared and recomputed. Without a
                    // matching sub-line they stay zero, so the checks below compare zero with
                    // zero.
                    org_antall = lx.getAntalllevert();
                    org_belop = lx.getBelop();
                    lx.setVareid("");
                    lx.setEnhetspris(BigDecimal.ZERO);
                    OrdreUtils.calcLinjeSummer(lx);

                    retur.add(lx);
                }

                //sjekk antall, hvis det er diff på antall: juster til riktig ved å endre antall i adjustlinje.
                BigDecimal adiff2 = org_antall.subtract(antall).abs();
                // compareTo != 1 allows a gap of at most 10. For example, an original of 100
                // against a sum of 97 lifts the adjust line from 20 to 23, setting enhetsfaktor,
                // ordered and delivered quantities. Its old amount is swapped for the recomputed
                // one so the sums stay aligned.
                if (org_antall.compareTo(antall) != 0 && adiff2.compareTo(new BigDecimal(10)) != 1 && adjustLinje != null) {

                    BigDecimal belop_adjustlinje = adjustLinje.getBelop();
                    belop = belop.subtract(belop_adjustlinje);
                    BigDecimal a_diff = org_antall.subtract(antall);

                    antall = antall.subtract(adjustLinje.getAntalllevert());
                    BigDecimal nyttAntall = adjustLinje.getAntalllevert().add(a_diff);
                    adjustLinje.setEnhetsfaktor(nyttAntall);
                    adjustLinje.setAntallbestilt(nyttAntall);
                    adjustLinje.setAntalllevert(nyttAntall);
                    OrdreUtils.calcLinjeSummer(adjustLinje);

                    antall = antall.add(adjustLinje.getAntalllevert());
                    belop = belop.add(adjustLinje.getBelop());
                }

                //sjekk beløp rippeberegningen, hvis det er diff på 0.01 aller 0.1 finner vi diff opp i linje.rabattkr

                BigDecimal diff = org_belop.subtract(belop).setScale(2,BigDecimal.ROUND_HALF_UP);
                // The amount gap at 2 decimals, e.g. original 1000.00 against 1000.03 gives -0.03,
                // becomes rabattkr 0.03 on the adjust line. belop is adjusted arithmetically
                // rather than by recomputing the line, and any earlier rabattkr is overwritten.
                if (adjustLinje!=null && diff.compareTo(BigDecimal.ZERO) != 0) {
                    adjustLinje.setRabattkr(diff.negate());
                    belop = belop.add(diff);
                }

                // When the line was cleared, vareid prints as an empty string here.
                System.out.println(lx.getVareid()+" Diff antall: "+org_antall.subtract(antall));
                System.out.println(lx.getVareid()+" Diff belop: "+org_belop.subtract(belop));

                // A quantity gap left over, because it exceeded 10 or there was no adjust line,
                // aborts this order with a message that ends up in the returned string.
                if (org_antall.compareTo(antall) != 0) {
                    throw new Exception("Det er diff på pakke antall: " + org_antall + " vs " + antall);
                }

                // ROUND_DOWN to one decimal truncates toward zero, so a gap of 0.09 becomes 0.0
                // and passes, while -0.15 becomes -0.1 and throws.
                diff = org_belop.subtract(belop).setScale(1,BigDecimal.ROUND_DOWN);
                if (diff.compareTo(BigDecimal.ZERO) != 0) {
                    throw new Exception("Det er diff på pakke beløp: " + org_belop + " vs " + belop + " , diff:" + diff);
                }
            }
        }
        return retur;
    }

    /**
     * For type-1 main lines with behandling 45, their sub-lines with behandling 70 lose their
     * article id and are recomputed. Nothing is saved here; the changed lines are returned for the
     * caller to save.
     */
    private static List<linjeObject> FixPreCut(OrdreOppdateringObject ooo) {
        List<linjeObject> retur = new ArrayList<linjeObject>();
        List<linjeObject> linjeList = ooo.getLinjeList();
        for (linjeObject object : linjeList) {
            if (object.getStrukturtypeid() == 1 && object.getBehandling() == 45) {
                for (linjeObject l : linjeList) {
                    if (l.getGruppeid() == object.getStrukturid()) {
                        if (l.getBehandling() == 70) {
                            l.setVareid("");
                            OrdreUtils.calcLinjeSummer(l);
                            retur.add(l);
                        }
                    }
                }
            }
        }
        return retur;
    }
    // << OVENSTÅENDE FIKSER EVENTUELLE FEIL I EKSISTERENDE STRUKTUR

    public static String fixeStrukturNy(List<OrdreOppdateringObject> ordreliste) {
        // Runs the same repricing as fixeStruktur, but entirely on each order's in-memory lines,
        // with no database reads or saves. Main lines with behandling 45 are not skipped. It also
        // copies markup, dimensions, department, project, section, activity and stock location to
        // the sub-lines.
        List<OrdreOppdateringObject> remove = new ArrayList<OrdreOppdateringObject>();
        List<Exception> feilmeldinger = new ArrayList<Exception>();
        for (OrdreOppdateringObject ooo : ordreliste) {
            //finner alle hovedlinjer i en ordre med strukturid og går masta i underlinjene..
            List<linjeObject> hovedlinjer = new ArrayList<linjeObject>();

            for (linjeObject lg : ooo.getLinjeList()) {
                // Main lines are collected first; sub-lines are then found by scanning the whole
                // list again for each main line.
                if (lg.getStrukturtypeid() == 1) {//struktur hovedlinje
                    hovedlinjer.add(lg);
                }
            }

            for (linjeObject hovedlinje : hovedlinjer) {
                List<linjeObject> underlinjer = new ArrayList<linjeObject>();
                for (linjeObject lg : ooo.getLinjeList()) {
                    // Unlike fixeStruktur, sub-lines must also belong to the same order head.
                    if (lg.getHodeid() == hovedlinje.getHodeid() && lg.getGruppeid() == hovedlinje.getStrukturid()) {
                        underlinjer.add(lg);
                    }
                }

                if (underlinjer.size() > 0) {
                    BigDecimal hovedvareEnhetspris = hovedlinje.getEnhetspris();
                    BigDecimal undervarepris = BigDecimal.ZERO;
                    //finner pris på undervarene
                    for (linjeObject linje : underlinjer) {
                        linje.setSalgsenhetspris(linje.getStrukturenhetspris());
                        linje.setEnhetspris(linje.getStrukturenhetspris());
                        //undervarens hovedpris er struktursalgspris

                        //overskriv pris, rabatt, dim osv.
                        linje.setPaaslagprosent(hovedlinje.getPaaslagprosent());
                        linje.setDimensjon1id(hovedlinje.getDimensjon1id());
                        linje.setDimensjon2id(hovedlinje.getDimensjon2id());

                        linje.setAvdelingid(hovedlinje.getAvdelingid());
                        linje.setProsjektid(hovedlinje.getProsjektid());
                        linje.setAvsnittid(hovedlinje.getAvsnittid());
                        linje.setAktivitetid(hovedlinje.getAktivitetid());
                        linje.setLagerid(hovedlinje.getLagerid());
                        linje.setLevdatoonsket(hovedlinje.getLevdatoonsket());

                        OrdreUtils.calcLinjeSummer(linje);
                        undervarepris = undervarepris.add(linje.getBelopeksrabatt());
                    }

                    // finner snittpris
                    hovedvareEnhetspris = hovedvareEnhetspris.setScale(8, BigDecimal.ROUND_HALF_UP);
                    try {
                        // A zero ordered quantity prints the stack trace and continues with the
                        // undivided total.
                        undervarepris = undervarepris.divide(hovedlinje.getAntallbestilt(), 8, BigDecimal.ROUND_HALF_UP);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    undervarepris = undervarepris.setScale(8, BigDecimal.ROUND_HALF_UP);
                    // sjekker om hovedlinjens pris er rett i forhold til underlinjenes.
                    if (hovedvareEnhetspris.compareTo(undervarepris) != 0 || hovedlinje.getRabattprosent().compareTo(BigDecimal.ZERO) != 0) {
                        //finne rabattprosent for å komme frem til hovedvarens pris (2 stk prisjusteringer)
                        BigDecimal linjeDiff = undervarepris.subtract(hovedvareEnhetspris);
                        BigDecimal endring = BigDecimal.ZERO;
                        if (undervarepris.compareTo(BigDecimal.ZERO) != 0) {
                            endring = linjeDiff.multiply(new BigDecimal("100")).divide(undervarepris, 15, BigDecimal.ROUND_HALF_UP);
                        }

                        for (linjeObject linje : underlinjer) {
                            BigDecimal nyrabatt2 = linje.getRabattprosent().subtract(linje.getRabattprosent().multiply(endring).divide(new BigDecimal("100"), 15, BigDecimal.ROUND_HALF_UP)).add(endring);
                            BigDecimal nyrabatt3 = nyrabatt2.subtract(nyrabatt2.multiply(hovedlinje.getRabattprosent()).divide(new BigDecimal("100"), 15, BigDecimal.ROUND_HALF_UP)).add(hovedlinje.getRabattprosent());
                            linje.setRabattprosent(nyrabatt3.setScale(2, BigDecimal.ROUND_HALF_UP));
                        }
                    }
                    //strukturpris
                    BigDecimal totalsummenForStruktur = hovedlinje.getBelop();

                    BigDecimal totalsummenForLinjene = BigDecimal.ZERO;
                    hovedlinje.setStrukturenhetspris(hovedlinje.getEnhetspris());
                    hovedlinje.setEnhetspris(BigDecimal.ZERO);
                    hovedlinje.setKostpris(BigDecimal.ZERO);
                    OrdreUtils.calcLinjeSummer(hovedlinje);

                    for (linjeObject linje : underlinjer) {
                        OrdreUtils.calcLinjeSummer(linje);
                        totalsummenForLinjene = totalsummenForLinjene.add(linje.getBelop());;
                    }
                    // The rounding rest goes to the first sub-line's rabattkr, as in fixeStruktur;
                    // underlinjer is non-empty here.
                    try {
                        linjeObject linje = underlinjer.get(0);
                        linje.setRabattkr(totalsummenForLinjene.subtract(totalsummenForStruktur));
                        OrdreUtils.calcLinjeSummer(linje);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // The returned lists are ignored; changes stay on the line objects held by ooo.
            FixPreCut(ooo); //pakker vi struktur i utsnitt
            try {
                FixWoodPackage(ooo); //en varetekst ved pakkevare agles bort.
            } catch (Exception e) {
                remove.add(ooo);
                feilmeldinger.add(e);
            }
        }

        // Failed orders are removed after iteration, as in fixeStruktur.
        for (OrdreOppdateringObject exception : remove) {
            ordreliste.remove(exception);
        }
        String feilmelding = "";
        for (Exception exception : feilmeldinger) {
            feilmelding = feilmelding + exception.getMessage() + "\n";
        }
        return feilmelding;
    }

    // dobler enkeltfnutter slik at verdien ikke kan bryte ut av SQL-strengen
    private static String escapeSql(String verdi) {
        return verdi == null ? null : verdi.replace("'", "''");
    }

    /**
     * True when a varer row with this id has both STRUKTUR_SALGSPRIS=1 and STRUKTURVARE=1. The
     * finally block closes the query even when it throws.
     */
    public static boolean isStrukturPris(String vareid) {
        jData jdata = new jData();
        try {
            jdata.query("select vareid  from varer where varer.VAREID='" + escapeSql(vareid) + "' and varer.STRUKTUR_SALGSPRIS=1 and varer.STRUKTURVARE=1");
            if (!jdata.gotoFirst()) {
                return false;
            } else {
                return true;
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * True only when the article exists with STRUKTURVARE=0 and also appears as a parentid in
     * strukturvare. The second query reuses the same jData.
     */
    public static boolean isTillegsvare(String vareid) {
        jData jdata = new jData();
        try {
            jdata.query("select vareid  from varer where varer.VAREID='" + escapeSql(vareid) + "' and varer.STRUKTURVARE=0");
            if (!jdata.gotoFirst()) {
                return false;
            } else {
                jdata.query("select distinct parentid from strukturvare where parentid = '" + escapeSql(vareid) + "'");
                if (!jdata.gotoFirst()) {
                    return false;
                } else {
                    return true;
                }
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Returns the smallest number of whole structures that can be delivered. It starts from the
     * delivered quantity when the line has type 2; otherwise it starts as null and returns null if
     * no line matches. Each matching sub-line is then checked and the lowest result is kept.
     */
    public static BigDecimal getMaxLeveranseFromPakkeStruktur(linjeObject l, List ml) {

        BigDecimal ant = null;
        if (l.getStrukturtypeid() == 2) {//hovedpakke vare
            ant = l.getAntalllevert();
        }
        for (int ix = 0; ix < ml.size(); ix++) {
            linjeObject linjex = (linjeObject) ml.get(ix);
            if (linjex.getGruppeid() == l.getStrukturid()) {
                // The per-structure ratio is rounded up to 2 decimals, e.g. 15 against 5 ordered
                // gives 3. A zero main quantity throws here, outside the try, so it reaches the
                // caller.
                BigDecimal antIStruktur = linjex.getAntallbestilt().divide(l.getAntallbestilt(), 2, BigDecimal.ROUND_UP);
                BigDecimal antSomKanLeveres = BigDecimal.ZERO;
                try {
                    boolean lagerstyring = vareUtil.isLagerstyring(linjex.getVareid());
                    if (lagerstyring) {
                        boolean f = Workbench.getFirma().getAutoreserverlager();
                        if (f) {
                        } else {
                            //bruker velger vilke varer han vil reservere mot linjene..
                        }
                        BigDecimal antallLagervarerReservertMotLinje = lager.getAntallLagervarerReservertMotLinje(linjex);
                        BigDecimal innkjop = BigDecimal.ZERO;
                        if (Workbench.getFirma().getOlevbest()) {
                            //vi trenger å se etter om det ligger varer under innkjøp på linjen..
                            innkjop = getAntallUnderInnkjop(linjex.getHodeid(), linjex.getLinjeid());
                            antallLagervarerReservertMotLinje = antallLagervarerReservertMotLinje.add(innkjop);
                        }
                        // The reserved quantity, plus what is under purchase when Olevbest is set,
                        // divided by the ratio and rounded down, e.g. 10 / 3 gives 3 structures.
                        antSomKanLeveres = antallLagervarerReservertMotLinje.divide(antIStruktur, 0, BigDecimal.ROUND_DOWN);
                    } else {
                        // A sub-line without stock control does not limit delivery beyond the
                        // line's own delivered quantity.
                        antSomKanLeveres = l.getAntalllevert();
                    }
                } catch (Exception e) {
                }
                // Any exception in the block above leaves antSomKanLeveres at zero, so that
                // sub-line caps the result at zero.
                if (ant == null) {
                    ant = antSomKanLeveres;
                } else {
                    if (ant.compareTo(antSomKanLeveres) == 1) {
                        ant = antSomKanLeveres;
                    }
                }
            }
        }
        return ant;
    }

    /**
     * Sums antall over varefifo rows of this order line with innkjopstatus above 1. Grouping by
     * one LINJEID yields at most one row, and the result is zero when there are none.
     */
    public static BigDecimal getAntallUnderInnkjop(int hodeid, int linjeid) {
        BigDecimal retur = BigDecimal.ZERO;
        jData jdata = new jData();
        try {
            jdata.query("select sum(antall) as ant from varefifo where innkjopstatus > 1 and "
                    + " varefifo.HODEID=" + hodeid + " and varefifo.LINJEID= " + linjeid + " group by varefifo.LINJEID");
            if (jdata.gotoFirst()) {
                retur = jdata.getPropertyBigDecimal("ant");
            }
        } finally {
            jdata.close();
        }
        return retur;
    }
}
