/*
 * Gathers static helpers that read and fill order headers (hodeObject) and order lines
 * (linjeObject) for sales, purchase and project orders, which are told apart by the ordretypeid
 * ranges in the status constants. Line amounts come from calcLinjeSummer and are summed by
 * calcOrdreSummer into header totals, invoice amount, control digit and invoice type.
 * calcOrdreSummer also starts two background workers whose results reach the header later on the
 * Swing event thread. Header defaults are pulled from customer, supplier, address, delivery and
 * currency tables, mostly through short jData queries closed in finally blocks. Other paths
 * rebuild orders from invoice history (stathode/statlinje) for crediting or re-ordering, copy
 * orders with their lines, notes and attachments, and spread a fixed price across VAT codes, while
 * status names, VAT percentages and a decimal count are cached in static fields.
 */
package com.garrevex.olfi.modules.ordre.utils;

import com.jgoodies.binding.beans.Model;
import com.garrevex.cms.CmsReportUtil;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.config.ConfigUtil;
import com.garrevex.core.Workbench;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.util.DateUtil;
import com.garrevex.core.util.ModulusUtil;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.bankkontoObject;
import com.garrevex.dataObjects.betalingsbetObject;
import com.garrevex.dataObjects.frakt_ssccObject;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.meldingObject;
import com.garrevex.dataObjects.mvakodeObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.stathodeObject;
import com.garrevex.dataObjects.statlinjeObject;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.dataObjects.valutaObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.db.IDBroker;
import com.garrevex.db.jData;
import com.garrevex.gui.components.note.Note;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.dialog.model.InputDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.firma.AvdelingUtils;
import com.garrevex.olfi.modules.innkjop.deliverydate.DeliveryDateUtil;
import com.garrevex.olfi.modules.kunder.util.CreditCheckFactory;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.olfi.modules.lager.LagerOrdreUtil;
import com.garrevex.olfi.modules.lager.LagerStatusPanel;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.ordre.OrdreLinjer;
import com.garrevex.olfi.modules.ordre.exceptions.MerchandiseValidationException;
import com.garrevex.olfi.modules.ordre.orderattachment.AttachmentUtil;
import com.garrevex.olfi.modules.regnskap.DBDGUtil;
import com.garrevex.olfi.modules.varer.gtin.GTINService;
import com.garrevex.olfi.modules.varer.pris.PrisUtil;
import com.garrevex.olfi.modules.varer.pris.prisavtaleOppslag;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastUtil;
import com.garrevex.olfi.modules.varer.utils.StrukturVareUtil;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.olfi.tool.RecordNameUtil;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;
import com.garrevex.options.pages.controller.orders.OrderVisualController;
import com.garrevex.options.pages.controller.orders.OrderVisualSettings;
import com.garrevex.server.utils.ExistUtils;

import java.awt.Component;
import java.beans.PropertyChangeListener;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.DataFormatException;

import javax.swing.SwingWorker;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.validator.EmailValidator;

public class OrdreUtils {

    /**
     * Sales statuses rise in steps of 100 from quote to printed invoice, and code in this class
     * compares them as ranges, for example ordretypeid < 900 for orders not yet printed as
     * invoices and the 100 to 899 window in getHodeIdFromOrdrenrNoException, so any new sales
     * status has to fit that ordering.
     */
    public static final int ordrestatus_kontantfaktura = 10;
    public static final int ordrestatus_tilbud = 100;
    public static final int ordrestatus_ordre = 200;
    public static final int ordrestatus_godkjent = 300;
    public static final int ordrestatus_tilplukking = 400;
    public static final int ordrestatus_underarbeid = 500;
    public static final int ordrestatus_klargjort = 600;
    public static final int ordrestatus_fakturagrunnlag = 700;
    public static final int ordrestatus_samlefaktura = 800;
    public static final int ordrestatus_utskrevnefaktura = 900;
    public static final int ordrestatus_kassefaktura = 901;
//innkjop status
    public static final int ordrestatus_bestillingskladd = 10001;
    /**
     * Purchase and production statuses start at 10000: isInnkjop counts 10000 up to, but not
     * including, ordrestatus_prosjekt as purchase, and putReskoInHode sends every status from
     * 10000 except ordrestatus_prosjekt to the supplier path.
     */
    public static final int ordrestatus_produksjon = 10005;
    public static final int ordrestatus_produksjongodkjent = 10006;
    public static final int ordrestatus_produksjonhistorikk = 10007;
    public static final int ordrestatus_bestillinggodkjent = 10010;
    public static final int ordrestatus_bestillinglinjegodkjent = 10011;
    public static final int ordrestatus_bestillingutskrevneogGodkjent = 10012;
    public static final int ordrestatus_bestillingutskrevne = 10020;
    public static final int ordrestatus_bestillinglinjekladd = 10002;
    public static final int ordrestatus_bestillingmotatt = 10030;
    public static final int ordrestatus_bestillingtilstatt = 10100;
    public static final int ordrestatus_prosjekt = 20000;
    private static final int INTERNALSCALE = 10; // Intern nøyaktighet på kalkylen (ikke avrundet)
    private static final int OUTPUTSCALE = 4; // Utrekningsnøyaktighet for totalsummer
    /**
     * Half-up rounding for the divisions below; BigDecimal.ROUND_HALF_UP has the value 4, the same
     * number as OUTPUTSCALE, so the setScale(2, OUTPUTSCALE) calls in this class also round half
     * up to two decimals.
     */
    private static final int ROUNDING = BigDecimal.ROUND_HALF_UP;

    /**
     * Shows a modal picker over hode rows with minStatus <= ordretypeid < maxStatus, listing
     * ordrenr and navn, and returns the chosen hodeid. Only a dialog result of 3 counts as a
     * choice; any other result, or no selection (NotFoundException), gives -1.
     */
    public static int selectOrderFromStatusToStatus(Component parentComponent, int minStatus, int maxStatus) {
        InputDialog createInputBox = InputBox.createInputBox(parentComponent, "Velg ordre");
        IdNameJDataComboTable idNameJDataComboTable = new IdNameJDataComboTable("hodeid", new String[]{"ordrenr", "navn"}, "hode", "ordretypeid >= " + minStatus + " and ordretypeid < " + maxStatus, false, GarrevexIcons.getIcon("images/16/edit.png"), null, true, null);
        createInputBox.addInputField("Ordre: ", idNameJDataComboTable);
        if (createInputBox.showDialog() == 3) {
            try {
                return Integer.parseInt(idNameJDataComboTable.getSelectedId());
            } catch (NotFoundException ex) {
                return -1;
            }
        } else {
            return -1;
        }
    }

    /**
     * Returns the distinct product ids on the stored lines of one order, joined against varer so
     * ids without a product row are left out. It reads the database, so unsaved lines are not
     * included; an order without such lines gives an empty list.
     */
    public static List<String> getVarenummerListeFromOrdre(int hodeid) {
        List<String> liste = new ArrayList<String>();
        jData d = new jData();
        try {
            d.query("select distinct linje.VAREID as vid from linje,varer where linje.HODEID=" + hodeid + " and linje.VAREID=varer.vareid");

            if (d.gotoFirst()) {
                do {
                    liste.add(d.getPropertyString("vid"));
                } while (d.gotoNext());
            }
        } finally {
            d.close();
        }
        return liste;
    }

    /**
     * In-memory counterpart of the query above: walks the DAO's current lines, unsaved edits
     * included, skips null or empty vareid and keeps each id once in first-seen order. Unlike the
     * database version it does not check that the id exists in varer.
     */
    public static List<String> getVarenummerListeFromOrdre(OrdreDAO dao) {
        List<String> varenummerListeFromOrdre = new ArrayList<>();
        OrdreLinjer ordreLinjer = dao.getOrdreLinjer();
        List<linjeObject> linjer = ordreLinjer.linjer;
        for (linjeObject object : linjer) {
            String vareid = object.getVareid();
            if (vareid != null && vareid.length() != 0) {
                if (!varenummerListeFromOrdre.contains(vareid)) {
                    varenummerListeFromOrdre.add(vareid);
                }
            }
        }
        return varenummerListeFromOrdre;
    }
    /**
     * Lazily filled cache of purchase status labels, built on the first call to
     * getInnkjopStatusNavn and kept until clearOrdreStatusnames sets it back to null.
     */
    private static HashMap<Integer, String> ordreStatuses;

    /**
     * Drops the label cache so the next lookup rebuilds it; this matters after the firm's
     * Innkjoptilregnskap setting changes, because that label is fixed when the map is built.
     */
    public static void clearOrdreStatusnames() {
        ordreStatuses = null;
    }

    /**
     * Returns the display label for a purchase or production status, or null for codes that are
     * not in the map, sales statuses included. The label for ordrestatus_bestillingmotatt is
     * chosen from the firm setting at build time, so a firm must be loaded on the first call.
     */
    public static String getInnkjopStatusNavn(int innkjopstatusid) {
        if (ordreStatuses == null) {
            ordreStatuses = new HashMap<>();
            ordreStatuses.put(ordrestatus_bestillinglinjekladd, "Linjekladd");
            ordreStatuses.put(ordrestatus_bestillingskladd, "Innkjøp kladd");
            ordreStatuses.put(ordrestatus_bestillinglinjegodkjent, "Godkjente linjer");
            ordreStatuses.put(ordrestatus_bestillinggodkjent, "Godkjente Innkjøp");
            ordreStatuses.put(ordrestatus_bestillingutskrevneogGodkjent, "Utskrevne Innkjøp");
            ordreStatuses.put(ordrestatus_bestillingutskrevne, "Mottak");
            ordreStatuses.put(ordrestatus_bestillingmotatt, Workbench.getFirma().getInnkjoptilregnskap() ? "Til Regnskap" : "Mottatte Innkjøp");
            ordreStatuses.put(ordrestatus_bestillingtilstatt, "Til statt");
            ordreStatuses.put(ordrestatus_produksjon, "Produksjon");
            ordreStatuses.put(ordrestatus_produksjongodkjent, "Produksjon");
        }
        return ordreStatuses.get(innkjopstatusid);
    }

    /**
     * Looks up antalldager and friemander for the payment terms id and hands them to the
     * three-argument getForfallDato; returns null when the terms id has no row, so callers must
     * handle a null due date.
     */
    public static Date getForfallDato(Date startdato, int betbetid) {
        jData jdata = new jData();
        Date ret = null;
        try {
            jdata.query("SELECT antalldager, friemander FROM betalingsbet WHERE betalingsbetid=" + betbetid);
            if (!jdata.gotoFirst()) {
                return ret;
            }
            int frieMander = jdata.getPropertyint("friemander");
            int antallDager = jdata.getPropertyint("antalldager");
            return getForfallDato(startdato, frieMander, antallDager);
        } finally {
            jdata.close();
        }
    }

    /**
     * Reverse of the lookup above: reads the same two term values and delegates to the
     * three-argument getFakturaDato, returning null when the terms id has no row.
     */
    public static Date getFakturaDato(Date forfallsdato, int betbetid) {
        jData jdata = new jData();
        Date ret = null;
        try {
            jdata.query("SELECT antalldager, friemander FROM betalingsbet WHERE betalingsbetid=" + betbetid);
            if (!jdata.gotoFirst()) {
                return ret;
            }
            int frieMander = jdata.getPropertyint("friemander");
            int antallDager = jdata.getPropertyint("antalldager");
            return getFakturaDato(forfallsdato, frieMander, antallDager);
        } finally {
            jdata.close();
        }
    }

    /**
     * Maps an order number to its hodeid without any status filter, taking the first row the query
     * returns; an unknown number raises NotFoundException instead of returning a sentinel.
     */
    public static int getHodeIdFromOrdrenr(int ordreNr) throws NotFoundException {
        jData jdata = new jData();
        try {
            jdata.query("SELECT HODEID FROM hode WHERE ORDRENR = " + ordreNr);
            if (jdata.gotoFirst()) {
                return jdata.getPropertyint("HODEID");
            } else {
                throw new NotFoundException("ORDRENR", "hode");
            }
        } finally {
            jdata.close();
        }
    }
    
    /**
     * Returns the project id stored on the order with this number, or null when no header row
     * matches.
     */
    public static String getProsjektidFromOrdrenr(int ordreNr) {
        jData jdata = new jData();
        try {
            jdata.query("SELECT PROSJEKTID FROM hode WHERE ORDRENR = " + ordreNr);
            if (jdata.gotoFirst()) {
                return jdata.getPropertyString("PROSJEKTID");
            } else {
                return null;
            }
        } finally {
            jdata.close();
        }
    }
    
    /**
     * Prefers the ordering customer over kundeid: on chain orders putKundeInHode stores the chain
     * as kundeid and the branch as bestiltavid, so this yields the branch. Example: kundeid 500
     * with bestiltavid 512 gives 512; with bestiltavid 0 it gives 500.
     */
    public static int getKundeidFromOrdreInkKjede(hodeObject h){
        int bestiltavid = h.getBestiltavid();
        if(bestiltavid != 0){
            return bestiltavid;
        }
        return h.getKundeid();
    }
    
    /**
     * Same rule read straight from the stored header; returns 0 when the hodeid has no row.
     */
    public static int getKundeidFromOrdreInkKjede(int hodeid){
        jData jdata = new jData();
        try {
            jdata.query("SELECT BESTILTAVID,KUNDEID FROM hode WHERE HODEID = " + hodeid);
            if (jdata.gotoFirst()) {
                int bestiltavid = jdata.getPropertyint("BESTILTAVID");
                if(bestiltavid != 0){
                    return bestiltavid;
                }
                return jdata.getPropertyint("KUNDEID");
            } 
        } finally {
            jdata.close();
        }
        return 0;
    }

    /**
     * Like getHodeIdFromOrdrenr, but matches only statuses 100 through 899 (from quote up to, but
     * not including, printed invoice) and returns 0 instead of throwing when nothing matches.
     */
    public static int getHodeIdFromOrdrenrNoException(int ordreNr) {
        jData jdata = new jData();
        try {
            jdata.query("SELECT HODEID FROM hode WHERE ORDRENR = "
                    + ordreNr + " and ordretypeid < " + ordrestatus_utskrevnefaktura
                    + " and ordretypeid > " + (ordrestatus_tilbud - 1));
            if (jdata.gotoFirst()) {
                return jdata.getPropertyint("HODEID");
            }
        } finally {
            jdata.close();
        }
        return 0;
    }

    /**
     * Hjelpemetode for correct beregning av forfallsdato.
     *
     * @param startdato
     * @param frieMander
     * @param antallDager
     * @return
     */
    public static Date getForfallDato(Date startdato, int frieMander, int antallDager) {
        // With no free months the due date is startdato plus antallDager. Otherwise the date moves
        // to the first of its month, forward frieMander months, then antallDager - 1 days, so the
        // first counts as day one. Example: a start on the 15th with frieMander 1 and antallDager
        // 10 goes to the first of the next month plus 9 days, the 10th; with frieMander 0 the same
        // inputs give the 25th.
        Date ret = null;
        if (frieMander == 0) {
            ret = DateUtil.addDays(startdato, antallDager);
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(startdato);
            calendar.set(Calendar.DATE, 1);
            calendar.add(Calendar.MONTH, frieMander);
            ret = DateUtil.addDays(calendar.getTime(), antallDager - 1);
        }
        return ret;
    }

    /**
     * Hjelpemetode for korrekt beregning av fakturadato
     *
     * @param forfallsdato
     * @param frieMander
     * @param antallDager
     * @return
     */
    public static Date getFakturaDato(Date forfallsdato, int frieMander, int antallDager) {
        // Mirrors getForfallDato with the signs flipped: either subtract antallDager, or go to the
        // first of the due date's month, back frieMander months and back antallDager - 1 days.
        // Example: a due date on the 10th with frieMander 1 and antallDager 10 lands nine days
        // before the first of the previous month; with frieMander 0 it lands ten days before the
        // due date.
        Date ret = null;
        if (frieMander == 0) {
            ret = DateUtil.addDays(forfallsdato, -antallDager);
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(forfallsdato);
            calendar.set(Calendar.DATE, 1);
            calendar.add(Calendar.MONTH, -frieMander);
            ret = DateUtil.addDays(calendar.getTime(), -(antallDager - 1));
        }
        return ret;
    }

    /**
     * Reports whether any header of any status carries this order number; LIMIT 1 keeps it to a
     * single-row check.
     */
    public static boolean ordreExists(int ordrenr) {
        jData jdbcConnection = new jData();
        try {
            jdbcConnection.query("SELECT ORDRENR FROM hode WHERE ORDRENR = " + ordrenr + " LIMIT 1");
            return jdbcConnection.gotoFirst();
        } finally {
            jdbcConnection.close();
        }
    }

    /**
     * Loads the order's stored lines by hodeid in linjenr order and recalculates the header with
     * avrunding false, so the firm's invoice rounding is not applied, unlike the two-argument
     * form.
     */
    public static void calcOrdreSummer(hodeObject hode) {
        DBService ld = new DBService(linjeObject.class);
        ld.setWhere("HODEID", "" + hode.getHodeid());
        ld.setOrderBy("LINJENR");

        List linjer = ld.getAll(false, 0).getLinjer();
        calcOrdreSummer(hode, linjer, false);
    }

    /**
     * Recalculates with firm rounding allowed; the list may hold unsaved lines, since each element
     * is only cast to linjeObject.
     */
    public static void calcOrdreSummer(hodeObject hode, List linjer) {
        calcOrdreSummer(hode, linjer, true);
    }

