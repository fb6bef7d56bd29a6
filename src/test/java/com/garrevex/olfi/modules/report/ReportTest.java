/*
 * Tests of report printing against the test database. They cover reports stored in the rapporter
 * table and filled with a where clause or a selection, and the invoice, invoice copy, day book and
 * journal forms. They also cover order key figures filled from XML, a graph report exported to
 * PDF, and an Excel report written into a workbook template. Most tests first insert their own
 * rows, with a nanoTime-based suffix so that names and ids differ from earlier runs. They then
 * check the texts of the filled report through texts(). storeReport relies on template, which
 * database() sets before any test runs.
 */
package com.garrevex.olfi.modules.report;

import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.rapporterObject;
import com.garrevex.dataObjects.stathodeObject;
import com.garrevex.db.DBService;
import com.garrevex.core.util.xml.impl.CleanXMLBeanMapper;
import com.garrevex.core.util.xml.strategy.DecimalObjectStringConverter;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.klargjoring.util.FakturaKopi;
import com.garrevex.olfi.modules.regnskap.Bilag;
import com.garrevex.olfi.modules.report.excel.ExcelReportUtil;
import com.garrevex.olfi.modules.ordre.keyfigures.KeyFiguresUtil;
import com.garrevex.olfi.modules.regnskap.util.RegnskapReportUtil;
import com.garrevex.olfi.modules.report.graph.JasperGraph;
import com.garrevex.olfi.modules.report.printer.reportQue;
import com.garrevex.olfi.modules.utvalg.UtvalgObject;
import com.garrevex.olfi.modules.utvalg.UtvalgUtil;
import com.garrevex.testsupport.TestDatabase;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.sf.jasperreports.engine.DefaultJasperReportsContext;
import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPropertiesUtil;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;

import org.apache.commons.betwixt.io.BeanWriter;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * A report kept in the rapporter table, stored the way the report admin form stores one (the row,
 * then its template file into FIL), filled by reportViewer from the test database's rows.
 */
class ReportTest {

    /**
     * The template file from the test resources. storeReport saves it as the source of each report
     * it stores.
     */
    static File template;

    @BeforeAll
    static void database() throws Exception {
        TestDatabase.ready();
        // The file is resolved next to this class on the classpath. new File(URI) needs a file:
        // URI, so the resource must be a plain file and not an entry in a jar.
        template = new File(ReportTest.class.getResource("kundeliste.jrxml").toURI());
    }

    static String storeReport() {
        // nanoTime % 100000 gives a suffix of up to five digits, for example TEST_KUNDER_34567,
        // which keeps the ids of separate calls apart in most cases.
        String id = "TEST_KUNDER_" + (System.nanoTime() % 100000);
        DBService<rapporterObject> rapporter = new DBService<>(rapporterObject.class);
        rapporterObject rapport = rapporter.ny();
        rapport.setRapporterid(id);
        rapport.setNavn("Kundeliste");
        rapport.setType(reportUtil.vanlig);
        rapport.setFilpath(template.getName());
        // $W is where the caller's where clause is placed. The first test passes " where
        // kunde.kundeid = <id>" for it.
        rapport.setReportsql("select kundeid, navn from kunde $W order by kundeid");
        rapport.setSynlig(true);
        assertTrue(rapporter.lagre(rapport));
        // The row is saved before lagreRapp is called with the same id, so the template is stored
        // to a row that already exists.
        formReportAdmin.lagreRapp(template, id);
        return id;
    }

    /**
     * Collects the full text of every text element, page by page in print order. Images and other
     * elements are skipped.
     */
    static List<String> texts(JasperPrint print) {
        List<String> texts = new ArrayList<>();
        for (JRPrintPage page : print.getPages()) {
            for (JRPrintElement element : page.getElements()) {
                if (element instanceof JRPrintText) {
                    texts.add(((JRPrintText) element).getFullText());
                }
            }
        }
        return texts;
    }

