package com.garrevex.olfi.modules.lager;

import com.garrevex.dataObjects.batchObject;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.varebevegelseObject;
import com.garrevex.dataObjects.varejusteringObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.ordre.OrdreTestData;
import com.garrevex.olfi.modules.regnskap.oppdatering.ordre.OppdateringUtil;
import com.garrevex.olfi.modules.report.printer.reportQue;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.olfi.modules.varer.batch.gui.BatchTableUtil;
import com.garrevex.testsupport.TestDatabase;
import com.jgoodies.binding.value.ValueHolder;
import net.sf.jasperreports.engine.JasperPrint;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.swing.JFormattedTextField;

import static com.garrevex.olfi.modules.lager.LagerTestData.lagreJustering;
import static com.garrevex.olfi.modules.lager.LagerTestData.nyLagervare;
import static com.garrevex.olfi.modules.lager.LagerTestData.nyLokasjon;
import static com.garrevex.olfi.modules.lager.LagerTestData.nyttLager;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Stock movements as the warehouse screens make them: lines saved on the adjustment screen
 * (Varejustering) and committed with its "avslutt" button, and a transfer line saved and approved
 * on the transfer screen (Vareoverforing).
 */
class LagerJobTest {

    @BeforeAll
    static void db() throws Exception {
        TestDatabase.ready();
    }

    private static void assertAmount(String expected, BigDecimal actual) {
        assertEquals(0, new BigDecimal(expected).compareTo(actual), "expected " + expected + " but was " + actual);
    }

    private static BigDecimal sql(String query) {
        jData d = new jData();
        try {
            d.query(query);
            return d.gotoFirst() ? d.getPropertyBigDecimalNotNull("v") : null;
        } finally {
            d.close();
        }
    }

    /** The adjustment screen's "avslutt": commits every open line. */
    private static void avslutt() {
        LagerJusteringUtil.commitLagerJustering(true);
    }

    @Test
    void adjustmentPutsTheItemOnStockWithFifoRowAndMovement() {
        String vare = nyLagervare("LJT-1", "50");
        int lok = nyLokasjon(1, "LJT hylle 1");

        varejusteringObject vj = lagreJustering(vare, 1, lok, "10", "50");
        avslutt();

        assertAmount("10", lager.getAntallpaaLager(vare, 1, null));
        assertAmount("10", sql("select sum(antall) as v from varefifo where vareid='LJT-1' and lokasjonid=" + lok));
        assertAmount("500", sql("select sum(antall*kostpris) as v from varefifo where vareid='LJT-1'"));
        assertAmount("10", sql("select bevegantall as v from varebevegelse where vareid='LJT-1' and bevegtxtid=7 and bevegrefnr=" + vj.getVarejusteringid()));
        assertAmount("1", sql("select count(*) as v from varejustering where oppdatert=1 and varejusteringid=" + vj.getVarejusteringid()));
        assertAmount("50", sql("select kostprisveidfifo as v from varer where vareid='LJT-1'"));
        // The stock change is posted to the ledger with the item's account code (base data 'A'):
        // inventory 1460 up, purchases 4300 down.
        assertAmount("500", sql("select sum(debetbelop) as v from kontoposter where kontoid=1460 and tekst='Beh.endr. vnr LJT-1'"));
        assertAmount("500", sql("select sum(kreditbelop) as v from kontoposter where kontoid=4300 and tekst='Beh.endr. vnr LJT-1'"));
        // "avslutt" archives the adjustment report (rapporter 'Varejustering') of the lines.
        assertAmount("1", sql("select count(*) as v from rep_node where name='Varejustering" + vj.getVarejusteringid() + ".jrpxml'"));
    }

    @Test
    void withdrawalTypedWithTheKeyboardMinusIsRead() throws Exception {
        // The quantity field of the adjustment screen: "-20" as typed on a keyboard.
        ValueHolder antall = new ValueHolder(BigDecimal.ZERO);
        JFormattedTextField felt = CustomComponentFactory.createBigDecimalField(antall);
        felt.setText("-20");
        felt.commitEdit();
        assertAmount("-20", (BigDecimal) antall.getValue());
    }