    /**
     * Sums visible product lines into cost, net total, VAT and part-invoiced amount, then sets the
     * header totals, invoice amount, control digit and invoice type. Lines must already carry
     * belop and belopmva, normally from calcLinjeSummer. An exception in this block is printed and
     * leaves the header partly updated; the two follow-up workers and the delivery date update
     * still run.
     */
    public static void calcOrdreSummer(hodeObject hode, List linjer, boolean avrunding) {
        try {

            BigDecimal total = BigDecimal.ZERO;
            BigDecimal totalmva = BigDecimal.ZERO;
            BigDecimal delfakturert = BigDecimal.ZERO;
            BigDecimal kost = BigDecimal.ZERO;

            // Sjekk om delfakturering er i bruk.
            String partialInvoiceMerchandiseId = Workbench.getFirma().getDelfakturavareid();
            // Part invoicing counts only when the firm names a product for it and that product
            // exists in varer; otherwise delfakturert stays zero.
            boolean usingPartialInvoicing = partialInvoiceMerchandiseId != null
                    && partialInvoiceMerchandiseId.length() != 0
                    && ExistUtils.doRecordExist(partialInvoiceMerchandiseId, "varer");

            for (Object linjer1 : linjer) {
                linjeObject linje = (linjeObject) linjer1;
                // Hidden lines and free-text lines without vareid count toward no total.
                if (linje.getSynlig() && linje.getVareid() != null && !linje.getVareid().isEmpty()) {
                    // Each line amount is rounded to two decimals before it is added, so the
                    // header total is the sum of rounded lines: 10.005 + 10.005 becomes 10.01 +
                    // 10.01 = 20.02.
                    total = total.add(linje.getBelop().setScale(2, OUTPUTSCALE));
                    totalmva = totalmva.add(linje.getBelopmva());
                    try {
                        // Cost is kostpris times antall; a line whose cost cannot be computed only
                        // drops out of the cost total, because the exception is swallowed here.
                        kost = kost.add(linje.getKostpris().multiply(linje.getAntall()));
                    } catch (Exception e) {
                    }
                    // Delfakturert beløp er: Varepris avtagende verdi.
                    if (usingPartialInvoicing) {
                        // Part-invoice lines carry negative amounts, so negating them gives a
                        // positive delfakturert: a line of -300.00 adds 300.00. The same lines are
                        // still counted in total above.
                        if (partialInvoiceMerchandiseId.equalsIgnoreCase(linje.getVareid())) {
                            delfakturert = delfakturert.add(linje.getBelop().setScale(2, OUTPUTSCALE).negate());
                        }
                    }

                }
            }
            hode.setKost(kost.setScale(2, OUTPUTSCALE));
            hode.setBelopeks(total.setScale(2, OUTPUTSCALE));
            hode.setDelfakturert(delfakturert);
            // belopexdelfakturert = belopeks + delfakturert; a net total of 700.00 that includes a
            // -300.00 part-invoice line gives 1000.00, the amount before part invoicing.
            hode.setBelopexdelfakturert(hode.getBelopeks().add(delfakturert));

            BigDecimal totinkmva = total.add(totalmva);

            if (hode.getKilde() != null && hode.getKilde().equalsIgnoreCase("FW")) {
            }

            if (avrunding) {
                // Firm rounding applies only when requested, the order is not status 901, a firm
                // is loaded with rounding on, and the currency factor is exactly 1, so
                // foreign-currency invoices keep their full amount.
                if (hode.getOrdretypeid() != 901 && Workbench.getFirma() != null && Workbench.getFirma().getAvrunding() && hode.getVfaktor().compareTo(new BigDecimal("1")) == 0) {
                    hode.setFakturabelop(round(totinkmva));
                } else {

                    hode.setFakturabelop(totinkmva);
                }
            } else {
                hode.setFakturabelop(totinkmva);
            }
            // A control digit is produced only when a KID format is configured and the invoice
            // amount is not negative; the amount goes in as hundredths with decimals cut off, so
            // 1234.50 becomes "123450" before ModulusUtil.getMod10. Otherwise a single space is
            // stored.
            if (Workbench.getFirma() != null && Workbench.getFirma().getKidformatid() != 0 && hode.getFakturabelop().compareTo(BigDecimal.ZERO) >= 0) {
                String belopstring = hode.getFakturabelop().multiply(new BigDecimal("100")).toBigInteger().toString();
                hode.setKontrollsifferbelop("" + ModulusUtil.getMod10(belopstring));
            } else {
                hode.setKontrollsifferbelop(" ");
            }

            // A stored type P is left unchanged. Otherwise a negative invoice amount gives K; with
            // a fixed price the sign of belopeks + fastpris decides, so belopeks 800 and fastpris
            // -1000 give -200 and K; every other case becomes F.
            if (hode.getFakturatype() == null || !hode.getFakturatype().equalsIgnoreCase("P")) {
                if (hode.getFakturabelop().compareTo(BigDecimal.ZERO) == -1) {
                    hode.setFakturatype("K");
                } else if (hode.getFastprisstatus()) {
                    BigDecimal b = hode.getBelopeks().add(hode.getFastpris());
                    if (b.compareTo(BigDecimal.ZERO) >= 0) {
                        hode.setFakturatype("F");
                    } else {
                        hode.setFakturatype("K");
                    }
                } else {
                    hode.setFakturatype("F");
                }
            }
        } catch (Exception e) {
            System.err.println("Går feil i calc hode / linjer: " + e);
            e.printStackTrace();
        }
        try {
            // kontantrabattgrunnlag and fas_verdi are computed on background workers and set later
            // on the event thread, so they still hold their old values when this method returns.
            setKontantrabattGrunnlag(hode, linjer);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            setFasVerdi(hode, linjer);
        } catch (Exception e) {
            e.printStackTrace();
        }
        DeliveryDateUtil.updateLeveringsdatoOnInnkjop(hode);
    }

    /**
     * Plain quantity times unit price with no rescaling; the result's scale is the sum of both
     * input scales.
     */
    public static BigDecimal calcLineBaseAmount(BigDecimal orderedNumbers, BigDecimal unitPrice) {
        return orderedNumbers.multiply(unitPrice);
    }

    /**
     * Percentage of a base at INTERNALSCALE decimals, for example 200 x 10 / 100 = 20.0000000000;
     * calcDiscountAmount uses the same formula, and calcVAT differs only in rounding to
     * OUTPUTSCALE.
     */
    public static BigDecimal calcPaaslagAmount(BigDecimal baseAmount, BigDecimal percentage) {
        return baseAmount.multiply(percentage).divide(new BigDecimal("100"), INTERNALSCALE, ROUNDING);
    }

    public static BigDecimal calcDiscountAmount(BigDecimal discountBase, BigDecimal percentage) {
        return discountBase.multiply(percentage).divide(new BigDecimal("100"), INTERNALSCALE, ROUNDING);
    }

    /**
     * VAT at four decimals, for example 188.10 at 25 gives 47.0250.
     */
    public static BigDecimal calcVAT(BigDecimal vatBase, BigDecimal vatPercentage) {
        return vatBase.multiply(vatPercentage).divide(new BigDecimal("100"), OUTPUTSCALE, ROUNDING);
    }

