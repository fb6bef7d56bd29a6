/*
 * Handles reminders (purre): dashboard figures come from SQL queries loaded by name, letter texts
 * for each status are kept as CMS nodes, and reminder letters and reminder lists are built as
 * JasperReports prints from bean XML. The usual flow starts with showReportWithConfirm, which
 * builds the letter through getPurreUtskrift. getReportWithConfirm then shows it in an overlay,
 * where either ConfirmAction or the online-print action runs acceptPrint for each reminder.
 * acceptPrint archives the letter first, then updates the selected postings, then reloads the
 * reminder from PurreFactory. Reminder objects are changed in place throughout: numbers, texts,
 * department and seller name are written onto them while printing.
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
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.db.DBService;
import com.garrevex.db.IDBroker;
import com.garrevex.db.jData;
import com.garrevex.gui.components.overlay.OverlayListener;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.components.progress.AbstractSimpleProgressAction;
import com.garrevex.gui.components.view.TabbedBannerView;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.viewer.ViewerController;
import com.garrevex.gui.viewer.ViewerFactory;
import com.garrevex.olfi.modules.crm.types.CRMEventTarget;
import com.garrevex.olfi.modules.crm.types.CRMSystemEventTypes;
import com.garrevex.olfi.modules.crm.types.CRMTargetType;
import com.garrevex.olfi.modules.crm.util.CRMService;
import com.garrevex.olfi.modules.export.forsendelse.JobDispatcher;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ConvertRecipe;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ExportJob;
import com.garrevex.olfi.modules.export.forsendelse.exporter.JobWrapper;
import com.garrevex.olfi.modules.export.forsendelse.exporter.PublisherRecipe;
import com.garrevex.olfi.modules.firma.AvdelingUtils;
import com.garrevex.olfi.modules.purre.gadgets.averagedays.AverageDaysColumn;
import com.garrevex.olfi.modules.purre.gadgets.outstanding.PurreOutstanding;
import com.garrevex.olfi.modules.purre.gadgets.payers.Payer;
import com.garrevex.olfi.modules.purre.obj.Poster;
import com.garrevex.olfi.modules.purre.obj.PosterGroup;
import com.garrevex.olfi.modules.purre.obj.Purre;
import com.garrevex.olfi.modules.purre.obj.PurreList;
import com.garrevex.olfi.modules.purre.obj.ReskoWithInterestInfo;
import com.garrevex.olfi.modules.report.BlankettDispatcher;
import com.garrevex.olfi.modules.report.ReportView;
import com.garrevex.olfi.modules.report.printer.reportQue;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.olfi.services.belmeno.ui.options.BelmenoOptionsPage;

import java.awt.event.ActionEvent;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.sql.PreparedStatement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.zip.DataFormatException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.xml.JRPrintXmlLoader;

import org.apache.commons.betwixt.io.BeanWriter;
import org.xml.sax.SAXException;

/**
 * Static helpers only; state lives on the Purre objects passed in and on ConfirmAction's confirmed
 * flag.
 */
public class PurreUtil {

    /**
     * Wraps acceptPrint(Purre) for a batch in one progress task that reports to the given dialog.
     * The total passed is the array length only when there are more than three reminders, so 5
     * reminders give 5 and 2 give 0. Once the task is stopped, each remaining reminder is skipped,
     * though the loop still runs to the end.
     */
    public static ProgressRunnable acceptPrint(final ZProgressDialog dialog, final Purre[] purrer){
        ProgressRunnable pro = new ProgressRunnable("Aksepter purrestatus", purrer.length>3?purrer.length:0, new ProgressWorker[]{dialog}) {

            @Override
            public void run() {
                for(Purre p : purrer){
                    if(!isStop()){
                        setProgressText("Aksepterer purre for "+p.getKundeobject().getNavn());
                        acceptPrint(p);
                        addProgress();
                        addCompletionMessage("Aksepterte purre for "+p.getKundeobject().getNavn());
                    }
                }
            }
        };
        return pro;
    }

