/*
 * Handles goods reception against a purchase, using a Phurcase whose PurchaseLinje entries each
 * hold rest lines (still to receive), registered lines (received in this session) and delivered
 * lines (received earlier). addReception and removeReception move quantities between a line's rest
 * lines and its registered lines, then call updateStatus, which recomputes ordered, rest and
 * delivered totals per vareid and varenavn pair and copies them onto the reception lines.
 * saveRegistration later books every registered quantity into stock, updates and saves the
 * purchase lines, and turns wood packages into stock rows. It also queues the reception report and
 * can print labels and write a Kardex export file.
 */
package com.garrevex.olfi.modules.innkjop.reception;

import com.garrevex.config.ConfigUtil;
import com.garrevex.core.Workbench;
import com.garrevex.core.alerter.DialogCategory;
import com.garrevex.core.report.ReportQueryObject;
import com.garrevex.core.util.FileUtil;
import com.garrevex.core.util.xml.XMLUtils;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.serienrhistorikkObject;
import com.garrevex.dataObjects.varefifoObject;
import com.garrevex.dataObjects.varejusteringObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.model.Dialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.DialogUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.export.forsendelse.converter.KardexStoragePickingList;
import com.garrevex.olfi.modules.innkjop.kardex.KardexOptionsPage;
import com.garrevex.olfi.modules.innkjop.options.InnkjopSettings;
import com.garrevex.olfi.modules.innkjop.reception.model.Phurcase;
import com.garrevex.olfi.modules.innkjop.reception.model.PurchaseLinje;
import com.garrevex.olfi.modules.innkjop.reception.model.ReceptionLinje;
import com.garrevex.olfi.modules.innkjop.util.InnkjopUtils;
import com.garrevex.olfi.modules.lager.fifo;
import com.garrevex.olfi.modules.lager.vareBevegelse;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.regnskap.innkjop.PreBeholdingFactory;
import com.garrevex.olfi.modules.report.BlankettDispatcher;
import com.garrevex.olfi.modules.report.ReportView;
import com.garrevex.olfi.modules.report.printer.reportQue;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.olfi.modules.utvalg.parameters;
import com.garrevex.olfi.modules.varer.pricechanges.PriceChangeUtil;
import com.garrevex.olfi.modules.varer.pricechanges.runnable.PrintLabelRunnable;
import com.garrevex.olfi.modules.varer.trelast.PackageData;
import com.garrevex.olfi.modules.varer.trelast.report.packagelabel.PackageLabelXmlBuilder;
import com.garrevex.olfi.modules.varer.trelast.ui.packagecreator.PackageCreatorDialog;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastPackageUtil;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.awt.Dimension;
import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Action;

import net.sf.jasperreports.engine.JasperPrint;

import org.apache.commons.beanutils.BeanUtils;

/**
 * Stateless holder of static helpers; all state lives in the Phurcase passed in, so callers must
 * hand the same instance to add, remove, update and save calls within one reception session.
 */
public class ReceptionHandler {

    /**
     * Undoes a registration by giving its quantity back to a matching purchase line's rest lines
     * and dropping l from the registered lines; matching compares vareid and varenavn without
     * regard to case.
     */
    public static void removeReception(Phurcase p, ReceptionLinje l) {
        // The count is negated so the shared consume loop below adds back to a rest line instead
        // of taking from it: removing 5 makes count -5, and a rest line of 2 passes the
        // greater-than test and becomes 2 - (-5) = 7.
        BigDecimal count = l.getCount().negate();
        PurchaseLinje lastpurchaseLinje = null;
        for (PurchaseLinje purchaseLinje : p.getPurchaseLinje()) {
            // A line must match on both vareid and varenavn; lines with a null id or name are
            // never touched.
            if (purchaseLinje.getVareid() != null && l.getMerchandiseId() != null && purchaseLinje.getVareid().equalsIgnoreCase(l.getMerchandiseId())) {
                System.out.println(l.getMerchandiseName() + " xxx " + purchaseLinje.getVarenavn());
                if (purchaseLinje.getVarenavn() != null && l.getMerchandiseName() != null && purchaseLinje.getVarenavn().equalsIgnoreCase(l.getMerchandiseName())) {
                    BigDecimal ant = BigDecimal.ZERO;
                    lastpurchaseLinje = purchaseLinje;

                    // Once the first rest line has taken the quantity back, count is zero and the
                    // loop breaks; later matching lines then run with count zero, which leaves
                    // positive rest lines unchanged.
                    for (ReceptionLinje re : purchaseLinje.getRestLines()) {
                        if (re.getCount().compareTo(count) == 1) {
                            re.setCount(re.getCount().subtract(count));
                            ant = ant.add(count);
                            count = BigDecimal.ZERO;
                        } else {
                            count = count.subtract(re.getCount());
                            ant = ant.add(re.getCount());
                            re.setCount(BigDecimal.ZERO);
                        }
                        if (count.compareTo(BigDecimal.ZERO) == 0) {
                            break;
                        }
                    }

                }
            }
        }
        // l is removed from the registered lines of the last matching purchase line found, so at
        // least one line must match l's id and name before this point.
        lastpurchaseLinje.getRegisteredLines().remove(l);
        updateStatus(p);
    }