    /**
     * Kalkulerer og setter linje - verdier pr. linje.
     *
     * @param linje
     */
    public static void calcLinjeSummer(linjeObject linje) {
        // Derives the line amounts in a fixed order: quantity times price, plus markup, minus the
        // first and then the second line discount (each rounded to two decimals before
        // subtracting), minus rabattkr, then the invoice discount, then VAT. Example: 2 x 100 with
        // 10 markup is 220; 10 discount leaves 198.00; 5 more leaves 188.10; with no other
        // discounts belop is 188.10, belopmva 47.0250 and belopinkmva 235.1250. An exception, for
        // example from a null price, is printed before any amount field is written.
        try {

            // Null quantity and discount percentages are written back to the line as zero, so the
            // line changes even if a later step fails.
            if (linje.getAntallbestilt() == null) {
                linje.setAntallbestilt(BigDecimal.ZERO);
            }
            if (linje.getRabattprosent() == null) {
                linje.setRabattprosent(BigDecimal.ZERO);
            }
            if (linje.getRabattprosent2() == null) {
                linje.setRabattprosent2(BigDecimal.ZERO);
            }
            BigDecimal baseAmount = calcLineBaseAmount(linje.getAntallbestilt(), linje.getEnhetspris());
            BigDecimal paaslag = calcPaaslagAmount(baseAmount, linje.getPaaslagprosent());
            BigDecimal modifiedAmount = baseAmount;
            modifiedAmount = baseAmount.add(paaslag);
            modifiedAmount = modifiedAmount.setScale(2, OUTPUTSCALE).subtract(calcDiscountAmount(modifiedAmount, linje.getRabattprosent()).setScale(2, BigDecimal.ROUND_HALF_UP));
            modifiedAmount = modifiedAmount.setScale(2, OUTPUTSCALE).subtract(calcDiscountAmount(modifiedAmount, linje.getRabattprosent2()).setScale(2, BigDecimal.ROUND_HALF_UP));
            modifiedAmount = modifiedAmount.subtract(linje.getRabattkr());
            // In trelast mode a line with enhetsfaktor -1 is forced to a zero amount after its
            // discounts and still passes through the VAT and total steps as zero.
            if (Workbench.isTrelast() && linje.getEnhetsfaktor().compareTo(new BigDecimal("-1")) == 0) {
                modifiedAmount = BigDecimal.ZERO;
            }
            // belopeksrabatt holds the amount after the line discounts but before the invoice
            // discount percentage.
            BigDecimal belopEksRabbatt = modifiedAmount.setScale(2, OUTPUTSCALE);
            BigDecimal rabatt = calcDiscountAmount(modifiedAmount, linje.getFakturarabattprosent());
            BigDecimal belop = modifiedAmount.subtract(rabatt).setScale(2, OUTPUTSCALE);
            BigDecimal belopMva = calcVAT(belop, linje.getMvaprosent());

            // The margin is computed by DBDGUtil from unit price and cost price only, without
            // quantity or discounts.
            BigDecimal dg = DBDGUtil.calculateDg(linje.getEnhetspris(), linje.getKostpris());

            BigDecimal belopinkMVA = belop.add(belopMva);
            linje.setBelopeksrabatt(belopEksRabbatt);
            linje.setBelop(belop);
            linje.setBelopmva(belopMva);
            linje.setBelopinkmva(belopinkMVA);
            // sumkostpris multiplies cost by antallbestilt, while the header cost in
            // calcOrdreSummer multiplies kostpris by antall.
            linje.setSumkostpris(linje.getAntallbestilt().multiply(linje.getKostpris()));
            linje.setDg(dg);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rounds an invoice amount by the firm's avrundingtype: type 0 rounds to the nearest half
     * unit, type 1 to a whole unit half up, and any other type returns the value unchanged. A firm
     * must be loaded.
     */
    public static BigDecimal round(BigDecimal value) {
        BigDecimal orgvalue = value;
        boolean negativ = false;
        switch (Workbench.getFirma().getAvrundingtype()) {
            // Type 0 works on the absolute value: a fraction below 0.25 is dropped, below 0.75
            // becomes 0.5, otherwise a whole unit is added, and the sign is put back. Examples:
            // 12.30 gives 12.5 and 12.80 gives 13; -12.80 is handled as 12.80 with its fraction
            // rounded to 1, giving -12 - 1 = -13.
            case 0: {
                if (value.compareTo(new BigDecimal(0)) == -1) {
                    value = value.negate();
                    negativ = true;
                }
                // The fraction is taken through intValue and doubleValue, so the value has to fit
                // in an int for this branch.
                double orer = value.subtract(new BigDecimal(value.intValue())).doubleValue();

                if (orer < 0.25) {
                    orer = 0;
                } else if (orer < 0.75) {
                    orer = 0.5;
                } else {
                    orer = 1;
                }

                if (value.compareTo(BigDecimal.ZERO) < 0) {
                    if (negativ) {
                        return new BigDecimal(orgvalue.intValue()).subtract(new BigDecimal(orer).negate());
                    } else {
                        return new BigDecimal(orgvalue.intValue()).subtract(new BigDecimal(orer));
                    }
                } else {
                    if (negativ) {
                        return new BigDecimal(orgvalue.intValue()).add(new BigDecimal(orer).negate());
                    } else {
                        return new BigDecimal(orgvalue.intValue()).add(new BigDecimal(orer));

                    }
                }
            }
            case 1: {
                // Type 1 rounds to a whole unit half up: 12.50 gives 13 and 12.49 gives 12.
                return orgvalue.setScale(0, BigDecimal.ROUND_HALF_UP);
            }
        }
        return orgvalue;
    }
    /**
     * Cache of VAT percentage by VAT code id, filled by getMvaProsent; entries stay until a caller
     * clears this public table, so a rate changed in mvakode is not seen before then.
     */
    public static java.util.Hashtable mvakodene = new java.util.Hashtable();

    /**
     * Returns the percentage for a VAT code, reading mvakode once per code and caching the result
     * under the boxed Integer code used for the lookup.
     */
    public static BigDecimal getMvaProsent(int mvakode) {
        if (mvakodene.containsKey(mvakode)) {
            return (BigDecimal) mvakodene.get(mvakode);
        } else {
            DBService k = new DBService(mvakodeObject.class);
            k.hente(4, "" + mvakode);
            mvakodene.put(mvakode, ((mvakodeObject) k.getModel()).getProsent());
            return ((mvakodeObject) k.getModel()).getProsent();
        }
    }

    /**
     * True only when the customer row exists and its utenforavgiftsomr flag is 1; an unknown
     * customer gives false.
     */
    public static boolean isUtenforAvgiftsOmråde(int kundenr) {
        boolean retur = false;
        jData jdata = new jData();
        try {
            jdata.query("SELECT utenforavgiftsomr FROM kunde where kundeid = " + kundenr);
            if (jdata.gotoFirst() && jdata.getPropertyint("utenforavgiftsomr") == 1) {
                retur = true;
            }
        } finally {
            jdata.close();
        }
        return retur;
    }

    /**
     * Hjelpesmetode for å fylle inn ordre med data hentet fra kunde.
     *
     * @param hode
     */
    public static boolean putReskoInHode(hodeObject hode) {
        // Status 0 means the order type is not set yet, and nothing is filled. Statuses from
        // 10000, except the project status, take supplier data, and all others take customer data.
        // Unless the invoice type is F, the customer path runs in server mode, which skips the
        // passive-customer block and the notes and credit dialogs.
        if (hode.getOrdretypeid() != 0) {
            if (hode.getOrdretypeid() >= 10000 && hode.getOrdretypeid() != ordrestatus_prosjekt) {
                return putLeverandorInHode(hode);
            }
            boolean server = Workbench.isServer();
            if (hode.getFakturatype() == null || !hode.getFakturatype().equalsIgnoreCase("F")) {
                server = true;
            }
            return putKundeInHode(hode, server);
        } else {
            return false;
        }
    }

    /**
     * Fills from the header's own kundeid with chain handling switched on.
     */
    public static boolean putKundeInHode(hodeObject hode, boolean server) {
        return putKundeInHode(hode.getKundeid(), hode, server, true);
    }

    /**
     * Loads the customer and copies its data onto the header. With chain handling and a non-zero
     * kjedenr the chain becomes the invoiced customer and this customer is kept as ordered-by and
     * delivered-to; otherwise the customer's own addresses, discounts, terms, bank account,
     * currency, contacts and VAT code are copied. Returns false when an interactive user is
     * blocked by a passive customer, or on the normal path when the customer has no row; true
     * otherwise. Some fields are set later through invokeLater, after this method has returned.
     */
    public static boolean putKundeInHode(final int kundeid, final hodeObject hode, boolean server, boolean kjedeBehandling) {
        DBService kdata = new DBService(kundeObject.class);
        kdata.hente(4, kundeid + "");

        final kundeObject k = (kundeObject) kdata.getModel();
        // The passive-customer block applies only to interactive edits; printed invoices (status
        // 900), interest notes and server calls go through.
        if (hode.getOrdretypeid() != ordrestatus_utskrevnefaktura && !server && !hode.getRentenota() && k.getPassiv() && !server) { // hent ikke rediger ordre for passiv kunde, men tilgjengeliggjør for utskrevne fakturaer.
            MessageBox.createErrorMessageBox(Workbench.getMainFrame(),
                    ResourceManager.getString("olfi.o.passiveCustomer.title"),
                    ResourceManager.getString("olfi.o.passiveCustomer.message") + " " + k.getNavn()).showDialog();
            return false;
        } else {
            // Interactive only: the customer's notes, when flagged for orders, and a credit
            // warning with limit, balance and open order amount are joined into one dialog, shown
            // only when either of them applies.
            if (!server) {
                StringBuffer notes = new StringBuffer();
                if (k.getVisnotatiordre() && k.getNotater() != null && k.getNotater().length() != 0) {
                    notes.append(k.getNotater());
                }
                if (!CreditCheckFactory.verifyCustomer(k.getKundeid(), hode.getFakturabelop())) {
                    notes.append("Kunden har overskredet kreditten!\n\n").append("\nKredittgrensen: ").append(KundeUtils.getCreditAmount(k.getKundeid())).append("\nSaldo: ").append(CreditCheckFactory.getReskontoSaldo(k.getKundeid())).append("\nI ordre til plukking eller høyere: ").append(CreditCheckFactory.getNotPayedOrders(k.getKundeid(), hode.getOrdretypeid()));
                }
                if (notes.length() != 0) {
                    MessageBox.createPrintBox(ResourceManager.getString("ui.text.notes"), "For denne kunden", notes.toString()).showDialog();
                }
            }

            // Delivery fields are cleared, and levertkundeid is set from the current kundeid,
            // before the chain swap below, which then replaces levertkundeid with the ordering
            // customer.
            setBlankLeveringsadressePaaHode(hode);

            // Chain path: delivery terms and delivery method are captured now but written later on
            // the event thread. Example: branch 512 in chain 500 ends with kundeid 500,
            // bestiltavid 512 and levertkundeid 512.
            if (kjedeBehandling && !(k.getKjedenr() == 0)) {
                // Settes i runnable nederst
                final String leveringsbetid = k.getLeveringsbetid();
                final String leveringsmateid = k.getLeveringsmateid();

                int orgnr = k.getKundeid();
                hode.setBestiltavid(orgnr);
                hode.setKundeid(k.getKjedenr());
                hode.setLevertkundeid(orgnr);
                hode.setBestiltavid(orgnr);
                // The order form setting can force the logged-in user's seller instead of the
                // customer's own seller.
                if (OrderVisualController.isOverrideSalesPerson()) {
                    hode.setSelgerid(Workbench.getUser().getSelgerid());
                } else {
                    hode.setSelgerid(k.getSelgerid());
                }

                // The price agreement is looked up after the swap, so it sees the chain as kundeid
                // and the branch as bestiltavid.
                int avtale = prisavtaleOppslag.getPrisavtaleId(hode);
                hode.setPrisavtaleid(avtale);
                String email = k.getEmail();

                hode.setEpost(email);
                // When bestiltavid is set, the ordering customer's contact reference is used, and
                // a valid contact email replaces the customer's main email; a missing or invalid
                // one leaves the main email in place.
                if (hode.getBestiltavid() != 0) {
                    hode.setKundensref(KundeUtils.getKundensRef(hode.getBestiltavid()));
                    String bestiltEmail = KundeUtils.getKundensRefEmail(hode.getBestiltavid());
                    if (EmailValidator.getInstance().isValid(bestiltEmail)) {
                        email = bestiltEmail;
                    }

                } else {
                    hode.setKundensref(KundeUtils.getKundensRef(hode.getKundeid()));
                    String refEmail = KundeUtils.getKundensRefEmail(hode.getKundeid());
                    if (EmailValidator.getInstance().isValid(refEmail)) {
                        email = refEmail;
                    }
                }

                hode.setEpost(email);

                // Optional settings take the invoice discount, the line discount or both from the
                // ordering customer's row; if that row is missing the selected discounts are reset
                // to zero, not left as they were.
                boolean defaultHeadDiscountFromOrderedBy = OrderVisualController.isDefaultHeadDiscountFromOrderedBy();
                boolean defaultLineDiscountFromOrderedBy = OrderVisualController.isDefaultLineDiscountFromOrderedBy();
                if (defaultHeadDiscountFromOrderedBy || defaultLineDiscountFromOrderedBy) {
                    jData sql = new jData();
                    try {
                        sql.query("select linjerabatt, fakturarabatt from kunde where kundeid = " + hode.getBestiltavid());
                        if (sql.gotoFirst()) {
                            if (defaultHeadDiscountFromOrderedBy) {
                                hode.setRabattprosent(sql.getPropertyBigDecimalNotNull("fakturarabatt"));
                            }
                            if (defaultLineDiscountFromOrderedBy) {
                                hode.setLinjerabatt(sql.getPropertyBigDecimalNotNull("linjerabatt"));
                            }
                        } else {
                            if (defaultHeadDiscountFromOrderedBy) {
                                hode.setRabattprosent(BigDecimal.ZERO);
                            }
                            if (defaultLineDiscountFromOrderedBy) {
                                hode.setLinjerabatt(BigDecimal.ZERO);
                            }
                        }

                    } finally {
                        sql.close();
                    }
                }
                try {
                    // Delivery terms and delivery method are written on the event thread after
                    // this method returns, so code that reads them right after the call still sees
                    // the previous values.
                    javax.swing.SwingUtilities.invokeLater(new Runnable() {

                        @Override
                        public void run() {
                            hode.setLeveringsbetid(leveringsbetid);
                            hode.setLeveringsmateid(leveringsmateid);

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return true;
            } else {

                // Normal path: any earlier chain link is cleared, and nothing more is copied when
                // the customer id has no database key.
                hode.setBestiltavid(0);

                if (k.getDbkey() == null) {
                    return false;
                } else {

                    hode.setNavn(k.getNavn());
                    // The freight price per m3 is computed later on the event thread, after the
                    // rest of the header has been filled.
                    javax.swing.SwingUtilities.invokeLater(new Runnable() {

                        @Override
                        public void run() {
                            hode.setFraktkost_m3(KundeUtils.getFreightPrice(hode));
                        }
                    });
                    // The postal address (the p-fields) wins when both its first line and its
                    // postcode are present; otherwise the visiting address is copied, and the
                    // country fields follow the same choice.
                    if (k.getPadresse1() != null && k.getPadresse1().length() != 0 && k.getPpostnrid() != null && k.getPpostnrid().length() != 0) {
                        hode.setAdresse1(k.getPadresse1());
                        hode.setAdresse2(k.getPadresse2());
                        hode.setAdresse3(k.getPadresse3());
                        hode.setPostnrid(k.getPpostnrid());
                        hode.setPoststed(k.getPpoststed());
                        hode.setLand(k.getPland());
                        hode.setLand_kode(k.getPland_kode());
                    } else {
                        hode.setAdresse1(k.getAdresse1());
                        hode.setAdresse2(k.getAdresse2());
                        hode.setAdresse3(k.getAdresse3());
                        hode.setPostnrid(k.getPostnrid());
                        hode.setPoststed(k.getPoststed());
                        hode.setLand(k.getLand());
                        hode.setLand_kode(k.getLand_kode());
                    }
                    hode.setRabattprosent(k.getFakturarabatt());
                    hode.setLinjerabatt(k.getLinjerabatt());
                    hode.setDiversekunde(k.getDiverse());
                    // The bank account is set in three steps, each later one overriding: the
                    // customer's account if it exists, the firm's invoice account if the header
                    // still has 0, then the department's own account when the department uses one
                    // and it is non-zero.
                    if (EntityService.exist(bankkontoObject.class, k.getBankkontoid())) {
                        hode.setBankkontoid(k.getBankkontoid());
                    }

                    // When the customer has no seller, the user's seller is used. With the
                    // override setting on and a customer seller present, the header keeps its
                    // current seller unless it has none. Without the override, a customer seller
                    // is always copied.
                    if (k.getSelgerid() == null || // NB: EGENDEFINERT: Selger tilordnes fra kunde.
                            k.getSelgerid().length() == 0 || OrderVisualController.isOverrideSalesPerson()) {
                        if (hode.getSelgerid() == null || k.getSelgerid() == null || k.getSelgerid().length() == 0) {
                            hode.setSelgerid(Workbench.getUser().getSelgerid());
                        }
                    } else {
                        hode.setSelgerid(k.getSelgerid());
                    }
                    hode.setLeveringsmateid(k.getLeveringsmateid());
                    hode.setLeveringsbetid(k.getLeveringsbetid());

                    if (Workbench.getFirma() != null && hode.getBankkontoid() == 0) {
                        hode.setBankkontoid(Workbench.getFirma().getBankkontoidfaktura());
                    }

                    // Factoring customers get payment method 3 except on status 901 orders; all
                    // other customers get 1.
                    if (k.getFactoring() && hode.getOrdretypeid() != ordrestatus_kassefaktura) {
                        hode.setBetalingsmateid(3);
                    } else {
                        hode.setBetalingsmateid(1);
                    }

                    if (
                            AvdelingUtils.doAvdelingExsist(hode.getAvdelingid())
                            && AvdelingUtils.doAvdelingUseBankaccount(hode.getAvdelingid())
                            ) {
                        int konto = AvdelingUtils.getBankaccountForAvdeling(hode.getAvdelingid());
                        if (konto != 0) {
                            hode.setBankkontoid(konto);
                        }
                    }

                    // A null customer currency leaves the header's currency as it is; an empty one
                    // selects the firm currency.
                    if (k.getValutaid() != null) {
                        if (k.getValutaid().length() != 0) {
                            hode.setValutaid(k.getValutaid());

                        } else {
                            hode.setValutaid(Workbench.getFirma().getValutaid());

                        }
                    }
                    hode.setKundetypeid(k.getKundetypeid());
                    hode.setBetalingsbetid(k.getBetalingsbetid());
                    hode.setBruk_fakturagebyr(k.getFakturagebyr());
                    // Contact data starts from the customer row; the reference contact's email
                    // replaces it only when valid, and its mobile or phone only when longer than
                    // three characters. bestiltavid was set to 0 above, so the kundeid branch
                    // applies here.
                    String email = k.getEmail();
                    String mobil = k.getMobil();
                    String telefon = k.getTelefon();

                    hode.setMobil(mobil);
                    hode.setEpost(email);
                    hode.setTelefon(telefon);
                    if (hode.getBestiltavid() != 0) {
                        hode.setKundensref(KundeUtils.getKundensRef(hode.getBestiltavid()));
                        String bestiltEmail = KundeUtils.getKundensRefEmail(hode.getBestiltavid());
                        String mob = KundeUtils.getKundensRefMobil(hode.getBestiltavid());
                        String tlf = KundeUtils.getKundensRefTelefon(hode.getBestiltavid());
                        if (EmailValidator.getInstance().isValid(bestiltEmail)) {
                            email = bestiltEmail;
                        }
                        if (mob != null && mob.length() > 3) {
                            mobil = mob;
                        }
                        if (tlf != null && tlf.length() > 3) {
                            telefon = tlf;
                        }

                    } else {
                        hode.setKundensref(KundeUtils.getKundensRef(hode.getKundeid()));
                        String refEmail = KundeUtils.getKundensRefEmail(hode.getKundeid());
                        String mob = KundeUtils.getKundensRefMobil(hode.getKundeid());
                        String tlf = KundeUtils.getKundensRefTelefon(hode.getKundeid());
                        if (EmailValidator.getInstance().isValid(refEmail)) {
                            email = refEmail;
                        }
                        if (mob != null && mob.length() > 3) {
                            mobil = mob;
                        }
                        if (tlf != null && tlf.length() > 3) {
                            telefon = tlf;
                        }
                    }
                    hode.setEpost(email);
                    hode.setMobil(mobil);
                    hode.setTelefon(telefon);
                    // The default delivery address id comes from the customer, separately from the
                    // levert fields that were cleared earlier.
                    hode.setLeveringsadrid(KundeUtils.getLevAdrForkunde(hode.getKundeid()));

                    hode.setDellevering(k.getDelleveranse());

                    hode.setMomskode(k.getMomskode());

                    hode.setSamlefaktura(k.getSamlefaktura());
                    hode.setInternkunde(k.getInternkunde());
                    // Forwarder data is filled in later on the event thread.
                    javax.swing.SwingUtilities.invokeLater(new Runnable() {

                        @Override
                        public void run() {
                            OrdreFraktUtils.setSpeditorData(hode);
                        }
                    });
                    // Internal customers: this customer's warehouse, department, project and
                    // dimensions go into the _intern fields, and the sending side's values come
                    // from the customer named by kundeid_intern when that customer exists;
                    // department and project are only overwritten when that customer has them.
                    if (hode.getInternkunde()) {
                        hode.setLagerid_intern(k.getLagerid());
                        hode.setAvdelingid_intern(k.getAvdelingid());
                        hode.setProsjektid_intern(k.getProsjektid());
                        hode.setDimensjon1id_intern(k.getDimensjon1id());
                        hode.setDimensjon2id_intern(k.getDimensjon2id());
                        System.out.println("Er internordre setter dimmesjoner fra kunde på til verdier");
                        kundeObject kunde_fra = KundeUtils.getKunde(k.getKundeid_intern());
                        if (kunde_fra != null) {
                            hode.setKundeid_intern(k.getKundeid_intern());
                            hode.setLagerid(kunde_fra.getLagerid());
                            if (kunde_fra.getAvdelingid() != null) {
                                hode.setAvdelingid(kunde_fra.getAvdelingid());
                            }
                            if (kunde_fra.getProsjektid() != null) {
                                hode.setProsjektid(kunde_fra.getProsjektid());
                            }
                            hode.setDimensjon1id(kunde_fra.getDimensjon1id());
                            hode.setDimensjon2id(kunde_fra.getDimensjon2id());
                            System.out.println("Internkunde har gtldig KUNDEID_INTERN og setter intern fra verdier:");
                        }
                    }

                    // The price agreement is resolved last, once kundeid, bestiltavid and the
                    // discounts are final.
                    int avtale = prisavtaleOppslag.getPrisavtaleId(hode);
                    hode.setPrisavtaleid(avtale);

                }
            }
        }
        return true;
    }

    /**
     * Fills a purchase header from the supplier whose id is stored in kundeid. Returns false when
     * no supplier row exists; otherwise copies address, discounts, delivery and payment terms and
     * currency, and falls back to the firm's invoice bank account and the user's seller when those
     * are unset.
     */
    public static boolean putLeverandorInHode(hodeObject hode) {
        DBService kdata = new DBService(leverandorObject.class);
        kdata.hente(4, hode.getKundeid() + "");

        leverandorObject k = (leverandorObject) kdata.getModel();

        if (k.getDbkey() == null) {
            return false;
        } else {
            hode.setAdresse1(k.getAdresse1());
            hode.setAdresse2(k.getAdresse2());
            hode.setAdresse3(k.getAdresse3());
            hode.setLand(k.getLand());
            hode.setLand_kode(k.getLand_kode());
            hode.setNavn(k.getNavn());
            hode.setPostnrid(k.getPostnrid());
            hode.setPoststed(k.getPoststed());
            hode.setLinjerabatt(k.getLinjerabatt());
            hode.setDiversekunde(k.getDiverse());

            if (hode.getBankkontoid() == 0) {
                hode.setBankkontoid(Workbench.getFirma().getBankkontoidfaktura());
            }
            hode.setSelgerid(k.getSelgerid());

            if (hode.getSelgerid() == null) {
                hode.setSelgerid(Workbench.getUser().getSelgerid());
            }
            hode.setRabattprosent(k.getFakturarabatt());
            hode.setLeveringsmateid(k.getLeveringsmateid());
            hode.setLeveringsbetid(k.getLeveringsbetid());
            if (k.getValutaid() != null) {
                if (k.getValutaid().length() != 0) {
                    hode.setValutaid(k.getValutaid());
                } else {
                    hode.setValutaid(Workbench.getFirma().getValutaid());
                }
            }
            hode.setKundetypeid(k.getKundetypeid());
            hode.setPrisavtaleid(k.getPrisavtaleid());
            hode.setBetalingsbetid(k.getBetalingsbetid());

            jData jd2 = null;
            try {
                jd2 = new jData();
                // The contact reference is the first contact row, standard contacts first and then
                // by id; no contact gives an empty string, and a failed query is swallowed,
                // leaving the previous value.
                jd2.query("SELECT navn FROM kontaktpers WHERE kundeid=" + hode.getKundeid() + " ORDER BY standard DESC, kontaktpersid", 1);
                if (jd2.gotoFirst()) {
                    hode.setKundensref(jd2.getPropertyString("navn"));
                } else {
                    hode.setKundensref("");
                }
            } catch (Exception ee) {
            } finally {
                if (jd2 != null) {
                    jd2.close();
                }
            }

            hode.setDellevering(k.getDelleveranse());
            // A true supplier momskode flag sets header VAT code 1; false leaves the header's code
            // unchanged.
            if (k.getMomskode()) {
                hode.setMomskode(1);
            }
            hode.setSamlefaktura(k.getSamlefaktura());
        }
        return true;
    }

    /**
     * True when the header discount lies between 0 and 100 inclusive; compareTo ignores scale, so
     * 100.00 passes. A null discount throws.
     */
    public static boolean verifyHodeRabatt(hodeObject hode) {
        if (hode.getRabattprosent().compareTo(new BigDecimal("0.0")) >= 0 && hode.getRabattprosent().compareTo(new BigDecimal("100.0")) <= 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the factor that converts foreign amounts to firm currency and stores it on the
     * header. Firm currency gives 1. Otherwise a rate per unit is used as is, and a rate per 100
     * is divided by 100 at eight decimals, so 115.50 gives 1.15500000. A null or zero rate returns
     * 1 without updating vfaktor, so the header keeps its old factor. With a firm loaded, a null
     * valutaid throws.
     */
    public static BigDecimal getValutaFaktor(hodeObject hode) {
        BigDecimal vfaktor = new BigDecimal("1");

        if (Workbench.getFirma() != null && hode.getValutaid().equalsIgnoreCase(Workbench.getFirma().getValutaid())) {
            hode.setVfaktor(vfaktor);
            return vfaktor;
        } else if (hode.getValutakurs() != null && hode.getValutakurs().compareTo(BigDecimal.ZERO) != 0) {
            if (hode.getValutaenhettype()) {
                vfaktor = hode.getValutakurs();
            } else {
                try {
                    vfaktor = hode.getValutakurs().divide(new BigDecimal("100"), 8, BigDecimal.ROUND_HALF_UP);
                } catch (Exception ae) {
                    vfaktor = new BigDecimal("1.0");
                }
            }
            hode.setVfaktor(vfaktor);
        }
        return vfaktor;
    }

    /**
     * Copies the delivery address row named by leveringsadrid into the levert fields; the country
     * name is looked up only for a non-empty LANDID, so an empty id keeps the header's previous
     * country name.
     */
    public static void setLeveringsadrPaaHode(hodeObject o) {
        jData jdata = new jData();
        try {
            jdata.query("SELECT * FROM leveringsadr where leveringsadrid=" + o.getLeveringsadrid());
            if (jdata.gotoFirst()) {
                o.setLevertnavn(jdata.getPropertyString("navn"));
                o.setLevertadresse1(jdata.getPropertyString("adresse1"));
                o.setLevertadresse2(jdata.getPropertyString("adresse2"));
                o.setLevertadresse3(jdata.getPropertyString("adresse3"));
                o.setLevertpostnrid(jdata.getPropertyString("postnrid"));
                o.setLevertpoststed(jdata.getPropertyString("poststed"));
                o.setLevertland_kode(jdata.getPropertyString("LANDID"));
                if (jdata.getPropertyString("LANDID") != null && !jdata.getPropertyString("LANDID").isEmpty()) {
                    o.setLevertland(RecordNameUtil.getLandNavn(jdata.getPropertyString("LANDID")));
                }
            }
        } finally {

            jdata.close();
        }
    }

    /**
     * Resets the delivery fields to empty strings and points the delivery at the invoiced
     * customer.
     */
    public static void setBlankLeveringsadressePaaHode(hodeObject o) {
        o.setLevertkundeid(o.getKundeid());
        o.setLevertnavn("");
        o.setLevertadresse1("");
        o.setLevertadresse2("");
        o.setLevertadresse3("");
        o.setLevertpostnrid("");
        o.setLevertpoststed("");
        o.setLevertland("");
        o.setLevertland_kode("");
    }

    /**
     * Copies the pick-up address from the customer named by hentekundeid; nothing changes when
     * that customer does not exist, and the country is not part of this copy.
     */
    public static void setHentetadressePaaHode(hodeObject o) {
        jData jdata = new jData();
        try {
            jdata.query("SELECT navn, adresse1, adresse2, adresse3, postnrid, poststed FROM `kunde` where kundeid='" + o.getHentekundeid() + "'");
            if (jdata.gotoFirst()) {
                o.setHentenavn(jdata.getPropertyString("navn"));
                o.setHenteadresse1(jdata.getPropertyString("adresse1"));
                o.setHenteadresse2(jdata.getPropertyString("adresse2"));
                o.setHenteadresse3(jdata.getPropertyString("adresse3"));
                o.setHentepostnrid(jdata.getPropertyString("postnrid"));
                o.setHentepoststed(jdata.getPropertyString("poststed"));
            }
        } finally {
            jdata.close();
        }

    }

    /**
     * Fills the delivery fields for levertkundeid from that customer's standard delivery address,
     * or its first one if none is standard. When the customer has no delivery address at all, its
     * main address is used instead, with country code and name taken straight from the customer
     * row.
     */
    public static void setLeveringsadressePaaHode(hodeObject o) {
        jData jdata = new jData();
        try {
            jdata.query("SELECT navn, adresse1, adresse2, adresse3, postnrid, poststed,LANDID FROM leveringsadr where kundeid='" + o.getLevertkundeid() + "' ORDER BY standard DESC", 1);
            if (jdata.gotoFirst()) {
                o.setLevertnavn(jdata.getPropertyString("navn"));
                o.setLevertadresse1(jdata.getPropertyString("adresse1"));
                o.setLevertadresse2(jdata.getPropertyString("adresse2"));
                o.setLevertadresse3(jdata.getPropertyString("adresse3"));
                o.setLevertpostnrid(jdata.getPropertyString("postnrid"));
                o.setLevertpoststed(jdata.getPropertyString("poststed"));
                o.setLevertland_kode(jdata.getPropertyString("LANDID"));
                if (jdata.getPropertyString("LANDID") != null && !jdata.getPropertyString("LANDID").isEmpty()) {
                    o.setLevertland(RecordNameUtil.getLandNavn(jdata.getPropertyString("LANDID")));
                }
            } else {
                jdata.query("SELECT navn, adresse1, adresse2, adresse3, postnrid, poststed,LAND_KODE,LAND FROM `kunde` where kundeid='" + o.getLevertkundeid() + "'");
                if (jdata.gotoFirst()) {

                    o.setLevertnavn(jdata.getPropertyString("navn"));
                    o.setLevertadresse1(jdata.getPropertyString("adresse1"));
                    o.setLevertadresse2(jdata.getPropertyString("adresse2"));
                    o.setLevertadresse3(jdata.getPropertyString("adresse3"));
                    o.setLevertpostnrid(jdata.getPropertyString("postnrid"));
                    o.setLevertpoststed(jdata.getPropertyString("poststed"));
                    o.setLevertland_kode(jdata.getPropertyString("LAND_KODE"));
                    o.setLevertland(jdata.getPropertyString("LAND"));
                }
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Uses the logged-in user's warehouse.
     */
    public static void setStandardHovedlager(hodeObject o) {
        o.setLagerid(Workbench.getUser().getLagerid());
    }

    /**
     * Sets the payment method marked as standard; the header is unchanged when none is marked.
     */
    public static void setStandardBetalingsmate(hodeObject o) {
        jData jdata = new jData();
        try {
            jdata.query("SELECT BETALINGSMATEID FROM betalingsmate WHERE STANDARD=1", 1);
            if (jdata.gotoFirst()) {
                o.setBetalingsmateid(jdata.getPropertyint("BETALINGSMATEID"));
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Fills leveringsbettekst and reports the outcome: -1 for a null id or an id with no
     * leveringsbet row, 1 when the name was found, 0 for id "0". Id "0" means free text: a saved
     * order reloads its stored text from the database, while a new order (hodeid 0) keeps the text
     * it has.
     */
    public static int setLeveringsbetPaaHode(hodeObject o) {
        int retur = 0;

        if (o.getLeveringsbetid() == null) {
            return -1;
        } else if (o.getLeveringsbetid().equals("0")) {
            if (o.getHodeid() == 0) {
                return 0;
            }
            jData jdata = new jData();
            try {
                jdata.query("SELECT leveringsbettekst FROM hode WHERE hodeid= " + o.getHodeid());
                if (jdata.gotoFirst()) {
                    o.setLeveringsbettekst(jdata.getPropertyString("leveringsbettekst"));
                }
                retur = 0;
            } finally {
                jdata.close();
            }
        } else {
            jData jdata = new jData();
            try {
                jdata.query("SELECT navn FROM leveringsbet where leveringsbetid=" + sqlString(o.getLeveringsbetid()));
                if (jdata.gotoFirst()) {
                    o.setLeveringsbettekst(jdata.getPropertyString("navn"));
                    retur = 1;
                } else {
                    retur = -1;
                }
            } finally {
                jdata.close();
            }
        }
        return retur;
    }

    /**
     * Same scheme for the delivery method, but -1 is the starting value, so it is also returned
     * for id "0" on a saved order whose row is missing. A null id takes the lookup branch, where
     * sqlString turns it into the quoted text 'null'.
     */
    public static int setLeveringsmaatePaaHode(hodeObject o) {
        int retur = -1;
        if (o.getLeveringsmateid() != null && o.getLeveringsmateid().equals("0")) {
            if (o.getHodeid() == 0) {
                return 0;
            }
            jData jdata = new jData();
            try {
                jdata.query("SELECT leveringsmatetekst FROM hode WHERE hodeid= " + o.getHodeid());
                if (jdata.gotoFirst()) {
                    o.setLeveringsmatetekst(jdata.getPropertyString("leveringsmatetekst"));
                    retur = 0;
                }
            } finally {
                jdata.close();
            }
        } else {
            jData jdata = new jData();
            try {
                jdata.query("SELECT navn FROM leveringsmate where leveringsmateid=" + sqlString(o.getLeveringsmateid()));
                if (jdata.gotoFirst()) {
                    o.setLeveringsmatetekst(jdata.getPropertyString("navn"));
                    retur = 1;
                }
            } finally {
                jdata.close();
            }
        }
        return retur;
    }

    /**
     * Returns the product's main supplier from varer if that supplier is also listed in varelev,
     * otherwise the first varelev supplier; 0 when there is none or a query fails.
     */
    public static int getDefaultLeverandor(String vareid) {
        int ant = 0;
        jData data = new jData();
        try {

            data.query("SELECT varer.leverandorid as id FROM varer,varelev where varer.leverandorid=varelev.leverandorid and varer.vareid=varelev.vareid and varer.vareid = " + sqlString(vareid));

            if (data.gotoFirst()) {
                ant = data.getPropertyint("id");
            } else {
                ant = getForsteLeverandor(vareid);
            }
        } catch (Exception e) {
        }
        data.close();

        return ant;
    }

    /**
     * First supplier row for the product in database order, or 0.
     */
    public static int getForsteLeverandor(String vareid) {
        int ant = 0;
        jData data = new jData();
        try {
            data.query("SELECT leverandorid as ant FROM varelev where vareid = " + sqlString(vareid));
            if (data.gotoFirst()) {
                ant = data.getPropertyint("ant");
            }
        } catch (Exception e) {
        }
        data.close();
        return ant;
    }

    /**
     * True when the supplier is listed for the product in varelev; a failed query counts as false.
     */
    public static boolean isLeverandor(String vareid, int levid) {
        boolean ok = false;
        jData data = new jData();
        try {
            data.query("SELECT leverandorid as ant FROM varelev where leverandorid = " + levid + " and vareid = " + sqlString(vareid));
            if (data.gotoFirst()) {
                ok = true;
            }
        } catch (Exception e) {
        }
        data.close();
        return ok;
    }

    /**
     * Number of varelev rows for the product; 0 when there are none or the query fails.
     */
    public static int getAntLeverandor(String vareid) {
        int ant = 0;
        jData data = new jData();
        try {
            data.query("SELECT count(*) as ant FROM varelev where vareid = " + sqlString(vareid));
            if (data.gotoFirst()) {
                ant = data.getPropertyint("ant");
            }
        } catch (Exception e) {
        }
        data.close();
        return ant;
    }

    /**
     * The package type comes from the delivered-to customer when one is set, otherwise from the
     * invoiced customer, and each package row of the order is updated and saved.
     */
    public static void fixPackageForPrint(hodeObject h) {
        int kid = h.getKundeid();
        if (h.getLevertkundeid() != 0) {
            kid = h.getLevertkundeid();
        }
        int type = KundeUtils.getPakketypeForKunde(kid);
        DBService<frakt_ssccObject> s = new DBService<>(frakt_ssccObject.class);
        s.addPersistentWhere("hodeid", h.getHodeid(), "=");
        List<frakt_ssccObject> result = s.getResult();
        for (frakt_ssccObject f : result) {
            f.setPakketypeid(type);
            // Pakketype 2 og 3 skal ha SSCC, andre typer skal ikke
            if (type == 2) {
                if (f.getSscc() == null || f.getSscc().length() == 0) {
                    f.setSscc(GTINService.generateSSCC());
                }
            } else if (type == 3) {
                if (f.getSscc() == null || f.getSscc().length() == 0) {
                    f.setSscc(GTINService.generateSSCC());
                }
            } else {
                f.setSscc(null);
            }
            s.lagre(f);
        }
    }

    /**
     * Brings the number of frakt_sscc rows in line with antall_pakker: missing rows are added as
     * empty rows for this order, and surplus rows are deleted from the end of the loaded list.
     * Example: 5 rows and antall_pakker 3 deletes the rows at indexes 4 and 3.
     */
    public static void fixPackageCount(hodeObject h) {
        DBService s = new DBService(frakt_ssccObject.class);
        s.addPersistentWhere("hodeid", h.getHodeid(), "=");
        List linjer = s.getAll(false, 0).getLinjer();
        int size = linjer.size();
        if (h.getAntall_pakker() == size) {
            return;
        }
        if (h.getAntall_pakker() > size) {
            System.out.println("Generere flere pakker");
            int ant = h.getAntall_pakker() - size;
            for (int i = 0; i < ant; i++) {
                frakt_ssccObject hl = new frakt_ssccObject();
                hl.setHodeid(h.getHodeid());
                s.lagre(hl);
            }
        } else {
            // Sletter de overskytende pakkene bakfra
            int ant = size - h.getAntall_pakker();
            for (int i = 0; i < ant; i++) {
                frakt_ssccObject get = (frakt_ssccObject) linjer.get(size - i - 1);
                s.delete(get);
            }
            System.out.println("slette pakker");
        }
    }

    /**
     * Returns the customer's factoring customer number, falling back to the customer's own id when
     * the row is missing, the stored value is 0 or the query fails.
     */
    public static int getfactoringknrFromKunde(int kundeid) {
        int fkid = 0;
        jData data = new jData();
        try {
            data.query("SELECT factoringknr FROM kunde where kundeid=" + kundeid);
            if (data.gotoFirst()) {
                fkid = data.getPropertyint("factoringknr");
            } else {
                fkid = kundeid;
            }
        } catch (Exception e) {
        }
        data.close();
        if (fkid == 0) {
            fkid = kundeid;
        }
        return fkid;
    }

    /**
     * Reloads the order from the database by hodeid before the cash-note flow, so unsaved changes
     * in the given header object are not used.
     */
    public static int kontantNota(hodeObject hode) {

        OrdreDAO master = new OrdreDAO();
        master.hente(4, hode.getHodeid() + "");

        return kontantNota(master);
    }

    /**
     * Saves the order, then checks that all lines can be delivered from stock. If not, the user is
     * asked; on dialog result 2 the stock panel adjusts the quantities and saves, and the method
     * runs again, otherwise it stops. With stock in order it opens the cash payment panel for the
     * invoice amount as the main form's panel. Every path returns 1.
     */
    public static int kontantNota(OrdreDAO master) {

        master.lagre(master.getModel());
        if (!LagerOrdreUtil.ordreKanLeveres(master.getOrdreLinjer())) {
            ZDialog dialog = MessageBox.createQuestionMessageBox(Workbench.getMainFrame(),
                    "Advarsel", "Ordren har ikke alle varer tilgjengelig på lager\r\nVil du justere varer inn automatisk?");
            dialog.showDialog();
            if (dialog.getResult() == 2) {
                LagerStatusPanel of = new LagerStatusPanel(master);
                of.activate();
                of.juster();
                of.lagreDao();
                kontantNota(master);
            }
            return 1;
        }
        try {
            try {
                dataForm f = new dataForm("Kontant", "Kontant");
                kontantNotaPanel popx = new kontantNotaPanel(master.getHodeModel().getFakturabelop(), master);
                f.getMainPanel().removeAll();
                f.add(popx);
                f.setSuperForm((dataForm) UpdateManager.INSTANCE.getMainForm(), null);

                ((dataForm) UpdateManager.INSTANCE.getMainForm()).setNewMainPanel(null, f);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception ex) {
            System.err.println(ex);
        }

        return 1;
    }

    /**
     * Builds an unsaved order line from an invoice history line: most fields are copied, the
     * ordered quantity comes from the delivered quantity, the VAT percentage is read from the
     * current VAT code table (cached) instead of the history line, and both delivery dates are set
     * to now. hodeid is not set here.
     */
    public static linjeObject getNewOrdreLinjeFromStatLinje(stathodeObject stathode, statlinjeObject statlinje) {
        DBService ld = new DBService(linjeObject.class);
        ld.ny();
        linjeObject linje = (linjeObject) ld.getModel();
        linje.setVareid(statlinje.getVareid());
        linje.setSalgsenhetspris(statlinje.getSalgsenhetspris());
        linje.setLagerstyring(vareUtil.isLagerstyring(statlinje.getVareid()));
        linje.setLagerid(statlinje.getLagerid());
        linje.setVarenavn(statlinje.getVarenavn());
        linje.setEnhet(statlinje.getEnhet());
        linje.setLinjenr(statlinje.getStatlinjenr());
        linje.setAntallbestilt(statlinje.getAntalllevert());
        linje.setEnhetspris(statlinje.getEnhetspris());
        linje.setKostpris(statlinje.getKostpris());
        linje.setValutafaktor(stathode.getVfaktor());
        linje.setSynlig(statlinje.getSynlig());
        linje.setLeverandorid(statlinje.getLeverandorid());
        if (linje.getValutafaktor().compareTo(BigDecimal.ZERO) == 0) {
            linje.setValutafaktor(new BigDecimal("1"));
        }
        linje.setBelopmva(statlinje.getBelopmva());
        linje.setRabattprosent(statlinje.getRabattprosent());
        linje.setRabattkr(statlinje.getRabattkr());
        linje.setHoyde(statlinje.getHoyde());
        linje.setBredde(statlinje.getBredde());
        linje.setBelopeksrabatt(statlinje.getBelopeksrabatt());
        linje.setFakturarabattkr(statlinje.getFakturarabattkr());
        linje.setFakturarabattprosent(statlinje.getFakturarabattprosent());
        linje.setAvdelingid(statlinje.getAvdelingid());
        // A history line without seller falls back to the logged-in user's seller.
        if (statlinje.getSelgerid() == null) {
            linje.setSelgerid(Workbench.getUser().getSelgerid());
        } else {
            linje.setSelgerid(statlinje.getSelgerid());
        }
        linje.setDimensjon1id(statlinje.getDimensjon1id());
        linje.setAnleggsregisterid(statlinje.getAnleggsregisterid());
        linje.setIndividid(statlinje.getIndividid());
        linje.setAktivitetid(statlinje.getAktivitetid());
        linje.setAvsnittid(statlinje.getAvsnittid());
        linje.setDimensjon2id(statlinje.getDimensjon2id());
        linje.setProsjektid(statlinje.getProsjektid());
        linje.setMvakodeid(statlinje.getMvakodeid());

        linje.setMvaprosent(getMvaProsent(statlinje.getMvakodeid()));
        linje.setBelop(statlinje.getBelop());
        linje.setBelopinkmva(statlinje.getBelopinkmva());
        linje.setFremmedref1(statlinje.getFremmedref1());
        linje.setFremmedref2(statlinje.getFremmedref2());
        linje.setLeveringsdato(new Date());
        linje.setLevdatoonsket(new Date());
        linje.setLaastkostpris(statlinje.getLaastkostpris());
        linje.setBehandling(statlinje.getBehandling());
        linje.setAvgiftkode(statlinje.getAvgiftkode());
        linje.setStrukturtypeid(statlinje.getStrukturtypeid());
        linje.setStrukturid(statlinje.getStrukturid());
        linje.setGruppeid(statlinje.getGruppeid());
        linje.setAntall_1(statlinje.getAntall_1());
        linje.setAntall_2(statlinje.getAntall_2());
        linje.setAntall_3(statlinje.getAntall_3());
        linje.setAntall(statlinje.getAntall());
        linje.setPaaslagprosent(statlinje.getPaaslagprosent());
        linje.setRabattprosent2(statlinje.getRabattprosent2());
        linje.setEnhetsfaktor(statlinje.getEnhetsfaktor());

        return linje;
    }

    /**
     * Builds an unsaved header for a new order from an invoice history header: it gets status
     * ordrestatus_ordre, a new order number from IDBroker, the current time for order, delivery,
     * invoice and confirmed dates, and a currency factor of 1 when the stored one is zero. hodeid
     * is not set.
     */
    public static hodeObject getNewOrdreHodeFromStatHode(stathodeObject stathode) {
        hodeObject hode = new hodeObject();
        hode.setKundeid(stathode.getKundeid());
        hode.setFakturanr(stathode.getFakturanr());
        hode.setNavn(stathode.getNavn());
        hode.setFraktkost_m3(KundeUtils.getFreightPrice(hode));
        hode.setAdresse1(stathode.getAdresse1());
        hode.setAdresse2(stathode.getAdresse2());
        hode.setAdresse3(stathode.getAdresse3());
        hode.setLand(stathode.getLand());
        hode.setLand_kode(stathode.getLand_kode());
        hode.setPostnrid(stathode.getPostnrid());
        hode.setPoststed(stathode.getPoststed());

        hode.setOrdretypeid(ordrestatus_ordre);
        hode.setOrdrenr(IDBroker.getInstance().getNextOrdreID());
        hode.setFakturatype(stathode.getFakturatype());
        hode.setLevertkundeid(stathode.getLevertkundeid());
        hode.setLevertnavn(stathode.getLevertnavn());
        hode.setLevertadresse1(stathode.getLevertadresse1());
        hode.setLevertadresse2(stathode.getLevertadresse2());
        hode.setLevertland_kode(stathode.getLevertland_kode());
        hode.setLevertland(stathode.getLevertland());
        hode.setHentetland_kode(stathode.getHentetland_kode());
        hode.setHentetland(stathode.getHentetland());
        hode.setBestiltavid(stathode.getBestiltavid());
        hode.setLevertadresse3(stathode.getLevertadresse3());
        hode.setLevertpostnrid(stathode.getLevertpostnrid());
        hode.setLevertpoststed(stathode.getLevertpoststed());

        hode.setHentekundeid(stathode.getHentekundeid());
        hode.setHentenavn(stathode.getHentenavn());
        hode.setHenteadresse1(stathode.getHenteadresse1());
        hode.setHenteadresse2(stathode.getHenteadresse2());
        hode.setHenteadresse3(stathode.getHenteadresse3());
        hode.setHentepostnrid(stathode.getHentepostnrid());
        hode.setHentepoststed(stathode.getHentepoststed());

        hode.setBankkontoid(stathode.getBankkontoid());
        hode.setOrdredato(new Date());
        hode.setOrdreutskriftkode((stathode.getOrdreutskriftkode()));
        hode.setLeveringsdato(new Date());
        hode.setFakturadato(new Date());
        hode.setForfallsdato(stathode.getForfallsdato());
        hode.setInnkjopsutskriftkode(stathode.getInnkjopsutskriftkode());
        hode.setBetalingsmateid(stathode.getBetalingsmateid());
        hode.setBetalingsbetid(stathode.getBetalingsbetid());
        hode.setBruk_fakturagebyr(KundeUtils.isKundeFakturaGebyr(stathode.getKundeid()));
        hode.setBetalingstekst(stathode.getBetalingstekst());
        hode.setLeveringsmateid(stathode.getLeveringsmateid());
        hode.setLeveringsmatetekst(stathode.getLeveringsmatetekst());
        hode.setLeveringsbetid(stathode.getLeveringsbetid());
        hode.setLeveringsbettekst(stathode.getLeveringsbettekst());
        hode.setKundensref(stathode.getKundensref());
        hode.setVaaresref(stathode.getVaaresref());
        hode.setAnnenref1(stathode.getAnnenref1());
        hode.setAnnenref2(stathode.getAnnenref2());
        hode.setPrisavtaleid(stathode.getPrisavtaleid());
        hode.setMomskode(stathode.getMomskode());
        hode.setMomskodefrakt(stathode.getMomskodefrakt());
        hode.setRabattprosent(stathode.getRabattprosent());
        hode.setLagerid(stathode.getLagerid());
        if (stathode.getSelgerid() == null) {
            hode.setSelgerid(Workbench.getUser().getSelgerid());
        } else {
            hode.setSelgerid(stathode.getSelgerid());
        }
        hode.setAvdelingid(stathode.getAvdelingid());
        hode.setProsjektid(stathode.getProsjektid());
        hode.setDimensjon1id(stathode.getDimensjon1id());
        hode.setAnleggsregisterid(stathode.getAnleggsregisterid());
        hode.setIndividid(stathode.getIndividid());
        hode.setDimensjon2id(stathode.getDimensjon2id());
        hode.setValutaid(stathode.getValutaid());
        hode.setFraktbrevnr(stathode.getFraktbrevnr());
        hode.setMotpostregnskap(stathode.getMotpostregnskap());
        hode.setSamlefaktura(stathode.getSamlefaktura());
        hode.setInternkunde(stathode.getInternkunde());
        hode.setDellevering(stathode.getDellevering());
        hode.setRestordre(false);
        hode.setBruttovekt(stathode.getBruttovekt());
        hode.setBruttovolum(stathode.getBruttovolum());
        hode.setAntallkolli(stathode.getAntallkolli());

        hode.setValutaenhettype(stathode.getValutaenhettype());
        hode.setValutakurs(stathode.getValutakurs());
        if (stathode.getVfaktor().compareTo(BigDecimal.ZERO) == 0) {
            hode.setVfaktor(new BigDecimal("1"));
        } else {
            hode.setVfaktor(stathode.getVfaktor());
        }

        hode.setLevdatobekreftet(new Date());
        hode.setFremmedref(stathode.getFremmedref());
        hode.setBelopeks(stathode.getBelopeks());
        hode.setBestiltavid(stathode.getBestiltavid());
        return hode;
    }

    /**
     * Creates a credit order for an invoice. The main path restores the invoiced order from
     * history (passing 200 to the restore call) and loads it, clears invoice and order numbers,
     * gives it a new lock id, stores the credited invoice number in motpostregnskap and keeps only
     * the chosen history lines, all when statlinjer is null. On any exception a fallback builds
     * the order from stathode/statlinje instead. Returns the saved header, or null when the
     * fallback fails before creating one.
     */
    public static hodeObject krediterOrdre(stathodeObject stathode, Model[] statlinjer) {
        try {
            hodeObject restoreFromInvoiceHistory = CmsReportUtil.restoreFromInvoiceHistory(stathode.getFakturanr(), stathode.getStathodeid(), 200);
            OrdreDAO d = new OrdreDAO();
            d.getObjectbyId(restoreFromInvoiceHistory.getHodeid());
            d.getHodeModel().setMotpostregnskap(Integer.toString(stathode.getFakturanr()));
            d.getHodeModel().setFakturanr(0);
            d.getHodeModel().setLock_id(UUID.randomUUID().toString());
            d.getHodeModel().setOrdrenr(0);
            d.getHodeModel().setSessionid("");
            d.getHodeModel().setForfallsdato(getForfallDato(stathode.getOrdredato(), stathode.getBetalingsbetid()));
            // Nullstiller fastpris
            d.getHodeModel().setFastpris(BigDecimal.ZERO);
            d.getHodeModel().setFastprisstatus(false);
            d.getHodeModel().setStopprint(false);
            System.out.println("kredit linjer : " + d.getOrdreLinjer().getLinjer().size());

            List<linjeObject> linjer = d.getOrdreLinjer().getLinjer();
            List<linjeObject> slettes = new ArrayList<linjeObject>();
            // Lines are matched to the chosen history lines by line number. Kept lines outside a
            // group (gruppeid 0) get antall_1 negated to become credit quantities, while grouped
            // lines keep theirs.
            for (linjeObject l : linjer) {
                int linjenr = l.getLinjenr();
                boolean found = false;
                if (statlinjer != null) {
                    for (Model object : statlinjer) {
                        if (((statlinjeObject) object).getStatlinjenr() == linjenr) {
                            found = true;
                            break;
                        }
                    }
                } else {
                    found = true;
                }
                if (!found) {
                    slettes.add(l);
                } else if (l.getGruppeid() == 0) {
                    l.setAntall_1(l.getAntall_1().negate());
                }
            }
            for (linjeObject object : slettes) {
                d.slettLinjeObject(object);
            }

            if (d.getHodeModel().getFastprisstatus()) {
                d.getHodeModel().setFastpris(d.getHodeModel().getFastpris().negate());
            }
            d.getHodeModel().setBetalingsbetid(0);
            d.getHodeModel().setForfallsdato(stathode.getForfallsdato());

            // slette trelastspesialvarer
            for (linjeObject l : linjer) {
                // In trelast mode, lines with behandling 50 or 60 and hidden zero-price package
                // lines are also removed before the order is recalculated.
                if (Workbench.isTrelast()) {

                    if (l.getBehandling() == 50 || l.getBehandling() == 60) {
                        slettes.add(l);
                    }

                    if (!l.getSynlig() && l.getVenhetspris().compareTo(BigDecimal.ZERO) == 0 && TrelastUtil.isPakkevare(l.getVareid())) {
                        slettes.add(l);
                    }
                }

            }
            for (linjeObject object : slettes) {
                d.slettLinjeObject(object);
            }
            // calculateOrdre runs after all deletions so the totals cover only the remaining
            // lines; each remaining line is then flagged kreditert and the header saved.
            d.calculateOrdre();
            List<linjeObject> linjer1 = d.getOrdreLinjer().linjer;
            for (linjeObject object : linjer1) {
                object.setKreditert(true);
            }
            d.lagre(d.getHodeModel());

            System.out.println("Bruker ny metode");
            return d.getHodeModel();
        } catch (Exception ex) {
            System.err.println("Kjører gammel metode");
            ex.printStackTrace();
            hodeObject hode = null;
            try {

                // Fallback: a new header built from history, due date from its order date and
                // terms. Chosen or all history lines are copied with antall_1 negated. Totals are
                // computed, the header is saved so it gets a hodeid, structure links are fixed and
                // totals recomputed, and only then is each line saved with the new hodeid.
                DBService hd = new DBService(hodeObject.class);

                hode = getNewOrdreHodeFromStatHode(stathode);
                // This runs before fakturanr is cleared, so motpostregnskap receives the credited
                // invoice number copied from the history header.
                hode.setMotpostregnskap(Integer.toString(hode.getFakturanr()));
                hode.setFakturanr(0);
                hode.setForfallsdato(getForfallDato(hode.getOrdredato(), hode.getBetalingsbetid()));
                DBService sld = new DBService(statlinjeObject.class);
                sld.addWhere("STATHODEID", "" + stathode.getStathodeid(), "=");
                sld.addWhere("JOURNALNR", "" + stathode.getJournalnr(), "=");
                sld.useLimit(false);

                List linjer = sld.getAll(false, 0).getLinjer();
                List nyeLinjer = new Vector();
                if (statlinjer == null) {
                    for (int i = 0; i < linjer.size(); i++) {
                        linjeObject l = getNewOrdreLinjeFromStatLinje(stathode, (statlinjeObject) linjer.get(i));
                        l.setKreditert(true);

                        l.setAntall_1(l.getAntall_1().negate());

                        nyeLinjer.add(l);
                    }
                } else {
                    for (int i = 0; i < statlinjer.length; i++) {
                        linjeObject l = getNewOrdreLinjeFromStatLinje(stathode, (statlinjeObject) statlinjer[i]);
                        System.out.println("setter antall: " + l.getVareid() + " - " + l.getAntall_1().negate());
                        l.setAntall_1(l.getAntall_1().negate());
                        nyeLinjer.add(l);

                    }
                }
                calcOrdreSummer(hode, nyeLinjer);
                hode.setBetalingsbetid(0);
                hode.setForfallsdato(stathode.getForfallsdato());
                hd.lagre(hode);
                StrukturUtil.fixStrukturOnKopi(nyeLinjer);
                calcOrdreSummer(hode, nyeLinjer);

                DBService ld = new DBService(linjeObject.class);
                for (int i = 0; i < nyeLinjer.size(); i++) {
                    linjeObject l = (linjeObject) nyeLinjer.get(i);
                    l.setHodeid(hode.getHodeid());
                    ld.lagre(l);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return hode;
        }
    }

    /**
     * Creates a new order from an invoice, with all lines or the chosen ones. The main path
     * restores the invoiced order, resets numbers and lock id, sets all dates to today, refreshes
     * name, address and EDI location from the current customer row and, when updateCustomerPrice
     * is set, the price agreement, line discount and line prices. Attachments and notes are copied
     * when asked. On any exception a fallback builds the order from stathode/statlinje and copies
     * the same extras.
     */
    public static hodeObject nyOrdre(stathodeObject stathode, Model[] statlinjer, boolean updateCustomerPrice, boolean notes, boolean attachments) {
        try {
            hodeObject restoreFromInvoiceHistory = CmsReportUtil.restoreFromInvoiceHistory(stathode.getFakturanr(), stathode.getStathodeid(), 200);
            OrdreDAO d = new OrdreDAO();
            d.getObjectbyId(restoreFromInvoiceHistory.getHodeid());
            d.getHodeModel().setFakturanr(0);
            d.getHodeModel().setLock_id(UUID.randomUUID().toString());
            d.getHodeModel().setOrdrenr(0);
            d.getHodeModel().setOrdredato(new Date());  // Sett dagens dato
            d.getHodeModel().setLevdatobekreftet(new Date());
            d.getHodeModel().setLevdatoonsket(new Date());
            d.getHodeModel().setLeveringsdato(new Date());
            d.getHodeModel().setKidreferanse(null);
            d.getHodeModel().setStopprint(false);
            if (updateCustomerPrice) {
                d.getHodeModel().setPrisavtaleid(KundeUtils.getPrisavtaleid(d.getHodeModel().getKundeid())); // Hent oppdatert prisavtaleid
            }
            // The due date is recomputed from today with the invoice's payment terms; it is null
            // when those terms no longer exist.
            d.getHodeModel().setForfallsdato(getForfallDato(d.getHodeModel().getOrdredato(), stathode.getBetalingsbetid())); // Sett korrekt forfallsdato (avhengig av betalingsbetingelser)

            DBService kdata = new DBService(kundeObject.class); // Hent adresser fra oppdatert kundedata
            kdata.hente(4, stathode.getKundeid() + "");
            kundeObject k = (kundeObject) kdata.getModel();
            d.getHodeModel().setNavn(k.getNavn());
            d.getHodeModel().setAdresse1(k.getAdresse1());
            d.getHodeModel().setAdresse2(k.getAdresse2());
            d.getHodeModel().setAdresse3(k.getAdresse3());
            d.getHodeModel().setPostnrid(k.getPostnrid());
            d.getHodeModel().setPoststed(k.getPoststed());
            d.getHodeModel().setLand_kode(k.getLand_kode());
            d.getHodeModel().setLand(k.getLand());
            d.getHodeModel().setEdilokasjon(k.getEdilokasjon());

            BigDecimal nyrabatt = k.getLinjerabatt();
            if (updateCustomerPrice) {
                d.getHodeModel().setLinjerabatt(nyrabatt);
            }

            List<linjeObject> linjer = d.getOrdreLinjer().getLinjer();
            // Package references are cleared on each line and stock control is read again from the
            // product; prices are refreshed only for visible product lines and only when
            // updateCustomerPrice is set.
            for (linjeObject linje : linjer) {
                linje.setPakkenr(null);
                linje.setPakkenrid(null);
                if (updateCustomerPrice) {
                    if (linje.getVareid() != null && linje.getVareid().length() != 0 && linje.getSynlig()) {
                        PrisUtil.setPris(d, linje);
                    }
                }
                linje.setLagerstyring(vareUtil.isLagerstyring(linje.getVareid()));
            }
            if (statlinjer != null) {
                List<linjeObject> slettes = new ArrayList<linjeObject>();
                for (linjeObject l : linjer) {
                    int linjenr = l.getLinjenr();
                    boolean found = false;
                    for (Model object : statlinjer) {
                        if (((statlinjeObject) object).getStatlinjenr() == linjenr) {
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        slettes.add(l);
                    }
                }
                for (linjeObject object : slettes) {
                    d.slettLinjeObject(object);
                }
            }

// slette trelastspesialvarer
            List<linjeObject> slettes = new ArrayList<linjeObject>();
            for (linjeObject l : linjer) {
                if (Workbench.isTrelast()) {

                    if (l.getBehandling() == 50 || l.getBehandling() == 60) {
                        slettes.add(l);
                    }

                    if (!l.getSynlig() && l.getVenhetspris().compareTo(BigDecimal.ZERO) == 0 && TrelastUtil.isPakkevare(l.getVareid())) {
                        slettes.add(l);
                    }
                }

            }
            for (linjeObject object : slettes) {
                d.slettLinjeObject(object);
            }

            d.calculateOrdre();
            List<linjeObject> linjer1 = d.getOrdreLinjer().linjer;
            // As in krediterOrdre, each remaining line is flagged kreditert before the header is
            // saved.
            for (linjeObject object : linjer1) {
                object.setKreditert(true);
            }
            d.lagre(d.getHodeModel());

            if (attachments) {
                // History attachments are keyed by "journalnr:stathodeid"; each is copied onto the
                // new hodeid under the user's seller id, and a document that cannot be decoded is
                // logged and skipped.
                List<rep_nodeObject> attachmentsForHead = AttachmentUtil.getAttachmentsForStatHead(stathode.getJournalnr() + ":" + stathode.getStathodeid());
                for (rep_nodeObject attachment : attachmentsForHead) {
                    try {
                        AttachmentUtil.addAttachment(CmsDbTools.getBinaryFromDocument(attachment), attachment.getName(), d.getHodeModel().getHodeid(), Workbench.getUser().getSelgerid());

                    } catch (DataFormatException ex) {
                        Logger.getLogger(OrdreUtils.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            }

            System.out.println("includeNotes: " + notes);

            // The notes copied are those whose hodeid equals the history header's stathodeid; each
            // one has its key and id cleared and is pointed at the new order before it is saved.
            if (notes) {
                DBService<meldingObject> dbService = new DBService<>(meldingObject.class);
                dbService.addPersistentWhere("hodeid = " + stathode.getStathodeid());
                List<meldingObject> result = dbService.getResult();
                for (meldingObject m : result) {
                    m.setDbkey(null);
                    m.setMeldingid(0);
                    m.setHodeid(d.getHodeModel().getHodeid());
                    dbService.lagre(m);
                    System.out.println("lagrer notat: " + m.getTekst());
                }

            }
            return d.getHodeModel();
        } catch (Exception ex) {
            System.err.println("Kjører gammel rutine");
            ex.printStackTrace();
            hodeObject hode = null;
            // Fallback: the header from history gets the customer's current line discount and is
            // saved first so the lines can take its hodeid; lines are copied (chosen ones flagged
            // kreditert), totals are recomputed from the stored lines and the header is saved
            // again.
            DBService hd = new DBService(hodeObject.class);

            hode = getNewOrdreHodeFromStatHode(stathode);
            hode.setFakturanr(0);
            hode.setForfallsdato(getForfallDato(hode.getOrdredato(), hode.getBetalingsbetid()));

            DBService kdata = new DBService(kundeObject.class);
            kdata.hente(4, hode.getKundeid() + "");

            kundeObject k = (kundeObject) kdata.getModel();

            BigDecimal nyrabatt = k.getLinjerabatt();
            hode.setLinjerabatt(nyrabatt);

            hd.lagre(hode);
            DBService sld = new DBService(statlinjeObject.class);
            sld.addWhere("STATHODEID", "" + stathode.getStathodeid(), "=");
            sld.addWhere("JOURNALNR", "" + stathode.getJournalnr(), "=");

            List linjer = sld.getAll(false, 0).getLinjer();
            DBService ld = new DBService(linjeObject.class);
            if (statlinjer == null) {
                for (int i = 0; i < linjer.size(); i++) {
                    linjeObject l = getNewOrdreLinjeFromStatLinje(stathode, (statlinjeObject) linjer.get(i));
                    l.setHodeid(hode.getHodeid());
                    ld.lagre(l);
                }
            } else {
                for (int i = 0; i < statlinjer.length; i++) {
                    linjeObject l = getNewOrdreLinjeFromStatLinje(stathode, (statlinjeObject) statlinjer[i]);
                    l.setHodeid(hode.getHodeid());
                    l.setKreditert(true);
                    ld.lagre(l);
                }
            }

            calcOrdreSummer(hode);

            hd.lagre(hode);
            if (attachments) {
                List<rep_nodeObject> attachmentsForHead = AttachmentUtil.getAttachmentsForStatHead(stathode.getJournalnr() + ":" + stathode.getStathodeid());
                for (rep_nodeObject attachment : attachmentsForHead) {
                    try {
                        try {
                            AttachmentUtil.addAttachment(CmsDbTools.getBinaryFromDocument(attachment), attachment.getName(), hode.getHodeid(), Workbench.getUser().getSelgerid());
                        } catch (Exception ex1) {
                            Logger.getLogger(OrdreUtils.class.getName()).log(Level.SEVERE, null, ex1);
                        }

                    } catch (Exception exs) {
                        Logger.getLogger(OrdreUtils.class.getName()).log(Level.SEVERE, null, exs);
                    }
                }
            }

            System.out.println("includeNotes: " + notes);

            if (notes) {
                DBService<meldingObject> dbService = new DBService<>(meldingObject.class);
                dbService.addPersistentWhere("hodeid = " + stathode.getStathodeid());
                List<meldingObject> result = dbService.getResult();

                for (meldingObject m : result) {
                    m.setDbkey(null);
                    m.setMeldingid(0);
                    m.setHodeid(hode.getHodeid());
                    dbService.lagre(m);
                    System.out.println("lagrer notat: " + m.getTekst());
                }

            }

            return hode;
        }
    }

    /**
     * Copies each given order with the new status, without attachments or notes.
     */
    public static void kopierOrdre(Object[] o, int status) {
        kopierOrdre(o, status, false, false);
    }

    /**
     * Each element must be a hodeObject; a failed copy is printed and the loop goes on with the
     * next one.
     */
    public static void kopierOrdre(Object[] o, int status, boolean includeAttachments, boolean includeNotes) {
        for (int i = 0; i < o.length; i++) {
            try {
                kopierOrdre(((hodeObject) o[i]), status, includeAttachments, includeNotes);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies one order: reloads its header from the database, clones it, resets the identity
     * fields, sets the new status and today's order date, and saves it to obtain the new hodeid.
     * Attachments and notes follow when asked, then each stored line is saved under the new header
     * with its delivered, back-order and confirmed quantities zeroed. Returns the new hodeid.
     */
    public static int kopierOrdre(hodeObject x, int status, boolean includeAttachments, boolean includeNotes) {
        int hodeid = x.getHodeid();
        DBService d = new DBService(hodeObject.class);
        d.hente(4, hodeid + "");
        hodeObject y = (hodeObject) d.getModel();

        hodeObject o = null;
        try {
            o = (hodeObject) BeanUtils.cloneBean(y);
        } catch (NoSuchMethodException ex) {
        } catch (InvocationTargetException ex) {
        } catch (InstantiationException ex) {
        } catch (IllegalAccessException ex) {
        }

        // With firm-defined order numbers the copy takes the next number now; otherwise its order
        // number is 0 here.
        if (Workbench.getFirma().getEgendefordrenr()) {
            o.setOrdrenr(IDBroker.getInstance().getNextOrdreID());
        } else {
            o.setOrdrenr(0);
        }
        o.setDbkey(null);
        o.setHodeid(0);
        o.setLock_id(UUID.randomUUID().toString());
        o.setFakturanr(0);
        o.setFremmedref(0);
        o.setOrdretypeid(status);
        o.setOrdredato(new Date());
        d.lagre(o);
        int nytthodeid = o.getHodeid();
        if (includeAttachments) {
            List<rep_nodeObject> attachmentsForHead = AttachmentUtil.getAttachmentsForHead(x.getHodeid());
            for (rep_nodeObject attachment : attachmentsForHead) {
                try {
                    AttachmentUtil.addAttachment(CmsDbTools.getBinaryFromDocument(attachment), attachment.getName(), nytthodeid, Workbench.getUser().getSelgerid());

                } catch (Exception ex) {
                    Logger.getLogger(OrdreUtils.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
        System.out.println("includeNotes: " + includeNotes);
        if (includeNotes) {
            DBService<meldingObject> dbService = new DBService<>(meldingObject.class);
            dbService.addPersistentWhere("hodeid = " + x.getHodeid());
            List<meldingObject> result = dbService.getResult();
            for (meldingObject m : result) {
                m.setDbkey(null);
                m.setMeldingid(0);
                m.setHodeid(nytthodeid);
                dbService.lagre(m);
                System.out.println("lagrer notat: " + m.getTekst());
            }

        }

        try {
            DBService dd = new DBService(linjeObject.class);
            dd.addPersistentWhere("hodeid", hodeid + "", "=");
            List<linjeObject> lines = dd.getResult();
            for (linjeObject nyOrdreLinje : lines) {
                nyOrdreLinje.setDbkey(null);
                nyOrdreLinje.setHodeid(nytthodeid);
                nyOrdreLinje.setLinjeid(0);
                nyOrdreLinje.setAntallbestiltopr(BigDecimal.ZERO);
                nyOrdreLinje.setAntalllevert(BigDecimal.ZERO);
                nyOrdreLinje.setAntallrest(BigDecimal.ZERO);
                nyOrdreLinje.setPakkenr(null);
                // In trelast mode, package products get antall_2 set to 1 on the copy.
                if (Workbench.isTrelast() && TrelastUtil.isTrelastPakkeVare(nyOrdreLinje.getVareid(), nyOrdreLinje.getVenhetid())) {
                    nyOrdreLinje.setAntall_2(BigDecimal.ONE);
                }
                nyOrdreLinje.setFremmedref1(0);
                nyOrdreLinje.setFremmedref2(0);
                dd.lagre(nyOrdreLinje);
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }
        return nytthodeid;
    }

    /**
     * Lists the dimensions the firm requires but the header lacks, one per line, using either the
     * sales or the purchase requirement flags. Example: department and project required,
     * department empty and project "0" gives "Avdeling\nProsjekt". An empty string means every
     * required value is present.
     */
    public static String verifyDimensions(boolean innkjop, hodeObject hode) {
        StringBuilder stringBuilder = new StringBuilder();

        if (!innkjop) {
            if (Workbench.getFirma().getTvavdeling() && !zeroCheck(hode.getAvdelingid())) {
                stringBuilder.append("\nAvdeling");
            }
            if (Workbench.getFirma().getTvprosjekt() && !zeroCheck(hode.getProsjektid())) {
                stringBuilder.append("\nProsjekt");
            }
            if (Workbench.getFirma().getTvdimensjon1() && !zeroCheck(hode.getDimensjon1id())) {
                stringBuilder.append("\nDimensjon1");
            }
            if (Workbench.getFirma().getTvdimensjon2() && !zeroCheck(hode.getDimensjon2id())) {
                stringBuilder.append("\nDimensjon2");
            }
        } else {
            if (Workbench.getFirma().getTviavdeling() && !zeroCheck(hode.getAvdelingid())) {
                stringBuilder.append("\nAvdeling");
            }
            if (Workbench.getFirma().getTviprosjekt() && !zeroCheck(hode.getProsjektid())) {
                stringBuilder.append("\nProsjekt");
            }
            if (Workbench.getFirma().getTvirekvisisjon() && !zeroCheck(hode.getRekvisisjonsnr())) {
                stringBuilder.append("\nRekvisisjonsnummer");
            }
            if (Workbench.getFirma().getTvidimensjon1() && !zeroCheck(hode.getDimensjon1id())) {
                stringBuilder.append("\nDimensjon1");
            }
            if (Workbench.getFirma().getTvidimensjon2() && !zeroCheck(hode.getDimensjon2id())) {
                stringBuilder.append("\nDimensjon2");
            }
        }

        return stringBuilder.toString().trim();
    }

    /**
     * True when the id holds a value: null, empty and "0" all count as missing.
     */
    private static boolean zeroCheck(String id) {
        if (id == null || id.equalsIgnoreCase("0") || id.length() == 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Wraps a value as a quoted SQL literal, doubling backslashes and single quotes, so a'b
     * becomes 'a''b'. A null value becomes the quoted text 'null', not SQL NULL.
     */
    private static String sqlString(String value) {
        return "'" + String.valueOf(value).replace("\\", "\\\\").replace("'", "''") + "'";
    }

    /**
     * Sets the VAT code and its percentage on every line in the array; returns false without
     * changes when the lookup gives no model. Line amounts are not recalculated here.
     */
    public static boolean changeVat(int vatType, Object[] orderLines) {
        DBService d = new DBService(mvakodeObject.class);
        d.hente(4, "" + vatType);
        if (d.getModel() != null) {
            for (int i = 0; i < orderLines.length; i++) {
                linjeObject o = (linjeObject) orderLines[i];
                o.setMvakodeid(vatType);
                o.setMvaprosent(((mvakodeObject) d.getModel()).getProsent());
            }
            return true;
        }
        return false;
    }

    /**
     * Shows an error dialog when the VAT code is 0 or the account code is empty or "0", and
     * returns the same verdict.
     */
    public static boolean checkValidValues(int mvakode, String kontokode) {
        boolean check = true;
        if (mvakode == 0) {
            check = false;
        }
        if (kontokode == null || kontokode.equals("") || kontokode.equals("0")) {
            check = false;
        }
        if (!check) {
            MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Ugyldig vare", "Varen mangler momskode og/eller kontokode.").showDialog();
        }

        return check;
    }

    /**
     * Setter momskode på varelinjer
     *
     * @param linje
     * @param DAO
     */
    public static void setMomsVerdier(linjeObject linje, OrdreDAO DAO) {
        // When the header has a VAT code set and the line's VAT is not locked, the line gets a
        // code chosen from the header code, with 0 percent; header code 1 keeps the product's own
        // code when that is 5. Otherwise the line takes the product's VAT code and percentage from
        // varer, or 0 percent when the product is unknown. An attached form is told to refresh its
        // lines, and setSumInkMva then updates the foreign-currency total.
        if (DAO.getHodeModel().getMomskode() != 0 && !linje.getLaasmva()) {
            if (DAO.getHodeModel().getMomskode() == 1) {
                linje.setMvakodeid(4);
                jData jdata = new jData();
                try {// beholder mvakode 5 dersom varen har den
                    jdata.query("SELECT mvakode.prosent, mvakode.mvakodeid FROM mvakode, varer WHERE mvakode.mvakodeid=varer.mvakodeid AND varer.vareid=" + sqlString(linje.getVareid()));

                    if (jdata.gotoFirst()) {
                        int propertyint = jdata.getPropertyint("MVAKODEID");
                        if (propertyint == 5) {
                            linje.setMvakodeid(5);
                        }
                    }
                } finally {
                    jdata.close();
                }
            } else if (DAO.getHodeModel().getMomskode() == 3) {
                linje.setMvakodeid(5);
            } else if (DAO.getHodeModel().getMomskode() == 4) {
                linje.setMvakodeid(8);
            } else {
                linje.setMvakodeid(7);
            }
            linje.setMvaprosent(new BigDecimal("0.00"));
            if (DAO.isInterface()) {
                DAO.getEventInterface().oppdaterOrdrelinjer(false, false);
            }
        } else {
            jData jdata = new jData();
            try {
                jdata.query("SELECT mvakode.prosent, mvakode.mvakodeid FROM mvakode, varer WHERE mvakode.mvakodeid=varer.mvakodeid AND varer.vareid=" + sqlString(linje.getVareid()));
                if (jdata.gotoFirst()) {
                    linje.setMvaprosent(jdata.getPropertyBigDecimal("PROSENT"));
                    linje.setMvakodeid(jdata.getPropertyint("MVAKODEID"));
                } else {
                    linje.setMvaprosent(new BigDecimal("0.00"));
                }
                if (DAO.isInterface()) {
                    DAO.getEventInterface().oppdaterOrdrelinjer(false, false);
                }

            } finally {
                jdata.close();
            }
        }
        setSumInkMva(linje);
    }

    /**
     * True when the system_uppgrade row for 'e2b' exists and is marked done.
     */
    public static boolean isE2b() {
        jData jdata = new jData();
        try {
            jdata.query("select id  from system_uppgrade where id = 'e2b' and utfort=1");
            if (jdata.gotoFirst()) {
                return true;
            } else {
                return false;
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Stores the flag by updating the existing row, or inserting one when none exists.
     */
    public static void setE2B(boolean b) {
        String verdi = "0";
        if (b) {
            verdi = "1";
        }
        jData jdata = new jData();
        try {
            jdata.query("select id  from system_uppgrade where id = 'e2b'");
            if (jdata.gotoFirst()) {
                jdata.queryUpdateIntNoWarning("UPDATE system_uppgrade SET UTFORT='" + verdi + "' WHERE (ID='e2b')");
            } else {
                jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (ID,UTFORT) VALUES ('e2b','" + verdi + "')");
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Updates fremmedref only when the header exists; an unknown hodeid is ignored without notice.
     */
    public static void updateFremmedref(int fremmedref, int hodeid) {
        jData jdata = new jData();
        try {
            jdata.query("select hodeid  from hode where hodeid = " + hodeid);
            if (jdata.gotoFirst()) {
                jdata.queryUpdateIntNoWarning("UPDATE hode SET fremmedref=" + fremmedref + " WHERE hodeid=" + hodeid);
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Same for a line's fremmedreflinjenr, matched by linjeid.
     */
    public static void updateFremmedreflinjenr(int fremmedreflinjenr, String linjeid) {
        jData jdata = new jData();
        try {
            jdata.query("select linjeid  from linje where linjeid = " + sqlString(linjeid));
            if (jdata.gotoFirst()) {
                jdata.queryUpdateIntNoWarning("UPDATE linje SET fremmedreflinjenr='" + fremmedreflinjenr + "' WHERE linjeid=" + sqlString(linjeid));
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Returns the order's status, or 0 for an unknown hodeid; getordrenrForHode below follows the
     * same pattern for the order number.
     */
    public static int getordreStatusForHode(int hodeid) {
        jData d = new jData();
        try {
            d.query("select hode.ORDRETYPEID from hode where hodeid =" + hodeid);
            if (d.gotoFirst()) {
                return d.getPropertyint("ORDRETYPEID");
            } else {
                return 0;
            }
        } finally {
            d.close();
        }
    }

    public static int getordrenrForHode(int hodeid) {
        jData d = new jData();
        try {
            d.query("select hode.ordrenr from hode where hodeid =" + hodeid);
            if (d.gotoFirst()) {
                return d.getPropertyint("ordrenr");
            } else {
                return 0;
            }
        } finally {
            d.close();
        }
    }

    /**
     * Metoden henter ordre tilknyttet kunden med status under limitStatus.
     *
     * @param kundeid
     * @param limitStatus
     * @return
     */
    public static Object[] getOrderListForKunde(int kundeid, int limitStatus) {
        // Only headers invoiced to this customer are returned, with status strictly below the
        // limit, so a limit of 900 gives the orders not yet printed as invoices.
        DBService c = new DBService(hodeObject.class);
        c.addPersistentWhere("kundeid", kundeid, "=");
        c.addPersistentWhere("ordretypeid", limitStatus, "<");
        return c.getAll(false, 0).getLinjer().toArray();
    }

    /**
     * Chain variant: headers invoiced to hovedkontor and delivered to kundeid, below the status
     * limit.
     */
    public static Object[] getOrderListForKjedeKunde(int hovedkontor, int kundeid, int limitStatus) {
        DBService c = new DBService(hodeObject.class);
        c.addPersistentWhere("kundeid", hovedkontor, "=");
        c.addPersistentWhere("levertkundeid", kundeid, "=");
        c.addPersistentWhere("ordretypeid", limitStatus, "<");
        return c.getAll(false, 0).getLinjer().toArray();
    }

    /**
     * Sets the unit price including VAT as salgsenhetspris x (100 + VAT percentage) / 100 at six
     * decimals, so 80 at 25 gives 100.000000. Returns without a change only when both the net
     * price and the current gross price are zero.
     */
    public static void setEnhetsprisInkMva(linjeObject o) {
        if (o.getSalgsenhetspris().compareTo(BigDecimal.ZERO) == 0 && o.getVenhetsprisinkmva().compareTo(BigDecimal.ZERO) == 0) {
            return;
        }
        BigDecimal p = o.getSalgsenhetspris().multiply(new BigDecimal("100").add(o.getMvaprosent())).divide(new BigDecimal(100), 6, BigDecimal.ROUND_HALF_UP);
        o.setVenhetsprisinkmva(p);
    }

    /**
     * For purchase lines: a zero factor is stored as 1, setValutaBelopOnLinje then derives the
     * foreign amounts, and the saved foreign unit price and discounted amount are put back. The
     * firm-currency unit price is the foreign price times the factor passed in, so 10 x 11.5 gives
     * 115.000000.
     */
    public static void setValutaBelopOnInnkjoplinje(linjeObject l, BigDecimal vfactor) {

        BigDecimal vpris = l.getVenhetspris();
        BigDecimal vpris2 = l.getVbelopeksrabatt();

        if (vfactor.compareTo(BigDecimal.ZERO) == 0) {
            l.setValutafaktor(BigDecimal.ONE);
        } else {
            l.setValutafaktor(vfactor);
        }

        setValutaBelopOnLinje(l);
        l.setEnhetspris(vpris.multiply(vfactor).setScale(6, BigDecimal.ROUND_HALF_UP));
        l.setVenhetspris(vpris);
        l.setVbelopeksrabatt(vpris2);
    }

    /**
     * Applies a currency code to the header. When the code exists its id, rate date and unit type
     * are copied; on purchases the rate and the lines' currency factor are set with all property
     * listeners detached, then the listeners are reattached and one valutakurs change is fired, so
     * they react once to the final state. An unknown code falls back to the firm currency, which
     * is first set to "NOK" if the firm has none.
     */
    public static void setNewValutakodeOnHode(hodeObject hode, OrdreLinjer l, String valutakode, boolean innkjop) {
        DBService vd = new DBService(valutaObject.class);
        vd.hente(4, valutakode);
        if (((ObjectDataKey) vd.getModel()).getDbkey() != null && ((ObjectDataKey) vd.getModel()).getDbkey().length() != 0) {
            hode.setValutaid(((valutaObject) vd.getModel()).getValutaid());
            hode.setValutakursdato(((valutaObject) vd.getModel()).getKursdato());
            hode.setValutaenhettype(((valutaObject) vd.getModel()).getEnhettype());

            if (innkjop) {
                PropertyChangeListener[] p = hode.getPropertyChangeListeners();
                if (p != null && p.length != 0) {
                    for (PropertyChangeListener m : p) {
                        hode.removePropertyChangeListener(m);
                    }
                }
                hode.setValutakurs(((valutaObject) vd.getModel()).getKurs());
                l.changeValutafaktor(OrdreUtils.getValutaFaktor(hode), isInnkjop(hode));
                if (p != null && p.length != 0) {
                    for (PropertyChangeListener m : p) {
                        hode.addPropertyChangeListener(m);
                    }
                }
                hode.fireChange("valutakurs", null, hode.getValutakurs());
            } else {
                hode.setValutakurs(((valutaObject) vd.getModel()).getKurs());
            }

        } else {
            if (Workbench.getFirma() != null && Workbench.getFirma().getValutaid() == null) {
                Workbench.getFirma().setValutaid("NOK");
            } else if (Workbench.getFirma() != null && Workbench.getFirma().getValutaid().length() == 0) {
                Workbench.getFirma().setValutaid("NOK");
            }

            if (Workbench.getFirma() != null) {
                hode.setValutaid(Workbench.getFirma().getValutaid());
            }
        }
    }

    /**
     * Derives foreign amounts from firm amounts: venhetspris = salgsenhetspris / factor at six
     * decimals and vbelopeksrabatt = belopeksrabatt / factor at two, so 115 / 11.5 gives
     * 10.000000. A zero factor is replaced by 1 first, and enhetspris keeps its value but is
     * rescaled to six decimals. Errors are printed and may leave the line partly updated.
     */
    public static void setValutaBelopOnLinje(linjeObject l) {
        try {
            if (l.getValutafaktor().compareTo(BigDecimal.ZERO) == 0) {
                l.setValutafaktor(new BigDecimal("1"));
            }
            BigDecimal b = l.getEnhetspris(); // Lagrer originalbeløpe i mellomvariabel
            l.setVenhetspris(l.getSalgsenhetspris().divide(l.getValutafaktor(), OUTPUTSCALE + 2, ROUNDING));
            l.setVbelopeksrabatt(l.getBelopeksrabatt().divide(l.getValutafaktor(), 2, ROUNDING));
            l.setEnhetspris(b.setScale(OUTPUTSCALE + 2, BigDecimal.ROUND_HALF_UP));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Purchase direction: enhetspris = venhetspris x factor, and the foreign price keeps its value
     * rescaled to six decimals; the foreign discounted amount is still belopeksrabatt / factor.
     */
    public static void setValutaBelopOnLinjeInnkjop(linjeObject l) {
        try {
            if (l.getValutafaktor().compareTo(BigDecimal.ZERO) == 0) {
                l.setValutafaktor(new BigDecimal("1"));
            }
            BigDecimal b = l.getVenhetspris(); // Lagrer originalbeløpet i mellomvariabel
            l.setEnhetspris(l.getVenhetspris().multiply(l.getValutafaktor()));
            l.setVbelopeksrabatt(l.getBelopeksrabatt().divide(l.getValutafaktor(), 2, ROUNDING));
            l.setVenhetspris(b.setScale(OUTPUTSCALE + 2, BigDecimal.ROUND_HALF_UP));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Foreign amount including VAT: vbelopeksrabatt x (100 + VAT percentage) / 100, first at four
     * decimals and then two, so 100.00 at 25 gives 125.00.
     */
    public static void setSumInkMva(linjeObject o) {
        BigDecimal p = o.getVbelopeksrabatt().multiply(new BigDecimal("100").add(o.getMvaprosent())).divide(new BigDecimal(100), OUTPUTSCALE, ROUNDING);
        o.setVbelopinkmva(p.setScale(2, OUTPUTSCALE));
    }

    /**
     * Metoden setter fastpris-linje til rett pris på hver mva kode (mva smurt
     * ut).
     *
     * @param hode
     * @param ordreLinjer
     */
    public static void insertFastprisVare(hodeObject hode, List ordreLinjer) {
        // Adds fixed-price adjustment lines so the order totals the header fastpris. A template
        // line is built from the firm's fixed-price product; if that product is missing an error
        // is shown and nothing is added. Existing line amounts are summed per VAT code, and the
        // gap fastpris - belopeks is split across the codes in proportion to those sums, one line
        // per code numbered 99900 + code. The new lines are saved and appended to ordreLinjer, and
        // the header totals are recalculated at the end.
        DBService ld = new DBService(linjeObject.class);
        ld.ny();
        linjeObject fastprislinje = (linjeObject) ld.getModel();
        Hashtable mvalinjer = new Hashtable();

        jData jdata = new jData();
        try {
            jdata.query("select * from varer where vareid = " + sqlString(Workbench.getFirma().getFastprisvareid()));
            if (jdata.gotoFirst()) {
                fastprislinje.setVareid(Workbench.getFirma().getFastprisvareid());
                fastprislinje.setVarenavn(jdata.getPropertyString("VARENAVN"));
                fastprislinje.setMvakodeid(jdata.getPropertyint("MVAKODEID"));
                fastprislinje.setHodeid(hode.getHodeid());
                fastprislinje.setSelgerid(hode.getSelgerid());
                fastprislinje.setDimensjon1id(hode.getDimensjon1id());
                fastprislinje.setDimensjon2id(hode.getDimensjon2id());
                fastprislinje.setAnleggsregisterid(hode.getAnleggsregisterid());
                fastprislinje.setIndividid(hode.getIndividid());
                fastprislinje.setProsjektid(hode.getProsjektid());
                fastprislinje.setAvsnittid(hode.getAvsnittid());
                fastprislinje.setAktivitetid(hode.getAktivitetid());
                fastprislinje.setAvdelingid(hode.getAvdelingid());
                fastprislinje.setLagerid(hode.getLagerid());
                fastprislinje.setEnhet(jdata.getPropertyString("ENHETSALG"));
                fastprislinje.setAntall_1(BigDecimal.ONE);
                fastprislinje.setAntallbestilt(BigDecimal.ONE);
                fastprislinje.setAntalllevert(BigDecimal.ONE);
                fastprislinje.setValutafaktor(hode.getVfaktor());
                fastprislinje.setEnhetsfaktor(BigDecimal.ONE);
                fastprislinje.setSynlig(true);
                // The header VAT code picks the template's VAT code; for header codes 1 to 4 the
                // percentage is the one stored for VAT code 0.
                if (hode.getMomskode() == 1) {//norsk næring
                    fastprislinje.setMvakodeid(4);
                    fastprislinje.setMvaprosent(getMvaProsent(0));
                }
                if (hode.getMomskode() == 2) {//momsfritt eller utenfor avg. område
                    fastprislinje.setMvakodeid(7);
                    fastprislinje.setMvaprosent(getMvaProsent(0));
                }
                if (hode.getMomskode() == 3) {//Tax free
                    fastprislinje.setMvakodeid(5);
                    fastprislinje.setMvaprosent(getMvaProsent(0));
                }
                if (hode.getMomskode() == 4) {//ReversedVAT
                    fastprislinje.setMvakodeid(8);
                    fastprislinje.setMvaprosent(getMvaProsent(0));
                }
            } else {
                MessageBox.createErrorMessageBox(Workbench.getMainFrame(), ResourceManager.getString("olfi.o.missingVareid.title"), ResourceManager.getString("olfi.o.missingVareid.message")).showDialog();
                return;
            }
        } finally {
            jdata.close();
        }

        linjeObject l = null;
        BigDecimal delbetalt = BigDecimal.ZERO;
        for (int i = 0; i < ordreLinjer.size(); i++) {
            linjeObject lo = (linjeObject) ordreLinjer.get(i);
            // Part-invoice lines that are zero or negative add to delbetalt, the amount already
            // invoiced as a negative sum.
            if (lo.getVareid() != null && lo.getVareid().equalsIgnoreCase(Workbench.getFirma().getDelfakturavareid())) {

                if (lo.getBelop().compareTo(BigDecimal.ZERO) != 1) {
                    delbetalt = delbetalt.add(lo.getBelop());
                }
            }
            // Every line, hidden and part-invoice lines included, adds its belop to the share of
            // its VAT code.
            BigDecimal rabatt2 = lo.getBelop();
            int id = lo.getMvakodeid();
            if (mvalinjer.get(id) != null) {
                try {
                    BigDecimal f = (BigDecimal) mvalinjer.get(id);
                    f = f.add(rabatt2);
                    mvalinjer.put(id, f);
                } catch (Exception e) {
                    System.err.println("Feilen: " + e);
                }
            } else {
                mvalinjer.put(id, rabatt2);
            }
        }

        DBService d = new DBService(linjeObject.class);
        BigDecimal belop = hode.getBelopeks();
        BigDecimal fastpris = hode.getFastpris().add(delbetalt);
        if (hode.getFastpristxt() == null) {
            hode.setFastpristxt(fastprislinje.getVarenavn());
        }
        // With earlier part invoicing the target shrinks by what was already invoiced, and the
        // text records the original: fastpris 1000 with a -300 part invoice gives 700 and the
        // suffix ", Rest av 1000".
        if (delbetalt.compareTo(BigDecimal.ZERO) != 0) {
            hode.setFastpristxt(hode.getFastpristxt() + ", Rest av " + hode.getFastpris());
            hode.setFastpris(fastpris);
        }
        // fastpris now holds the gap to cover; bb keeps how much of it is still unassigned after
        // rounding.
        fastpris = fastpris.subtract(belop);

        BigDecimal bb = fastpris; /// samme verdi som fastpris, nå

        // With no lines or a zero net total, a single line numbered 99901 takes the whole gap.
        if (mvalinjer.size() == 0 || hode.getBelopeks().compareTo(BigDecimal.ZERO) == 0) {
            fastprislinje.setLinjenr(99901);
            if (hode.getMomskode() == 1 || hode.getMomskode() == 2 || hode.getMomskode() == 3 || hode.getMomskode() == 4) {
                if (hode.getMomskode() == 1) {
                    fastprislinje.setMvakodeid(4);
                } else if (hode.getMomskode() == 3) {
                    fastprislinje.setMvakodeid(5);
                } else if (hode.getMomskode() == 4) {
                    fastprislinje.setMvakodeid(8);
                } else {
                    fastprislinje.setMvakodeid(7);
                }
                fastprislinje.setMvaprosent(getMvaProsent(0));
            } else {
                fastprislinje.setMvaprosent(getMvaProsent(fastprislinje.getMvakodeid()));
            }
            fastprislinje.setEnhetspris(fastpris.setScale(2, BigDecimal.ROUND_HALF_UP));
            calcLinjeSummer(fastprislinje);
            ordreLinjer.add(fastprislinje);
            d.lagre(fastprislinje);
        } else {
            Enumeration e = mvalinjer.keys();
            while (e.hasMoreElements()) {
                // Each code's share is its line sum / belopeks at two decimals. Example: belopeks
                // 1000 split 600/400 with a gap of 200 gives shares 0.60 and 0.40, lines of 120.00
                // and 80.00, and bb 0.
                int key = (Integer) e.nextElement();
                if (belop.compareTo(BigDecimal.ZERO) != 0) {
                    try {
                        l = (linjeObject) BeanUtils.cloneBean(fastprislinje);
                    } catch (NoSuchMethodException ex) {
                    } catch (InvocationTargetException ex) {
                    } catch (InstantiationException ex) {
                    } catch (IllegalAccessException ex) {
                    }
                    l.setMvakodeid(key);
                    BigDecimal prisandel = (BigDecimal) mvalinjer.get(key);
                    BigDecimal Prosent = prisandel.divide(belop, 2, BigDecimal.ROUND_HALF_UP);
                    l.setLinjenr(99900 + key);
                    l.setMvaprosent(getMvaProsent(key));
                    l.setEnhetspris(fastpris.multiply(Prosent).setScale(2, BigDecimal.ROUND_HALF_UP));
                    bb = bb.subtract(l.getEnhetspris());
                    calcLinjeSummer(l);
                    ordreLinjer.add(l);
                    d.lagre(l);
                }
            }
        }
        // Any remainder is put on the last line created, in its unit price.
        if (l != null && bb.compareTo(BigDecimal.ZERO) != 0 && mvalinjer.size() != 0) {
            // Example: three codes of 333.33, 333.33 and 333.34 each get share 0.33, a gap of 200
            // gives three lines of 66.00, and the remaining 2.00 goes onto whichever line the
            // Hashtable enumeration produced last.
            l.setEnhetspris(l.getEnhetspris().add(bb));
            calcLinjeSummer(l);
            d.lagre(l);
        }

        calcOrdreSummer(hode, ordreLinjer);
    }

    /**
     * Returns the seller's department id, or null when the seller is unknown.
     */
    public static String getAvdelingIdFromSelger(String selgerId) {
        jData jdata = new jData();
        try {
            jdata.query("select selger.AVDELINGID as id from selger where selgerid=" + sqlString(selgerId));
            if (!jdata.gotoFirst()) {
                return null;
            }
            String id = jdata.getPropertyString("id");
            return id;
        } finally {
            jdata.close();
        }
    }

    /**
     * Checks that a product exists and has both an account code and a VAT code. Every problem
     * found is recorded on one MerchandiseValidationException, which is thrown when any exists;
     * otherwise the method returns true, so it never returns false.
     */
    public static boolean merchandiseIsValid(String merchandiseId) throws MerchandiseValidationException {
        MerchandiseValidationException mve = new MerchandiseValidationException(merchandiseId);
        boolean throwException = false;

        if (merchandiseId == null) {
            mve.setMerchandiseExist(false);
            throwException = true;
        } else {
            jData jdata = new jData();
            try {
                jdata.query("SELECT DISTINCT MVAKODEID, KONTOKODEID FROM varer WHERE varer.VAREID = " + sqlString(merchandiseId));
                if (jdata.gotoFirst()) {

                    String kontoKodeId = jdata.getPropertyString("KONTOKODEID");
                    int mvaKodeId = jdata.getPropertyint("MVAKODEID");
                    if (kontoKodeId == null || kontoKodeId.length() == 0 || kontoKodeId.equals("0")) {
                        mve.setAccountId(kontoKodeId);
                        mve.setAccountIdExist(false);
                        throwException = true;
                    }
                    if (mvaKodeId == 0) {
                        mve.setVatId(mvaKodeId);
                        mve.setVatIdExist(false);
                        throwException = true;
                    }
                } else {
                    mve.setMerchandiseExist(false);
                    throwException = true;
                }
            } finally {
                jdata.close();
            }
        }
        if (throwException) {
            throw mve;
        } else {
            return true;
        }

    }

    /**
     * Builds notes from the order's messages in registration order, labelled external or internal
     * with the seller's name; messages with empty text are skipped, and hodeid 0 yields an empty
     * list. Type 32 is set on external notes and 31 on internal ones.
     */
    public static ArrayList<Note> getMessagesAsNotes(int hodeid) {
        ArrayList<Note> notes = new ArrayList<>();

        jData data = new jData();
        try {
            data.query("SELECT melding.tekst as tekst,melding.regdato,melding.internt as internt,selger.navn as navn "
                    + " FROM melding  LEFT OUTER JOIN selger ON (melding.selgerid = selger.selgerid)  where hodeid=" + hodeid + " and melding.tekst is not null order by melding.regdato asc");

            if (data.gotoFirst() && hodeid != 0) {

                do {
                    Note note = new Note();
                    if (data.getPropertyString("tekst") != null && data.getPropertyString("tekst").length() > 0) {
                        boolean externalNote = data.getPropertyint("internt") == 0;
                        note.setNote(data.getPropertyString("tekst"));
                        note.setAuthor((externalNote ? "(Ekstern)" : "(Intern)") + " " + data.getPropertyString("navn"));
                        note.setType(externalNote ? 32 : 31);
                        note.setTimestamp(data.getPropertyDate("regdato"));
                        notes.add(note);
                    }
                } while (data.gotoNext());
            }
        } finally {
            data.close();
        }
        return notes;
    }

    public static List<Pair> getOrderProps(int hodeid) {
        List<Pair> list = new ArrayList<>();

        return list;
    }

    /**
     * Renders the order's messages as one HTML string with a bold header per message (internal or
     * external, date as dd-MM-yyyy, seller name when known) and newlines turned into <BR>. Returns
     * an empty string when there are no messages or hodeid is 0; message text is inserted as it is
     * stored.
     */
    public static String getMessages(int hodeid) {
        SimpleDateFormat db = new SimpleDateFormat("dd-MM-yyyy");
        String rappc = "";
        StringBuilder stringBuilder = new StringBuilder();

        jData data = new jData();
        try {

            data.query("SELECT  melding.hodeid,melding.tekst as tekst,melding.regdato,melding.internt as internt,melding.selgerid, selger.navn as navn "
                    + " FROM melding  LEFT OUTER JOIN selger ON (melding.selgerid = selger.selgerid)  where hodeid=" + hodeid + " and melding.tekst is not null order by melding.regdato asc");

            if (data.gotoFirst() && hodeid != 0) {
                stringBuilder.append("<HTML>");

                do {
                    if (data.getPropertyString("tekst") != null && data.getPropertyString("tekst").length() > 0) {
                        stringBuilder.append("<B>");
                        if (data.getPropertyint("internt") == 1) {
                            stringBuilder.append("Intern, ");
                        } else {
                            stringBuilder.append("Ekstern, ");
                        }
                        java.util.Date dato = data.getPropertyDate("regdato");
                        String datoString = db.format(dato);
                        stringBuilder.append(datoString);
                        if (data.getPropertyString("navn") != null) {
                            stringBuilder.append(", " + data.getPropertyString("navn"));
                        }
                        stringBuilder.append(":</B><BR>");
                        stringBuilder.append(data.getPropertyString("tekst") + "<BR><BR>");
                    }
                } while (data.gotoNext());
                stringBuilder.append("</HTML>");
                rappc = stringBuilder.toString();

                rappc = rappc.replaceAll("\n", "<BR>");
            }
        } finally {

            data.close();
        }
        return rappc;
    }

    /**
     * Table layout with the style block from getHtmlHeaderStyle, a message type prefix when
     * meldingstypeid is positive, and timestamps as dd.MM.yyyy HH:mm; returns an empty string
     * under the same conditions as getMessages.
     */
    public static String getMessagesAsHtml(int hodeid) {
        SimpleDateFormat db = new SimpleDateFormat("dd.MM.yyyy HH:mm");
        String rappc = "";
        StringBuilder stringBuilder = new StringBuilder();

        jData data = new jData();
        try {

            data.query("SELECT  melding.hodeid,melding.tekst as tekst,melding.regdato,melding.internt as internt,melding.selgerid, selger.navn as selgernavn,meldingstype.navn as meldingstype, melding.meldingstypeid as meldingstypeid "
                    + " FROM melding  LEFT OUTER JOIN selger ON (melding.selgerid = selger.selgerid) "
                    + " LEFT OUTER JOIN meldingstype ON (melding.meldingstypeid = meldingstype.meldingstypeid) "
                    + " where hodeid=" + hodeid + " and melding.tekst is not null  order by melding.regdato asc");

            if (data.gotoFirst() && hodeid != 0) {
                stringBuilder.append("<html>");
                stringBuilder.append(OrdreUtils.getHtmlHeaderStyle().toString());
                stringBuilder.append("<table>");
                do {
                    if (data.getPropertyString("tekst") != null && data.getPropertyString("tekst").length() > 0) {
                        stringBuilder.append("<tr><th bgcolor='#ffc'>");
                        if (data.getPropertyint("meldingstypeid") > 0) {
                            stringBuilder.append(data.getPropertyString("meldingstype") + "->");

                        }
                        if (data.getPropertyint("internt") == 1) {
                            stringBuilder.append("Intern, ");
                        } else {
                            stringBuilder.append("Ekstern, ");
                        }
                        stringBuilder.append("</th>");

                        java.util.Date dato = data.getPropertyTimeStamp("regdato");
                        String datoString = db.format(dato);
                        stringBuilder.append("<th bgcolor='#ffc' style='text-align=right'>");
                        stringBuilder.append(datoString);
                        if (data.getPropertyString("selgernavn") != null) {
                            stringBuilder.append(" (" + data.getPropertyString("selgernavn") + ")");
                        }
                        stringBuilder.append("</th>");
                        stringBuilder.append("</tr>");
                        stringBuilder.append("<tr><td colspan=2 bgcolor='#ffc'>" + data.getPropertyString("tekst") + "</td></tr>");

                    }
                } while (data.gotoNext());
                stringBuilder.append("</table></html>");
                rappc = stringBuilder.toString();

                rappc = rappc.replaceAll("\n", "<BR>");
            }
        } finally {

            data.close();
        }
        return rappc;
    }

    public static String getHtmlHeaderStyle() {
        StringBuilder c = new StringBuilder();
        c.append("<head><style>");
        c.append(":root{font-family:arial,sans-serif;font-size: 12px;padding:0;margin:0;}");
        c.append("body,root{font-family:arial,sans-serif;font-size: 12px;padding:0;margin:0;}");
        c.append("table{font-size: 12px;padding:0;margin:0; width:100%}");
        c.append("th{font-size: 12px;border-bottom:1px solid black; border-top:5px solid white;font-weight:bold;text-align:left;color:black;}");
        c.append("td{font-size: 12px;text-align:left;color:black;}");
        c.append("</style></head>");
        return c.toString();
    }
    /**
     * Cached decimal count from the client order settings; -1 means it has not been read yet.
     */
    private static int decimalCount = -1;

    /**
     * Reads the setting once and reuses it, so later changes to the setting are not picked up
     * while the cached value is anything but -1.
     */
    public static int getDecimalCountCached() {
        if (decimalCount == -1) {
            decimalCount = ConfigUtil.getClientConfig(false, false, "orderVisualSettings", OrderVisualSettings.class).getDecimalCount();
        }
        return decimalCount;
    }

    /**
     * Maps the decimal count to a DecimalFormat pattern: 0 gives "###,##0.#", 1 to 5 give exactly
     * that many decimals, and any other value gives between two and five decimals.
     */
    public static String getBigDecimalFormatString() {
        int decimalCount = getDecimalCountCached();
        String format = "###,##0.00###";
        if (decimalCount == 0) {
            format = "###,##0.#";
        } else if (decimalCount == 1) {
            format = "###,##0.0";
        } else if (decimalCount == 2) {
            format = "###,##0.00";
        } else if (decimalCount == 3) {
            format = "###,##0.000";
        } else if (decimalCount == 4) {
            format = "###,##0.0000";
        } else if (decimalCount == 5) {
            format = "###,##0.00000";
        }
        return format;
    }

    /**
     * Returns motpostnr from the first ledger entry that matches both reference number and
     * customer, or null.
     */
    public static String getMotpostnr(String refnr, int kundeid) {
        jData d = new jData();
        try {
            d.query("SELECT distinct  motpostnr FROM reskontroposter where reskontroposter.REFERANSENR=" + sqlString(refnr) + " and reskontroposter.RESKONTRONR=" + kundeid + "");

            if (d.gotoFirst()) {
                return d.getPropertyString("motpostnr");
            }
            return null;
        } finally {
            d.close();
        }
    }

    public static int getnextLinjenr(int hodeid) {
        jData d = new jData();
        try {
            d.query(" select (max(linjenr) + 1) as linjenr from linje where hodeid =" + hodeid);
            if (d.gotoFirst()) {
                return d.getPropertyint("linjenr");
            }
            return 0;
        } finally {
            d.close();
        }
    }

    /**
     * Loads the stored lines of an order; hodeid 0 returns an empty list without a query.
     */
    public static List<linjeObject> getlinjerForHode(int hodeid) {
        List<linjeObject> linjer = new ArrayList<linjeObject>();
        if (hodeid == 0) {
            return linjer;
        }
        DBService s = new DBService(linjeObject.class);
        s.addPersistentWhere("hodeid", hodeid, "=");
        Model[] m = s.getListFromModel();
        for (Model model : m) {
            linjer.add((linjeObject) model);
        }
        return linjer;
    }

    /**
     * Same, but only lines with prosjektres 0.
     */
    public static List<linjeObject> getlinjerForHodeUtenProsjketres(int hodeid) {
        List<linjeObject> linjer = new ArrayList<linjeObject>();
        if (hodeid == 0) {
            return linjer;
        }
        DBService s = new DBService(linjeObject.class);
        s.addPersistentWhere("hodeid", hodeid, "=");
        s.addPersistentWhere("prosjektres", 0, "=");
        Model[] m = s.getListFromModel();
        for (Model model : m) {
            linjer.add((linjeObject) model);
        }
        return linjer;
    }

    /**
     * True for statuses from 10000 up to, but not including, ordrestatus_prosjekt; status 0 and
     * sales statuses give false.
     */
    public static boolean isInnkjop(hodeObject hode) {
        if (hode.getOrdretypeid() != 0) {
            if (hode.getOrdretypeid() >= 10000 && hode.getOrdretypeid() < ordrestatus_prosjekt) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Order numbers of all headers below status 900, as strings.
     */
    public static List<String> getListOfOrderNumbers() {
        jData jdata = new jData();
        List<String> values = new ArrayList<>();
        try {
            jdata.query("SELECT ORDRENR FROM hode WHERE hode.ORDRETYPEID < 900");
            if (jdata.gotoFirst()) {
                do {
                    String value = jdata.getPropertyNotNull("ORDRENR");
                    if (value != null) {
                        values.add(value);
                    }

                } while (jdata.gotoNext());
            }
        } finally {
            jdata.close();
        }
        return values;
    }

    /**
     * Returns the payment terms of an invoice history header matched on id and invoice number, or
     * null when that header is missing, has terms id 0, or its terms row is gone.
     */
    public static betalingsbetObject getBetbetFromStatHode(int stathodeid, int fnr) {
        jData d = new jData();
        try {
            d.query("select BETALINGSBETID from stathode where STATHODEID=" + stathodeid + " and FAKTURANR='" + fnr + "'");
            if (d.gotoFirst()) {
                int propertyint = d.getPropertyint("BETALINGSBETID");
                if (propertyint == 0) {
                    return null;
                }

                DBService<betalingsbetObject> s = new DBService<>(betalingsbetObject.class);
                s.addPersistentWhere("betalingsbetid", propertyint, "=");
                List<betalingsbetObject> result = s.getResult();
                if (result.isEmpty()) {
                    return null;
                }
                return result.get(0);
            } else {
                return null;
            }
        } finally {
            d.close();
        }
    }

    /**
     * True when the terms row exists with bruk_fas set to 1.
     */
    public static boolean isBetBetFas(int betbet) {
        jData d = new jData();
        try {
            d.query("select 1 from betalingsbet where bruk_fas=1 and betalingsbetid=" + betbet);
            if (d.gotoFirst()) {
                return true;
            }
            return false;
        } finally {
            d.close();
        }
    }

    /**
     * Computes the cash discount base off the calling thread. amount starts from fakturabelop when
     * the worker is created; in forwarding mode, for non-freight orders whose terms use FAS, each
     * line's freight part is subtracted. Example: invoice 1250 with freight parts 100 and 50 gives
     * 1100. The result is written to the header on the event thread once the worker finishes,
     * after the caller has moved on.
     */
    public static void setKontantrabattGrunnlag(final hodeObject h, final List linjer) {
        SwingWorker<Void, Void> sw = new SwingWorker<Void, Void>() {
            BigDecimal amount = h.getFakturabelop();

            @Override
            protected Void doInBackground() throws Exception {

                if (Workbench.isSpedisjon() && !OrdreFraktUtils.isFrakt(h) && OrdreUtils.isBetBetFas(h.getBetalingsbetid())) {
                    BigDecimal total = BigDecimal.ZERO;

                    for (Object lo : linjer) {
                        linjeObject l = (linjeObject) lo;
                        BigDecimal fraktbelopForLinje = OrdreFraktUtils.getFraktbelopForLinje(h, l, linjer, true);

                        total = total.add(fraktbelopForLinje);
                    }
                    amount = amount.subtract(total);

                }
                return null;
            }

            @Override
            protected void done() {
                javax.swing.SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        h.setKontantrabattgrunnlag(amount);
                    }
                });
            }
        };

        sw.execute();
    }

    /**
     * Same scheme for fas_verdi, starting from belopeks and subtracting freight parts in
     * forwarding mode for non-freight orders, whatever the payment terms.
     */
    public static void setFasVerdi(final hodeObject h, final List linjer) {
        SwingWorker<Void, Void> sw = new SwingWorker<Void, Void>() {
            BigDecimal amount = h.getBelopeks();

            @Override
            protected Void doInBackground() throws Exception {

                if (Workbench.isSpedisjon() && !OrdreFraktUtils.isFrakt(h)) {
                    BigDecimal total = BigDecimal.ZERO;

                    for (Object lo : linjer) {
                        linjeObject l = (linjeObject) lo;
                        BigDecimal fraktbelopForLinje = OrdreFraktUtils.getFraktbelopForLinje(h, l, linjer, false);

                        total = total.add(fraktbelopForLinje);
                    }
                    amount = amount.subtract(total);
                }
                return null;
            }

            @Override
            protected void done() {
                javax.swing.SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        h.setFas_verdi(amount);
                    }
                });
            }
        };

        sw.execute();
    }

    /**
     * Expands a line into its structure lines: extra products on sales orders, or lines already of
     * structure type 1. Returns false when neither applies, when no sub-lines come back, or on any
     * exception; true once the sub-lines have been added to the order and recalculated.
     */
    public static boolean hasAdditionalProduct(OrdreDAO ordreDAO, linjeObject linjeobject){
        try {
            boolean tillegg = StrukturUtil.isTillegsvare(linjeobject.getVareid());

            // Structure type 1 takes precedence: such a line is never treated as an extra product,
            // and only type 1 lines or extra products on sales orders get past the check below.
            if (linjeobject.getStrukturtypeid() == 1) {
                tillegg = false;
            }
            if (!(linjeobject.getStrukturtypeid() == 1 || (tillegg && !ordreDAO.isInnkjop()))) {
                return false;
            }
            if (tillegg) {
                linjeobject.setStrukturtypeid(2);
            }
            boolean pakkevare = false;
            if (!tillegg) {

                if (StrukturVareUtil.isVarePakke(linjeobject.getVareid())) {
                    pakkevare = true;
                }

            }

            int id = ordreDAO.getOrdreLinjer().getAntallLinjer() + 1;
            linjeobject.setStrukturid(id);

            Random r = new Random();
            int randint = r.nextInt(10000);
            // The line's strukturid is a random number from 0 to 9999 when the clone below is
            // taken.
            linjeobject.setStrukturid(randint);

            StrukturVareUtil svu = new StrukturVareUtil(linjeobject.getVareid(), linjeobject.getLagerid());
            linjeObject st = null;
            try {
                // A clone, not the line itself, goes to the presentation model and to
                // getVarelinjer; if the clone comes back among the sub-lines it is swapped for the
                // original, so the original object ends up in the order.
                st = (linjeObject) BeanUtils.cloneBean(linjeobject);
                ordreDAO.getOrdreLinjePresentationModel().setBean(st);
            } catch (IllegalAccessException ex) {
                ex.printStackTrace();
            } catch (InstantiationException ex) {
                ex.printStackTrace();
            } catch (NoSuchMethodException ex) {
                ex.printStackTrace();
            }

            List varelinjer = svu.getVarelinjer(ordreDAO.getHodeModel(), st, ordreDAO, tillegg, true);

            if (varelinjer == null) {
                return false;
            }
            for (int i = 0; i < varelinjer.size(); i++) {
                linjeObject linje = (linjeObject) varelinjer.get(i);
                if (linje == st) {
                    linje = linjeobject;
                }

                // Package products: each sub-line takes its structure unit price, becomes visible
                // and is grouped under its own line number.
                if (pakkevare) {
                    linje.setEnhetspris(linje.getStrukturenhetspris());
                    linje.setSynlig(true);
                    linje.setGruppeid(linje.getLinjenr());

                }

                if (tillegg && linje != st) {
                    linjeobject.setSynlig(true);
                    // For extra products with behandling 5 the price is a percentage of the
                    // parent's unit price: parent 200.00 with structure price 15 gives 30.00.
                    if (linje.getBehandling() == 5) {
                        linje.setEnhetspris(linjeobject.getEnhetspris().multiply(linje.getStrukturenhetspris()).divide(new BigDecimal("100"), 2, BigDecimal.ROUND_HALF_UP));

                    }
                    linje.setSynlig(true);
                }
                ordreDAO.getOrdreLinjer().addLinje(linje);
                OrdreUtils.calcLinjeSummer(linje);
            }

            // A package main line gets zero price, sale price and cost, so the package value sits
            // on its sub-lines only.
            if (pakkevare && !tillegg) {

                linjeobject.setEnhetspris(BigDecimal.ZERO);
                linjeobject.setSalgsenhetspris(BigDecimal.ZERO);
                linjeobject.setKostpris(BigDecimal.ZERO);

                OrdreUtils.calcLinjeSummer(linjeobject);

            }
            return true;

        } catch (Exception e) {
            System.out.println("error hasAdditionalProduct e: " + e);
        }
        return false;
    }
}