    @Test
    void reportFromTheRapporterTableListsTheSelectedCustomer() throws Exception {
        DBService<kundeObject> kunder = new DBService<>(kundeObject.class);
        kundeObject kunde = kunder.ny();
        kunde.setNavn("Rapportkunde AS");
        assertTrue(kunder.lagre(kunde));
        kundeObject annen = kunder.ny();
        annen.setNavn("Annen kunde AS");
        assertTrue(kunder.lagre(annen));

        String id = storeReport();
        // Only the first customer passes the where clause, so the report's only texts must be its
        // id and its name.
        JasperPrint print = new reportViewer().getReport(id, " where kunde.kundeid = " + kunde.getKundeid(), null, false, null);
        assertEquals(List.of(String.valueOf(kunde.getKundeid()), "Rapportkunde AS"), texts(print));
    }

    @Test
    void savingTheReportRowKeepsItsTemplate() throws Exception {
        String id = storeReport();
        // Renaming the report in the admin form saves the row it read.
        rapporterObject rapport = (rapporterObject) DBService.getObjectById(id, rapporterObject.class);
        rapport.setNavn("Kundeliste for test");
        assertTrue(new DBService<>(rapporterObject.class).lagre(rapport));

        // The source bytes stored in the database must still equal the template file. Saving the
        // row must therefore leave the stored template in place.
        assertArrayEquals(Files.readAllBytes(template.toPath()), reportUtil.getReportSourceFromDB(reportUtil.getReportObject(id)));
    }

    /** Runs the insert and returns the key of the row the query finds. */
    static int insert(String sql, String key) {
        // The jData is closed in finally, also when the update, the query or the parse throws.
        jData d = new jData();
        try {
            d.queryUpdateInt(sql);
            // The first column of the key query's first row is parsed as an int. Callers that need
            // no key pass "select 0" and ignore the 0 that comes back.
            d.query(key);
            d.gotoFirst();
            return Integer.parseInt(d.getPropertyString(1));
        } finally {
            d.close();
        }
    }

    @Test
    void newClientPrintsItsInvoicesAndDayBookOnTheStandardForms() throws Exception {
        String kunde = "Skjemakunde " + (System.nanoTime() % 100000);
        hodeObject ordre = new hodeObject();
        // The name is unique to this run, so max(hodeid) for that name finds the order just
        // inserted.
        ordre.setHodeid(insert("insert into hode (navn, kundeid, fakturatype) values ('" + kunde + "', 10000, 'F')",
                "select max(hodeid) from hode where navn='" + kunde + "'"));
        // 2 × 50 = 100, plus 25 VAT, gives the 125.00 to pay that is checked below.
        insert("insert into linje (hodeid, varenavn, antall, enhetspris, belop, belopmva) values (" + ordre.getHodeid()
                + ", 'Skjemavare', 2, 50, 100, 25)", "select 0");
        JasperPrint faktura = new reportQue().addFakturaReport(ordre, "hode.hodeid", ordre.getHodeid(), false, false);
        assertTrue(texts(faktura).containsAll(List.of("Faktura", kunde, "Skjemavare")), texts(faktura).toString());
        // Accepts 125.00 or 125,00, so the check holds with either decimal separator.
        assertTrue(texts(faktura).stream().anyMatch(t -> t.matches("125[.,]00")), "to pay: " + texts(faktura));

        dagbokObject linje = new dagbokObject();
        linje.setDagbokid(insert("insert into dagbok (bilagsnr, debetkontonr, kreditkontonr, tekst, belop) values (4711, 1500, 3000, '" + kunde + "', 125)",
                "select max(dagbokid) from dagbok where tekst='" + kunde + "'"));
        // Only dagbokid is set on the object, yet the printed log must show the voucher number,
        // the accounts and the text of the stored row.
        JasperPrint dagbok = RegnskapReportUtil.createDagboksLogg(List.of(linje));
        assertTrue(texts(dagbok).containsAll(List.of("4711", "1500", "3000", kunde)), texts(dagbok).toString());
    }

