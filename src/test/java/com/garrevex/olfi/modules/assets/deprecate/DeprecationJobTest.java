/*
 * Covers the depreciation rows DeprecateFactory makes per asset and year, their posting by
 * DeprecateAccountUpdate, manual adjustment through AssetUtils, and the rent, return and
 * column-heading behaviour of the asset register's rental screens. Tests that post or save use
 * assets stored through anlegg(), against a database prepared once with four accounts. The
 * calculation tests build unsaved assets and pass the rows of earlier years in a history list.
 * Each year's result is added to that list before the next call, so the following year continues
 * after the last period already present.
 */
package com.garrevex.olfi.modules.assets.deprecate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garrevex.dataObjects.anleggsregisterObject;
import com.garrevex.dataObjects.anleggsregisteravskrivingObject;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.cms.CmsReportUtil;
import com.garrevex.olfi.modules.assets.AssetUtils;
import com.garrevex.olfi.modules.assets.ui.AssetModel;
import com.garrevex.dataObjects.anleggsregisterutleieObject;
import com.garrevex.olfi.modules.assets.dataobjects.AssetDAO;
import com.garrevex.olfi.modules.assets.dataobjects.ExpensesType;
import com.garrevex.olfi.modules.assets.rent.AssetRentUtils;
import com.garrevex.olfi.modules.assets.ui.options.AssetDeprecationOptionPage;
import com.garrevex.olfi.modules.assets.ui.rent.returnasset.ReturnAssetRow;
import com.garrevex.olfi.modules.assets.ui.rent.returnasset.ReturnAssetTableFactory;
import com.garrevex.olfi.modules.regnskap.Bilag;
import com.garrevex.testsupport.TestDatabase;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JTable;

import net.sf.jasperreports.engine.JRPrintText;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Depreciation of the selected assets for a year, as the asset register's Avskrivning screen
 * (DeprecateAssetsController) generates, shows and posts it: straight line over the life in years,
 * from the month of acquisition.
 */
class DeprecationJobTest {

    @BeforeAll
    static void setUp() throws Exception {
        TestDatabase.ready();
        // insert ignore skips accounts that already exist, so the setup can run again on a
        // database that has them.
        Bilag.sql("insert ignore into konto (kontoid, kontonr, navn, resultatbalanse) values"
                + " (1209, 1209, 'Akkumulerte avskrivninger maskiner', 1), (1239, 1239, 'Akkumulerte avskrivninger biler', 1),"
                + " (6010, 6010, 'Avskrivning på driftsmidler', 2), (6019, 6019, 'Fordeling avskrivning', 2)");
    }

    /**
     * Stores an asset with depreciation turned on. The purchase value, residual value, acquisition
     * date, life in years and accumulated-depreciation account vary per test; accounts 1200 and
     * 6010 are always the same.
     */
    private static anleggsregisterObject anlegg(String id, String verdi, String rest, Date anskaffet, int aar, int akkumulert) {
        anleggsregisterObject a = AssetDAO.getNewAssetWithListeners();
        a.setAnleggsregisterid(id);
        a.setInnkjopsverdi(new BigDecimal(verdi));
        a.setRestverdi(new BigDecimal(rest));
        a.setAnskaffelsesdato(anskaffet);
        a.setAvskriving(true);
        a.setAvskrivingstid(aar);
        a.setKontoavskriving(1200);
        a.setKontoakkavskriving(akkumulert);
        a.setKontoanleggsmiddel(6010);
        AssetDAO.saveAsset(a);
        return a;
    }

    /**
     * Adds up the amounts of one asset's rows, so two assets generated into one list can be
     * checked separately.
     */
    private static BigDecimal sum(List<anleggsregisteravskrivingObject> rader, String id) {
        BigDecimal s = BigDecimal.ZERO;
        for (anleggsregisteravskrivingObject r : rader) {
            if (r.getAnleggsregisterid().equals(id)) {
                s = s.add(r.getBelop());
            }
        }
        return s;
    }

