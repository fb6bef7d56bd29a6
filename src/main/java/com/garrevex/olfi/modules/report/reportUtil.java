/*
 * Gathers the static report helpers: it loads Jasper templates from the rapporter table, builds
 * report SQL from stored text and selection objects, routes a report object by its type string to
 * a special generator, a grid, graph or Excel component, or the generic Jasper viewer, and prints,
 * exports or merges the resulting JasperPrint. Templates go through ReportCache first, then the
 * stored file column, then a bundled resource under reports/. SQL is built in a fixed order: the
 * where text is merged into $W, $G is expanded, selection placeholders of the form $<field>F or
 * $<field>T are filled from the selection tree, and whatever is left becomes its default text or
 * 0. The public type-name strings near the end are compared against rapporter types in getReport,
 * getReportComponent and getReportIcon, so changing one changes that routing. Blankett-code
 * lookups, CMS image and purchase-report access, and parameter tables built from selection
 * defaults complete the set.
 */
package com.garrevex.olfi.modules.report;

import com.garrevex.cms.HelpComponentHelper;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.Workbench;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.core.report.ReportQueryObject;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.rapporterObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.utils.ModelList;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.HelpComponentBuilder;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.gui.dialog.utilities.ErrorDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.viewer.NoDocumentViewerProvider;
import com.garrevex.gui.viewer.ViewerController;
import com.garrevex.gui.viewer.ViewerFactory;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.login.util.loginUtil;
import com.garrevex.olfi.modules.regnskap.aldersfordeltsaldoliste.AldersFordeltUtil;
import com.garrevex.olfi.modules.report.excel.ExcelReport;
import com.garrevex.olfi.modules.report.graph.GraphViewer;
import com.garrevex.olfi.modules.report.graph.JasperGraph;
import com.garrevex.olfi.modules.report.grid.GridViewer;
import com.garrevex.olfi.modules.report.printer.printService;
import com.garrevex.olfi.modules.report.printer.reportQue;
import com.garrevex.olfi.modules.report.special.Balanse;
import com.garrevex.olfi.modules.report.special.MvaReport;
import com.garrevex.olfi.modules.report.special.ProjectReport;
import com.garrevex.olfi.modules.report.special.Resultat;
import com.garrevex.olfi.modules.report.special.Saldo;
import com.garrevex.olfi.modules.report.xmldatasource.XmlFactory;
import com.garrevex.olfi.modules.user.SecurityUtils;
import com.garrevex.olfi.modules.utvalg.FromTooObject;
import com.garrevex.olfi.modules.utvalg.UtvalgField;
import com.garrevex.olfi.modules.utvalg.UtvalgObject;
import com.garrevex.olfi.modules.utvalg.parameters;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.view.forms.MainForm;
import com.garrevex.olfi.view.forms.desktop.ReportSummary;
import com.garrevex.server.db.DbUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.DataFormatException;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.util.JRLoader;
import net.sf.jasperreports.engine.xml.JRPrintXmlLoader;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Every member is static and no instance state is kept, so calls from any caller share only the
 * icons, the type strings and ReportCache.
 */
public class reportUtil {

    /**
     * Each icon is loaded once, when the class is initialised, and the same instance is handed to
     * every caller of getReportIcon.
     */
    public static final ImageIcon graphIcon = GarrevexIcons.getIcon("images/16/pie-chart.png");
    public static final ImageIcon favoriteIcon = GarrevexIcons.getIcon("images/16/star_yellow.png");
    public static final ImageIcon tableIcon = GarrevexIcons.getIcon("images/16/table.png");
    public static final ImageIcon groupIcon = GarrevexIcons.getIcon("images/16/books.png");
    public static final ImageIcon plainIcon = GarrevexIcons.getIcon("images/16/report.png");
    public static final ImageIcon pivotIcon = GarrevexIcons.getIcon("images/16/funnel.png");
    /**
     * Assigned exactly once in the static block below, either to the system's icon for the xls
     * file type or to the bundled 13-pixel icon.
     */
    public static final ImageIcon excelIcon;