    /**
     * The copy of an updated invoice that has no archived copy (Fakturahistorikk's "Kopi til
     * skjerm") is printed on the Fakturakopi form from its stathode and statlinje rows.
     */
    @Test
    void theCopyOfAnUpdatedInvoiceListsItsLines() throws Exception {
        // 800000 plus a nanoTime remainder, used as the stathodeid and also as the invoice number.
        int id = 800000 + (int) (System.nanoTime() % 10000);
        insert("insert into stathode (stathodeid, journalnr, fakturanr, kundeid, navn, fakturatype) values (" + id + ", 7, " + id + ", 10000, 'Kopikunde AS', 'F')", "select 0");
        // Two lines under journal 7 are inserted in one statement. Both must appear on the copy.
        insert("insert into statlinje (stathodeid, journalnr, varenavn, antall, enhetspris, belop, belopmva) values (" + id + ", 7, 'Kopivare', 2, 50, 100, 25), (" + id + ", 7, 'Kopitjeneste', 1, 80, 80, 20)", "select 0");
        DBService<stathodeObject> s = new DBService<>(stathodeObject.class);
        // Limits the result to the header row just inserted.
        s.addPersistentWhere("stathode.stathodeid=" + id);
        List<String> texts = texts(FakturaKopi.getFakturakopi(s.getResult().get(0)));
        assertTrue(texts.containsAll(List.of("Fakturakopi", "Kopikunde AS", "Kopivare", "Kopitjeneste")), texts.toString());
    }

    @Test
    void newClientsDayBookPrintsFromTheReportListWithItsSelection() throws Exception {
        String tekst = "Utvalgslinje " + (System.nanoTime() % 100000);
        // Vouchers 4712 and 4713 are inserted. The selection below picks only 4712, so "Annet
        // bilag" must be absent.
        insert("insert into dagbok (bilagsnr, debetkontonr, kreditkontonr, tekst, belop) values (4712, 1920, 3000, '" + tekst + "', 80)", "select 0");
        insert("insert into dagbok (bilagsnr, debetkontonr, kreditkontonr, tekst, belop) values (4713, 1920, 3000, 'Annet bilag', 90)", "select 0");
        rapporterObject rapport = reportUtil.getReportObject(reportUtil.dagbok);
        UtvalgObject utvalg = UtvalgUtil.getUtvalgObjectFromReport(rapport);
        // Sets bilagsnr from 4712 to 4712 in the selection the day book report defines.
        utvalg.setFraTilVerdier("bilagsnr", "4712", "4712");
        List<String> texts = texts(reportUtil.getReport(rapport, utvalg));
        assertTrue(texts.contains(tekst), texts.toString());
        assertFalse(texts.contains("Annet bilag"), texts.toString());
    }

    /** A report's own placeholder ($navnF) takes the name chosen in the selection, quote and all. */
    @Test
    void aSelectedNameWithAQuoteFillsTheReportsPlaceholder() throws Exception {
        DBService<kundeObject> kunder = new DBService<>(kundeObject.class);
        kundeObject kunde = kunder.ny();
        kunde.setNavn("O'Hara Rapport AS");
        assertTrue(kunder.lagre(kunde));
        // Reuses a stored report and rewrites it to select customers by name through the
        // placeholder $navnF.
        rapporterObject rapport = reportUtil.getReportObject(storeReport());
        rapport.setTabell("kunde");
        rapport.setFelter("navn");
        rapport.setReportsql("select kundeid, navn from kunde where navn = $navnF order by kundeid");
        assertTrue(new DBService<>(rapporterObject.class).lagre(rapport));
        UtvalgObject utvalg = UtvalgUtil.getUtvalgObjectFromReport(rapport);
        // The name, apostrophe included, is given as the from value, with no to value.
        utvalg.setFraTilVerdier("navn", "O'Hara Rapport AS", null);
        // The result must be exactly this customer, so the apostrophe has to reach the query as
        // part of the value.
        assertEquals(List.of(String.valueOf(kunde.getKundeid()), "O'Hara Rapport AS"), texts(reportUtil.getReport(rapport, utvalg)));
    }