    @Test
    void yearOfTwoAssetsIsPostedMonthByMonthFromAcquisition() throws Exception {
        int aar = Bilag.aar();
        // GregorianCalendar months count from 0: (aar, 0, 1) is 1 January and (aar, 3, 15) is 15
        // April of the same year.
        List<anleggsregisterObject> valgt = Arrays.asList(
                anlegg("DJT-FRES", "100000", "0", new GregorianCalendar(aar, 0, 1).getTime(), 3, 1209),
                anlegg("DJT-BIL", "300000", "12000", new GregorianCalendar(aar, 3, 15).getTime(), 4, 1239));

        List<anleggsregisteravskrivingObject> rader = DeprecateFactory.generateDepricateObjects(aar, 0, valgt);
        // The journal lines are built from the rows just generated, with the art from the option
        // page, 6019 as the counter account and today's date.
        List<dagbokObject> dagbok = DeprecateFactory.generateDagbokFromDepricateObjects(AssetDeprecationOptionPage.getArt(), 6019, new Date(), aar, rader, valgt);

        // 100 000 over 36 months from January: 12 rows, the rounding left on the last; 288 000
        // over 48 months from April: 9 rows
        assertEquals(21, rader.size());
        assertEquals(1, rader.get(0).getPeriode());
        // The machine's share for the year is 100 000 / 3 = 33 333.33. The first eleven rows
        // together hold 30 555.58, so the twelfth takes the remaining 2 777.75.
        assertEquals(new BigDecimal("2777.75"), rader.get(11).getBelop());
        assertEquals(new BigDecimal("33333.33"), sum(rader, "DJT-FRES"));
        // The car's rows follow the machine's, so index 12 is its first: period 4 for April, at
        // (300 000 − 12 000) / 48 = 6 000 a month. Nine months give 54 000.
        assertEquals(4, rader.get(12).getPeriode());
        assertEquals(new BigDecimal("6000.00"), rader.get(12).getBelop());
        assertEquals(new BigDecimal("54000.00"), sum(rader, "DJT-BIL"));

        // Posts the rows with the journal lines; the voucher number and art of the first journal
        // line are then used to pick out the postings.
        DeprecateAccountUpdate.doUpdate(rader, dagbok, true);

        String bilag = " from kontoposter where bilagsnr=" + dagbok.get(0).getBilagsnr() + " and art=" + dagbok.get(0).getArt();
        // Account 6010 gets both amounts, 33 333.33 + 54 000 = 87 333.33. Each accumulated account
        // gets its own asset's amount negated, 6019 nets to zero, and account 1200 gets no
        // posting.
        assertEquals(new BigDecimal("87333.33"), Bilag.sum("select sum(belop) n" + bilag + " and kontoid=6010"));
        assertEquals(new BigDecimal("-33333.33"), Bilag.sum("select sum(belop) n" + bilag + " and kontoid=1209"));
        assertEquals(new BigDecimal("-54000.00"), Bilag.sum("select sum(belop) n" + bilag + " and kontoid=1239"));
        assertEquals(0, Bilag.sum("select sum(belop) n" + bilag + " and kontoid=6019").signum());
        assertEquals(0, Bilag.antall("select count(*) n" + bilag + " and kontoid=1200"));
        // Once all 21 rows for this year are stored, the repeated generate call below must return
        // nothing.
        assertEquals(21, Bilag.antall("select count(*) n from anleggsregisteravskriving where anleggsregisterid like 'DJT-%' and aar=" + aar));
        assertTrue(DeprecateFactory.generateDepricateObjects(aar, 0, valgt).isEmpty(), "a depreciated year is not offered again");
    }

    @Test
    void midYearAssetIsDepreciatedOverItsWholeLifeInYears() {
        // The asset is never saved; the generate call receives the earlier years only through
        // historikk.
        anleggsregisterObject a = new anleggsregisterObject();
        a.setAnleggsregisterid("DJT-LIV");
        a.setInnkjopsverdi(new BigDecimal("48000"));
        a.setAnskaffelsesdato(new GregorianCalendar(2026, 3, 15).getTime());
        a.setAvskrivingstid(2);

        List<anleggsregisteravskrivingObject> historikk = new ArrayList<>();
        int[] rader = new int[4];
        // rader counts each year's rows from index 0 for 2026. Adding them to historikk before the
        // next year lets that call start after the last period already covered.
        for (int aar = 2026; aar <= 2029; aar++) {
            List<anleggsregisteravskrivingObject> detteAar = DeprecateFactory.generateDepricateObjects(aar, 0, a, historikk);
            rader[aar - 2026] = detteAar.size();
            historikk.addAll(detteAar);
        }

        // April 2026 to March 2028, 2 000 a month
        assertEquals(Arrays.toString(new int[] {9, 12, 3, 0}), Arrays.toString(rader));
        assertEquals(new BigDecimal("48000.00"), DeprecateUtils.getTotalDepricated(historikk));
        // Index 23 is the 24th and last row: period 3 of 2028.
        assertEquals(3, historikk.get(23).getPeriode());
    }

