/*
 * Builds, previews, archives and accepts dunning letters (Purre objects), and reads dashboard
 * figures from stored SQL files. A print starts with an array of Purre objects in
 * getPurreUtskrift, which numbers each letter and sets its level text. It then goes to
 * getPurreUtskriftNy, which separates letters whose ledger rows belong to a department with its
 * own bank account. Each letter is rendered as its own XML-backed Jasper report, and the results
 * are merged into one JasperPrint. Accepting a print archives that report in the CMS, updates the
 * flagged ledger rows and reloads the Purre. The preview overlay's routine actions share one
 * ConfirmAction, whose flag decides whether closing the overlay asks before discarding.
 */
package com.garrevex.olfi.modules.purre;

import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.report.ReportQueryObject;
import com.garrevex.core.util.xml.XMLUtils;
import com.garrevex.core.util.xml.impl.CleanXMLBeanMapper;
import com.garrevex.core.util.xml.strategy.DateObjectStringConverter;
import com.garrevex.dataObjects.avdelingObject;
import com.garrevex.dataObjects.bankkontoObject;
import com.garrevex.dataObjects.rapporterObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.db.DBService;
import com.garrevex.db.IDBroker;
import com.garrevex.db.cloud.ZPreparedStatement;
import com.garrevex.db.jData;
import com.garrevex.gui.components.overlay.OverlayListener;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.components.view.TabbedBannerView;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.viewer.ViewerController;
import com.garrevex.gui.viewer.ViewerFactory;
import com.garrevex.olfi.modules.firma.AvdelingUtils;
import com.garrevex.olfi.modules.purre.gadgets.averagedays.AverageDaysColumn;
import com.garrevex.olfi.modules.purre.gadgets.outstanding.PurreOutstanding;
import com.garrevex.olfi.modules.purre.gadgets.payers.Payer;
import com.garrevex.olfi.modules.purre.obj.Poster;
import com.garrevex.olfi.modules.purre.obj.PosterGroup;
import com.garrevex.olfi.modules.purre.obj.Purre;
import com.garrevex.olfi.modules.purre.obj.PurreList;
import com.garrevex.olfi.modules.purre.obj.ReskoWithInterestInfo;
import com.garrevex.olfi.modules.purre.worklist.WorkListView;
import com.garrevex.olfi.modules.report.BlankettDispatcher;
import com.garrevex.olfi.modules.report.ReportView;
import com.garrevex.olfi.modules.report.printer.reportQue;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.olfi.modules.utvalg.parameters;
import com.garrevex.olfi.services.belmeno.ui.options.BelmenoOptionsPage;
import com.garrevex.olfi.services.sms.option.SMSOptionPage;

import java.awt.event.ActionEvent;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.zip.DataFormatException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.xml.parsers.ParserConfigurationException;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.xml.JRPrintXmlLoader;

import org.apache.commons.betwixt.io.BeanWriter;
import org.xml.sax.SAXException;

public class PurreUtil {
    /**
     * Wraps acceptPrint(Purre) for each letter in a progress task for the given dialog. The step
     * count passed is purrer.length only when more than three letters are given, and 0 otherwise.
     * A letter that cannot be archived adds a continue-error message, keeps its ledger status
     * unchanged, and does not stop the loop.
     */
    public static ProgressRunnable acceptPrint(ZProgressDialog dialog, final Purre[] purrer) {
        ProgressRunnable pro;
        pro = new ProgressRunnable("Aksepter purrestatus", purrer.length > 3 ? purrer.length : 0, new ProgressWorker[]{dialog}) {
            public void run() {
                for (Purre p : purrer) {
                    // After a stop request the loop still walks the remaining letters, but it
                    // skips their work and adds no progress for them.
                    if (!isStop()) {
                        setProgressText("Aksepterer purre for " + p.getKundeobject().getNavn());
                        // acceptPrint returns null only when archiving failed, so a null result is
                        // the failure signal used here.
                        boolean accepted = acceptPrint(p) != null;
                        addProgress();
                        if (accepted) {
                            addCompletionMessage("Aksepterte purre for " + p.getKundeobject().getNavn());
                        } else {
                            addContinueErrorMessage("Purreutskriften for " + p.getKundeobject().getNavn() + " kunne ikke arkiveres. Status er ikke oppdatert.");
                        }
                    }
                }
            }
        };
        return pro;
    }

    /**
     * Reads the first row of the stored query purrestatus_1 into the total, not-due and due
     * amounts. If the query returns no row or throws, the object keeps the values its constructor
     * gave it, and the error is only printed.
     */
    public static PurreOutstanding getPurreOutstanding() {
        PurreOutstanding outstanding = new PurreOutstanding();
        jData jdata = new jData();
        try {
            ZPreparedStatement pstmt = jdata.getpreparedStatementFromFile("purrestatus_1");
            pstmt.execute();
            jdata.setResult(pstmt.getResultSet());
            if (jdata.gotoFirst()) {
                outstanding.setTotal(jdata.getPropertyBigDecimalNotNull("utestaaende"));
                outstanding.setNotDue(jdata.getPropertyBigDecimalNotNull("ikkeforfalt"));
                outstanding.setDue(jdata.getPropertyBigDecimalNotNull("forfalt"));
            }
            pstmt.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // jdata is closed in finally, so it is released on both the success path and the
            // exception path.
            jdata.close();
        }
        return outstanding;
    }

