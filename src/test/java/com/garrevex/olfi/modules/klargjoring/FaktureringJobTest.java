/*
 * Exercises order invoicing and the order preparation features around it against the shared test
 * database. Orders are created with OrdreTestData.ordre and invoiced with OrdreTestData.fakturer,
 * whose result is the status reached: 900, 800 or 0 in these cases. The stored head and line rows
 * are then read back through DBService so persisted values are checked, not only the in-memory
 * model. Tests that change the shared firm object, user preferences, the default locale or
 * reportevent rows restore them in finally blocks, so later tests see the original setup. The
 * helpers nesteId, reserver and vare read an id series, reserve stock for a line and set item
 * flags.
 */
package com.garrevex.olfi.modules.klargjoring;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.firmaObject;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.varefifoObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.ordre.OrdreTestData;
import com.garrevex.olfi.modules.ordre.transport.suggestion.SuggestionBuilder;
import com.garrevex.olfi.modules.ordre.utils.StrukturUtil;
import com.garrevex.olfi.modules.klargjoring.imports.kjeoy.KjeoyXlsxImporter;
import com.garrevex.olfi.modules.klargjoring.util.OrdreStatusEvent;
import com.garrevex.olfi.modules.report.ReportEvents;
import com.garrevex.olfi.modules.report.printer.reportQue;
import net.sf.jasperreports.engine.JRPrintText;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Invoicing as the order preparation screen (KlargjoringForm's transfer) does it for an order
 * moved to "Utskrevne fakturaer" (900): the invoice date is set to today, then OrdreKlargjoring
 * steps the order through the statuses and numbers the invoice at 900.
 */
class FaktureringJobTest {

    @BeforeAll
    static void db() throws Exception {
        // FAKTJOBB-1 is priced at 100.00. In the fee test one unit plus the 50.00 fee gives a
        // belopeks of 150.00, so that price is the amount excluding VAT.
        OrdreTestData.ready();
        OrdreTestData.vare("FAKTJOBB-1", "100.00", "60.00", 1);
    }

    /**
     * Reads the next free number of the id series named serie from idtabell. It returns 0 when the
     * series has no row, and closes the jData in finally even if the query throws.
     */
    private static int nesteId(String serie) {
        jData j = new jData();
        try {
            j.query("select nesteid from idtabell where feltnavn='" + serie + "'");
            return j.gotoFirst() ? j.getPropertyint("nesteid") : 0;
        } finally {
            j.close();
        }
    }

    @Test
    void orderIsInvoicedWithNumberDueDateAndStatus() {
        OrdreDAO dao = OrdreTestData.ordre(OrdreTestData.kunde("Fakturajobb Kunde AS"), "FAKTJOBB-1", "2");
        hodeObject hode = dao.getHodeModel();

        // Two units give 200 excluding VAT. The asserted fakturabelop of 250 is a quarter above
        // that.
        assertEquals(900, OrdreTestData.fakturer(hode));

        assertTrue(hode.getFakturanr() > 0);
        assertEquals("F", hode.getFakturatype());
        assertEquals(0, new BigDecimal("250").compareTo(hode.getFakturabelop()));
        // Whole days between invoice date and due date. toDays truncates, so 14 days and a few
        // hours still count as 14.
        long dager = TimeUnit.MILLISECONDS.toDays(hode.getForfallsdato().getTime() - hode.getFakturadato().getTime());
        assertEquals(14, dager, "due date from the customer's payment terms, 14 days");

        // Re-reading by hodeid checks what was written to the database, not the head object
        // fakturer changed.
        hodeObject lagret = new DBService<>(hodeObject.class).getObjectbyId(hode.getHodeid());
        assertEquals(900, lagret.getOrdretypeid());
        assertEquals(hode.getFakturanr(), lagret.getFakturanr());
        DBService<linjeObject> ld = new DBService<>(linjeObject.class);
        ld.addPersistentWhere("hodeid", hode.getHodeid(), "=");
        // Invoicing sets the delivered quantity to the ordered 2.
        assertEquals(0, new BigDecimal("2").compareTo(ld.getResult().get(0).getAntalllevert()));
    }

    @Test
    void negativeOrderBecomesCreditNoteWithItsOwnNumber() {
        // One customer for both orders, so the invoice and the credit note differ only in sign.
        int kundeid = OrdreTestData.kunde("Kreditjobb Kunde AS");
        hodeObject faktura = OrdreTestData.ordre(kundeid, "FAKTJOBB-1", "1").getHodeModel();
        assertEquals(900, OrdreTestData.fakturer(faktura));
        // A quantity of -1 makes the order total negative, which makes it a credit note with type
        // "K".
        hodeObject kreditnota = OrdreTestData.ordre(kundeid, "FAKTJOBB-1", "-1").getHodeModel();
        assertEquals(900, OrdreTestData.fakturer(kreditnota));

        assertEquals("K", kreditnota.getFakturatype());
        assertTrue(kreditnota.getFakturanr() > 0);
        assertNotEquals(faktura.getFakturanr(), kreditnota.getFakturanr());
        // The credit note's number plus one is the series' next id. For example, a credit note
        // numbered 17 leaves KREDITNOTA at 18, which shows the number came from that series.
        assertEquals(kreditnota.getFakturanr() + 1, nesteId("KREDITNOTA"), "numbered from the credit note series");
        assertTrue(kreditnota.getFakturabelop().signum() < 0);
    }

    @Test
    void smallInvoiceToFeeCustomerGetsTheFeeLine() {
        OrdreTestData.vare("FAKTGEBYR", "50.00", "0.00", 1);
        DBService<kundeObject> k = new DBService<>(kundeObject.class);
        k.ny();
        k.getModel().setNavn("Gebyrjobb Kunde AS");
        // The customer is flagged for the invoice fee before the order is made, so the new head
        // takes it over (checked below).
        k.getModel().setBetalingsbetid(1);
        k.getModel().setFakturagebyr(true);
        k.lagre(k.getModel());
        // The firm object is shared by every test. Its fee item and limit are kept here and put
        // back in finally.
        firmaObject firma = Workbench.getFirma();
        String gebyrvare = firma.getGebyrvareid();
        BigDecimal grense = firma.getGebyrgrense();
        try {
            firma.setGebyrvareid("FAKTGEBYR");
            // The order of 100.00 is below the limit of 1000, so the fee line is expected.
            firma.setGebyrgrense(new BigDecimal("1000"));
            hodeObject hode = OrdreTestData.ordre(k.getModel().getKundeid(), "FAKTJOBB-1", "1").getHodeModel();
            assertTrue(hode.getBruk_fakturagebyr());
            assertEquals(900, OrdreTestData.fakturer(hode));

            DBService<linjeObject> ld = new DBService<>(linjeObject.class);
            ld.addPersistentWhere("hodeid", hode.getHodeid(), "=");
            assertTrue(ld.getResult().stream().anyMatch(l -> "FAKTGEBYR".equals(l.getVareid())));
            hodeObject lagret = new DBService<>(hodeObject.class).getObjectbyId(hode.getHodeid());
            // 100.00 plus the 50.00 fee gives 150.00. setScale(2) is needed because
            // BigDecimal.equals also compares scale; it would throw ArithmeticException if more
            // than two decimals were needed.
            assertEquals(new BigDecimal("150.00"), lagret.getBelopeks().setScale(2));
        } finally {
            firma.setGebyrvareid(gebyrvare);
            firma.setGebyrgrense(grense);
        }
    }

    /**
     * Two collective-invoice orders of one customer moved to 900: the first stops at the collected
     * invoice (800), the second is merged into it and deleted, and klargjor gives 0 for it.
     */
    @Test
    void collectiveInvoiceMergedIntoTheCollectedOneGivesZero() {
        // Both orders belong to one customer and are marked samlefaktura and saved before
        // invoicing, so the second can be merged into the first.
        int kundeid = OrdreTestData.kunde("Samlefaktura Kunde AS");
        OrdreDAO forste = OrdreTestData.ordre(kundeid, "FAKTJOBB-1", "1");
        forste.getHodeModel().setSamlefaktura(true);
        forste.lagre(forste.getHodeModel());
        OrdreDAO andre = OrdreTestData.ordre(kundeid, "FAKTJOBB-1", "2");
        andre.getHodeModel().setSamlefaktura(true);
        andre.lagre(andre.getHodeModel());

        // The first collective order stops at 800 instead of going on to 900.
        assertEquals(800, OrdreTestData.fakturer(forste.getHodeModel()));
        assertEquals(0, OrdreTestData.fakturer(andre.getHodeModel()));

        // getObjectbyId still returns an object for the removed id, and a null dbkey marks that no
        // row was found.
        assertNull(new DBService<>(hodeObject.class).getObjectbyId(andre.getHodeModel().getHodeid()).getDbkey(), "the merged order is deleted");
    }

    /**
     * A fixed-price order with lines in two VAT codes: the fixed-price lines split the difference
     * by VAT share (1/8 and 7/8, rounded to 0.13 and 0.88), and the rounding remainder goes onto the
     * last one, so the invoice sums to the fixed price.
     */
    @Test
    void fixedPriceOrderInTwoVatCodesIsInvoicedAtTheFixedPrice() {
        // The two lines total 8.00 (1.00 in code 1 and 7.00 in code 2), so the fixed price of
        // 1008.00 leaves 1000 to split between the fixed-price lines.
        OrdreTestData.vare("FASTPRIS-A", "1.00", "0.00", 1);
        OrdreTestData.vare("FASTPRIS-B", "7.00", "0.00", 2);
        OrdreTestData.vare("FASTPRIS", "0.00", "0.00", 1);
        firmaObject firma = Workbench.getFirma();
        String fastprisvare = firma.getFastprisvareid();
        try {
            // The fixed-price item is a firm setting; the previous value is restored in finally.
            firma.setFastprisvareid("FASTPRIS");
            hodeObject hode = OrdreTestData.ordre(OrdreTestData.kunde("Fastprisjobb Kunde AS"), "FASTPRIS-A", "1", "FASTPRIS-B", "1").getHodeModel();
            // Fixed-price status and amount are set only on the in-memory head that is then handed
            // to fakturer.
            hode.setFastprisstatus(true);
            hode.setFastpris(new BigDecimal("1008.00"));
            assertEquals(900, OrdreTestData.fakturer(hode));

            DBService<linjeObject> ld = new DBService<>(linjeObject.class);
            ld.addPersistentWhere("hodeid", hode.getHodeid(), "=");
            // Sums belop over every stored line, including the fixed-price lines that invoicing
            // added.
            BigDecimal sum = ld.getResult().stream().map(linjeObject::getBelop).reduce(BigDecimal.ZERO, BigDecimal::add);
            assertEquals(0, new BigDecimal("1008").compareTo(sum), "stored lines sum to " + sum);
            hodeObject lagret = new DBService<>(hodeObject.class).getObjectbyId(hode.getHodeid());
            assertEquals(0, new BigDecimal("1008").compareTo(lagret.getBelopeks()), "invoice " + lagret.getBelopeks());
        } finally {
            firma.setFastprisvareid(fastprisvare);
        }
    }

    /**
     * An order type whose status prints Arbeidsodre and Timeliste on entry (Ordretype: the
     * reports picked for the status, "til" ticked): an order moved into it prints, through
     * blankett 1, the work order with its lines and the hour list with the hours on the order.
     */
    @Test
    void orderMovedIntoAStatusPrintsItsWorkOrderAndHourList() throws Exception {
        hodeObject hode = OrdreTestData.ordre(OrdreTestData.kunde("Arbeidsjobb Kunde AS"), "FAKTJOBB-1", "3").getHodeModel();
        try (jData d = new jData()) {
            // Adds 2.5 hours with the text "Montert skap" to the order, for the hour list to
            // print.
            d.queryUpdateInt("insert into timer (hodeid, ordrenr, lonnsartnavn, info, antall) values (" + hode.getHodeid() + ", " + hode.getOrdrenr() + ", 'Montering', 'Montert skap', 2.5)");
            // Two report events on status 500 with til = 1, one for each report.
            d.queryUpdateInt("insert into reportevent (type, status, hendelse, rapportnavn, til) values ('ORDRE', 500, 'UTSKRIFT', 'Arbeidsodre', 1), ('ORDRE', 500, 'UTSKRIFT', 'Timeliste', 1)");
        }
        // Reloaded after the insert so the new events are used. The finally block reloads again
        // after deleting them.
        ReportEvents.reload();
        try {
            reportQue q = new reportQue();
            // Reports triggered by the status change are collected in q, whose pages are read
            // below.
            new OrdreStatusEvent(q).StatusChangeToo(hode, 400, 500, 400, 500);
            // Collects the full text of every text element on every page of the report.
            List<String> texts = q.getReport().getPages().stream().flatMap(p -> p.getElements().stream())
                    .filter(e -> e instanceof JRPrintText).map(e -> ((JRPrintText) e).getFullText()).collect(Collectors.toList());
            // The hour value may print as "2.50" or "2,50", so either separator is accepted.
            assertTrue(texts.containsAll(List.of("Arbeidsordre", "Vare FAKTJOBB-1", "Timeliste", "Montert skap"))
                    && texts.stream().anyMatch(t -> t.matches("2[.,]50")), texts.toString());
        } finally {
            // Removes the status 500 events so later tests do not print on that status.
            try (jData d = new jData()) {
                d.queryUpdateInt("delete from reportevent where status=500 and hendelse='UTSKRIFT'");
            }
            ReportEvents.reload();
        }
    }

    /**
     * An order type whose status exports to Tempus on entry: an order of 12.5 moved into it, with
     * the program's Norwegian locale, writes one line "0;ordrenr;item;12.50".
     */
    @Test
    void orderMovedIntoATempusStatusExportsItsQuantity() throws Exception {
        hodeObject hode = OrdreTestData.ordre(OrdreTestData.kunde("Tempusjobb Kunde AS"), "FAKTJOBB-1", "12.5").getHodeModel();
        File mappe = Files.createTempDirectory("tempus").toFile();
        // The default locale is saved and restored in finally, because setDefault affects the
        // whole JVM.
        Locale locale = Locale.getDefault();
        try (jData d = new jData()) {
            d.queryUpdateInt("insert into reportevent (type, status, hendelse, rapportnavn, til) values ('ORDRE', 510, 'UTSKRIFT', 'Tempus type 0', 1)");
        }
        ReportEvents.reload();
        // The export target lies inside the temporary directory, so the walk below finds the
        // written file wherever it is placed there.
        Workbench.userPreferences().put("TempusPath", mappe.getPath() + "/t");
        // Even under the Norwegian locale the expected line uses a point, "12.50", so the export
        // must not use the locale's decimal comma.
        Locale.setDefault(new Locale("no", "NO"));
        try {
            new OrdreStatusEvent(new reportQue()).StatusChangeToo(hode, 400, 510, 400, 510);
            List<Path> filer = Files.walk(mappe.toPath()).filter(Files::isRegularFile).collect(Collectors.toList());
            assertEquals(1, filer.size());
            // The whole file content must equal the single line, with no trailing newline.
            assertEquals("0;" + hode.getOrdrenr() + ";FAKTJOBB-1;12.50", Files.readString(filer.get(0)));
        } finally {
            Locale.setDefault(locale);
            Workbench.userPreferences().remove("TempusPath");
            try (jData d = new jData()) {
                d.queryUpdateInt("delete from reportevent where status=510 and hendelse='UTSKRIFT'");
            }
            ReportEvents.reload();
        }
    }

    /**
     * The Klargjøring screen's Import menu, "Fjordlys xls import" (KjeoyXlsxImporter): one order
     * per customer row of the sheet "Excel report", from row 7 on. The last customer row is the
     * sheet's last row.
     */
    @Test
    void xlsxImportMakesAnOrderForEachCustomerRow() throws Exception {
        int forste = OrdreTestData.kunde("Xlsximport Forste AS");
        int andre = OrdreTestData.kunde("Xlsximport Andre AS");
        File fil = File.createTempFile("kjeoy", ".xlsx");
        try (XSSFWorkbook wb = new XSSFWorkbook(); FileOutputStream ut = new FileOutputStream(fil)) {
            XSSFSheet ark = wb.createSheet("Excel report");
            int[] kunder = {forste, andre};
            for (int i = 0; i < kunder.length; i++) {
                // Zero-based rows 6 and 7 are the sheet's rows 7 and 8. The second customer's row
                // is the last row.
                XSSFRow rad = ark.createRow(6 + i);
                // Column 0 and column 2 form the reference: for i = 1 they give "101-Operator 1".
                rad.createCell(0).setCellValue(100 + i);
                rad.createCell(1).setCellValue(kunder[i]);
                rad.createCell(2).setCellValue("Operator " + i);
                rad.createCell(3).setCellValue("01.01.2026 - 31.12.2026");
                rad.createCell(4).setCellValue("FAKTJOBB-1");
                // Columns 5 to 9 hold 10 × (i + 1), so the second customer's row has 20 in each.
                for (int c = 5; c <= 9; c++) {
                    rad.createCell(c).setCellValue(10 * (i + 1));
                }
            }
            wb.write(ut);
        }

        KjeoyXlsxImporter.importXlsx(fil);

        DBService<hodeObject> hd = new DBService<>(hodeObject.class);
        // Filtering on the customer of the last row checks that this row is not dropped.
        hd.addPersistentWhere("kundeid", andre, "=");
        List<hodeObject> ordre = hd.getResult();
        assertEquals(1, ordre.size());
        assertEquals("101-Operator 1", ordre.get(0).getVaaresref());
        assertEquals(0, new BigDecimal("20").compareTo(ordre.get(0).getBelopeks()));
    }

    /**
     * Reserves antall units of the line's item on stock location 1 by saving a varefifo row tied
     * to the line's head and line id. The test fails at once if the save fails.
     */
    private static void reserver(linjeObject linje, String antall) {
        DBService<varefifoObject> f = new DBService<>(varefifoObject.class);
        varefifoObject res = f.ny();
        res.setVareid(linje.getVareid());
        res.setLagerid(1);
        res.setAntall(new BigDecimal(antall));
        res.setHodeid(linje.getHodeid());
        res.setLinjeid(linje.getLinjeid());
        assertTrue(f.lagre(res));
    }

    /**
     * Creates the item, reloads it and saves the two flags. The shipment and package tests depend
     * on these flags.
     */
    private static void vare(String vareid, boolean mottakenetikett, boolean lagerstyring) {
        OrdreTestData.vare(vareid, "10.00", "5.00", 1);
        DBService<varerObject> v = new DBService<>(varerObject.class);
        v.hente(4, vareid);
        v.getModel().setMottakenetikett(mottakenetikett);
        v.getModel().setLagerstyring(lagerstyring);
        v.lagre(v.getModel());
    }

    /**
     * Ekspedisjonsforslag (Klargjøring's menu) counts one shipment unit for each line of an item
     * with a receipt label that has stock reserved; a later line with nothing reserved adds none.
     */
    @Test
    void shipmentSuggestionCountsOnlyLinesWithReservedStock() {
        vare("EKSPJOBB-1", true, false);
        vare("EKSPJOBB-2", true, false);
        OrdreDAO dao = OrdreTestData.ordre(OrdreTestData.kunde("Ekspedisjon Kunde AS"), "EKSPJOBB-1", "2", "EKSPJOBB-2", "3");
        // Only the first line gets a reservation (2 units); the second line's 3 units have none.
        reserver(dao.getOrdreLinjer().getLinje(0), "2");

        // With one reserved line and one unreserved line, the suggestion must count exactly 1
        // shipment unit.
        assertEquals(1, SuggestionBuilder.createHeadSuggestion(List.of(dao.getHodeModel()), new Date()).get(0).getShipmentUnits());
    }

    /**
     * A package of 3 components a package, with 4 components reserved, can deliver 1 whole
     * package, not 2.
     */
    @Test
    void packageStructureDeliversOnlyWholePackagesOfTheReservedStock() {
        vare("PAKKJOBB-P", false, false);
        vare("PAKKJOBB-K", false, true);
        OrdreDAO dao = OrdreTestData.ordre(OrdreTestData.kunde("Pakkejobb Kunde AS"), "PAKKJOBB-P", "2", "PAKKJOBB-K", "6");
        linjeObject pakke = dao.getOrdreLinjer().getLinje(0);
        linjeObject komponent = dao.getOrdreLinjer().getLinje(1);
        // Marks the first line as a package whose structure id is its own line id. The component
        // points to it through gruppeid, so its 6 ordered units make 3 per package.
        pakke.setStrukturtypeid(2);
        pakke.setStrukturid(pakke.getLinjeid());
        pakke.setAntallbestilt(new BigDecimal("2"));
        pakke.setAntalllevert(new BigDecimal("2"));
        komponent.setGruppeid(pakke.getLinjeid());
        komponent.setAntallbestilt(new BigDecimal("6"));
        // With 4 units reserved and 3 needed per package, 4 / 3 rounds down to 1 whole package.
        reserver(komponent, "4");

        // The structure fields are set only in memory and never saved. The method works from the
        // line objects passed to it.
        BigDecimal ant = StrukturUtil.getMaxLeveranseFromPakkeStruktur(pakke, dao.getOrdreLinjer().getLinjer());
        assertEquals(0, BigDecimal.ONE.compareTo(ant), "deliverable " + ant);
    }
}