    @Test
    void finalYearWithOneMonthPostedEndsAtTheFinalPeriod() {
        anleggsregisterObject a = new anleggsregisterObject();
        a.setAnleggsregisterid("DJT-SLUTT");
        a.setInnkjopsverdi(new BigDecimal("48000"));
        a.setAnskaffelsesdato(new GregorianCalendar(2026, 3, 15).getTime());
        a.setAvskrivingstid(2);
        List<anleggsregisteravskrivingObject> historikk = new ArrayList<>();
        // 2026 and 2027 give 9 and 12 rows of 2 000, which is 42 000 together.
        historikk.addAll(DeprecateFactory.generateDepricateObjects(2026, 0, a, historikk));
        historikk.addAll(DeprecateFactory.generateDepricateObjects(2027, 0, a, historikk));
        // January 2028 posted on its own (monthly), then the rest of the final year
        anleggsregisteravskrivingObject januar = new anleggsregisteravskrivingObject();
        januar.setAnleggsregisterid("DJT-SLUTT");
        januar.setAar(2028);
        januar.setPeriode(1);
        januar.setBelop(new BigDecimal("2000.00"));
        historikk.add(januar);

        // With period 1 of 2028 already in the history, only periods 2 and 3 remain, and 42 000 +
        // 2 000 + 4 000 = 48 000, the full value.
        List<anleggsregisteravskrivingObject> resten = DeprecateFactory.generateDepricateObjects(2028, 0, a, historikk);
        assertEquals(List.of(2, 3), resten.stream().map(anleggsregisteravskrivingObject::getPeriode).collect(Collectors.toList()));
        historikk.addAll(resten);
        assertEquals(new BigDecimal("48000.00"), DeprecateUtils.getTotalDepricated(historikk));
    }

    /**
     * Juster avskrevet verdi by period (monthly accumulation): an amount spread over periods 1 to 6
     * of one year lands on those six periods only.
     */
    @Test
    void adjustingPeriodsWithinOneYearStopsAtTheEndPeriod() {
        int aar = Bilag.aar();
        // Acquired in January of last year with a five-year life, so the current year lies well
        // inside the asset's life.
        anleggsregisterObject a = anlegg("DJT-JUST", "60000", "0", new GregorianCalendar(aar - 1, 0, 1).getTime(), 5, 1209);
        AssetUtils.JusterAvskrivingsBelopAarMnd(new AssetModel(a), aar, aar, 1, 6, new BigDecimal("6000"));
        String rader = " from anleggsregisteravskriving where anleggsregisterid='DJT-JUST' and aar=" + aar;
        assertEquals(6, Bilag.antall("select count(*) n" + rader));
        assertEquals(0, Bilag.antall("select count(*) n" + rader + " and periode > 6"));
        assertEquals(new BigDecimal("6000.00"), Bilag.sum("select sum(belop) n" + rader));
    }