    /**
     * Builds one AverageDaysColumn per row of purrestatus_2, keyed by the aar column, in the order
     * the query returns rows. No rows gives an empty list. An exception returns the columns
     * collected before it.
     */
    public static List<AverageDaysColumn> getAverageDaysColumns() {
        List<AverageDaysColumn> columns = new ArrayList<AverageDaysColumn>();
        jData jdata = new jData();
        try {
            ZPreparedStatement pstmt = jdata.getpreparedStatementFromFile("purrestatus_2");
            pstmt.execute();
            jdata.setResult(pstmt.getResultSet());
            // gotoFirst guards the do-while so an empty result adds nothing; the do-while reads
            // the current row before advancing, so the first row is not skipped.
            if (jdata.gotoFirst()) {
                do {
                    AverageDaysColumn column = new AverageDaysColumn(jdata.getPropertyString("aar"));
                    column.setDays(jdata.getPropertyBigDecimalNotNull("dager"));
                    column.setDaysPastDue(jdata.getPropertyBigDecimalNotNull("dageroverforfall"));
                    column.setPaymentDeadline(jdata.getPropertyBigDecimalNotNull("betalingsfrist"));
                    columns.add(column);
                } while (jdata.gotoNext());
            }
            pstmt.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            jdata.close();
        }
        return columns;
    }

    /**
     * Uses the shared payer mapping with query file purrestatus_3.
     */
    public static List<Payer> getBestPayers() {
        return getPayers("purrestatus_3");
    }

    /**
     * Same mapping as the best payers, with query file purrestatus_4.
     */
    public static List<Payer> getWorstPayers() {
        return getPayers("purrestatus_4");
    }

    /**
     * Shared row mapper for both payer queries. Each row becomes a Payer with name, days (kept as
     * a string) and customer id, in query order. Any exception is printed, and the payers
     * collected before it are still returned.
     */
    private static List<Payer> getPayers(String sqlFile) {
        List<Payer> payers = new ArrayList<Payer>();
        jData jdata = new jData();
        try {
            ZPreparedStatement pstmt = jdata.getpreparedStatementFromFile(sqlFile);
            pstmt.execute();
            jdata.setResult(pstmt.getResultSet());
            if (jdata.gotoFirst()) {
                do {
                    Payer payer = new Payer();
                    payer.setName(jdata.getPropertyString("navn"));
                    payer.setDays(jdata.getPropertyString("dager"));
                    payer.setId(jdata.getPropertyint("kundeid"));
                    payers.add(payer);
                } while (jdata.gotoNext());

            }
            pstmt.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            jdata.close();
        }
        return payers;
    }

    /**
     * Loads the stored letter text for a level type from the CMS node TEXT_STATUS_<type>.txt in
     * the purre config folder; type 1, for example, reads TEXT_STATUS_1.txt. A missing node
     * returns the placeholder "Ingen tekst". Corrupt stored data shows an error dialog and returns
     * null.
     */
    public static String getPurreText(int type) {
        rep_nodeObject r = CmsDbTools.getNodeByPath("/garrevexRoot/purre/config/TEXT_STATUS_" + type + ".txt");

        // Prints the looked-up path to standard output on every call, including calls made once
        // per print run from getPurreUtskrift.
        System.out.println("/garrevexRoot/purre/config/TEXT_STATUS_" + type + ".txt");
        if (r != null) {
            String i = null;
            try {
                // new String(byte[]) decodes with the platform default charset, matching the
                // text.getBytes() encoding in savePurreText on the same platform.
                i = new String(CmsDbTools.getBinaryFromDocument(r));
            } catch (DataFormatException ex) {
                MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Korrupt data", "Dataen er korrupt!", ex, false).showDialog();
            }
            return i;
        } else {
            return "Ingen tekst";
        }
    }