    @Test
    void withdrawalTakesTheOldestFifoRowsFirstAndIsValuedAtTheirCost() throws Exception {
        String vare = nyLagervare("LJT-2", "50");
        int lok = nyLokasjon(1, "LJT hylle 2");
        lagreJustering(vare, 1, lok, "10", "50");
        avslutt();
        // FIFO order is the rows' registration time, which is kept to the second.
        Thread.sleep(1100);
        lagreJustering(vare, 1, lok, "10", "70");
        avslutt();

        varejusteringObject uttak = lagreJustering(vare, 1, lok, "-15", "0");
        avslutt();

        assertAmount("5", lager.getAntallpaaLager(vare, 1, null));
        // Left on stock: 5 of the later row at 70.
        assertAmount("350", sql("select sum(antall*kostpris) as v from varefifo where vareid='LJT-2'"));
        // Taken: 10 at 50 and 5 at 70, 850 in all, 56.67 each.
        assertAmount("56.67", sql("select kostpris as v from varejustering where varejusteringid=" + uttak.getVarejusteringid()));
        assertAmount("-850", sql("select belop as v from varejustering where varejusteringid=" + uttak.getVarejusteringid()));
        // The weighted cost of the two receipts, (500 + 700) / 20; a withdrawal leaves it.
        assertAmount("60", sql("select kostprisveidfifo as v from varer where vareid='LJT-2'"));
    }

    @Test
    void stockWithoutAWeightedCostIsBlendedAtItsFifoCost() throws Exception {
        String vare = nyLagervare("LJT-W", "50");
        int lok = nyLokasjon(1, "LJT hylle W");
        lagreJustering(vare, 1, lok, "10", "50");
        avslutt();
        // The item card saved with its weighted cost cleared, 10 still on stock at 50.
        DBService<varerObject> kort = new DBService<>(varerObject.class);
        assertTrue(kort.hente(4, vare));
        kort.getModel().setKostprisveidfifo(BigDecimal.ZERO);
        assertTrue(kort.lagre(kort.getModel()));
        Thread.sleep(1100);
        lagreJustering(vare, 1, lok, "10", "70");
        avslutt();

        // (10 x 50 + 10 x 70) / 20
        assertAmount("60", sql("select kostprisveidfifo as v from varer where vareid='LJT-W'"));
    }

    @Test
    void transferMovesTheOldestFifoRowsToTheOtherWarehouseAtTheirCost() throws Exception {
        String vare = nyLagervare("LJT-3", "40");
        int fraLok = nyLokasjon(1, "LJT hylle 3");
        int tilLager = nyttLager("LJT lager");
        int tilLok = nyLokasjon(tilLager, "LJT mottak");
        lagreJustering(vare, 1, fraLok, "3", "40");
        avslutt();
        Thread.sleep(1100);
        lagreJustering(vare, 1, fraLok, "7", "60");
        avslutt();

        // The transfer screen's "OK": a line with movement 999999 from one warehouse to another.
        DBService<varejusteringObject> data = new DBService<>(varejusteringObject.class);
        varejusteringObject linje = data.ny();
        linje.setVareid(vare);
        linje.setFralagerid(1);
        linje.setFralokasjonid(fraLok);
        linje.setLagerid(tilLager);
        linje.setLokasjonid(tilLok);
        linje.setAntall(new BigDecimal("5"));
        linje.setBevegtxtid(999999);
        assertTrue(Vareoverforing.checkVarecount(vare, linje.getAntall(), 1, fraLok));
        assertTrue(data.lagre(linje));

        // Its "Godkjenn": every open transfer line is moved and marked done.
        DBService<varejusteringObject> vd = new DBService<>(varejusteringObject.class);
        vd.addPersistentWhere("BEVEGTXTID", "999999", "=");
        vd.addPersistentWhere("OPPDATERT", "0", "=");
        vd.addPersistentWhere("VAREID", "'" + vare + "'", "=");
        List<varejusteringObject> linjer = vd.getResult();
        assertEquals(1, linjer.size());
        for (varejusteringObject vo : linjer) {
            if (Vareoverforing.checkVarecount(vo.getVareid(), vo.getAntall(), vo.getFralagerid(), vo.getFralokasjonid())
                    && lager.overforVarer(vo.getVareid(), vo.getAntall(), vo.getFralagerid(), vo.getFralokasjonid(), vo.getLagerid(), vo.getLokasjonid(), null, null)) {
                vo.setOppdatert(true);
                vd.lagre(vo);
            }
        }

        assertAmount("5", lager.getAntallpaaLager(vare, 1, null));
        assertAmount("5", lager.getAntallpaaLager(vare, tilLager, null));
        // Moved: all 3 at 40 and 2 of the 7 at 60; left: 5 at 60.
        assertAmount("240", sql("select sum(antall*kostpris) as v from varefifo where vareid='LJT-3' and lagerid=" + tilLager + " and lokasjonid=" + tilLok));
        assertAmount("300", sql("select sum(antall*kostpris) as v from varefifo where vareid='LJT-3' and lagerid=1"));
        assertAmount("4", sql("select count(*) as v from varebevegelse where vareid='LJT-3' and bevegtxtid=11"));
        assertAmount("1", sql("select count(*) as v from varejustering where oppdatert=1 and varejusteringid=" + linje.getVarejusteringid()));
        // The transfer screen's "Utskrift": the list of transfers not yet printed.
        JasperPrint liste = new reportQue().addReport(reportUtil.vareoverforing, "WHERE SKREVET = 0", 3);
        assertTrue(liste != null && !liste.getPages().isEmpty());
    }