    @Test
    void theProjectReportPrintsTheHoursOfTheSelectedProject() throws Exception {
        String prosjekt = "P" + (System.nanoTime() % 100000);
        insert("insert into prosjekt (prosjektid, navn) values ('" + prosjekt + "', 'Rapportprosjekt')", "select 0");
        // The salary type id is "R" plus the project id, so each run gets its own.
        insert("insert into lonnsart (lonnsartid, navn, kostpris) values ('R" + prosjekt + "', 'Timelønn rapport', 400)", "select 0");
        insert("insert into timer (prosjektid, lonnsartid, selgerid, antall, kostpris, regdato) values ('" + prosjekt + "', 'R" + prosjekt + "', 'ADMIN', 3, 400, now())", "select 0");
        rapporterObject rapport = reportUtil.getReportObject("Prosjektrapport");
        UtvalgObject utvalg = UtvalgUtil.getUtvalgObjectFromReport(rapport);
        utvalg.setFraTilVerdier("prosjektid", prosjekt, prosjekt);
        List<String> texts = texts(reportUtil.getReport(rapport, utvalg));
        assertTrue(texts.contains("Prosjektrapport " + prosjekt + " Rapportprosjekt"), texts.toString());
        assertTrue(texts.containsAll(List.of("Timer", "Timelønn rapport")), texts.toString());
        // 3 hours at a cost price of 400 give 1200.00, with either decimal separator.
        assertTrue(texts.stream().anyMatch(t -> t.matches("1200[.,]00")), "3 hours at 400: " + texts);
    }

    @Test
    void theJournalOfAnUpdatePrintsItsInvoicesAndLedgerLines() throws Exception {
        // 900000 plus a nanoTime remainder, used as the journal number that both reports are
        // filtered on.
        int journal = 900000 + (int) (System.nanoTime() % 10000);
        insert("insert into faktjournal (journalnr, fakturanr, kundeid, navn, fakturabelop, mvabelop) values (" + journal + ", 7001, 10000, 'Journalkunde AS', 1250, 250)", "select 0");
        insert("insert into hovedbokjournal (journalnr, hovedbokskonto, fakturanr, belop) values (" + journal + ", 3000, 7001, -1000)", "select 0");
        reportQue q = new reportQue();
        // Each journal report gets its own WHERE clause on the journal number.
        JasperPrint fakturajournal = q.addReport(reportUtil.fakturajournal, "WHERE (faktjournal.JOURNALNR = " + journal + ")", 3);
        JasperPrint hovedboksjournal = q.addReport(reportUtil.hovedboksjournal, "WHERE (hovedbokjournal.JOURNALNR = " + journal + ")", 3);
        assertTrue(texts(fakturajournal).containsAll(List.of("7001", "Journalkunde AS")), texts(fakturajournal).toString());
        assertTrue(texts(hovedboksjournal).containsAll(List.of("3000", "7001")), texts(hovedboksjournal).toString());
    }