    /**
     * Uses the same path scheme as getPurreText. For example, type 2 is stored as
     * TEXT_STATUS_2.txt under /garrevexRoot/purre/config.
     */
    public static void savePurreText(int type, String text) {
        rep_nodeObject r = CmsDbTools.getNodeByPath("/garrevexRoot/purre/config/TEXT_STATUS_" + type + ".txt");
        // When no node exists for this type, a file node is built with the same parent path and
        // name scheme and saved, so the content below is written to a stored node.
        if (r == null) {
            r = new rep_nodeObject();
            r.setParentpath("/garrevexRoot/purre/config");
            r.setName("TEXT_STATUS_" + type + ".txt");
            r.setMimetype("txt");
            r.setType(CmsDbTools.node_type_file);
            r.setPath(r.getParentpath() + "/" + r.getName());
            CmsDbTools.saveNode(r);
        }

        try {
            // A null text throws NullPointerException here; it is caught by the same catch and
            // only printed, so the caller gets no signal that saving failed.
            CmsDbTools.saveCmsNode(r, text.getBytes());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Accepts using the normal form report rather than the online-print report.
     */
    public static rep_nodeObject acceptPrint(Purre p) {
        return acceptPrint(p, false);
    }

    /**
     * Archives first and touches ledger rows only after archiving succeeded. Rows are updated only
     * for groups whose getPurres() is 1, the same filter the archive step uses for its relations.
     * reloadPurre then refreshes p from the database so the caller sees the new level and groups,
     * and the archive node is returned.
     */
    public static rep_nodeObject acceptPrint(Purre p, boolean useOnlineprintReport) {
        rep_nodeObject archivePurreUtskrift = archivePurreUtskrift(p, useOnlineprintReport);
        // A null node means rendering or CMS storage failed. Returning here, before updatePoster,
        // keeps every ledger row's reminder status as it was.
        if (archivePurreUtskrift == null) {
            return null;
        }
        for (PosterGroup poster : p.getPostergroupList().getPostergroup()) {
            if (poster.getPurres() == 1) {
                updatePoster(poster);

            }
        }
        reloadPurre(p);
        return archivePurreUtskrift;
    }

    /**
     * Renders a one-letter report and stores it in the client purre CMS folder under category
     * PURRE, passing the letter number and the level text. It links the node to the customer, to
     * each ledger row of flagged groups, and to every INVOICE node related to those rows. Any
     * exception is printed and yields null.
     */
    private static rep_nodeObject archivePurreUtskrift(Purre p, boolean useOnlineprintReport) {
        try {
            // Argument order matters: getPurreUtskrift is evaluated first and assigns a letter
            // number when purrenr is 0, setting purrenotanr, so the following p.getPurrenotanr()
            // reads that number.
            rep_nodeObject r = CmsUtil.archiveReportToCms(getPurreUtskrift(new Purre[]{p}, useOnlineprintReport), p.getPurrenotanr(), p.getLeveltext(), p.getLeveltext(), "/garrevexRoot/garrevexClient/purre", "PURRE");
            CmsDbTools.insertRelation(r, p.getKundeobject());
            for (PosterGroup ps : p.getPostergroupList().getPostergroup()) {
                if (ps.getPurres() == 1) {

                    for (reskontroposterObject rs : ps.getPoster().getResontroposterobjectList()) {
                        CmsDbTools.insertRelation(r, rs);
                        Collection<rep_nodeObject> c = CmsDbTools.getRelatedNodesByCategory(rs, "INVOICE");
                        for (rep_nodeObject rn : c) {
                            CmsDbTools.addRelation(r, rn);
                        }
                    }
                }

            }
            // PURRENMBR is the property getPurreArchivePrint searches on to find every archived
            // print for a letter number.
            CmsDbTools.addProperty(r, "PURRENMBR", p.getPurrenotanr() + "");
            return r;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Rebuilds archived prints for letter number id. It finds each node whose PURRENMBR equals id,
     * loads its stored JasperPrint XML and adds it to a report queue with one copy. The queue's
     * getReport combines them. A corrupt node shows an error dialog.
     */
    public static JasperPrint getPurreArchivePrint(int id) throws JRException {
        Collection<rep_nodeObject> r = CmsDbTools.getNodesByProperty("PURRENMBR", id + "");
        reportQue reportQueue = new reportQue();
        JasperPrint print = null;
        for (rep_nodeObject rn : r) {
            try {
                print = JRPrintXmlLoader.load(new ByteArrayInputStream(CmsDbTools.getBinaryFromDocument(rn)));
            } catch (DataFormatException ex) {
                MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Korrupt data", "Dataen er korrupt!", ex, false).showDialog();
            }
            reportQueue.addReport(print, null, 1);
        }
        return reportQueue.getReport();
    }

    /**
     * Wraps the letters in a PurreList without numbering them or setting texts, then builds the
     * list print.
     */
    public static JasperPrint getPurrelistePrint(Purre[] p) throws SAXException, IOException, JRException {
        PurreList l = new PurreList();
        for (Purre z : p) {
            l.addPurre(z);
        }
        return getPurrelistePrint(l);
    }

    /**
     * Uses the normal form report rather than the online-print report.
     */
    public static JasperPrint getPurreUtskrift(Purre[] p) throws IOException, SAXException, JRException {
        return getPurreUtskrift(p, false);
    }

    /**
     * Reads the four level texts once per call rather than once per letter. Levels 0, 1, 2 and 8
     * map to texts 0, 1, 2 and 8; a letter at any other level keeps its existing text. Every
     * letter's purrenotanr is overwritten with its purrenr as a string, so purrenr 1042 gives
     * "1042".
     */
    public static JasperPrint getPurreUtskrift(Purre[] p, boolean useOnlineprintReport) throws IOException, SAXException, JRException {
        PurreList l = new PurreList();
        String purre = getPurreText(1);
        String anm = getPurreText(0);
        String inkasso = getPurreText(2);
        String inkassobrev = getPurreText(8);

        for (Purre z : p) {
            // A number is allocated only while purrenr is 0, so printing the same object again
            // reuses its number, and the archive's PURRENMBR stays stable.
            if (z.getPurrenr() == 0) {
                z.setPurrenr(IDBroker.getInstance().getNextPurrelID());
            }
            z.setPurrenotanr(z.getPurrenr() + "");
            if (z.getLevel() == 0) {
                z.setText(anm);
            } else if (z.getLevel() == 1) {
                z.setText(purre);
            } else if (z.getLevel() == 2) {
                z.setText(inkasso);
            } else if (z.getLevel() == 8) {
                z.setText(inkassobrev);
            }
            l.addPurre(z);
        }
        return getPurreUtskriftNy(l, useOnlineprintReport);
    }

    public static JasperPrint getPurreUtskriftNy(PurreList l) throws IOException, SAXException, JRException {
        return getPurreUtskriftNy(l, false);
    }

    /**
     * Splits letters by department. Active departments that use their own bank account
     * (bruk_bankkonto 1, passiv 0) are collected first. Each group takes the first qualifying
     * department found in its rows, and the letter takes the first department among its groups. A
     * letter whose department has a stored bank account is rendered alone with that account. The
     * letters left over are rendered together with the company's invoice account and appended
     * after the department reports.
     */
    public static JasperPrint getPurreUtskriftNy(PurreList l,
                                                 boolean useOnlineprintReport) throws IOException, SAXException, JRException {
        DBService<avdelingObject> s = new DBService(avdelingObject.class);
        s.addPersistentWhere("bruk_bankkonto", 1, "=");
        s.addPersistentWhere("passiv", 0, "=");
        List<avdelingObject> result = s.getResult();
        List<String> avdelinger = new ArrayList<String>();

        for (avdelingObject object : result) {
            avdelinger.add(object.getAvdelingid());
        }

        List<JasperPrint> avdelingReports = new ArrayList<JasperPrint>();
        List<Purre> avdelingPurring = new ArrayList<Purre>();
        JasperPrint master = null;

        List<Purre> purreList = l.getPurreList();

        /**
         * For hvert purrebrev skal vi sjekke om vi har avdelinger i innholdet.
         */
        for (Purre purre : purreList) {
            List<PosterGroup> postergroup = purre.getPostergroupList().getPostergroup();

            List<String> avd = new ArrayList<String>();
            for (PosterGroup posterGroup : postergroup) {
                List<String> iavdelinger = new ArrayList<String>();
                Poster poster = posterGroup.getPoster();
                List<ReskoWithInterestInfo> resontroposterobjectList = poster.getResontroposterobjectList();
                for (ReskoWithInterestInfo reskoWithInterestInfo : resontroposterobjectList) {
                    String avdeling = reskoWithInterestInfo.getAvdeling();
                    // Empty department strings are skipped. A null department passes this test and
                    // is kept only if the active list contains null.
                    if (avdeling != null && avdeling.length() == 0) {
                        continue;
                    } else if (avdelinger.contains(avdeling) == false) {
                        continue;
                    } else if (iavdelinger.contains(avdeling)) {
                        continue;
                    }
                    iavdelinger.add(avdeling);
                }
                // Only the first distinct qualifying department in a group's row order is used;
                // rows with departments A, B, A give [A, B], and the group gets A.
                if (iavdelinger.isEmpty() == false) {
                    posterGroup.setAvdelingid(iavdelinger.get(0));
                    if (avd.contains(iavdelinger.get(0)) == false) {
                        avd.add(iavdelinger.get(0));
                    }
                }
            }
            // Several departments on one letter are only logged to standard error; the letter is
            // still handled under the first department found.
            if (avd.size() > 1) {
                System.err.println("Her er det mix av flere avdelinger pÃ¥ en purring. Her mÃ¥ vi legge inn split logikk!! " + avd.size());
            }
            if (avd.isEmpty() == false) {
                purre.setBruk_avdeling(true);
                purre.setAvdeling(avd.get(0));

                // Appends the department id to the customer's seller name unless the name already
                // equals it or ends with a space and the id. So "Sales" with department 10 becomes
                // "Sales 10", and a second pass leaves "Sales 10" unchanged. This changes the
                // customer object held by the Purre.
                String selgernavn = purre.getKundeobject().getSelgernavn();
                if (selgernavn != null && selgernavn.length() != 0) {
                    if (selgernavn.equals(avd.get(0)) == false && selgernavn.endsWith(" " + avd.get(0)) == false) {
                        purre.getKundeobject().setSelgernavn(selgernavn + " " + avd.get(0));
                    }
                } else {
                    purre.getKundeobject().setSelgernavn("" + avd.get(0));
                }

                PurreList p = new PurreList();
                p.getPurreList().add(purre);
                // A result of 0, a missing model or a missing dbkey leaves the letter out of
                // avdelingPurring, so it stays in the general list and prints with the company's
                // invoice account.
                int bankaccountForAvdeling = AvdelingUtils.getBankaccountForAvdeling(purre.getAvdeling());
                if (bankaccountForAvdeling != 0) {
                    DBService accountService = new DBService<bankkontoObject>(bankkontoObject.class);
                    accountService.hente(ModelObject.DATA_EQUAL, bankaccountForAvdeling);
                    bankkontoObject account = (bankkontoObject) accountService.getModel();
                    if (account != null && account.getDbkey() != null) {
                        p.setKonto(account);

                        // konto is already set on this one-letter list, so the PurreList overload
                        // skips its default account lookup.
                        JasperPrint purreUtskrift = getPurreUtskrift(p, useOnlineprintReport);
                        avdelingReports.add(purreUtskrift);
                        avdelingPurring.add(purre);
                    }
                }
            }
        }
        // Reports are merged in letter order, and the first one becomes the base the others are
        // appended to.
        if (avdelingReports.isEmpty() == false) {
            for (JasperPrint avdelingReport : avdelingReports) {
                if (master == null) {
                    master = avdelingReport;
                } else {
                    master = reportUtil.mergeReports(master, avdelingReport);
                }
            }
        }
        /**
         * Lag purringer for purringer som ikke har avdelingskode. Alle skal
         * egentlig ha hovedkontoret som avdeling.
         */
        for (Purre purre : avdelingPurring) {
            purreList.remove(purre);
        }

        // If every letter got a department report, no general print is made. If none did, master
        // is still null and the general print is returned as it is.
        if (purreList.isEmpty() == false) {
            JasperPrint purreUtskrift = getPurreUtskrift(l, useOnlineprintReport);
            if (purreUtskrift != null) {
                if (master == null) {
                    return purreUtskrift;
                } else {
                    master = reportUtil.mergeReports(master, purreUtskrift);
                }
            }
        }
        return master;
    }

    public static JasperPrint getPurreUtskrift(PurreList l) throws IOException, SAXException, JRException {
        return getPurreUtskrift(l, false);
    }

    /**
     * Sets the company on the list and loads the company's invoice bank account only when no
     * account is set yet. Each letter is then rendered as its own one-letter PurreList sharing
     * that company and account, so each letter can use its own form code. The per-letter prints
     * are merged in list order. An empty list returns null.
     */
    public static JasperPrint getPurreUtskrift(PurreList l,
            boolean useOnlineprintReport) throws IOException, SAXException, JRException {
        l.setFirmaobject(Workbench.getFirma());
        if (l.getKonto() == null) {
            DBService s = new DBService<bankkontoObject>(bankkontoObject.class);
            s.hente(ModelObject.DATA_EQUAL, Workbench.getFirma().getBankkontoidfaktura());
            bankkontoObject k = (bankkontoObject) s.getModel();
            l.setKonto(k);
        }
        JasperPrint ny = null;
        List<Purre> purreList = l.getPurreList();
        for (Purre purre : purreList) {
            PurreList m = new PurreList();
            m.setFirmaobject(l.getFirmaobject());
            m.setKonto(l.getKonto());
            m.getPurreList().add(purre);
            parameters param = new parameters();
            int blankettKode = 0;
            if (purre.getKundeobject() != null) {
                blankettKode = purre.getKundeobject().getBlankettid();
            }
            // A customer form code of 0 or 1, or no customer object (which leaves 0), is replaced
            // by a code looked up from the customer id and currency. Any other code, such as 3, is
            // used as it is.
            if (blankettKode == 0 || blankettKode == 1) {
                blankettKode = reportUtil.getBlankettkodeFromKunde(purre.getKundeid(), purre.getKundeobject() == null ? null : purre.getKundeobject().getValutaid());
            }
            String report = resolvePurrebrevReport(blankettKode, param, useOnlineprintReport);
            boolean xmlReport = report != null && reportUtil.isReportXML(report);
            if (Workbench.isDeveloperMode()) {
                System.err.println("[PurreUtil] purrebrev rapportvalg: kundeid=" + purre.getKundeid()
                        + ", onlineprint=" + useOnlineprintReport
                        + ", blankettKode=" + blankettKode
                        + ", kundeBlankett=" + (purre.getKundeobject() == null ? "null" : Integer.toString(purre.getKundeobject().getBlankettid()))
                        + ", valutaid=" + (purre.getKundeobject() == null ? "null" : purre.getKundeobject().getValutaid())
                        + ", report=" + report
                        + ", xmlReport=" + xmlReport
                        + ", fritext=" + param.getFritext());
            }
            // The warning only appears in developer mode, and the report is still rendered from
            // XML either way.
            if (Workbench.isDeveloperMode() && xmlReport == false) {
                System.err.println("[PurreUtil] advarsel: purrebrev-rutinen bruker XML-kilde, men valgt rapport er ikke markert som XML: " + report);
            }

            JasperPrint CompileReport;
            try {
                // The XML path makes one report record per ledger row. getReportTemplateId throws
                // when the report has no stored template file, which stops the whole print.
                // ParserConfigurationException is wrapped so callers handle only JRException.
                CompileReport = reportUtil.getReportFromXml(getXml(m), "/PurreList/Purre/PostergroupList/PosterGroup/Poster/ReskoWithInterestInfo", getReportTemplateId(report));
            } catch (ParserConfigurationException ex) {
                throw new JRException(ex);
            }
            if (ny == null) {
                ny = CompileReport;
            } else {
                ny = reportUtil.mergeReports(ny, CompileReport);
            }
        }
        
        return ny;
    }

    /**
     * The online-print report is used only when it is requested, sending is enabled and its
     * configured id is non-empty. In every other case the normal form dispatch for the purre
     * letter XML type is used.
     */
    private static String resolvePurrebrevReport(int blankettKode, parameters param, boolean useOnlineprintReport) {
        if (useOnlineprintReport && BelmenoOptionsPage.isCanSendBelmeno()) {
            String belmenoReport = BelmenoOptionsPage.getRedLetterReportId();
            if (belmenoReport != null && belmenoReport.isEmpty() == false) {
                return belmenoReport;
            } else {
                return getBlankettReport(reportUtil.purrebrev_xml, blankettKode, param);
            }
        } else {
            return getBlankettReport(reportUtil.purrebrev_xml, blankettKode, param);
        }
    }

    /**
     * Resolves a report id in two steps on the same dispatcher instance: getBlankettId for the
     * report type and code, then getBlankett to read the result.
     */
    private static String getBlankettReport(String reportType, int blankettKode, parameters param) {
        BlankettDispatcher dispatcher = new BlankettDispatcher();
        dispatcher.getBlankettId(reportType, blankettKode, param);
        return dispatcher.getBlankett();
    }

    /**
     * Checks rather than transforms. It returns the given id unchanged once a rapporter row with a
     * dbkey and a non-empty file path is found, and throws JRException otherwise.
     */
    private static String getReportTemplateId(String reportId) throws JRException {
        DBService reportService = new DBService<rapporterObject>(rapporterObject.class);
        reportService.hente(ModelObject.DATA_EQUAL, reportId);
        rapporterObject reportObject = (rapporterObject) reportService.getModel();
        if (reportObject == null || reportObject.getDbkey() == null || reportObject.getFilpath() == null || reportObject.getFilpath().length() == 0) {
            throw new JRException("Finner ikke rapportmal for " + reportId);
        }
        return reportId;
    }

    /**
     * Prints the overview list of letters. All letters go into one XML document and one report,
     * using form code 0 with null parameters. The company's invoice account always replaces any
     * account already set on l.
     */
    public static JasperPrint getPurrelistePrint(PurreList l) throws SAXException, IOException, JRException {
        l.setFirmaobject(Workbench.getFirma());
        DBService s = new DBService<bankkontoObject>(bankkontoObject.class);
        s.hente(ModelObject.DATA_EQUAL, Workbench.getFirma().getBankkontoidfaktura());
        bankkontoObject k = (bankkontoObject) s.getModel();
        l.setKonto(k);
        ReportQueryObject rqo = new ReportQueryObject();
        rqo.setXml(true);
        BlankettDispatcher b = new BlankettDispatcher();
        b.getBlankettId(reportUtil.purreliste_xml, 0, null);
        String reportid = b.getBlankett();
        rqo.setTemplatename(reportid);
        rqo.setXmlPath("/PurreList/Purre/PostergroupList/PosterGroup/Poster/ReskoWithInterestInfo");

        // getXml also fills missing interest information on l's rows before serializing them.
        rqo.setXmldocument(XMLUtils.parseXMLToDOM(getXml(l)));

        return ReportView.CompileReport(rqo);

    }

    /**
     * Fills interest information only for rows that have no interest amount, zero interest days
     * and a null interest value. A row with any of these already set is left as it is. Null lists,
     * letters, groups and rows are skipped, and the count of filled rows is logged only in
     * developer mode.
     */
    private static void populateInterestInfoForReport(PurreList purreList) {
        if (purreList == null || purreList.getPurreList() == null) {
            return;
        }
        int updated = 0;
        for (Purre purre : purreList.getPurreList()) {
            if (purre == null || purre.getPostergroupList() == null) {
                continue;
            }
            for (PosterGroup posterGroup : purre.getPostergroupList().getPostergroup()) {
                if (posterGroup == null || posterGroup.getPoster() == null) {
                    continue;
                }
                List<ReskoWithInterestInfo> rows = posterGroup.getPoster().getResontroposterobjectList();
                if (rows == null) {
                    continue;
                }
                for (ReskoWithInterestInfo row : rows) {
                    if (row == null || row.getInterestAmount() != null || row.getInterestDays() != 0 || row.getIntrest() != null) {
                        continue;
                    }
                    ReskoWithInterestInfo.populateWithInterestInfo(row);
                    updated++;
                }
            }
        }
        if (Workbench.isDeveloperMode()) {
            System.err.println("[PurreUtil] renteinfo fylt for rapport: rows=" + updated);
        }
    }

    /**
     * Serializes any bean to XML, writing dates as two-digit day, two-digit month and four-digit
     * year separated by dots. Only a PurreList gets its missing interest information filled first,
     * which changes its rows in place. The full XML is echoed to standard error in developer mode.
     */
    public static String getXml(Object purrelist) {
        if (purrelist instanceof PurreList) {
            populateInterestInfoForReport((PurreList) purrelist);
        }
        CleanXMLBeanMapper xm = new CleanXMLBeanMapper() {
            public void initCustomConverter(final BeanWriter b) {
                b.getBindingConfiguration().setObjectStringConverter(new DateObjectStringConverter("dd.MM.yyyy"));
            }

            @Override
            public String writeXML(Object object) {
                return super.writeXML(object);
            }
        };
        String writeXML = xm.writeXML(purrelist);
        if (Workbench.isDeveloperMode()) {
            System.err.println(writeXML);
        }
        return writeXML;
    }

    /**
     * Rebuilds the letter for the same customer through PurreFactory and copies fee, level, level
     * text, groups and totals from the first result into p. Copying into p updates the object
     * callers already hold. If the result is empty or anything throws, the level text becomes
     * getLevelText(-1), and fields already copied keep their new values.
     */
    public static void reloadPurre(Purre p) {
        PurreList l = PurreFactory.getPurreObjects(p.getKundeid());
        try {
            p.setGebyr(l.getPurreList().get(0).getGebyr());
            p.setLevel(l.getPurreList().get(0).getLevel());
            p.setLeveltext(l.getPurreList().get(0).getLeveltext());
            p.setPostergroupList(l.getPurreList().get(0).getPostergroupList());
            p.setTotaler(l.getPurreList().get(0).getTotaler());
        } catch (Exception e) {
            e.printStackTrace();
            p.setLeveltext(PurreFactory.getLevelText(-1));
        }
    }

    /**
     * Loads each ledger row of the group from the database by id. It sets the reminder date to
     * now, raises the reminder count by one (2 becomes 3), copies the group's level counters and
     * fee count, and saves the row.
     */
    private static void updatePoster(PosterGroup poster) {
        DBService s = new DBService<reskontroposterObject>(reskontroposterObject.class);
        for (reskontroposterObject res : poster.getPoster().getResontroposterobjectList()) {
            s.hente(ModelObject.DATA_EQUAL, res.getReskontroposterid());
            reskontroposterObject ny = (reskontroposterObject) s.getModel();
            ny.setPurretdato(new Date());
            ny.setAntallpurret(ny.getAntallpurret() + 1);
            ny.setPurreantnivaa(poster.getAntlevel());
            ny.setPurrenivaa(poster.getLevel());
            ny.setPurretdato(Calendar.getInstance().getTime());
            ny.setPurreantgebyr(poster.getAntgebyr());
            s.lagre(ny);
        }
    }

    /**
     * Builds the preview view. The e-mail shipment action is always added, while online print and
     * SMS are added only when those options are enabled. The confirm action comes last. Every
     * shipment callback sets the shared confirmed flag before closing, so the close listener added
     * after showOverlay does not ask again.
     */
    private static void getReportWithConfirm(
            final Overlayable main,
            final JasperPrint jp,
            final Purre... purre) {
        final ConfirmAction confirmAction = new ConfirmAction("Bekreft Utskrift", purre, main);
        TabbedBannerView view = new TabbedBannerView("Purreutskrift", "Purreutskrift");
        view.getBannerPanel().setVisible(false);
        ViewerController createViewer = ViewerFactory.createViewer("purre");
        createViewer.addDefaultViewerCustomizers();
        createViewer.viewObject("purreutskrift.jrpxml", jp);
        view.addTab("Purreutskrift", createViewer.getViewerComponent());
        List<Action> routineActions = new ArrayList<Action>();
        if (BelmenoOptionsPage.isCanSendBelmeno()) {
            routineActions.add(new AbstractAction("Garrevex Onlineprint", GarrevexIcons.getIcon("images/16/mail_out.png")) {
                {
                    putValue(Action.SHORT_DESCRIPTION, "Opprett Onlineprint-forsendelsesjobber");
                }

                @Override
                public void actionPerformed(ActionEvent e) {
                    PurreOnlineprintShipmentHelper.showDialog(purre, new Runnable() {
                        @Override
                        public void run() {
                            // The flag must be set before closeOverlay, because the close listener
                            // reads it to decide whether to warn about an unconfirmed letter.
                            confirmAction.confirmed = true;
                            refreshPurreWorkList(main);
                            main.closeOverlay();
                        }
                    });
                }
            });
        }
        routineActions.add(new AbstractAction("Epost forsendelse", GarrevexIcons.getIcon("images/16/mail.png")) {
            {
                putValue(Action.SHORT_DESCRIPTION, "Opprett epost-forsendelsesjobber");
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                PurreEmailShipmentHelper.showDialog(purre, new Runnable() {
                    @Override
                    public void run() {
                        confirmAction.confirmed = true;
                        refreshPurreWorkList(main);
                        main.closeOverlay();
                    }
                });
            }
        });
        if (SMSOptionPage.isSMSEnabled()) {
            routineActions.add(new AbstractAction("SMS forsendelse", GarrevexIcons.getIcon("images/16/mail.png")) {
                {
                    putValue(Action.SHORT_DESCRIPTION, "Opprett SMS-forsendelsesjobber");
                }

                @Override
                public void actionPerformed(ActionEvent e) {
                    PurreSmsShipmentHelper.showDialog(purre, new Runnable() {
                        @Override
                        public void run() {
                            confirmAction.confirmed = true;
                            refreshPurreWorkList(main);
                            main.closeOverlay();
                        }
                    });
                }
            });
        }
        routineActions.add(confirmAction);
        view.addVerticalBarMenuGroup("Rutiner", routineActions.toArray(new Action[routineActions.size()]));
        main.showOverlay(view, "Purreutskrift");
        // Reopens the preview if the user closes it without confirming and declines to discard
        OverlayListener overlayListener = new OverlayListener() {
            @Override
            public void overlayOpened(JComponent openedComponent) {

            }

            // Declining to discard shows the same view again and keeps the listener, so the next
            // close asks again. Accepting, or closing after confirmation, removes the listener so
            // it ignores later overlays on main.
            @Override
            public void overlayClosed(JComponent closedComponent) {
                if (confirmAction.isConfirmed() == false) {
                    if (QuestionDialogHelper.showQuestionMessageBox("Ikke godkjent", "Du har ikke godkjent purringen.\u00d8nsker du virkelig \u00e5 lukke bilde?") == false) {
                        main.showOverlay(view, "Purreutskrift");
                    } else {
                        main.removeOverlayListener(this);
                    }
                } else {
                    main.removeOverlayListener(this);
                }
            }
        };
        main.addOverlayListener(overlayListener);
    }

    /**
     * Only a WorkListView host is refreshed; any other Overlayable is left as it is.
     */
    private static void refreshPurreWorkList(Overlayable main) {
        if (main instanceof WorkListView) {
            ((WorkListView) main).refreshWorkList();
        }
    }

    /**
     * Progress task that builds the report for all letters and opens the confirm preview. A null
     * or empty report is only logged, and no preview opens. Report errors are added to the
     * progress dialog as error messages.
     */
    public static ProgressRunnable showReportWithConfirm(
            final Overlayable view,
            ZProgressDialog dialog,
            final String navn,
            final Purre... purre) {
        return new ProgressRunnable("Vis purrerapport", new ProgressWorker[]{dialog}) {
            @Override
            public void run() {
                try {
                    setProgressText("Henter rapport...");
                    // This call also assigns letter numbers and level texts to the Purre objects,
                    // which acceptPrint later archives under.
                    JasperPrint jp = getPurreUtskrift(purre);
                    if (jp == null || jp.getPages().size() == 0) {
                        System.err.println("Message with: NO PAGES IN REPORT");
                    } else {
                        getReportWithConfirm(view, jp, purre);
                    }
                } catch (JRException ex) {
                    addErrorMessage("Det oppstod en feil ved henting av rapport...", ex);
                } catch (IOException ex) {
                    addErrorMessage("Det oppstod en feil ved henting av rapport...", ex);
                } catch (SAXException ex) {
                    addErrorMessage("Det oppstod en feil ved henting av rapport...", ex);
                }
            }
        };

    }

    /**
     * Last routine action in the preview. It runs acceptPrint for all letters in a progress dialog
     * and marks the letters confirmed and closes the preview only when the dialog ends FINISHED or
     * OK. For any other result the preview stays open.
     */
    private static class ConfirmAction extends AbstractAction {

        private final Purre[] purre;
        /**
         * Read by the overlay-close listener. It is set here or directly by the shipment callbacks
         * in the enclosing class.
         */
        private boolean confirmed = false;
        private final Overlayable main;

        public ConfirmAction(String name, Purre[] purre, Overlayable main) {
            super(name);
            this.purre = purre;
            this.main = main;
            putValue(Action.SHORT_DESCRIPTION, "Bekreft utskrift");
            putValue(AbstractAction.SMALL_ICON, GarrevexIcons.getIcon("images/16/check.png"));
        }

        public boolean isConfirmed() {
            return confirmed;
        }

        public void setConfirmed(boolean confirmed) {
            this.confirmed = confirmed;
        }

        @Override
        public void actionPerformed(ActionEvent evt) {
            ZProgressDialog dialog = MessageBox.createProgressMessageBox("Bekreft utskrift", "\u00d8nsker du \u00e5 sette ny staus p\u00e5 de utskrevne postene?");
            dialog.addTask(acceptPrint(dialog, purre));
            dialog.showDialog();
            if (dialog.getResult() == ZDialog.FINISHED || dialog.getResult() == ZDialog.OK) {
                confirmed = true;
                main.closeOverlay();
            }
        }
    }
}