    @Test
    void transferFindsTheStockOfAnItemWithAnApostropheInItsId() {
        String vare = nyLagervare("LJT-O'NEILL", "30");
        int lok = nyLokasjon(1, "LJT hylle N");
        lagreJustering(vare, 1, lok, "4", "30");
        avslutt();

        // The transfer screen's check of the stock at the from-location before a line is saved.
        assertTrue(Vareoverforing.checkVarecount(vare, new BigDecimal("3"), 1, lok));
    }

    @Test
    void stockStatusCountsTheStockOfAnItemWithAnApostropheInItsId() {
        String vare = nyLagervare("LJT-O'HARA", "30");
        int lok = nyLokasjon(1, "LJT hylle H");
        lagreJustering(vare, 1, lok, "6", "30");
        avslutt();

        // The stock status panel's (varestatus) on-hand count and its per-warehouse rows.
        assertAmount("6", varestatus.getLagerAntall(vare, null));
        assertEquals(1, varestatus.getAntallLagere(vare, null).size());
    }

    @Test
    void withdrawalTakesAnItemWithAnApostropheInItsIdFromStock() {
        String vare = nyLagervare("LJT-O'DELL", "30");
        int lok = nyLokasjon(1, "LJT hylle D");
        lagreJustering(vare, 1, lok, "10", "30");
        avslutt();

        lagreJustering(vare, 1, lok, "-4", "0");
        avslutt();

        assertAmount("6", lager.getAntallpaaLager(vare, 1, null));
        assertAmount("-4", sql("select sum(bevegantall) as v from varebevegelse where vareid='LJT-O''DELL' and bevegantall < 0"));
    }

    @Test
    void withdrawalBeyondFreeStockTakesBackOnlyAsManyPickedOrdersAsNeeded() {
        String vare = nyLagervare("LJT-R", "50");
        int lok = nyLokasjon(1, "LJT hylle R");
        lagreJustering(vare, 1, lok, "10", "50");
        avslutt();
        // Two orders of 4 each are picked, so 2 of the 10 are free.
        int kunde = OrdreTestData.kunde("Plukkekunde AS");
        OrdreDAO forste = OrdreTestData.ordre(kunde, vare, "4");
        OrdreDAO andre = OrdreTestData.ordre(kunde, vare, "4");
        lager.setLinjeTilPlukket(forste.getOrdreLinjer().getLinje(0), false, lager._ALLE, false);
        lager.setLinjeTilPlukket(andre.getOrdreLinjer().getLinje(0), false, lager._ALLE, false);

        // Taking 5 needs one order back from picking, not both.
        lagreJustering(vare, 1, lok, "-5", "0");
        avslutt();

        assertAmount("4", sql("select sum(antall) as v from varefifo where vareid='LJT-R' and hodeid in ("
                + forste.getHodeModel().getHodeid() + "," + andre.getHodeModel().getHodeid() + ")"));
        assertAmount("1", lager.getAntallpaaLager(vare, 1, null));
    }

    @Test
    void orderSentBackToPickingTakesItsStockLinesFromStock() {
        String vare = nyLagervare("LJT-O", "50");
        int lok = nyLokasjon(1, "LJT hylle O");
        lagreJustering(vare, 1, lok, "10", "50");
        avslutt();
        OrdreDAO ordre = OrdreTestData.ordre(OrdreTestData.kunde("Plukkordrekunde AS"), vare, "4");
        int hodeid = ordre.getHodeModel().getHodeid();

        // What the cash invoice's preparation does when less than all of it is delivered.
        assertTrue(lager.setOrdreTilPlukking(hodeid, false));

        // The ordinary stock line is picked from stock: 4 of the 10 are now the order's.
        assertAmount("4", sql("select sum(antall) as v from varefifo where vareid='LJT-O' and hodeid=" + hodeid));
        assertAmount("6", lager.getAntallpaaLager(vare, 1, null));
    }