    /**
     * Books a received quantity against matching purchase lines, filling their rest quantities in
     * list order and spilling any excess onto the last matching line, then refreshes the totals.
     */
    public static void addReception(Phurcase p, ReceptionLinje l) throws Exception {
        // Only zero or positive counts are accepted; taking quantities back goes through
        // removeReception.
        if (l.getCount().compareTo(BigDecimal.ZERO) == -1) {
            throw new Exception("Det er ikke tilatt å registrere negative linjer.");
        }
        ReceptionLinje lastline = null;
        PurchaseLinje lastpurchaseLinje = null;
        // count is the part of the received quantity not yet placed; it shrinks as each rest line
        // absorbs what it can.
        BigDecimal count = l.getCount();
        boolean added = false;
        for (PurchaseLinje purchaseLinje : p.getPurchaseLinje()) {
            if (purchaseLinje.getVareid() != null && l.getMerchandiseId() != null && purchaseLinje.getVareid().equalsIgnoreCase(l.getMerchandiseId())) {
                if (purchaseLinje.getVarenavn() != null && l.getMerchandiseName() != null && purchaseLinje.getVarenavn().equalsIgnoreCase(l.getMerchandiseName())) {
                    BigDecimal ant = BigDecimal.ZERO;
                    lastpurchaseLinje = purchaseLinje;

                    // Each rest line absorbs up to its own count. With rest lines of 3 and 4 and a
                    // receipt of 5, the first drops to 0 and count becomes 2, then the second
                    // drops to 2 and count becomes 0.
                    for (ReceptionLinje re : purchaseLinje.getRestLines()) {
                        // BigDecimal.compareTo returns -1, 0 or 1, so this is a strict
                        // greater-than test; an exact match goes to the else branch and empties
                        // the rest line.
                        if (re.getCount().compareTo(count) == 1) {
                            re.setCount(re.getCount().subtract(count));
                            ant = ant.add(count);
                            count = BigDecimal.ZERO;
                        } else {
                            count = count.subtract(re.getCount());
                            ant = ant.add(re.getCount());
                            re.setCount(BigDecimal.ZERO);
                        }
                        if (count.compareTo(BigDecimal.ZERO) == 0) {
                            break;
                        }
                    }

                    try {
                        // Each matching purchase line gets its own copy of l, so quantities split
                        // over several lines don't share one object; a failed clone is only
                        // printed and that line gets no registered entry.
                        ReceptionLinje rl = (ReceptionLinje) BeanUtils.cloneBean(l);
                        lastline = rl;

                        rl.setStorageName(RecordNameUtil.getLagerNavn(l.getStorageId()));
                        rl.setStorageLocationName(RecordNameUtil.getLokasjonsNavn(l.getStorageLocationId()));
                        // The copy carries only the amount this purchase line took from its rest
                        // lines, not the full received count.
                        rl.setCount(ant);

                        // A copy that took nothing is kept only in lastline, so a zero receipt
                        // adds no registered lines. It is still the fallback holder for any
                        // excess.
                        if (0 != ant.compareTo(BigDecimal.ZERO)) {
                            added = true;
                            purchaseLinje.getRegisteredLines().add(rl);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Stops scanning purchase lines once the whole quantity is placed, so later lines for
            // the same item keep their rest untouched.
            if (count.compareTo(BigDecimal.ZERO) == 0) {
                break;
            }
        }

        // Quantity left over means the receipt exceeds all open rest. Example: rests 3 and 4 on
        // two lines, receive 10; each copy takes its rest and the remaining 3 goes onto the second
        // line's copy, giving 7.
        if (count.compareTo(BigDecimal.ZERO) != 0) {
            // If no copy was added (for example the matching lines had no rest lines or no rest
            // left), the last copy is registered here so the excess has a line to sit on. This
            // needs at least one matching line with a successful clone.
            if (!added) {
                lastpurchaseLinje.getRegisteredLines().add(lastline);
            }
            // The excess is added to lastline, the copy made for the last matching purchase line,
            // whether it was registered above or just now.
            lastline.setCount(lastline.getCount().add(count));
        }
        updateStatus(p);
    }

    /**
     * Persists the whole reception. On a client it runs in a progress dialog after the user
     * confirms. On a server it runs without any dialog, so no labels are printed there.
     */
    public static void saveRegistration(Phurcase p) throws Exception {

        Runnable rr = new Runnable() {
            // Set when the user picks the print-labels button; it decides whether package labels
            // and price labels are produced later in run.
            boolean etikett = false;

            @Override
            public void run() {

                // Dialog results: 3 is plain OK, 2 is OK with labels, 0 is cancel. A cancel
                // returns before any booking happens.
                if (!Workbench.isServer()) {

                    ZPanel mainPanel = new ZPanel();
                    mainPanel.setMinimumSize(new Dimension(512, 32));
                    mainPanel.add(DialogUtil.createTextArea("Ønsker du å melde inn valgte varer?"));
                    Dialog backupDiag = DialogUtil.createDialog(
                            Workbench.getMainFrame(),
                            "Bekreft innmelding",
                            mainPanel,
                            DialogCategory.CUSTOM, new Action[]{}
                    );
                    backupDiag.setTitleAndIcons("Bekreft innmelding", "Ønsker du å melde inn valgte varer?", "images/16/package_add.png", "images/32/package_add.png");
                    backupDiag.addDefaultAffirmativeButton("OK", 3, GarrevexIcons.getIcon("images/16/package_add.png"));
                    backupDiag.addAffirmativeButton("OK og print etiketter", 2, GarrevexIcons.getIcon("images/16/package_print.png"));
                    backupDiag.addCancelButton("Avbryt", 0);
                    backupDiag.showDialog();

                    if (backupDiag.getResult() == 0) {
                        return;
                    } else if (backupDiag.getResult() == 2) {
                        etikett = true;
                    }
                }

                boolean fixdelivery = false;

                List<PurchaseLinje> linjer = p.getPurchaseLinje();
                PreBeholdingFactory be = new PreBeholdingFactory();
                be.setH(p.getHode());

                // x and y become the report's from and to parameters. For each purchase line, x
                // holds the quantity registered now and y holds what varefifo already had before
                // booking, each stored under both vareid and "l:" plus linjeid.
                Hashtable x = new Hashtable();
                Hashtable y = new Hashtable();
                boolean utskrift = false;
                jData jdata = new jData();
                try {

                    // This pass runs before any stock is booked, so the y figures reflect stock
                    // rows as they stood before this reception.
                    for (PurchaseLinje purchaseLinje : linjer) {//registrerer levert
                        BigDecimal total = BigDecimal.ZERO;
                        for (ReceptionLinje purchaseLinje1 : purchaseLinje.getRegisteredLines()) {
                            total = total.add(purchaseLinje1.getCount());
                        }
                        try {
                            if (total.compareTo(BigDecimal.ZERO) != 0) {
                                utskrift = true;
                            }
                            // Keys by vareid are overwritten when several lines share an item, so
                            // the last line wins there; the "l:" keys stay unique per line.
                            x.put(purchaseLinje.getVareid(), total);
                            x.put("l:" + purchaseLinje.getLinjeid(), total);

                            // Sums only varefifo rows with innkjopstatus below 2 for this line; no
                            // row leaves a zero entry, so every line appears in y.
                            jdata.query("SELECT sum(antall) antall FROM varefifo where innkjoplinjeid=" + purchaseLinje.getLinjeid() + " and innkjopstatus < 2 "
                                    + " group by innkjoplinjeid");
                            if (jdata.gotoFirst()) {
                                y.put(purchaseLinje.getVareid(), jdata.getPropertyBigDecimalNotNull("antall"));
                                y.put("l:" + purchaseLinje.getLinjeid(), jdata.getPropertyBigDecimalNotNull("antall"));
                            } else {
                                y.put(purchaseLinje.getVareid(), BigDecimal.ZERO);
                                y.put("l:" + purchaseLinje.getLinjeid(), BigDecimal.ZERO);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                } finally {
                    jdata.close();
                }

                List<JasperPrint> pakkeprint = new ArrayList<JasperPrint>();
                List<PackageData> allepakker = new ArrayList<PackageData>();
                // Main booking pass: each registered reception line with a nonzero count becomes
                // stock via fifo.innkjopMotattVarer, and each purchase line's totals are then
                // updated and saved.
                for (PurchaseLinje xz : linjer) {
                    List<PackageData> registeredPackages = xz.getRegisteredPackages();
                    BigDecimal ant = BigDecimal.ZERO;
                    List<ReceptionLinje> rr = xz.getRegisteredLines();
                    List<PackageData> used = new ArrayList<PackageData>();
                    for (ReceptionLinje yf : rr) {
                        BigDecimal antall = yf.getCount();

                        PackageData pk = null;
                        // Pairs a reception line with the first unused registered package whose
                        // lopemeter equals its count; the used list makes sure two lines of 12 get
                        // two different packages of 12.
                        for (PackageData registeredPackage : registeredPackages) {
                            if (!used.contains(registeredPackage)) {
                                // compareTo ignores scale, so a package of 12.0 matches a count of
                                // 12.
                                if (registeredPackage.getLopeMeter().compareTo(antall) == 0) {
                                    pk = registeredPackage;
                                    break;
                                }
                            }
                        }
                        if (pk != null) {
                            used.add(pk);
                        }

                        // Lines with zero count are skipped entirely and produce no stock row,
                        // serial history or package claim.
                        if (antall.compareTo(BigDecimal.ZERO) != 0) {
                            // A serial number adds a history row for the purchase movement with
                            // this purchase's supplier and number; a failed save is only printed
                            // and booking goes on.
                            if (yf.getSerialnumber() != null) {
                                try {
                                    serienrhistorikkObject ss = new serienrhistorikkObject();
                                    ss.setBatchnr(yf.getBatchnumber());
                                    ss.setBevegtxtid(vareUtil.bevegtxtid_innkjop);
                                    ss.setFakturanr(0);
                                    ss.setJournalnr(0);
                                    ss.setKundeid(0);
                                    ss.setSerienr(yf.getSerialnumber());
                                    ss.setVareid(yf.getMerchandiseId());
                                    ss.setVarenavn(yf.getMerchandiseName());
                                    ss.setLeverandorid(p.getHode().getKundeid());
                                    ss.setInnkjopsnr(p.getHode().getInnkjopsnr());
                                    DBService ssd = new DBService(serienrhistorikkObject.class);
                                    ssd.lagre(ss);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // Without a matching package the second batch number goes to the stock
                            // row as is.
                            if (pk == null) {
                                fifo.innkjopMotattVarer(xz.getLinjeid(),
                                        antall,
                                        yf.getStorageId(),
                                        yf.getStorageLocationId(),
                                        yf.getSerialnumber(),
                                        yf.getBatchnumber(),
                                        yf.getBatchnumber2(),
                                        true,
                                        yf.getExpirationDate());

                            } else {
                                // With a package, its pakkenr takes the second batch slot; the
                                // package pass below looks up the booked rows by batchid2 equal to
                                // that pakkenr.
                                fifo.innkjopMotattVarer(xz.getLinjeid(),
                                        antall,
                                        yf.getStorageId(),
                                        yf.getStorageLocationId(),
                                        yf.getSerialnumber(),
                                        yf.getBatchnumber(),
                                        pk.getPakkeNr(),
                                        true,
                                        yf.getExpirationDate());
                            }

                            ant = ant.add(antall);
                            fixdelivery = true;
                        }
                    }
                    // Only lines that actually received something are added to the pre-stock
                    // factory and saved. Example: ordered 10, delivered 4, received 3 gives
                    // delivered 7 and rest 3.
                    if (ant.compareTo(BigDecimal.ZERO) != 0) {
                        be.addLinje(xz, ant);

                        xz.setAntalllevert(xz.getAntalllevert().add(ant));
                        xz.setAntallrest(xz.getAntallbestilt().subtract(xz.getAntalllevert()));
                        // antallbestiltopr is filled from antall only when still zero, so an
                        // earlier value survives repeated receptions.
                        if (xz.getAntallbestiltopr().compareTo(BigDecimal.ZERO) == 0) {
                            xz.setAntallbestiltopr(xz.getAntall());
                        }
                        DBService ll = new DBService(linjeObject.class);
                        OrdreUtils.calcLinjeSummer(xz);
                        ll.lagre(xz);

                    }
                    List<PackageData> registeredPackagesx = xz.getRegisteredPackages();
                    // Package pass: the rows just booked for a package are merged into the
                    // package's own stock row and then removed with a matching adjustment
                    // movement.
                    if (registeredPackagesx != null) {//registrerer forbruk
                        allepakker.addAll(registeredPackagesx);
                        try {
                            // Package data is imported first; the print it returns is collected
                            // into pakkeprint.
                            JasperPrint importPackageDataFromExternalSource = TrelastPackageUtil.importPackageData(registeredPackagesx, 0, 0, true);
                            if (importPackageDataFromExternalSource != null) {
                                pakkeprint.add(importPackageDataFromExternalSource);
                            }
                            for (PackageData pd : registeredPackagesx) {

                                // Finds the stock rows booked above for this package: same item,
                                // batchid2 equal to the pakkenr, and the package's purchase line.
                                DBService<varefifoObject> s = new DBService<varefifoObject>(varefifoObject.class);
                                s.addPersistentWhere("vareid", pd.getProduktNr(), "=");
                                s.addPersistentWhere("batchid2", pd.getPakkeNr(), "=");
                                s.addPersistentWhere("innkjoplinjeid", pd.setteLinje().getLinjeid(), "=");
                                List<varefifoObject> result = s.getResult();

                                // Finds the package's own stock row: serienrid equal to the
                                // pakkenr and antall equal to the running metres; only the first
                                // match is used.
                                s = new DBService<varefifoObject>(varefifoObject.class);
                                s.addPersistentWhere("vareid", pd.getProduktNr(), "=");
                                s.addPersistentWhere("serienrid", pd.getPakkeNr(), "=");
                                s.addPersistentWhere("antall", pd.getLopeMeter() + "", "=");
                                List<varefifoObject> result1 = s.getResult();

                                // If either lookup is empty the package is left as it is, with no
                                // cost copied and nothing deleted.
                                if (!result1.isEmpty() && !result.isEmpty()) {
                                    varefifoObject pakke = result1.get(0);
                                    varefifoObject fifo = result.get(0);

                                    // The package row takes cost, supplier, movement text,
                                    // purchase line and purchase status from the first booked row,
                                    // so it stands in for the receipt.
                                    pakke.setKostpris(fifo.getKostpris());
                                    pakke.setLeverandorid(fifo.getLeverandorid());
                                    pakke.setBevegtxtid(fifo.getBevegtxtid());
                                    pakke.setInnkjoplinjeid(fifo.getInnkjoplinjeid());
                                    pakke.setInnkjopstatus(fifo.getInnkjopstatus());
                                    s.lagre(pakke);

                                    // Every booked row for the package gets a negative adjustment
                                    // of type package production at its own storage and location,
                                    // and is deleted, so the quantity sits only on the package
                                    // row.
                                    for (varefifoObject object : result) {
                                        varejusteringObject n = new varejusteringObject();
                                        n.setAntall(object.getAntall().negate());
                                        n.setBelop(object.getSumkost());
                                        n.setBevegtxtid(vareUtil.bevegtxtid_pakkeproduksjon);
                                        n.setBevegtxtnavn(vareUtil.getVareBevegelseTxt(vareUtil.bevegtxtid_pakkeproduksjon));
                                        n.setFralagerid(object.getLagerid());
                                        n.setFralokasjonid(object.getLokasjonid());
                                        n.setLagerid(object.getLagerid());
                                        n.setLokasjonid(object.getLokasjonid());
                                        n.setKostpris(object.getKostpris());
                                        n.setSerienrid(object.getSerienrid());
                                        n.setVareid(object.getVareid());
                                        n.setVarenavn(object.getVarenavn());
                                        n.setOppdatert(false);

                                        n.setSkrevet(false);

                                        s.delete(object);
                                        vareBevegelse.registrerBevegelse(n);
                                    }

                                }
                            }

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
                // Order totals are recomputed after all lines are saved, and committ runs last so
                // the pre-stock update covers every line added above.
                OrdreUtils.calcOrdreSummer(p.getHode());
                // The id returned by committ links the reception report stored in the CMS to this
                // stock update.
                int oppdateringsid = be.committ();
                reportQue reportQueue = new reportQue();
                try {
                    parameters pm = new parameters();
                    pm.setFra(x);
                    pm.setTil(y);
                    // The reception list is queued for this purchase header with the x and y maps;
                    // queue or CMS failures are only printed and don't stop the rest.
                    reportQueue.addReport(reportUtil.mottaksliste, "hode.hodeid", p.getHode().getHodeid(), pm);
                    InnkjopUtils.saveMottakslisteToCms(p.getHode(), reportQueue.getReport(), oppdateringsid);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Package labels cover every registered package of every line, gathered in
                // allepakker.
                if (etikett) {//print tre etiketter gitt pakker
                    try {
                        String createPackageLabelXML = PackageLabelXmlBuilder.createPackageLabelXML(allepakker);
                        ReportQueryObject rqo = new ReportQueryObject();
                        rqo.setXml(true);
                        BlankettDispatcher b = new BlankettDispatcher();
                        // The template, printer and copy count all come from the dispatcher's form
                        // setup for package labels.
                        b.getBlankettId(reportUtil.trelast_pakkeetikett, 0, null);
                        String reportid = b.getBlankett();
                        rqo.setTemplatename(reportid);
                        rqo.setXmlPath("/PackageLabel/List/PackageLabelMerchandise/WoodworkDataList/WoodworkData");
                        rqo.setXmldocument(XMLUtils.parseXMLToDOM(new StringReader(createPackageLabelXML)));
                        JasperPrint px = ReportView.CompileReport(rqo);
                        // The same compiled print is sent once per configured copy.
                        for (int i = 0; i < b.getAntall(); i++) {
                            reportUtil.printReportToPrinter(px, reportUtil.trelast_pakkeetikett, b.getPrinter());
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Logger.getLogger(PackageCreatorDialog.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }

                // Report printing and the Kardex export run only on a client, since both can show
                // dialogs.
                if (!Workbench.isServer()) {

                    // The reception list prints only when the client setting asks for it and at
                    // least one line had a nonzero registered total.
                    if (ConfigUtil.getClientConfig(false, false, "purchaseSettings", InnkjopSettings.class).isPrintAfterMottak() && utskrift) {
                        try {
                            reportQueue.printReport();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    //eksporter innkjopet til kardex
                    if (KardexOptionsPage.isUseKardex()) {
                        StringBuilder stringBuilder = new StringBuilder(2500);

                        // Only Kardex items with a positive total received this session become
                        // export lines, one per purchase line.
                        for (PurchaseLinje l : linjer) {
                            if (KardexStoragePickingList.isKardexMerchandise(l.getVareid())) {
                                BigDecimal count = BigDecimal.ZERO;
                                for (ReceptionLinje detailLine : l.getRegisteredLines()) {
                                    count = count.add(detailLine.getCount());
                                }
                                if (count.compareTo(BigDecimal.ZERO) > 0) {
                                    KardexStoragePickingList.appendMerchandiseLine(stringBuilder, p.getHode().getInnkjopsnr(), l.getVareid(), count, l.getLinjeid(), null);
                                }
                            }
                        }
                        if (stringBuilder.length() > 0) {
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                            // A timestamp plus a random UUID keeps file names unique even when two
                            // receptions finish within the same second.
                            String fileName = simpleDateFormat.format(new Date()) + "_" + UUID.randomUUID().toString() + "_mottak.txt";
                            try {
                                // An unknown encoding fails here, before any file is tried, and
                                // ends in the encoding error box below.
                                byte[] bytes = stringBuilder.toString().getBytes(KardexOptionsPage.getKardexOutEncoding());
                                try {
                                    File file = new File(KardexOptionsPage.getKardexOutPath(), fileName);
                                    file.getParentFile().mkdirs();
                                    FileUtil.writeBytes(file, bytes);
                                } catch (IOException ex) {
                                    System.err.println("-- filen --");
                                    System.err.println(stringBuilder);
                                    System.err.println("--");
                                    try {
                                        ex.printStackTrace();
                                        // The fallback file keeps the same name; the message gives
                                        // its full path so it can be read into Kardex by hand.
                                        File file = new File(System.getProperty("user.home"), fileName);
                                        file.getParentFile().mkdirs();
                                        FileUtil.writeBytes(file, bytes);
                                        MessageBox.createErrorMessageBox("Feil med Kardex path!",
                                                "Filbanen spesifisert for kardex '" + KardexOptionsPage.getKardexOutPath() + "' har vi ikke skriverettigheter til!\n\n"
                                                + "En fil med inneholdet fra plukkingen er plassert på filbanen " + file.getAbsolutePath() + ". Denne må manuelt leses inn i Kardex systemet!\n\n"
                                                + "Innholdet i eksportfilen som ikke kunne skrives kan sees fra 'set detaljer' knappen.\n\n"
                                                + "Detaljer rundt feilen ligger i Consolet.", stringBuilder.toString(), false).showDialog();
                                    } catch (IOException ex2) {
                                        // When both writes fail, only the message box and its
                                        // details pane still hold the export content.
                                        ex2.printStackTrace();
                                        MessageBox.createErrorMessageBox("Feil med Kardex path!",
                                                "Filbanen spesifisert for kardex '" + KardexOptionsPage.getKardexOutPath() + "' har vi ikke skriverettigheter til!\n\n"
                                                + "Innkjøpet må manuelt leses inn i Kardex!\n\n"
                                                + "Innholdet i eksportfilen som ikke kunne skrives kan sees fra 'se detaljer' knappen.\n\n"
                                                + "Detaljer rundt feilen ligger i Consolet.", stringBuilder.toString(), false).showDialog();
                                    }
                                }
                            } catch (Exception e) {
                                // Catches exceptions the inner handlers don't, which include the
                                // encoding failure from getBytes.
                                MessageBox.createErrorMessageBox("Feil med Kardex encoding!", "", e).showDialog();
                            }
                        }
                    }

                }

                // Price labels are built for every purchase line in the order the lines appear,
                // including lines with nothing received this session.
                if (etikett && !Workbench.isServer()) {

                    ZProgressDialog progress = MessageBox.createProgressBar("Genererer etiketter");
                    progress.setProgressText("Genererer etiketter...");

                    List<PurchaseLinje> aa = p.getPurchaseLinje();
                    List<linjeObject> linjerlist = new ArrayList<linjeObject>();
                    // antall is parallel to linjerlist by index, so both must be filled in the
                    // same loop.
                    int[] antall = new int[aa.size()];
                    int i = 0;
                    for (PurchaseLinje purchaseLinje : aa) {
                        linjerlist.add(purchaseLinje);
                        BigDecimal motatt = BigDecimal.ZERO;
                        List<ReceptionLinje> rr = purchaseLinje.getRegisteredLines();
                        for (ReceptionLinje receptionLinje : rr) {
                            motatt = motatt.add(receptionLinje.getCount());
                        }
                        // Items set for multiple labels get one per whole unit received (intValue
                        // truncates, so 2.5 gives 2); all others get exactly one.
                        if (vareUtil.isPrintMultipleLabels(purchaseLinje.getVareid())) {
                            antall[i] = motatt.intValue();
                        } else {
                            antall[i] = 1;
                        }
                        i++;
                    }
                    if (!Workbench.isServer()) { //print ikke etikett hvis vi er på server

                        progress.addTask(new PrintLabelRunnable(PriceChangeUtil.getPriceChanges(antall, linjerlist), 0, new ZProgressDialog[]{progress}));
                        progress.showDialog();
                    } else {
                        PriceChangeUtil.getPriceChanges(antall, linjerlist);
                    }
                }

                // Runs last, after booking and exports, with only the header id.
                InnkjopUtils.alleVarerMotatt(p.getHode().getHodeid());
            }
        };

        // On a client the task runs under a progress dialog; on a server it runs without one.
        if (!Workbench.isServer()) {
            ZProgressDialog progress = MessageBox.createProgressBar("Melder inn varer");
            progress.setProgressText("Melder inn varer på lager...");
            progress.addTask(rr);
            progress.showDialog();
        } else {
            // Calling run rather than start executes the task on the current thread, so
            // saveRegistration returns only after the booking is done.
            Thread newThread = new Thread(rr);
            newThread.run();
            System.out.println("Server mode kjører thread utenom GUI");
        }

    }

    /**
     * Returns what is still open for one item: ordered minus delivered minus registered, summed
     * over all lines matching the id and name exactly, with case counting. Example: ordered 10,
     * delivered 4, registered 3 gives 3; no match gives 0.
     */
    public static BigDecimal getRest(Phurcase p, String vareid, String varenavn) {
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal reg = BigDecimal.ZERO;
        BigDecimal delivered = BigDecimal.ZERO;
        for (PurchaseLinje purchaseLinje : p.getPurchaseLinje()) {
            if (purchaseLinje.getVareid() != null && purchaseLinje.getVareid().equals(vareid)) {
                if (purchaseLinje.getVarenavn() != null && purchaseLinje.getVarenavn().equals(varenavn)) {
                    total = total.add(purchaseLinje.getAntallbestilt());
                    for (ReceptionLinje receptionLinje : purchaseLinje.getDeliveredLines()) {
                        delivered = delivered.add(receptionLinje.getCount());
                    }
                    for (ReceptionLinje receptionLinje : purchaseLinje.getRegisteredLines()) {
                        reg = reg.add(receptionLinje.getCount());
                    }
                }
            }
        }
        return total.subtract(delivered.add(reg));
    }

    /**
     * Recomputes totals per distinct item key and pushes them onto the reception lines, so every
     * line of the same item shows the same figures.
     */
    public static void updateStatus(Phurcase p) {
        for (String string : getVareliste(p)) {
            BigDecimal total = BigDecimal.ZERO;
            BigDecimal reg = BigDecimal.ZERO;
            BigDecimal delivered = BigDecimal.ZERO;
            String vareid = null;
            String varenavn = null;

            for (PurchaseLinje purchaseLinje : p.getPurchaseLinje()) {
                // The key is the plain concatenation of vareid and varenavn, built the same way as
                // in getVareliste so the two can be compared.
                String key = purchaseLinje.getVareid() + purchaseLinje.getVarenavn();
                if (purchaseLinje.getVareid() != null && key.equals(string)) {
                    vareid = purchaseLinje.getVareid();
                    varenavn = purchaseLinje.getVarenavn();
                    total = total.add(purchaseLinje.getAntallbestilt());

                    for (ReceptionLinje receptionLinje : purchaseLinje.getDeliveredLines()) {
                        delivered = delivered.add(receptionLinje.getCount());
                    }

                    for (ReceptionLinje receptionLinje : purchaseLinje.getRegisteredLines()) {
                        reg = reg.add(receptionLinje.getCount());
                    }
                }
            }
            // A null varenavn still makes a key ending in "null", which matches here but leaves
            // varenavn null; such items get only an error print and no totals.
            if (vareid != null && varenavn != null) {
                setTotals(p, vareid, varenavn, total, reg, total.subtract(delivered).subtract(reg), delivered);
            } else {
                System.err.println("Detta går ikke!!!!!!!");
            }

        }
    }

    /**
     * Registered lines receive total, rest and delivered, while delivered lines receive only the
     * total.
     */
    private static void setTotals(Phurcase p, String vareid, String varenavn, BigDecimal total, BigDecimal reg, BigDecimal rest, BigDecimal delivered) {
        for (PurchaseLinje purchaseLinje : p.getPurchaseLinje()) {
            if (purchaseLinje.getVareid() != null && purchaseLinje.getVareid().equals(vareid)) {
                if (purchaseLinje.getVarenavn() != null && purchaseLinje.getVarenavn().equals(varenavn)) {
                    for (ReceptionLinje receptionLinje : purchaseLinje.getRegisteredLines()) {
                        receptionLinje.setTotal(total);
                        receptionLinje.setRest(rest);
                        receptionLinje.setLevert(delivered);
                    }

                    for (ReceptionLinje receptionLinje : purchaseLinje.getDeliveredLines()) {
                        receptionLinje.setTotal(total);
                    }
                }
            }
        }
    }

    /**
     * Returns the distinct vareid plus varenavn keys in order of first appearance; lines with a
     * null or empty vareid are left out.
     */
    public static List<String> getVareliste(Phurcase p) {
        List<String> vareliste = new ArrayList<String>();
        for (PurchaseLinje purchaseLinje : p.getPurchaseLinje()) {
            String vareid = purchaseLinje.getVareid();
            // A null varenavn is appended as the text "null", giving a key that updateStatus
            // cannot resolve to a name.
            if (vareid != null && vareid.length() != 0) {
                vareid += purchaseLinje.getVarenavn();
                if (!vareliste.contains(vareid)) {
                    vareliste.add(vareid);
                }
            }
        }
        return vareliste;
    }
}