    /**
     * Reads only the first row of the named query into the three amounts. With no row the object
     * comes back with nothing set by this method. An exception only prints its stack trace, so the
     * caller gets the object as far as it was filled. jdata is closed in every case.
     */
    public static PurreOutstanding getPurreOutstanding(){
        PurreOutstanding outstanding = new PurreOutstanding();

        jData jdata = new jData();
        try {
            PreparedStatement pstmt = jdata.getpreparedStatementFromFile("purrestatus_1");
            pstmt.execute();
            jdata.setResult(pstmt.getResultSet());

            if(jdata.gotoFirst()){
                outstanding.setTotal(jdata.getPropertyBigDecimalNotNull("utestaaende"));
                outstanding.setNotDue(jdata.getPropertyBigDecimalNotNull("ikkeforfalt"));
                outstanding.setDue(jdata.getPropertyBigDecimalNotNull("forfalt"));
            }
            pstmt.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            jdata.close();
        }
        return outstanding;
    }

    /**
     * Builds one column per result row, in query order, keyed by the aar value. An empty result
     * gives an empty list, and a failure prints the trace and returns the columns read so far.
     */
    public static List<AverageDaysColumn> getAverageDaysColumns(){

        List<AverageDaysColumn> columns = new ArrayList<AverageDaysColumn>();
        jData jdata = new jData();
        try {
            PreparedStatement pstmt = jdata.getpreparedStatementFromFile("purrestatus_2");
            pstmt.execute();
            jdata.setResult(pstmt.getResultSet());

            if(jdata.gotoFirst()){
                do{
                    AverageDaysColumn column = new AverageDaysColumn(jdata.getPropertyString("aar"));
                    column.setDays(jdata.getPropertyBigDecimalNotNull("dager"));
                    column.setDaysPastDue(jdata.getPropertyBigDecimalNotNull("dageroverforfall"));
                    column.setPaymentDeadline(jdata.getPropertyBigDecimalNotNull("betalingsfrist"));
                    columns.add(column);
                }while(jdata.gotoNext());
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
     * The best and worst lists differ only in the query name handed to getPayers.
     */
    public static List<Payer> getBestPayers(){
        return getPayers("purrestatus_3");
    }

    public static List<Payer> getWorstPayers(){
        return getPayers("purrestatus_4");
    }

    /**
     * Runs the named query and maps each row to a Payer with name, days (kept as text) and
     * customer id. Both payer queries must therefore return the columns navn, dager and kundeid.
     */
    private static List<Payer> getPayers(String sqlFile){
        List<Payer> payers = new ArrayList<Payer>();

        jData jdata = new jData();
        try {
            PreparedStatement pstmt = jdata.getpreparedStatementFromFile(sqlFile);
            pstmt.execute();
            jdata.setResult(pstmt.getResultSet());

            if(jdata.gotoFirst()){
                do{
                    Payer payer = new Payer();
                    payer.setName(jdata.getPropertyString("navn"));
                    payer.setDays(jdata.getPropertyString("dager"));
                    payer.setId(jdata.getPropertyint("kundeid"));
                    payers.add(payer);
                }while(jdata.gotoNext());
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
     * Loads the letter text for a reminder status from a CMS node whose path is built from the
     * type, e.g. type 2 reads .../TEXT_STATUS_2.txt. A missing node gives "Ingen tekst"; corrupt
     * stored data shows an error box and returns null. The bytes are decoded with the platform
     * default charset, matching getBytes() in savePurreText.
     */
    public static String getPurreText(int type){
        rep_nodeObject r = CmsDbTools.getNodeByPath("/garrevexRoot/purre/config/TEXT_STATUS_"+type+".txt");
        System.out.println("/garrevexRoot/purre/config/TEXT_STATUS_"+type+".txt");

        if(r!=null){
            String i = null;
            try {
                i = new String(CmsDbTools.getBinaryFromDocument(r));
            } catch (DataFormatException ex) {
                MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Korrupt data", "Dataen er korrupt!", ex, false).showDialog();
            }
            return i;
        }

        return "Ingen tekst";
    }

    /**
     * Creates the node metadata on the first save, with its path composed from parent path and
     * name so that getPurreText finds it at the same path. It then stores the text bytes. A
     * failure while storing the content is only printed, so the caller is not told.
     */
    public static void savePurreText(int type, String text){
        rep_nodeObject r = CmsDbTools.getNodeByPath("/garrevexRoot/purre/config/TEXT_STATUS_"+type+".txt");
        if(r==null){
            r = new rep_nodeObject();
            r.setParentpath("/garrevexRoot/purre/config");
            r.setName("TEXT_STATUS_"+type+".txt");
            r.setMimetype("txt");
            r.setType(CmsDbTools.node_type_file);
            r.setPath(r.getParentpath()+"/"+r.getName());
            CmsDbTools.saveNode(r);
        }

        try {
            CmsDbTools.saveCmsNode(r, text.getBytes());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Accepts one reminder: archives its letter, updates the postings of every group with
     * getPurres()==1, then reloads level, fee, groups and totals. Archiving comes first because
     * reloadPurre replaces the group list, and the archive must relate the postings that were
     * printed. Returns the archived node, or null if archiving failed; the postings are updated
     * either way.
     */
    public static rep_nodeObject acceptPrint(Purre p){
        rep_nodeObject archivePurreUtskrift = archivePurreUtskrift(p);

        for(PosterGroup poster : p.getPostergroupList().getPostergroup()){
            if(poster.getPurres()==1){
                updatePoster(poster);
            }
        }

        reloadPurre(p);

        return archivePurreUtskrift;
    }

    /**
     * Stores the letter print in the reminder CMS folder. It then relates the print to the
     * customer, to each posting of the selected groups, and to any INVOICE nodes already related
     * to those postings. Printing goes through getPurreUtskrift again, which keeps a reminder
     * number that is already set, so a reminder previewed before accepting keeps the same number.
     */
    private static rep_nodeObject archivePurreUtskrift(Purre p){
        try {
            rep_nodeObject r = CmsUtil.archiveReportToCms(getPurreUtskrift(new Purre[]{p}), p.getPurrenotanr(), p.getLeveltext(), p.getLeveltext(), "/garrevexRoot/garrevexClient/purre", "PURRE");

            CmsDbTools.insertRelation(r, p.getKundeobject());

            for(PosterGroup ps : p.getPostergroupList().getPostergroup()){
                if(ps.getPurres()==1){
                    for(reskontroposterObject rs : ps.getPoster().getResontroposterobjectList()){
                        CmsDbTools.insertRelation(r, rs);
                        // Legg inn fakturaen til poster. Hvis relatert.
                        Collection<rep_nodeObject> c = CmsDbTools.getRelatedNodesByCategory(rs, "INVOICE");
                        for(rep_nodeObject rn : c){
                            CmsDbTools.addRelation(r, rn);
                        }
                    }
                }
            }

            // getPurreArchivePrint searches by this property; the number is stored as text, e.g.
            // 1234 becomes "1234".
            CmsDbTools.addProperty(r, "PURRENMBR", "" + p.getPurrenotanr());

            return r;
        } catch (Exception e) {
            // Any failure returns null after printing the trace; relations inserted before the
            // failure are not removed here.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Finds every archived node carrying the number, e.g. id 1234 matches the property value
     * "1234". It loads each stored print from its XML and adds it to a reportQue, whose combined
     * report is returned.
     */
    public static JasperPrint getPurreArchivePrint(int id) throws JRException{
        Collection<rep_nodeObject> r = CmsDbTools.getNodesByProperty("PURRENMBR", id+"");

        reportQue reportQueue = new reportQue();
        JasperPrint print = null;
        for(rep_nodeObject rn : r){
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
     * Collects the reminders into one PurreList so the list report is a single print over all of
     * them.
     */
    public static JasperPrint getPurrelistePrint(Purre[] p) throws SAXException, IOException, JRException{
        PurreList l = new PurreList();
        for(Purre z : p){
            l.addPurre(z);
        }
        return getPurrelistePrint(l);
    }

    /**
     * Prepares reminders for the letter. Each reminder gets a number from IDBroker if it has none,
     * a purrenotanr that is that number as text, and a letter text chosen by level. The four texts
     * are loaded once, before the loop. Levels 0, 1, 2 and 8 take the texts of status 0, 1, 2 and
     * 8; any other level keeps the text it already has.
     */
    public static JasperPrint getPurreUtskrift(Purre[] p) throws IOException, SAXException, JRException{
        PurreList l = new PurreList();

        String purre = getPurreText(1);
        String anm = getPurreText(0);
        String inkasso = getPurreText(2);
        String inkassobrev = getPurreText(8);

        // Get purrenr.
        for(Purre z : p){
            if(z.getPurrenr()==0){
                z.setPurrenr(IDBroker.getInstance().getNextPurrelID());
            }
            z.setPurrenotanr(z.getPurrenr()+"");
            if(z.getLevel()==0){
                z.setText(anm);
            } else if(z.getLevel()==1){
                z.setText(purre);
            } else if(z.getLevel()==2){
                z.setText(inkasso);
            } else if(z.getLevel()==8){
                z.setText(inkassobrev);
            }
            l.addPurre(z);
        }
        return getPurreUtskriftNy(l);
    }

    /**
     * Splits printing by department. Only departments with bruk_bankkonto 1 and passiv 0 count. A
     * reminder whose department has a bank account that loads with a key is printed alone with
     * that account and removed from l's list. The remaining reminders are printed together with
     * the default account. Department prints come first, in reminder order, then the shared print;
     * if nothing is printed the result is null.
     */
    public static JasperPrint getPurreUtskriftNy(PurreList l) throws IOException, SAXException, JRException{
        DBService<avdelingObject> s = new DBService<avdelingObject>(avdelingObject.class);
        s.addPersistentWhere("bruk_bankkonto", 1, "=");
        s.addPersistentWhere("passiv", 0, "=");
        List<avdelingObject> result = s.getResult();
        List<String> avdelinger = new ArrayList<String>();
        for(avdelingObject object : result){
            avdelinger.add(object.getAvdelingid());
        }

        List<JasperPrint> avdelingReports = new ArrayList<JasperPrint>();
        List<Purre> avdelingPurring = new ArrayList<Purre>();

        JasperPrint master = null;

        List<Purre> purreList = l.getPurreList();
        for (Purre purre : purreList) {
            List<PosterGroup> postergroup = purre.getPostergroupList().getPostergroup();
            List<String> avd = new ArrayList<String>();
            for (PosterGroup posterGroup : postergroup) {
                List<String> iavdelinger = new ArrayList<String>();
                Poster poster = posterGroup.getPoster();
                List<ReskoWithInterestInfo> resontroposterobjectList = poster.getResontroposterobjectList();
                for (ReskoWithInterestInfo reskoWithInterestInfo : resontroposterobjectList) {
                    String avdeling = reskoWithInterestInfo.getAvdeling();
                    // Empty department ids are skipped; a null id goes on to the eligibility
                    // check.
                    if(avdeling!=null && avdeling.length()==0) continue;
                    if(avdelinger.contains(avdeling)){
                        if(!iavdelinger.contains(avdeling)){
                            iavdelinger.add(avdeling);
                        }
                    }
                }
                // Each group takes the first eligible department among its postings, e.g. postings
                // in 10, 20, 10 give the group 10. The reminder collects the distinct first
                // choices of its groups.
                if(!iavdelinger.isEmpty()){
                    posterGroup.setAvdelingid(iavdelinger.get(0));
                    if(!avd.contains(iavdelinger.get(0))){
                        avd.add(iavdelinger.get(0));
                    }
                }
            }
            if(avd.size()>1){
                System.err.println("Her er det mix av flere avdelinger på en purring. Her må vi legge inn split logikk!! "+avd.size());
            }
            // When its groups name several departments, the reminder is still handled by the first
            // one in avd.
            if(!avd.isEmpty()){
                purre.setBruk_avdeling(true);
                purre.setAvdeling(avd.get(0));
                // Appends the department id to the customer's seller name, e.g. "Ola" becomes "Ola
                // 10". The customer object is changed in place; a name already carrying the id is
                // left as is.
                String selgernavn = purre.getKundeobject().getSelgernavn();
                if(selgernavn!=null && selgernavn.length()!=0){
                    if(!selgernavn.equals(""+avd.get(0)) && !selgernavn.endsWith(" "+avd.get(0))){
                        purre.getKundeobject().setSelgernavn(selgernavn+" "+avd.get(0));
                    }
                } else {
                    purre.getKundeobject().setSelgernavn(""+avd.get(0));
                }

                // A one-reminder list, so the department's account applies to this reminder only.
                PurreList p = new PurreList();
                p.getPurreList().add(purre);
                // With account id 0, or an account that loads without a dbkey, the reminder stays
                // in the shared list. It still keeps bruk_avdeling, its department and the changed
                // seller name.
                int bankaccountForAvdeling = AvdelingUtils.getBankaccountForAvdeling(purre.getAvdeling());
                if(bankaccountForAvdeling!=0){
                    DBService accountService = new DBService(bankkontoObject.class);
                    accountService.hente(4, bankaccountForAvdeling);
                    bankkontoObject account = (bankkontoObject)accountService.getModel();
                    if(account!=null && account.getDbkey()!=null){
                        p.setKonto(account);
                        // p is a PurreList here, so this calls the PurreList overload, which keeps
                        // the account already set.
                        JasperPrint purreUtskrift = getPurreUtskrift(p);
                        avdelingReports.add(purreUtskrift);
                        avdelingPurring.add(purre);
                    }
                }
            }
        }

        // Merged pairwise in order: with three prints A, B and C the result is merge(merge(A, B),
        // C).
        if(!avdelingReports.isEmpty()){
            for(JasperPrint jasperPrint : avdelingReports){
                if(master==null){
                    master = jasperPrint;
                } else {
                    master = reportUtil.mergeReports(master, jasperPrint);
                }
            }
        }

        // The shared print below reads l's list again, so removing here keeps department reminders
        // from being printed a second time.
        for(Purre purre : avdelingPurring){
            purreList.remove(purre);
        }

        // If every reminder was printed with a department account, the shared print is skipped.
        if(!purreList.isEmpty()){
            JasperPrint purreUtskrift = getPurreUtskrift(l);
            if(purreUtskrift!=null){
                if(master==null){
                    return purreUtskrift;
                }
                master = reportUtil.mergeReports(master, purreUtskrift);
            }
        }
        return master;
    }

    /**
     * Sets the company and, when no account is set, the company's invoice bank account. It then
     * compiles one report per reminder, so that each can use its customer's own form, and merges
     * them in list order. An empty list returns null. Each single-reminder list gets the same
     * company and account, so its XML carries what the full list would.
     */
    public static JasperPrint getPurreUtskrift(PurreList l) throws IOException, SAXException, JRException{
        l.setFirmaobject(Workbench.getFirma());
        if(l.getKonto()==null){
            DBService accountService = new DBService(bankkontoObject.class);
            accountService.hente(4, Workbench.getFirma().getBankkontoidfaktura());
            bankkontoObject account = (bankkontoObject)accountService.getModel();
            l.setKonto(account);
        }

        JasperPrint ny = null;

        List<Purre> purreList = l.getPurreList();

        for (Purre purre : purreList) {
            PurreList m = new PurreList();
            m.setFirmaobject(l.getFirmaobject());
            m.setKonto(l.getKonto());
            m.getPurreList().add(purre);

            String report;
            // A configured Belmeno template overrides the customer's form; an empty or null id
            // falls back to the form lookup.
            if(BelmenoOptionsPage.isCanSendBelmeno()){
                String belmenoReport = BelmenoOptionsPage.getRedLetterReportId();
                if(belmenoReport!=null && !belmenoReport.isEmpty()){
                    report = belmenoReport;
                } else {
                    BlankettDispatcher b = new BlankettDispatcher();
                    b.getBlankettId(reportUtil.purrebrev_xml, purre.getKundeobject().getBlankettid(), null);
                    report = b.getBlankett();
                }
            } else {
                // Without online print, the form is resolved from the reminder-letter report type
                // and the customer's form id.
                BlankettDispatcher b = new BlankettDispatcher();
                b.getBlankettId(reportUtil.purrebrev_xml, purre.getKundeobject().getBlankettid(), null);
                report = b.getBlankett();
            }

            ReportQueryObject rqo = new ReportQueryObject();
            rqo.setXml(true);
            rqo.setTemplatename(report);
            // Each ReskoWithInterestInfo element of the bean XML becomes one report row; this path
            // must follow the nesting getXml produces from a PurreList.
            rqo.setXmlPath("/PurreList/Purre/PostergroupList/PosterGroup/Poster/ReskoWithInterestInfo");
            rqo.setXmldocument(XMLUtils.parseXMLToDOM(getXml(m)));
            JasperPrint CompileReport = ReportView.CompileReport(rqo);
            if(ny==null){
                ny = CompileReport;
            } else {
                ny = reportUtil.mergeReports(ny, CompileReport);
            }
        }
        return ny;
    }

    /**
     * Unlike getPurreUtskrift(PurreList), this always overwrites the account with the company's
     * invoice account. It compiles one report over the whole list, using form id 0 for the list
     * report type.
     */
    public static JasperPrint getPurrelistePrint(PurreList l) throws SAXException, IOException, JRException{
        l.setFirmaobject(Workbench.getFirma());
        DBService s = new DBService(bankkontoObject.class);
        s.hente(4, Workbench.getFirma().getBankkontoidfaktura());
        bankkontoObject k = (bankkontoObject)s.getModel();
        l.setKonto(k);

        ReportQueryObject rqo = new ReportQueryObject();
        rqo.setXml(true);
        BlankettDispatcher b = new BlankettDispatcher();
        b.getBlankettId(reportUtil.purreliste_xml, 0, null);
        String reportid = b.getBlankett();
        rqo.setTemplatename(reportid);
        rqo.setXmlPath("/PurreList/Purre/PostergroupList/PosterGroup/Poster/ReskoWithInterestInfo");
        rqo.setXmldocument(XMLUtils.parseXMLToDOM(getXml(l)));
        return ReportView.CompileReport(rqo);
    }

    /**
     * Serialises any bean to XML, writing dates as two-digit day and month and a four-digit year.
     * The writeXML override only delegates to the superclass.
     */
    public static String getXml(Object purrelist){
        CleanXMLBeanMapper xm = new CleanXMLBeanMapper() {

            public void initCustomConverter(BeanWriter b) {
                b.getBindingConfiguration().setObjectStringConverter(new DateObjectStringConverter("dd.MM.yyyy"));
            }

            @Override
            public String writeXML(Object object) {
                return super.writeXML(object);
            }

        };
        return xm.writeXML(purrelist);
    }

    /**
     * Re-reads the customer's reminders and copies fee, level, level text, groups and totals of
     * the first one onto p. If there is none, or the lookup returns null, the exception is caught.
     * In that case only the level text is set, to the text for -1, and the other fields keep their
     * old values.
     */
    public static void reloadPurre(Purre p){
        PurreList l = PurreFactory.getPurreObjects(p.getKundeid());
        try{
            p.setGebyr(l.getPurreList().get(0).getGebyr());
            p.setLevel(l.getPurreList().get(0).getLevel());
            p.setLeveltext(l.getPurreList().get(0).getLeveltext());
            p.setPostergroupList(l.getPurreList().get(0).getPostergroupList());
            p.setTotaler(l.getPurreList().get(0).getTotaler());
        } catch (Exception e){
            e.printStackTrace();
            p.setLeveltext(PurreFactory.getLevelText(-1));
        }
    }

    /**
     * Reloads each posting of the group by id, so the saved row starts from the stored values. It
     * then stamps the reminder date, raises the count by one (e.g. 2 becomes 3) and copies level,
     * level count and fee count from the group before saving.
     */
    private static void updatePoster(PosterGroup poster){
        DBService s = new DBService(reskontroposterObject.class);
        for(reskontroposterObject res : poster.getPoster().getResontroposterobjectList()){
            s.hente(4, res.getReskontroposterid());
            reskontroposterObject ny = (reskontroposterObject)s.getModel();
            ny.setPurretdato(new Date());
            ny.setAntallpurret(ny.getAntallpurret()+1);
            ny.setPurreantnivaa(poster.getAntlevel());
            ny.setPurrenivaa(poster.getLevel());
            ny.setPurretdato(Calendar.getInstance().getTime());
            ny.setPurreantgebyr(poster.getAntgebyr());
            s.lagre(ny);
        }
    }

    /**
     * Shows the print in an overlay tab with a Rutiner menu that holds ConfirmAction, plus an
     * online-print action when that is enabled. A listener guards closing: if the overlay closes
     * unconfirmed the user is asked, and declining shows the same view again. The listener removes
     * itself once closing is confirmed or accepted.
     */
    private static void getReportWithConfirm(final Overlayable main, JasperPrint jp, final Purre... purre){
        // Created first because both the online-print action and the close listener use its flag.
        final ConfirmAction confirmAction = new ConfirmAction("Bekreft Utskrift", purre, main);

        TabbedBannerView view = new TabbedBannerView("Purreutskrift", "Purreutskrift");
        view.getBannerPanel().setVisible(false);

        ViewerController createViewer = ViewerFactory.createViewer("purre");
        createViewer.addDefaultViewerCustomizers();
        createViewer.viewObject("purreutskrift.jrpxml", jp);
        view.addTab("Purreutskrift", createViewer.getViewerComponent());

        if(BelmenoOptionsPage.isCanSendBelmeno()){
            view.addVerticalBarMenuGroup("Rutiner", new Action[]{
                new AbstractSimpleProgressAction("Garrevex Onlineprint", GarrevexIcons.getIcon("images/16/mail_out.png")) {

                    // Each reminder is accepted, then wrapped with an export job in a JobWrapper
                    // and saved through JobDispatcher.
                    public ProgressRunnable getProgressRunnable(ZProgressDialog dialog) {
                        return new ProgressRunnable(new ProgressWorker[]{dialog}) {

                            @Override
                            public void run() {
                                SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
                                // The Onlineprint path accepts each reminder and queues an Belmeno
                                // export job for it, without going through ConfirmAction's dialog.
                                for (Purre p : purre) {
                                    if (!isStop()) {
                                        setProgressText("Aksepterer purre for " + p.getKundeobject().getNavn());
                                        rep_nodeObject acceptPrint = acceptPrint(p);

                                        ExportJob job = new ExportJob();
                                        job.setName("Purring forfall " + dateFormat.format(p.getForfallsdato()) + " mot " + p.getKundeobject().getNavn());
                                        job.setDescription("Purrebeløp: " + p.getTotaler().getTotalt_purres());
                                        ConvertRecipe cr = new ConvertRecipe();
                                        job.setConverter(cr);
                                        cr.setFormatGroup("paymentreminder");
                                        cr.setConvertType("belmenoPaymentReminderPrint");

                                        PublisherRecipe pr = new PublisherRecipe();
                                        job.setPublisher(pr);
                                        pr.setPublishtype("itellaaccesspoint");

                                        JobWrapper jobWrapper = new JobWrapper(job, p);

                                        try {
                                            // If archiving failed, acceptPrint returned null and
                                            // the exception raised here is caught below. No job is
                                            // then saved for that reminder, although its postings
                                            // were updated.
                                            p.getKundeobject().setNaceidnavn(acceptPrint.getNode_id());
                                            rep_nodeObject saveJobWrapper = JobDispatcher.saveJobWrapper(jobWrapper);

                                            // Add event to CRM. If possible
                                            CRMEventTarget logTargetForPrimaryKey = CRMTargetType.CUSTOMER.getTargetProvider().getLogTargetForPrimaryKey(Integer.toString(p.getKundeid()));
                                            // The CRM event, with the saved job node attached, is
                                            // added only when the customer has a log target.
                                            if(logTargetForPrimaryKey!=null){
                                                List<rep_nodeObject> attachments = new ArrayList<rep_nodeObject>();
                                                attachments.add(saveJobWrapper);
                                                CRMService.addEvent(CRMSystemEventTypes.SHIPMENT.getEventType(), job.getConverter().getConvertType(), "Forfall: " + dateFormat.format(p.getForfallsdato()) + "Beløp: " + p.getTotaler().getTotalt_purres(), attachments, logTargetForPrimaryKey);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                // Set directly so the close listener does not ask; it is set even
                                // if the run was stopped or some jobs failed.
                                confirmAction.confirmed = true;
                                main.closeOverlay();
                            }
                        };
                    }
                },confirmAction
            });
        } else {
            view.addVerticalBarMenuGroup("Rutiner", new Action[]{confirmAction});
        }
        
        main.showOverlay(view, "Purreutskrift");

        final OverlayListener overlayListener = new OverlayListener() {

            public void overlayOpened(JComponent openedComponent) {
            }

            // An unconfirmed close asks the user; answering no reopens the same view so the
            // reminders can still be confirmed.
            public void overlayClosed(JComponent closedComponent) {
                if(confirmAction.isConfirmed()){
                    main.removeOverlayListener(this);
                } else {
                    if(!QuestionDialogHelper.showQuestionMessageBox("Ikke godkjent", "Du har ikke godkjent purringen.\n\nØnsker du virkelig å lukke bilde?")){
                        main.showOverlay(view, "Purreutskrift");
                    } else {
                        main.removeOverlayListener(this);
                    }
                }
            }
        };
        main.addOverlayListener(overlayListener);
    }

    /**
     * Builds the letter print in a progress task and opens the confirm overlay only if the print
     * has pages. A null or empty print writes a message to stderr and shows nothing. Report errors
     * go to the dialog as error messages. Reminder numbers are assigned here, through
     * getPurreUtskrift, before anything is accepted.
     */
    public static ProgressRunnable showReportWithConfirm(final Overlayable view, final ZProgressDialog dialog, final String navn, final Purre... purre){
        return new ProgressRunnable("Vis purrerapport", new ProgressWorker[]{dialog}){

            public void run() {
                try {
                    setProgressText("Henter rapport...");
                    JasperPrint jp = getPurreUtskrift(purre);
                    if (jp == null || jp.getPages().size() == 0) {
                        System.err.println("Message with: NO PAGES IN REPORT");
                    } else {
                        PurreUtil.getReportWithConfirm(view, jp, purre);
                    }
                } catch (JRException ex) {
                    addErrorMessage("Det oppstod en feil ved henting av rapport...",ex);
                } catch (IOException ex) {
                    addErrorMessage("Det oppstod en feil ved henting av rapport...",ex);
                } catch (SAXException ex) {
                    addErrorMessage("Det oppstod en feil ved henting av rapport...",ex);
                }
            }
        };
    }

    /**
     * Confirm button for the overlay. The close listener reads its confirmed flag, which becomes
     * true when the accept dialog ends with result 3 or 4, or when the online-print run finishes.
     */
    private static class ConfirmAction extends AbstractAction {

        private final Purre[] purre;
        private final Overlayable main;
        /**
         * Starts false, so closing before confirming triggers the question.
         */
        private boolean confirmed = false;

        public ConfirmAction(String name, Purre[] purre, Overlayable main) {
            super(name);
            this.purre = purre;
            this.main = main;
            putValue(SHORT_DESCRIPTION, "Bekreft utskrift");
            putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/check.png"));
        }

        public boolean isConfirmed() {
            return confirmed;
        }

        public void setConfirmed(boolean confirmed) {
            this.confirmed = confirmed;
        }

        /**
         * Shows a question dialog whose task accepts all reminders through acceptPrint. Only
         * results 3 and 4 mark the action confirmed and close the overlay; any other result leaves
         * both as they were.
         */
        public void actionPerformed(ActionEvent evt) {
            ZProgressDialog dialog = MessageBox.createProgressMessageBox("Bekreft utskrift", "Ønsker du å sette ny staus på de utskrevne postene?");
            dialog.addTask(acceptPrint(dialog, purre));
            dialog.showDialog();
            if(dialog.getResult() == 4 || dialog.getResult() == 3) {
                confirmed = true;
                main.closeOverlay();
            }
        }

    }

}