    @Test
    void batchOverviewShowsBoughtSoldAndOnHandPerBatch() throws Exception {
        String vare = nyLagervare("LJT-B", "50");
        DBService<varerObject> vd = new DBService<>(varerObject.class);
        varerObject v = vd.getObjectbyId(vare);
        v.setBatchnr(true);
        vd.lagre(v);
        int lok = nyLokasjon(1, "LJT hylle B");
        // Two receipts on the adjustment screen, each with the batch number and expiry date of its
        // batch dialog.
        for (String[] b : new String[][] {{"LJT-BA", "10"}, {"LJT-BB", "15"}}) {
            varejusteringObject vj = lagreJustering(vare, 1, lok, b[1], "50");
            vj.setBatchnr(b[0]);
            vj.setUtlopsdato(new Date(System.currentTimeMillis() + 86400000L * 365));
            new DBService<>(varejusteringObject.class).lagre(vj);
        }
        avslutt();
        // An order sells 3 of LJT-BB: picked from that batch, invoiced, and through the invoice
        // update.
        OrdreDAO ordre = OrdreTestData.ordre(OrdreTestData.kunde("Batchkunde AS"), vare, "3");
        linjeObject linje = ordre.getOrdreLinjer().getLinje(0);
        linje.setBatchnr("LJT-BB");
        lager.setLinjeTilPlukket(linje, false, lager._ALLE, false);
        OrdreTestData.fakturer(ordre.getHodeModel());
        assertTrue(OppdateringUtil.slettFakturaer(OppdateringUtil.henteData(ordre.getHodeModel().getHodeid()), 1));

        DBService<batchObject> bd = new DBService<>(batchObject.class);
        bd.addPersistentWhere("VAREID", "'" + vare + "'", "=");
        List<batchObject> batches = bd.getResult();
        BatchTableUtil.fixCostCalc(batches, List.of());
        for (batchObject b : batches) {
            boolean solgt = b.getBatchid().equals("LJT-BB");
            assertAmount(solgt ? "15" : "10", b.getKjopt());
            assertAmount(solgt ? "3" : "0", b.getSolgt());
            assertAmount(solgt ? "12" : "10", b.getLager());
        }
        assertEquals(2, batches.size());
    }

    @Test
    void batchWithoutExpiryDateIsCountedInTheOverview() throws Exception {
        String vare = nyLagervare("LJT-U", "50");
        DBService<varerObject> vd = new DBService<>(varerObject.class);
        varerObject v = vd.getObjectbyId(vare);
        v.setBatchnr(true);
        vd.lagre(v);
        int lok = nyLokasjon(1, "LJT hylle U");
        // A receipt whose batch dialog got a batch number but no expiry date.
        varejusteringObject vj = lagreJustering(vare, 1, lok, "4", "50");
        vj.setBatchnr("LJT-UA");
        new DBService<>(varejusteringObject.class).lagre(vj);
        avslutt();

        DBService<batchObject> bd = new DBService<>(batchObject.class);
        bd.addPersistentWhere("VAREID", "'" + vare + "'", "=");
        List<batchObject> batches = bd.getResult();
        BatchTableUtil.fixCostCalc(batches, List.of());
        assertEquals(1, batches.size());
        assertAmount("4", batches.get(0).getKjopt());
        assertAmount("4", batches.get(0).getLager());
    }

    @Test
    void projectConsumptionIsStoredAsAProjectWithdrawal() {
        String vare = nyLagervare("LJT-P", "50");
        OrdreDAO ordre = OrdreTestData.ordre(OrdreTestData.kunde("Prosjektkunde AS"), vare, "2");

        // what the project's material consumption (UpdateforbrukToRegnskap) registers
        varebevegelseObject b = vareBevegelse.registrerBevegelseFraFaktura(ordre.getHodeModel(), ordre.getOrdreLinjer().getLinje(0), true);

        assertEquals(vareUtil.bevegtxtid_prosjekt, b.getBevegtxtid());
    }

    @Test
    void creditRegisteredInPartsReturnsOnlyEachPartToStock() {
        String vare = nyLagervare("LJT-K", "50");
        OrdreDAO kreditnota = OrdreTestData.ordre(OrdreTestData.kunde("Kreditkunde AS"), vare, "-5");
        hodeObject hode = kreditnota.getHodeModel();
        hode.setFakturadato(new Date());
        // the order's own credit action: credited goods go back on stock
        hode.setKreditlagervareaction(1);
        linjeObject linje = kreditnota.getOrdreLinjer().getLinje(0);

        vareBevegelse.registrerBevegelseFraFaktura(hode, linje, false, -1, new BigDecimal("-2"));
        vareBevegelse.registrerBevegelseFraFaktura(hode, linje, false, -1, new BigDecimal("-3"));

        assertAmount("5", sql("select sum(antall) as v from varefifo where bevegtxtid=20 and vareid='LJT-K'"));
    }
}