    /**
     * Order key figures (the order screen's "Vis nøkkeltall", KeyFiguresView) are a report filled
     * from the figures' XML, whose header says ISO-8859-1: the customer's Norwegian letters and a
     * negative amount, formatted in the locale the program's start sets, show as they went in.
     */
    @Test
    void orderKeyFiguresShowNorwegianLettersAndANegativeAmount() throws Exception {
        // The default locale is saved and restored in finally, so the Norwegian locale set here
        // does not carry over to other tests.
        Locale locale = Locale.getDefault();
        Locale.setDefault(new Locale("no", "NO"));
        try {
            int hodeid = insert("insert into hode (navn, kundeid) values ('Sunnmøre Bygg AS', 10000)", "select max(hodeid) from hode");
            // A quantity of -1 at a cost of 6030 gives the negative amount of 6030 that the report
            // must show.
            insert("insert into linje (hodeid, vareid, varenavn, antall, kostpris) values (" + hodeid + ", 'RETUR', 'Retur', -1, 6030)", "select 0");
            // the view's mapper, its amounts written as "#####0.00"
            String xml = new CleanXMLBeanMapper() {
                public void initCustomConverter(BeanWriter b) {
                    // Amounts are written with no grouping and exactly two decimals.
                    b.getBindingConfiguration().setObjectStringConverter(new DecimalObjectStringConverter("#####0.00"));
                }
            }.writeXML(KeyFiguresUtil.getKeyFiguresForOrder(hodeid));
            List<String> texts = texts(reportUtil.getReportFromXml(xml, " /KeyFigures/Hode", "faktura/KeyFigures.jrxml"));
            // Customer number and name appear in one cell, and the ø must come through unchanged.
            assertTrue(texts.contains("10000 Sunnmøre Bygg AS"), texts.toString());
            // The expected text uses the minus sign U+2212 and a decimal comma for -6030.
            assertTrue(texts.contains("\u22126030,00"), texts.toString());
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    void aGraphReportPrintsItsNameAboveTheChartToPdf() throws Exception {
        rapporterObject rapport = new rapporterObject();
        rapport.setNavn("Timer per prosjekt");
        rapport.setType(reportUtil.graf);
        // A blank 200 × 100 image serves as the chart.
        JasperPrint print = JasperGraph.getReport(new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB), rapport);
        // as the program's start (StartupLoader) sets it
        JRPropertiesUtil.getInstance(DefaultJasperReportsContext.getInstance()).setProperty("net.sf.jasperreports.awt.ignore.missing.font", "true");
        // Exports to PDF, then extracts the text of page 1 with the OpenPDF text extractor.
        String pdf = new PdfTextExtractor(new PdfReader(JasperExportManager.exportReportToPdf(print))).getTextFromPage(1);
        // Besides the name, the footer "Side 1 av 1" must show that the report has one page.
        assertTrue(pdf.contains("Timer per prosjekt") && pdf.contains("Side 1 av 1"), pdf);
    }

    @Test
    void anExcelReportKeepsTheDecimalsOfAnAmountBesideAWholeNumber() throws Exception {
        int kunde = Bilag.kunde("Excel Kunde");
        // The balance 1234.56 has decimals. The customer id beside it is a whole number.
        Bilag.sql("update kunde set saldo = 1234.56 where kundeid = " + kunde);
        HSSFWorkbook mal = new HSSFWorkbook();
        mal.createSheet("Ark1");
        ByteArrayOutputStream malBytes = new ByteArrayOutputStream();
        // An empty workbook with one sheet, written to bytes, serves as the template.
        mal.write(malBytes);

        // The test expects the balance in cell 0 and the customer id in cell 1 of row 0 on the
        // first sheet.
        byte[] xls = ExcelReportUtil.createSpreadSheetReport(malBytes.toByteArray(),
                "select saldo, kundeid, '0:0' as STARTLOC, '1,2' as DATACOLUMNS, 0 as SHEETINDEX from kunde where kundeid = " + kunde);
        HSSFRow rad = new HSSFWorkbook(new ByteArrayInputStream(xls)).getSheetAt(0).getRow(0);
        // The amount must get a two-decimal format and the whole number a format without decimals,
        // so both formats live in the same row.
        assertEquals("###,##0.00", rad.getCell(0).getCellStyle().getDataFormatString());
        assertEquals("###,##0", rad.getCell(1).getCellStyle().getDataFormatString());
    }
}