    /**
     * Renting out (the asset register's Utleie, "Godkjenn utleie"): the rent order of two assets is
     * saved and its delivery note (Utleie utlevering, through blankett 1) lists both for the customer.
     */
    @Test
    void rentingOutTwoAssetsPrintsTheirDeliveryNote() {
        // Bilag.kunde gives the customer id, which is used both on the rent rows and in the
        // expected customer text.
        int kunde = Bilag.kunde("Utleie kunde AS");
        List<anleggsregisterutleieObject> utleie = new ArrayList<>();
        for (String id : new String[] {"LEIE-1", "LEIE-2"}) {
            // Each rented asset is stored in the register first, with today as its acquisition
            // date; today is also the rent period.
            anlegg(id, "10000", "0", new Date(), 5, 1209);
            anleggsregisterutleieObject u = new anleggsregisterutleieObject();
            u.setAnleggsregisterid(id);
            u.setAnleggsregisternavn("Stillas " + id);
            u.setKundetype(ExpensesType.CUSTOMER.toString());
            u.setKundeid(kunde);
            u.setKundenavn("Utleie kunde AS");
            u.setFradato(new Date());
            u.setTildato(new Date());
            utleie.add(u);
        }
        AssetRentUtils.saveRentOrder(utleie);
        // Collects the full text of every text element on every page of the report, so the check
        // matches printed values regardless of where they are placed.
        List<String> texts = AssetRentUtils.generateUtleveringsRapport(utleie).getPages().stream().flatMap(p -> p.getElements().stream())
                .filter(e -> e instanceof JRPrintText).map(e -> ((JRPrintText) e).getFullText()).collect(Collectors.toList());
        // The customer is expected as id and name in one text field, for example '42 Utleie kunde
        // AS' for customer 42.
        assertTrue(texts.containsAll(List.of("Utlevering", "Stillas LEIE-1", "Stillas LEIE-2", kunde + " Utleie kunde AS")), texts.toString());
    }

    /**
     * Return of rented assets (Til utleie → Utleid, "Lever inn", Godkjenn): the return of two assets is saved
     * and the return report the screen shows (Utleie innlevering, archived under the delivery
     * session) lists both with their amounts.
     */
    @Test
    void returningTwoRentedAssetsPrintsTheirReturnReport() {
        int kunde = Bilag.kunde("Innlevering kunde AS");
        List<anleggsregisterutleieObject> utleie = new ArrayList<>();
        for (String id : new String[] {"RETUR-1", "RETUR-2"}) {
            anlegg(id, "10000", "0", new Date(), 5, 1209);
            anleggsregisterutleieObject u = new anleggsregisterutleieObject();
            u.setAnleggsregisterid(id);
            u.setAnleggsregisternavn("Lift " + id);
            u.setKundetype(ExpensesType.CUSTOMER.toString());
            u.setKundeid(kunde);
            u.setFradato(new Date());
            u.setTildato(new Date());
            // Both rows carry 250.00, so the return report is expected to show 500.00, twice that
            // amount.
            u.setBelop(new BigDecimal("250.00"));
            utleie.add(u);
        }
        AssetRentUtils.saveRentOrder(utleie);
        // The assets are first rented out and then returned; the report is then fetched from the
        // archive by the delivery session id on the first row after both calls.
        AssetRentUtils.innlevering(utleie);
        List<String> texts = CmsReportUtil.getReportByProperty("DELIVERYSESSIONID", utleie.get(0).getDeliverysessionid()).getPages().stream()
                .flatMap(p -> p.getElements().stream()).filter(e -> e instanceof JRPrintText).map(e -> ((JRPrintText) e).getFullText()).collect(Collectors.toList());
        assertTrue(texts.containsAll(List.of("Innlevering", "Lift RETUR-1", "Lift RETUR-2", "500.00")), texts.toString());
    }

    /**
     * The return screen's table (Utleid, "Lever inn") heads its columns with the texts of
     * Columnnames.properties, not with the row's property names (assetIdAndName, fromDate, ...).
     */
    @Test
    void returnScreenHeadsItsColumnsInNorwegian() {
        // One row is enough, because only the table's headings are read, not its data.
        anleggsregisterutleieObject u = new anleggsregisterutleieObject();
        u.setAnleggsregisterid("RETUR-3");
        u.setFradato(new Date());
        u.setTildato(new Date());
        u.setUtlevertdato(new Date());
        u.setEnhetspris(new BigDecimal("100.00"));
        GarrevexTable<ReturnAssetRow> returnTable = ReturnAssetTableFactory.createReturnTable(List.of(u));
        // The recipe's visible columns are the row's property names; the loop below requires that
        // none of them appears as a heading.
        List<String> fields = returnTable.getTableRecipe().getVisibleColumnsInOrder();
        JTable table = returnTable.getMainTable();
        List<String> headings = new ArrayList<>();
        for (int c = 0; c < table.getColumnCount(); c++) {
            headings.add(table.getColumnName(c));
        }
        assertTrue(headings.containsAll(List.of("Anleggsmiddel", "Utleid til", "Dagleie")), headings.toString());
        for (String field : fields) {
            assertFalse(headings.contains(field), field + " in " + headings);
        }
    }
}