    static {
        // create excel icon
        ImageIcon transformed = null;
        // A failure from the system file-type lookup is printed and swallowed, so class
        // initialisation does not fail and the other static fields still load.
        try {
            transformed = GarrevexIcons.iconToImage(GarrevexIcons.getExternalFileTypeIcon("xls", false));
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        // Covers both a thrown lookup and a lookup that returned null.
        if (transformed == null) {
            transformed = GarrevexIcons.getIcon("images/13/xls.png");
        }
        excelIcon = transformed;
    }

    /**
     * Builds a new array on every call, so a caller may change it freely. Not every type constant
     * is listed: winedi, consignor, axia_frakt, sms_message, pakkeetikett, the tempus types and
     * the rf1321 and webshop entries are absent. Because mva and omsetningsoppgave hold the same
     * text, that value appears twice.
     */
    public static String[] getRapportTyper() {
        return new String[]{vanlig, graf, tabell, excel, faktura, fakturafaktoring, faktura_kontant, ordrebekreftelse, fakturakopi, faktura_fastpris, fakturajournal, innkjop, tilbud, hovedboksjournal, folgeseddel, timeliste, arbeidsordre, mva, prisetikett, purrebrev, purrebrev_xml, purreliste_xml, vareoverforing, utleie_innlevering, utleie_utlevering, plukkliste, purreliste, dagbok, revisjonsjournal1, revisjonsjournal2, omsetningsoppgave, Factoringjournal, varejustering, mottaksliste, oppdragsliste, resultat, balanse, saldoliste_konto, saldoliste_kunde, saldoliste_leverandor, prosjektrapport ,aldersfordelt_kunder_xml,aldersfordelt_kunder_spesifisert_xml,
			aldersfordelt_leverandor_xml, aldersfordelt_leverandor_spesifisert_xml, prosjekt_timeliste, prosjekt_materialliste, prosjekt_tilbud, prosjekt_arbeidsordre, prosjekt_plukkliste, trelast_pakkeetikett};
    }

    /**
     * Fills the placeholders for one field and one side, from (F) or to (T). A placeholder is
     * $<field><F|T>, optionally followed by ?{default}. Example: field "belop", toValue true, SQL
     * "x=$belopT?{100}": with a to value of 250 the whole placeholder becomes the SQL literal that
     * DbUtil.getSQLStringValue makes from "250"; with no to value it becomes "x=100". The field
     * name is matched case-sensitively, and the caller lowercases it, so placeholders must be
     * written in lowercase to be found.
     */
    private static String replace(String rawQuery, String fieldToTreat, boolean toValue, UtvalgObject ud, Class clazz) {
        int indexOf = 0;
        String suffixType = toValue ? "T" : "F";

        // After a successful splice the search restarts at the same index, since the placeholder
        // text that stood there is gone.
        while ((indexOf = rawQuery.indexOf("$" + fieldToTreat + suffixType + "?{", indexOf)) != -1) {
            // The default text ends at the first closing brace after the placeholder, so a default
            // cannot itself contain '}'.
            int endOfInput = rawQuery.indexOf("}", indexOf);
            Object selectionValue = null;
            if (toValue) {
                selectionValue = ud.getValues().getTooValue(fieldToTreat);
            } else {
                selectionValue = ud.getValues().getFromValue(fieldToTreat);
            }
            if (selectionValue != null) {
                try {
                    // The value is turned into an SQL literal using the data-object class, so the
                    // formatting follows the field's type in that class.
                    String value = DbUtil.getSQLStringValue(selectionValue.toString(), fieldToTreat, clazz);
                    String newSql = rawQuery.substring(0, indexOf);
                    newSql += value;
                    newSql += rawQuery.substring(endOfInput + 1);
                    rawQuery = newSql;
                } catch (Exception ex) {
                    Logger.getLogger(reportUtil.class.getName()).log(Level.SEVERE, null, ex);
                    // Moving one step past the start means this placeholder is skipped on the next
                    // search and stays in the SQL, where
                    // replaceAllNonSelectionFieldsWithDefaultValues later turns it into its
                    // default.
                    indexOf++;
                }
            } else {
                // With no selection value, the text between ?{ and } is spliced in unquoted,
                // exactly as written in the report SQL.
                int indexOfDefaultValue = rawQuery.indexOf("?{", indexOf);
                String newSql = rawQuery.substring(0, indexOf);
                newSql += rawQuery.substring(indexOfDefaultValue + 2, endOfInput);
                newSql += rawQuery.substring(endOfInput + 1);
                rawQuery = newSql;
            }
        }

        // Second pass for bare placeholders that have no ?{default}. When the selection has no
        // value they are left in place and become 0 later.
        if (rawQuery.contains("$" + fieldToTreat + suffixType)) {
            Object selectionValue = null;
            if (toValue) {
                selectionValue = ud.getValues().getTooValue(fieldToTreat);
            } else {
                selectionValue = ud.getValues().getFromValue(fieldToTreat);
            }
            if (selectionValue != null) {
                try {
                    String value = DbUtil.getSQLStringValue(selectionValue.toString(), fieldToTreat, clazz);
                    // Matcher.quoteReplacement keeps any $ or backslash in the value literal,
                    // since replaceAll would otherwise read them as group references.
                    rawQuery = rawQuery.replaceAll("\\$" + fieldToTreat + suffixType, Matcher.quoteReplacement(value));
                } catch (Exception ex) {
                    Logger.getLogger(reportUtil.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
        return rawQuery;
    }


  /**
   * Manual check of the default-value pass. Traced, the sample prints " jallafaen=jalla
   * jallafaen=jalla jallafaen=jalla jallafaen=0": each ?{jalla} placeholder is replaced by its
   * default, and the trailing bare $testfeltT becomes 0.
   */
  public static void  main(String[] args){
        String sqlTest = " jallafaen=$testfeltT?{jalla} jallafaen=$testfeltF?{jalla} jallafaen=$testfeltT?{jalla} jallafaen=$testfeltT";
        System.out.println(sqlTest);
        System.out.println("");
        System.out.println(replaceAllNonSelectionFieldsWithDefaultValues(sqlTest));        
    }

    /**
     * Runs after all selection values are in: every remaining placeholder with a default is
     * replaced by its default text, and any other $...F or $...T token by 0.
     */
    private static String replaceAllNonSelectionFieldsWithDefaultValues(String sql) {
        
        
        // The leading greedy .* makes each match pick the last $...?{ in the string that can still
        // match, and group 2 runs up to the last '}' in the string. Placeholders are therefore
        // removed from the end backwards, one per loop pass. Because . does not match line breaks
        // and matches() must cover the whole string, SQL containing a line terminator is not
        // matched and this loop does nothing.
        Pattern compile = Pattern.compile(".*(\\$.*[FT]\\?\\{)(.*)(\\}).*");
        Matcher matcher;
        while ((matcher = compile.matcher(sql)).matches()) {
            int startOfStuffToRemove = matcher.start(1);
            int startOfStuffToKeep = matcher.start(2);
            int endOfStuffToKeep = matcher.start(3);
            int end = matcher.end(3);

            // Rebuilds the string as: text before the $, then the default text, then everything
            // after the closing brace.
            StringBuilder stringBuilder = new StringBuilder(sql.substring(0, startOfStuffToRemove));
            stringBuilder.append(sql.substring(startOfStuffToKeep, endOfStuffToKeep));
            stringBuilder.append(sql.substring(end));
            sql = stringBuilder.toString();
        }

        // The reluctant \w*? stops at the first uppercase F after the $, so "$antallF" becomes
        // "0". Only uppercase F and T end a token; lowercase letters do not.
        sql = sql.replaceAll("\\$\\w*?F", "0");
        sql = sql.replaceAll("\\$\\w*?T", "0");

        return sql;

    }    
       
    /**
     * Returns a compiled template for a report id, or null after the user has been told. The cache
     * is tried first. Otherwise the stored "fil" column is loaded as a compiled object when
     * filpath contains "jasper" in any case, or compiled from jrxml source when it does not. If
     * that gives nothing, the bundled resource reports/<filpath> is tried under the same rule.
     */
    public static JasperReport getReportTemplate(String reportID) {
        JasperReport r = ReportCache.getTemplate(reportID);
        if(r != null) {
            return r;
        }
        JasperReport template = null;
        String filpath = "";
        // When the id itself names a .jrxml file, it serves as filpath, so with no matching
        // database row the resource fallback loads reports/<id>.
        if (reportID != null && reportID.indexOf(".jrxml") != -1) {
            try {
                filpath = reportID;
            } catch (Exception es) {
                es.printStackTrace();
            }
        }
        // A null id shows the setup-error dialog and returns null without touching the database.
        if (reportID == null) {
            ErrorDialogHelper.showErrorMessageBox("Feil med rapportoppsett", "Rapporten du prøver å hente opp viser til en rapportmal som ikke eksisterer.\nGå inn på maloppsettet og kontroller at alt er riktig.");
            return template;
        }

        jData jdata = new jData();
        try {
            jdata.query("Select fil, filpath from rapporter where RAPPORTERID='" + reportID + "'");

            // filpath is taken from the row whenever one exists, replacing any value set from the
            // id above.
            if (jdata.gotoFirst()) {
                filpath = jdata.getPropertyString("filpath");
                int i = filpath.toLowerCase().indexOf("jasper");

                if (jdata.getPropertyBinaryStream("fil") != null) {
                    if (i != -1) {
                        template = (JasperReport) JRLoader.loadObject(jdata.getPropertyBinaryStream("fil"));
                    } else {
                        template = JasperCompileManager.compileReport(jdata.getPropertyBinaryStream("fil"));
                    }
                }
            }
        } catch (JRException ex) {
            // Only JRException is caught here: the client gets a dialog, while on the server the
            // message key and stack trace go to stderr.
            if (!Workbench.isServer()) {
                MessageBox
                        .createErrorMessageBox(Workbench.getMainFrame(), ResourceManager.getString("jasper.template.title"),
                                ResourceManager.getString("jasper.template.error.message"), ex)
                        .showDialog();
            } else {
                System.err.println("jasper.template.error.message");
                ex.printStackTrace();
            }
        } finally {
            jdata.close();
        }

        // Resource fallback, used both when there is no stored file and when loading or compiling
        // the stored one failed.
        if (template == null) {
            try {
                int i = filpath.toLowerCase().indexOf("jasper");
                if (i != -1) {
                    template = (JasperReport) JRLoader.loadObject(ResourceManager.getInputStream("reports/" + filpath));
                } else {

                    template = JasperCompileManager.compileReport(ResourceManager.getInputStream("reports/" + filpath));
                }
            } catch (Exception ex) {
                System.err.println("reports/" + filpath);
                if (!Workbench.isServer()) {
                    MessageBox.createErrorMessageBox(Workbench.getMainFrame(), ResourceManager.getString("jasper.template.title"),
                            "Det oppstod et problem ved henting av rapportmal med id " + reportID, ex, false).showDialog();
                } else {
                    System.err.println("reports/" + filpath);
                    ex.printStackTrace();
                }
            }
        }
        // Reached only when every source failed; the stderr line is written in both client and
        // server mode.
        if (template == null) {
            if (!Workbench.isServer()) {
                MessageBox.createErrorMessageBox(Workbench.getMainFrame(),
                        ResourceManager.getString("jasper.template.title"), "Det oppstod et problem ved henting av rapportmal!")
                        .showDialog();
            }
            System.err.println("Her går det klin gæli... ");
        }
        
        // Only successful loads are cached, so an id that fails goes back to the database on every
        // call.
        if(template != null) {
            ReportCache.addTemplate(template, reportID);
        }
        
        return template;

    }

    /**
     * Debug dump of a selection tree to stderr.
     */
    private static void printUtvalg(UtvalgObject uo) {
        printUtvalg(uo, "");
    }

    /**
     * Prints the table name and each from and to field, then recurses into the child selections.
     * The indent grows by one space before each child and the deeper indent returned by that child
     * is carried on, so later siblings print further right than earlier ones.
     */
    private static String printUtvalg(UtvalgObject uo, String indent) {
        System.err.println(indent + uo.getTablename());

        FromTooObject values = uo.getValues();
        List<UtvalgField> tooValuesList = values.getTooValuesList();
        List<UtvalgField> fromValuesList = values.getFromValuesList();

        indent += " ";
        for (UtvalgField u : fromValuesList) {
            System.err.println(indent + "Fra:" + u.getFieldName() + ": " + u.getFieldValue());
        }
        for (UtvalgField u : tooValuesList) {
            System.err.println(indent + "Til:" + u.getFieldName() + ": " + u.getFieldValue());
        }
        List<UtvalgObject> utvalgObjectList = uo.getUtvalgObjectList();
        for (UtvalgObject u : utvalgObjectList) {
            indent += " ";
            indent = printUtvalg(u, indent);
        }
        return indent;

    }

    /**
     * Returns the first element of the CMS collection for PURCHASENBR, or null when there is none.
     * Which node comes first depends on the order of the collection that getNodesByProperty
     * returns.
     */
    public static rep_nodeObject getRepNodeForPurcaseReport(int innkjopsnr) {
        Collection<rep_nodeObject> nodes = CmsDbTools.getNodesByProperty("PURCHASENBR", innkjopsnr + "");
        if (!nodes.isEmpty()) {
            return (rep_nodeObject) nodes.toArray()[0];
        } else {
            return null;
        }
    }

    /**
     * Returns null for purchase number 0. If a CMS document is stored for the number, it is parsed
     * as Jasper print XML, and a parse failure is printed and gives null. Otherwise the first hode
     * row with that purchase number is used to queue the innkjop report, keyed on hode.hodeid,
     * with empty parameters.
     */
    public static JasperPrint getPurcaseReport(int innkjopsnr) {
        reportQue reportQueue = new reportQue();
        JasperPrint print = null;
        if (innkjopsnr != 0) {
            Collection<rep_nodeObject> nodes = CmsDbTools.getNodesByProperty("PURCHASENBR", innkjopsnr + "");
            if (!nodes.isEmpty()) {
                try {
                    print = JRPrintXmlLoader.load(new ByteArrayInputStream(CmsDbTools.getBinaryFromDocument((rep_nodeObject) nodes.toArray()[0])));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                DBService hodeService = new DBService<hodeObject>(hodeObject.class);
                hodeService.addPersistentWhere("innkjopsnr", innkjopsnr, "=");
                ModelList lines = hodeService.getAll();
                hodeObject hode;
                hode = (hodeObject) lines.getLinje(0);

                // The hode's kundeid is passed as the supplier id, and the supplier's blankett
                // code falls back to the currency's code.
                int blankett = getBlankettkodeFromLeverandor(hode.getKundeid(), hode.getValutaid());
                parameters params = new parameters();

                reportQueue.addReport(innkjop, blankett, "hode.hodeid", hode.getHodeid(), params);
                print = reportQueue.getReport();
            }
        }
        return print;
    }

 

    /**
     * Writes the stored "fil" bytes of a report to the same temp file name on every call, deleting
     * any old copy first. The File is returned even when no row or no bytes were found; in that
     * case it does not exist on disk. A later call replaces the file an earlier caller received.
     */
    public static File getReportFile(String reportID) {
        File reportFile = FileUtil.getTempFile("reportFile.jasper");
        if (reportFile.exists()) {
            reportFile.delete();
        }

        jData jdata = new jData();
        try {
            byte[] fileBytes = null;
            jdata.query("Select fil, filpath from rapporter where RAPPORTERID='" + reportID + "'");

            if (jdata.gotoFirst()) {
                fileBytes = jdata.getPropertyBinary("fil");
                if (fileBytes != null && fileBytes.length != 0) {

                    OutputStream targetFile = new FileOutputStream(reportFile);
                    targetFile.write(fileBytes);
                    targetFile.close();
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            jdata.close();
        }
        return reportFile;
    }

    /**
     * Returns the raw "fil" bytes, null when no row matches, and possibly null when the column is
     * empty.
     */
    public static byte[] getReportSourceFromDB(rapporterObject ro) {
        jData jdata = new jData();
        try {
            jdata.query("Select fil, filpath from rapporter where RAPPORTERID='" + ro.getRapporterid() + "'");
            if (jdata.gotoFirst()) {
                return jdata.getPropertyBinary("fil");
            } else {
                return null;
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * True only when a report row with this id also has datakilde_xml set to 1.
     */
    public static boolean isReportXML(String reportID) {
        boolean retur = false;
        jData jdata = new jData();
        try {
            jdata.query("select rapporterid  from rapporter where   rapporterid='" + reportID + "' and datakilde_xml=1");
            if (jdata.gotoFirst()) {
                retur = true;
            } else {
                retur = false;
            }
        } finally {
            jdata.close();
        }
        return retur;
    }

    /**
     * True when a row with this id exists and its stored file column is not null.
     */
    public static boolean getIsDbReport(String reportID) {
        jData jdata = new jData();
        boolean retur = false;
        try {
            jdata.query("select rapporterid  from rapporter where fil is not null  and rapporterid='" + reportID + "'");
            if (jdata.gotoFirst()) {
                if (jdata.getPropertyString("rapporterid") != null) {
                    retur = true;
                }
            }
        } finally {
            jdata.close();
        }
        return retur;
    }

    /**
     * Clears the stored file so the report falls back to its bundled template. Returns true
     * whenever the update call returns without throwing, even if no row matched.
     */
    public static boolean slettDbRapport(String reportID) {
        jData jdata = new jData();
        boolean updated = false;
        try {
            jdata.queryUpdateIntNoWarning("UPDATE rapporter SET fil = null where rapporterid='" + reportID + "'");
            updated = true;
        } finally {
            jdata.close();
        }
        return updated;
    }

    /**
     * Returns the customer's blankett code, starting from 1 when there is no customer row. A code
     * of 0 or 1 falls back to the currency's code. Example: the customer has 0 and the currency
     * row has 3, giving 3; with no currency row the 0 is returned.
     */
    public static int getBlankettkodeFromKunde(int kundeid, String valutaid) {
        int kode = 1;
        jData jdata = new jData();
        try {
            jdata.query("SELECT blankettid from kunde where kundeid=" + kundeid);
            if (jdata.gotoFirst()) {
                kode = jdata.getPropertyint("blankettid");
            }
            if (kode == 1 || kode == 0) {

                jdata.query("SELECT blankettid FROM valuta where valutaid='" + valutaid + "'");

                if (jdata.gotoFirst()) {
                    kode = jdata.getPropertyint("blankettid");
                }
            }
        } finally {
            jdata.close();
        }
        return kode;
    }

    /**
     * Same lookup for a supplier, except that the start value is 0: with no supplier row and no
     * currency row the result is 0, while the customer version gives 1.
     */
    public static int getBlankettkodeFromLeverandor(int kundeid, String valutaid) {
        int kode = 0;
        jData jdata = new jData();
        try {
            jdata.query("SELECT blankettid from leverandor where leverandorid=" + kundeid);
            if (jdata.gotoFirst()) {
                kode = jdata.getPropertyint("blankettid");
            }
            if (kode == 1 || kode == 0) {
                jdata.query("SELECT blankettid FROM valuta where valutaid='" + valutaid + "'");
                if (jdata.gotoFirst()) {
                    kode = jdata.getPropertyint("blankettid");
                }
            }

        } finally {
            jdata.close();
        }
        return kode;
    }

    /**
     * Writes a PDF to the temp directory and opens it only when printService reports success.
     * getNextAvailableFile picks a name that is not taken, so earlier exports are kept.
     */
    public static void printReportToPdf(JasperPrint jasperPrint, String name) throws IOException {

        String sp = "";
        // A slash is added only when os.name is exactly "Linux"; on other systems the temp
        // directory string is joined to the name as returned.
        if (System.getProperty("os.name").equals("Linux")) {
            sp = "/";
        }
        String filename = FileUtil.getTempDir() + sp + name + ".pdf";
        File nextAvailableFile = FileUtil.getNextAvailableFile(new File(filename));
        if (printService.PrintToPdf(jasperPrint, nextAvailableFile.getAbsolutePath())) {
            FileUtil.executeFile(nextAvailableFile.getAbsolutePath());
        }
    }

    /**
     * Exports a Word file to temp name_<0..9>.doc and opens it, or shows an error box naming the
     * file when the export fails. With only ten suffixes, a new export can reuse the name of an
     * earlier one.
     */
    public static void printReportToDoc(JasperPrint jasperPrint, String name) {
        Random r = new Random();
        int randInt = r.nextInt(10);

        String sp = "";
        if (System.getProperty("os.name").equals("Linux")) {
            sp = "/";
        }
        String filename = FileUtil.getTempDir() + sp + "" + name + "_" + randInt + ".doc";
        if (printService.PrintToDoc(jasperPrint, filename)) {
            FileUtil.executeFile(filename);
        } else {
            MessageBox.createErrorMessageBox("Eksport til Word feilet", "Garrevex kunne ikke lage filen '" + filename + "'").showDialog();
        }
    }

    public static void printReportToPrinter(JasperPrint jasperPrint, String name, String printername) throws JRException {
        // Asks printService for the whole page range, first page 0 to last page size-1, on the
        // named printer.
        printService.printPages(jasperPrint, 0, jasperPrint.getPages().size() - 1, true, name, printername);

    }

    /**
     * Same as the overload above, but with a null printer name.
     */
    public static void printReportToPrinter(JasperPrint jasperPrint, String name) throws JRException {
        printService.printPages(jasperPrint, 0, jasperPrint.getPages().size() - 1, true, name, null);
    }

    /**
     * Returns null for a missing or empty print, so callers can tell "nothing to show" apart from
     * a viewer.
     */
    public static ZJRViewer getReport(JasperPrint jp) {

        if (jp == null || jp.getPages().isEmpty()) {
            return null;
        }
        return new ZJRViewer(jp);
    }
    
    /**
     * Same null and empty rule as getReport, but returns a report viewer controller from
     * ViewerFactory that already holds the print.
     */
    public static ViewerController getReportNew(JasperPrint jp) {
        if (jp == null || jp.getPages().isEmpty()) {
            return null;
        }
        ViewerController createViewer = ViewerFactory.getFactory().createViewer("report");
        createViewer.viewObject("Jasper.report", jp);
        
        return createViewer;
    }


    /**
     * Does nothing for a missing or empty print. Otherwise the viewer is wrapped in a new dataForm
     * that becomes superForm's main panel, with superForm set as its parent form.
     */
    public static void showReport(dataForm superForm, JasperPrint jp, String title) {
        if (jp == null || jp.getPages().size() == 0) {
            return;
        }

        dataForm d = new dataForm("", title);
        ViewerController documentViewer = ViewerFactory.createViewer("report");
        documentViewer.addDefaultViewerCustomizers();
        documentViewer.viewObject(title + ".jrpxml", jp);
        d.add(documentViewer.getViewerComponent());
        d.setSuperForm(superForm, null);
        superForm.setNewMainPanel(null, d);

    }

    /**
     * Shows a report in a new main-page form. source is disabled until the generator has run, and
     * the finally block enables it again even if generation throws. A null print shows a "no
     * results" label, while a non-null print goes to a report viewer whose no-document provider
     * supplies the help panel shown when there is nothing to display.
     */
    public static void visRapportTilSkjerm(final ReportGenerator generator, final String name, JComponent source) {
        if (source != null) {
            source.setEnabled(false);
        }
        ProgressPanel progressPanel = new ProgressPanel() {

            public Component initializeContent() {
                try {
                    // The 30-point bold font set here is reused for the no-results label below.
                    this.setFont(getFont().deriveFont(30.0f).deriveFont(Font.BOLD));
                    this.setTextToPrint("Generer rapport");

                    JasperPrint generateReport = generator.generateReport();
                    if (generateReport != null) {
                        ViewerController documentViewer = ViewerFactory.createViewer("report");
                        documentViewer.setNoDocumentViewerProvider(new NoDocumentViewerProvider() {
                            @Override
                            public JComponent getNoDocumentViewerComponent(ViewerController viewer) {
                                // No Results alternative

                                HelpComponentBuilder helpComponentBuilder = new HelpComponentBuilder();
                                helpComponentBuilder.addInformationBlock("Ingen resultat", "Rapporten inneholder ingen resultat!");
                                HelpComponentHelper.addDocumentViewerHotkeyInfo(helpComponentBuilder);

                                try {
                                    // A failure to add database info is only printed, so the help
                                    // panel is still built without it.
                                    HelpComponentHelper.addDatabaseInfo(helpComponentBuilder);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                return helpComponentBuilder.buildPanel(/* TITEL */name, /* OVERSKRIFT */ "Rapporten inneholder ingen resultater", /* IKON */ GarrevexIcons.getIcon("images/32/warning.png"), true);
                            }
                        });

                        documentViewer.addDefaultViewerCustomizers();
                        documentViewer.viewObject(name + ".jrpxml", generateReport);
                        return documentViewer.getViewerComponent();
                    } else {
                        JPanel root = new JPanel(new FlowLayout(FlowLayout.CENTER));
                        JLabel label = new JLabel("Ingen resultater");
                        root.add(label);
                        label.setFont(this.getFont());
                        return root;
                    }
                } finally {
                    if (source != null) {
                        source.setEnabled(true);
                    }
                }
            }
        };
        
        // Wrap the panel in a mainform and add it to the main form
        MainForm x = new MainForm(name, name);
        // The progress panel fills the whole form; the form is then set as the main page's test
        // view, activated, and the frame repainted.
        x.setLayout(new BorderLayout());
        x.add(progressPanel, BorderLayout.CENTER);
        UpdateManager.INSTANCE.getMainPage().setTestView(x);
        x.activate();


        UpdateManager.mainFrame().repaint();

    }

    /**
     * Adapter for a print that is already built; no component is disabled while it is shown.
     */
    public static void visRapportTilSkjerm(final JasperPrint jp, final String navn) {

        visRapportTilSkjerm(new ReportGenerator() {

            @Override
            public JasperPrint generateReport() {
                return jp;
            }
        }, navn, null);
    }

    /**
     * Producer of the print for visRapportTilSkjerm. Returning null makes that method show the "no
     * results" label instead of a viewer.
     */
    public interface ReportGenerator {

        public JasperPrint generateReport();
    }

    /**
     * Looks up the report's stored SQL and default where by id and builds the final SQL from them.
     * Returns null, after a stderr note, when no row with that id exists.
     */
    public static String gererateReportSql(String reportID, String whereStatement, boolean usedefaultwhere, UtvalgObject ud) {
        DBService data = new DBService<rapporterObject>(rapporterObject.class);
        data.hente(ModelObject.DATA_EQUAL, reportID);
        if (((ObjectDataKey) data.getModel()).getDbkey() == null) {
            System.err.println("Finner ikke rapport " + reportID);
            return null;
        }

        String reportsql = ((rapporterObject) data.getModel()).getReportsql();
        String defaultwhere = ((rapporterObject) data.getModel()).getDefaultwhere();

        return gererateReportSql(whereStatement, usedefaultwhere, defaultwhere, reportsql, ud);
    }

    /**
     * Builds runnable SQL from the stored report SQL. newWhereFromUtvalg must already start with
     * "where" when it is not empty. With usedefaultwhere set and a default where present, " where
     * a=1" plus default "b=2" gives " where a=1 and b=2", and an empty where gives " where b=2". A
     * null reportsql is treated as empty text.
     */
    public static String gererateReportSql(String newWhereFromUtvalg, boolean usedefaultwhere, String defaultWhere, String reportsql, UtvalgObject ud) {
        if (usedefaultwhere && defaultWhere != null && defaultWhere.length() != 0) {
            if (newWhereFromUtvalg != null && newWhereFromUtvalg.length() != 0) {
                if (newWhereFromUtvalg.length() != 0) {
                    newWhereFromUtvalg += " and " + defaultWhere;
                }
            } else {
                newWhereFromUtvalg = " where " + defaultWhere;
            }
        }

        String s = reportsql;
        if (s == null) {
            s = "";
        }
        // Only an uppercase WHERE in the report SQL is looked for. When it is found, the text from
        // it to the end of the SQL replaces the where text passed in. The offset is 5, which skips
        // the keyword, only when WHERE, Where and where all occur; otherwise it is 0 and the
        // keyword stays.
        int wherePos = s.indexOf("WHERE");
        if (wherePos != -1) {
            int whereOffset = 5;
            if (s.indexOf("WHERE") == -1 || s.indexOf("Where") == -1 || s.indexOf("where") == -1) {
                whereOffset = 0;
            }
            newWhereFromUtvalg = s.substring(wherePos + (whereOffset), s.length());
        }
        String nySql = s;
        int wildcardPos = -1;
        int wildCounter = 0;
        // Each pass replaces the first $W with the where text padded by spaces. The loop stops
        // when no $W is left or after 50 passes, whichever comes first, so it also ends if the
        // inserted text itself contains $W.
        do {
            wildcardPos = nySql.indexOf("$W");
            if (wildcardPos != -1) {
                nySql = nySql.substring(0, wildcardPos) + " " + newWhereFromUtvalg + " " + nySql.substring(wildcardPos + 2, nySql.length());
            }
            wildCounter++;
        } while (wildCounter != 50 && wildcardPos != -1);

        //er det utvalg som ligger her er den selgerHodeID en del av den og må endres med db navn.
        String db = loginUtil.getUserDb();
        // The database name is joined directly before "selger", so any separator must already be
        // part of the returned value. Only " selger " with a space on both sides is matched.
        if (db == null || db.length() == 0) {

        } else {
            nySql = nySql.replaceAll(" selger ", " " + db + "selger ");
        }

        String group = "";

        // Only the first $G is expanded. When the company's sammenslaavarer flag is set it is
        // simply removed; otherwise it becomes "linje.LINJEID, ". Example: "GROUP BY $G varenr"
        // becomes "GROUP BY  linje.LINJEID,  varenr".
        int groupPos = nySql.indexOf("$G");
        if (groupPos != -1) {
            if (Workbench.getFirma().getSammenslaavarer()) {
                group = "";
                nySql = nySql.substring(0, groupPos).concat(" ").concat(group) + " " + nySql.substring(groupPos + 2, nySql.length());
            } else {
                nySql = nySql.substring(0, groupPos).concat(" ").concat("linje.LINJEID, ".concat(group)) + " " + nySql.substring(groupPos + 2, nySql.length());
            }
        }
        // The order matters: real selection values are filled in first, and only then are leftover
        // placeholders reduced to their defaults or 0. Swapping these two calls would replace
        // every placeholder with its default.
        nySql = replaceAdvancedPartameters(nySql, ud);
        nySql = replaceAllNonSelectionFieldsWithDefaultValues(nySql);
        
        
        if (Workbench.isDeveloperMode()) {
            System.err.println(nySql);
        }

        return nySql;
    }

    /**
     * Fills the F and T placeholders for every select field of this selection, then does the same
     * for each child selection, depth-first, passing the same SQL along. The data-object class is
     * found by the name pattern com.garrevex.dataObjects.<lowercase table>Object. If that lookup
     * or a replacement throws, the error is printed and the SQL built so far is kept. Child
     * selections are still processed, since the recursion sits outside the try.
     */
    private static String replaceAdvancedPartameters(String sql, UtvalgObject ud) {
        System.out.println("replaceAdvancedPartameters()");
        try {
            Class clazz;
            if (ud != null) {
                List<String> list = ud.getSelectFieldList();
                clazz = Class.forName("com.garrevex.dataObjects." + ud.getTablename().toLowerCase() + "Object");
                for (String fieldName : list) {
                    System.out.println("skal replace: " + fieldName);
                    fieldName = fieldName.toLowerCase();
                    // From values are replaced before to values for each field, and the field name
                    // is lowercased first to match the placeholder form.
                    sql = replace(sql, fieldName, false, ud, clazz);

                    sql = replace(sql, fieldName, true, ud, clazz);
                }
            } else {
                System.out.println("\tud er null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (ud != null && ud.getUtvalgObjectList() != null && ud.getUtvalgObjectList().size() != 0) {
            for (UtvalgObject object : ud.getUtvalgObjectList()) {
                sql = replaceAdvancedPartameters(sql, object);
            }
        }
        return sql;
    }

    /**
     * Unlike gererateReportSql, no db-key check is made, so the caller receives whatever model
     * hente leaves behind, whether or not the id exists.
     */
    public static rapporterObject getReportObject(String reportID) {
        DBService dc = new DBService<rapporterObject>(rapporterObject.class);
        dc.hente(ModelObject.DATA_EQUAL, reportID);
        return ((rapporterObject) dc.getModel());
    }

    public static byte[] getPdfFromReport(JasperPrint p) throws JRException {
        return JasperExportManager.exportReportToPdf(p);
    }
    
    
    /**
     * Builds a JasperPrint for a report object and its selection. It first overwrites every
     * default from and to field value with its calculated value, changing uo in place. It then
     * routes on ro.getType(): the four aldersfordelt types by exact match, all others ignoring
     * case. The graf type is drawn as an image into a Jasper page; tabell returns null because
     * that type is shown as a grid; any other type goes through reportViewer.vis. Failures in the
     * graph or generic branches are printed and give null.
     */
    public static JasperPrint getReport(rapporterObject ro, UtvalgObject uo) throws JRException {
        Iterator it = uo.getDefaultvalues().getFromValuesList().iterator();
        while (it.hasNext()) {
            UtvalgField data = (UtvalgField) it.next();
            data.setFieldValue(data.getCalculatedValue());
        }
        it = uo.getDefaultvalues().getTooValuesList().iterator();
        while (it.hasNext()) {
            UtvalgField data = (UtvalgField) it.next();
            data.setFieldValue(data.getCalculatedValue());
        }
        String type = ro.getType();

        if (type != null && (type.equals(aldersfordelt_kunder_spesifisert_xml) || type.equals(aldersfordelt_kunder_xml)
				|| type.equals(aldersfordelt_leverandor_spesifisert_xml) || type.equals(aldersfordelt_leverandor_xml))) {
			return AldersFordeltUtil.getReport(ro, uo);
		} else if (type.equalsIgnoreCase(resultat)) {
            return Resultat.getReport(ro, uo);
        } else if (type.equalsIgnoreCase(balanse)) {
            return Balanse.getReport(ro, uo);
        } else if (type.equalsIgnoreCase(prosjektrapport)) {
            return ProjectReport.getReport(ro, uo);
        } else if (type.equalsIgnoreCase(mva)) {
            return MvaReport.getReport(ro, uo);
        } else if (type.equalsIgnoreCase(saldoliste_konto) || type.equalsIgnoreCase(saldoliste_kunde) || type.equalsIgnoreCase(saldoliste_leverandor)) {
            return Saldo.getReport(ro, uo);
        } else if (type.equalsIgnoreCase(graf)) {
            try {
                GraphViewer graphViewer = new GraphViewer(ro, uo);
                return JasperGraph.getReport(graphViewer.getImage(), ro);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        } else if (type.equalsIgnoreCase(tabell)) {
            return null;
        } else {
            try {
                reportViewer viewer = new reportViewer();
                return viewer.vis(ro, uo);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }
    
    /**
     * Returns a ready Swing component. graf, tabell and excel types get their own components
     * directly, so the null that getReport returns for tabell is never reached from here. Every
     * other type is rendered through getReport into a report viewer, which keeps ro in its
     * properties under "rapporterObject". A null print or any exception results in null.
     */
    public static JComponent getReportComponent(rapporterObject ro, UtvalgObject uo) {

        String type = ro.getType();
        if (type.equalsIgnoreCase(graf)) {
            return new GraphViewer(ro, uo, true);
        } else if (type.equalsIgnoreCase(tabell)) {
            return new GridViewer(ro, uo);
        } else if (type.equalsIgnoreCase(excel)) {
            return new ExcelReport(ro, uo);
        }
        
        // Fall back
        try {
            JasperPrint report = getReport(ro, uo);
            if(report == null) {
                return null;
            }
            ViewerController documentViewer = ViewerFactory.createViewer("report");
            documentViewer.setNoDocumentViewerProvider(new NoDocumentViewerProvider() {
                @Override
                public JComponent getNoDocumentViewerComponent(ViewerController viewer) {
                    // No Results alternative

                    HelpComponentBuilder helpComponentBuilder = new HelpComponentBuilder();
                    helpComponentBuilder.addInformationBlock("Ingen resultat", "Rapporten inneholder ingen resultat!");
                    HelpComponentHelper.addDocumentViewerHotkeyInfo(helpComponentBuilder);

                    try {
                        HelpComponentHelper.addDatabaseInfo(helpComponentBuilder);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return helpComponentBuilder.buildPanel(/* TITEL */ro.getNavn(), /* OVERSKRIFT */ "Rapporten inneholder ingen resultater", /* IKON */ GarrevexIcons.getIcon("images/32/warning.png"), true);
                }
            });

            documentViewer.addDefaultViewerCustomizers();
            documentViewer.getProperties().put("rapporterObject", ro);
            documentViewer.viewObject(ro.getNavn() + ".jrpxml", report);
            return documentViewer.getViewerComponent();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds the from and to parameter tables from the selection's default fields and from those
     * of its direct children, one level down only. Keys are lowercased field names and values are
     * calculated values. A child field with the same name as the parent's replaces the parent's
     * value, because it is put later.
     */
    public static parameters getParametersFromUtvalgObject(UtvalgObject uo) {
        parameters re = new parameters();
        Hashtable fra = new Hashtable();
        Hashtable til = new Hashtable();
        getParametersFromUtvalgObject(uo.getDefaultvalues().getFromValuesList(), fra);
        getParametersFromUtvalgObject(uo.getDefaultvalues().getTooValuesList(), til);

        if (uo.getUtvalgObjectList().size() != 0) {
            for (int i = 0; i < uo.getUtvalgObjectList().size(); i++) {
                UtvalgObject gh = uo.getUtvalgObjectList().get(i);
                getParametersFromUtvalgObject(gh.getDefaultvalues().getFromValuesList(), fra);
                getParametersFromUtvalgObject(gh.getDefaultvalues().getTooValuesList(), til);
            }
        }

        re.setFra(fra);
        re.setTil(til);
        return re;
    }

    /**
     * Hashtable refuses null, so a field whose calculated value is null makes put throw
     * NullPointerException and stops the build.
     */
    private static void getParametersFromUtvalgObject(List values, Hashtable f) {
        for (int i = 0; i < values.size(); i++) {
            UtvalgField x = (UtvalgField) values.get(i);
            f.put(x.getFieldName().toLowerCase(), x.getCalculatedValue());
        }
    }

    /**
     * Lists all graph reports as name and id pairs in query order. When security is on and the
     * user is not an admin, a row is kept only if the user holds the right "report_" + menyid; for
     * example, menyid 12 needs right "report_12".
     */
    public static ReportSummary[] getGraphReportSummaries() {
        ArrayList<ReportSummary> items = new ArrayList<ReportSummary>();
        jData jdata = new jData();
        try {
            jdata.query("Select rapporterid,navn,menyid from rapporter where type='Graf'");
            if (jdata.gotoFirst()) {
                do {
                    String menyid = jdata.getPropertyString("menyid");
                    if (Workbench.IsSecurityEnabled() && !SecurityUtils.isUserAdmin()) {
                        if (SecurityUtils.haveUserRights("report_" + menyid, Workbench.getUser())) {
                            items.add(new ReportSummary(jdata.getPropertyString("navn"), jdata.getPropertyString("rapporterid")));
                        }
                    } else {
                        items.add(new ReportSummary(jdata.getPropertyString("navn"), jdata.getPropertyString("rapporterid")));
                    }
                } while (jdata.gotoNext());
            }
        } finally {
            jdata.close();
        }
        // Copies the list into an array of the same size; an empty result gives an empty array,
        // never null.
        ReportSummary[] temp = new ReportSummary[items.size()];
        temp = items.toArray(temp);
        return temp;
    }

    /**
     * Maps a type name to an icon, ignoring case. Any name not listed, such as "Vanlig rapport",
     * gets the plain report icon.
     */
    public static ImageIcon getReportIcon(String type) {
        if (type.equalsIgnoreCase("favoritt")) {
            return favoriteIcon;
        } else if (type.equalsIgnoreCase("graf")) {
            return graphIcon;
        } else if (type.equalsIgnoreCase("tabell")) {
            return tableIcon;
        } else if (type.equalsIgnoreCase("Grupper")) {
            return groupIcon;
        } else if (type.equalsIgnoreCase("PIVOT")) {
            return pivotIcon;
		} else if (type.equalsIgnoreCase("Excel")) {
			return excelIcon;
        } else {
            return plainIcon;
        }

    }

    // Rapport typer
    public static String rf1321_liste = "leverandor_RF321_liste";
    public static String rf1321_brev = "leverandor_RF321_brev";
    /**
     * These public static fields are not final, and their text is compared with the type column of
     * rapporter in getReport, getReportComponent and getRapportTyper, so assigning a new value
     * changes that routing at run time.
     */
    public static String vanlig = "Vanlig rapport";
    public static String graf = "Graf";
    public static String tabell = "Tabell";
	public static String excel = "Excel";
    public static String faktura = "Faktura";
    public static String faktura_kontant = "Fakturakontant";
    public static String faktura_fastpris = "Fastprisfaktura";
    public static String fakturafaktoring = "Fakturafactoring";
    public static String ordrebekreftelse = "Ordrebekreftelse";
    public static String fakturakopi = "Fakturakopi";
    public static String fakturajournal = "Fakturajournal";
    public static String hovedboksjournal = "Hovedboksjournal";
    public static String folgeseddel = "Følgeseddel";
    public static String omsetningsoppgave = "Omsetningsoppgave";
    public static String tilbud = "Tilbud";
    public static String plukkliste = "Plukkliste";
    public static String prisetikett = "Prisetikett";
    public static String purrebrev = "Purrrebrev";
    public static String innkjop = "Innkjøpsordre";
    public static String purreliste = "Purreliste";
    public static String dagbok = "Dagbok";
    public static String revisjonsjournal1 = "Revisjonsjournal";
    public static String revisjonsjournal2 = "Revisjonsjournalsummer";
    public static String oppdragsliste = "Oppdragsliste";
    public static String Factoringjournal = "Factoringjournal";
    public static String varejustering = "Varejustering";
    public static String vareoverforing = "Vare overføring";
    public static String timeliste = "Timeliste";
    public static String arbeidsordre = "Arbeidsodre";
    public static String mottaksliste = "Mottaksliste";
    public static String resultat = "Resultat";
    public static String balanse = "Balanse";
    /**
     * Same text as omsetningsoppgave, so the two cannot be told apart by value.
     */
    public static String mva = "Omsetningsoppgave";
    public static String saldoliste_konto = "Saldoliste konto";
    public static String saldoliste_kunde = "Saldoliste kunde";
    public static String prosjektrapport = "Prosjektrapport II";
    public static String saldoliste_leverandor = "Saldoliste leverandør";
    public static String winedi = "WinEdi";
    public static String consignor = "Consignor";
    public static String axia_frakt = "Axia frakt";
    public static String sms_message = "SMS melding";
    public static String pakkeetikett = "Pakkeetikett";
    public static String tempus_0 = "Tempus type 0";
    public static String tempus_1 = "Tempus type 1";
    public static String purrebrev_xml = "Purrrebrev xml";
    public static String purreliste_xml = "Purrreliste xml";
    public static String aldersfordelt_kunder_xml = "A.f. saldoliste kunder xml";
    public static String aldersfordelt_kunder_spesifisert_xml = "A.f. saldoliste spes. kunder xml";
    public static String aldersfordelt_leverandor_xml = "A.f. saldoliste leverandor xml";
    public static String aldersfordelt_leverandor_spesifisert_xml = "A.f. saldoliste spes. leverandor xml";
    public static String utleie_innlevering = "Utleie innlevering";
    public static String utleie_utlevering = "Utleie utlevering";
    /**
     * Same text as pakkeetikett, so a row of that type matches both names.
     */
    public static String trelast_pakkeetikett = "Pakkeetikett";

    public static String prosjekt_timeliste = "Prosjekt timeliste";
    public static String prosjekt_materialliste = "Prosjekt materialliste";
    public static String prosjekt_tilbud = "Prosjekt tilbud";
    public static String prosjekt_arbeidsordre = "Prosjekt arbeidsordre";
    public static String prosjekt_plukkliste = "Prosjekt plukkliste";
    public static String wooCommerceUpdate = "Woocommerce ordre pakket";
    public static String shopifyFulfill = "Shopify ordre sendt";

    /**
     * Appends every page of report2, in order, to report1 and returns report1, which is changed in
     * place. When either side is null the other is returned unchanged, and two nulls give null.
     */
    public static JasperPrint mergeReports(JasperPrint report1, JasperPrint report2) {
        if (report2 == null) {
            return report1;
        }
        if (report1 == null) {
            return report2;
        }

        List l = report2.getPages();
        Iterator it;
        for (it = l.iterator(); it.hasNext();) {
            JRPrintPage page = (JRPrintPage) it.next();
            report1.addPage(page);
        }
        return report1;
    }

    public static byte[] exportXML(JasperPrint jasperPrint) throws JRException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // A null print only produces a log line; the export call below still receives it.
        if (jasperPrint == null) {
            System.err.println("JasperPrint er null");
        }
        JasperExportManager.exportReportToXmlStream(jasperPrint, baos);
        return baos.toByteArray();
    }

    /**
     * Reads an image stored as a CMS document by name; ImageIO.read returns null when no installed
     * reader recognises the bytes. When no node has that name, a 300x300 ARGB image filled with a
     * single opaque colour is returned instead, so callers get an image rather than null.
     */
    public static Image getImageFromCms(String imagename) throws IOException, DataFormatException {
        rep_nodeObject node = CmsDbTools.getNodeByName(imagename);
        if (node != null) {
            byte[] bytes = CmsDbTools.getBinaryFromDocument(node);
            ByteArrayInputStream inputStream = new ByteArrayInputStream(bytes);
            return ImageIO.read(inputStream);
        } else {

            BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_ARGB);
            for (int x = 0; x < 300; x++) {
                for (int y = 0; y < 300; y++) {
                    image.setRGB(x, y, 0xFF00FF00);
                }
            }
            return image;
        }

    }

    /**
     * Same as the three-argument form, but with no record XPath.
     */
    public static JasperPrint getReportFromXml(String xml, String templatename) throws JRException, ParserConfigurationException, SAXException, IOException {
        return getReportFromXml(xml, null, templatename);
    }

    /**
     * Parses the XML string into a DOM, with comments dropped, validation off, and external
     * entities and external DTD loading disabled. The DOM is then handed, together with the
     * template name and the record XPath, to ReportView.CompileReport through a query object
     * marked as XML. setFeature throws ParserConfigurationException when the parser does not
     * support a feature, and that exception passes to the caller.
     */
    public static JasperPrint getReportFromXml(String xml, String xmlPath, String templatename) throws JRException, ParserConfigurationException, SAXException, IOException {
        ReportQueryObject rqo = new ReportQueryObject();
        rqo.setXml(true);
        rqo.setTemplatename(templatename);
        rqo.setXmlPath(xmlPath);
        DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
        docBuilderFactory.setIgnoringComments(true);
        docBuilderFactory.setValidating(false);
        // no external entities or DTDs
        docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        docBuilderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

        DocumentBuilder docBuilder;
        docBuilder = docBuilderFactory.newDocumentBuilder();
        rqo.setXmldocument(docBuilder.parse(new InputSource(new StringReader(xml))));
        return ReportView.CompileReport(rqo);
    }

    /**
     * Builds an XML-sourced report: the report row is looked up by id, XmlFactory produces the XML
     * from the type and parameters, and the result is compiled against the template at filpath. A
     * missing id throws FileNotFoundException. Records are always taken from the fixed
     * PlukklisteSubLinje path.
     */
    public static JasperPrint getXmlReport(String reportID, String whereStatement, parameters p, boolean usedefaultwhere, UtvalgObject ud) throws FileNotFoundException, JRException, ParserConfigurationException, SAXException, IOException {
        DBService data = new DBService<rapporterObject>(rapporterObject.class);
        data.hente(ModelObject.DATA_EQUAL, reportID);
        if (((ObjectDataKey) data.getModel()).getDbkey() == null) {
            throw new FileNotFoundException("Finner ikke rapport " + reportID);
        }
        rapporterObject rapporter = ((rapporterObject) data.getModel());
        String xml = XmlFactory.getXml(rapporter.getType(), p);
        if (Workbench.isDeveloperMode()) {
            System.out.println(xml);
        }
        return getReportFromXml(xml, "/PlukklisteXml/PlukklisteLinje/PlukklisteSubLinje", rapporter.getFilpath());
    }

    /**
     * Rewrites the stored SQL of every report that selects the plain organisation number, so
     * FIRMAORGNR becomes ORGNR followed by " MVA" when firma.MVAREGISTERET is 1, and stays ORGNR
     * otherwise. Running it again changes nothing: the new text puts END before "AS FIRMAORGNR,",
     * so the like filter no longer matches the saved rows.
     */
    public static void upgradeinvoiceReportOrgnr() {
        DBService<rapporterObject> s = new DBService<rapporterObject>(rapporterObject.class);

        s.addPersistentWhere("reportsql like '%firma.ORGNR AS FIRMAORGNR,%'");
        List<rapporterObject> result = s.getResult();

        for (rapporterObject object : result) {
            String reportsql = object.getReportsql();
            // String.replace changes every occurrence within a row's SQL, not only the first.
            reportsql = reportsql.replace("firma.ORGNR AS FIRMAORGNR,", "CASE WHEN firma.MVAREGISTERET = 1 THEN CONCAT(firma.ORGNR, \" \", \"MVA\" ) ELSE  firma.ORGNR END AS FIRMAORGNR,");
            object.setReportsql(reportsql);
            s.lagre(object);
        }
    }
}
