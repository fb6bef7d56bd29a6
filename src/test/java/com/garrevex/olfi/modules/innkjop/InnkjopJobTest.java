/*
 * Builds purchase data through DBService, OrdreTestData and LagerTestData, and then calls the
 * purchasing code directly rather than through its screens. That code covers transfer to a
 * purchase head, approval, delivery dates, reception, receipt posting, vouchers, supplier cost,
 * line locations, expiry dates and the Autofakt import. Most tests make a purchase line for the
 * supplier created in db() and move it to a head with InnkjopUtils.transferToHode. The head is
 * then read back by the hodeid that the transfer sets on the line object. Results are checked from
 * the returned models or from jData queries on the shared database. Amounts are compared with
 * compareTo wherever the stored scale is not fixed.
 */
package com.garrevex.olfi.modules.innkjop;

import com.garrevex.core.client.converter.EdiOrder;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.kontokodeObject;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.varelevObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.imports.autofact.AutofaktImporter;
import com.garrevex.olfi.modules.innkjop.actions.runnables.TransferToApproved;
import com.garrevex.olfi.modules.innkjop.delivery.db.DeliveryDb;
import com.garrevex.olfi.modules.innkjop.delivery.model.Delivery;
import com.garrevex.olfi.modules.innkjop.deliverydate.DeliveryDateUtil;
import com.garrevex.olfi.modules.innkjop.ledger.Ingbilag;
import com.garrevex.olfi.modules.innkjop.ledger.InnkjopLedgerUtil;
import com.garrevex.olfi.modules.innkjop.reception.ReceptionHandler;
import com.garrevex.olfi.modules.innkjop.reception.ReceptionUtil;
import com.garrevex.olfi.modules.innkjop.reception.model.Phurcase;
import com.garrevex.olfi.modules.innkjop.reception.model.ReceptionLinje;
import com.garrevex.olfi.modules.innkjop.util.InnkjopUtils;
import com.garrevex.olfi.modules.lager.LagerTestData;
import com.garrevex.olfi.modules.lager.fifo;
import com.garrevex.olfi.modules.lager.fifoUtils;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.ordre.OrdreTestData;
import com.garrevex.olfi.modules.regnskap.innkjop.PreBeholdingFactory;
import com.jgoodies.binding.beans.Model;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Purchasing: a purchase line of the line grid is moved to a purchase order the way the grid's
 * "Overfør" action does it (TransferLineToInnkjop → InnkjopUtils.transferToHode), and the goods
 * reception builds its model of the order (ReceptionUtil.createPurchaseLines) and registers
 * received quantities on it (ReceptionHandler.addReception).
 */
class InnkjopJobTest {

    /**
     * Set once in db() to the id of the saved supplier, and used by the lines of every test that
     * makes a purchase.
     */
    static int leverandorid;

    /**
     * Runs once. The supplier and the supplier link of INNKJOB-1 made here are shared by all the
     * tests.
     */
    @BeforeAll
    static void db() throws Exception {
        // Readies the shared test database before the item and supplier rows are added.
        OrdreTestData.ready();
        OrdreTestData.vare("INNKJOB-1", "100.00", "50.00", 1);
        DBService<leverandorObject> d = new DBService<>(leverandorObject.class);
        d.ny();
        d.getModel().setNavn("Innkjopjobb Leverandor AS");
        d.lagre(d.getModel());
        // The id is read after lagre, once the saved model carries it.
        leverandorid = d.getModel().getLeverandorid();
        DBService<varelevObject> vl = new DBService<>(varelevObject.class);
        vl.ny();
        vl.getModel().setVareid("INNKJOB-1");
        vl.getModel().setVarenavn("Vare INNKJOB-1");
        vl.getModel().setLeverandorid(leverandorid);
        vl.getModel().setInnkjopspris(new BigDecimal("50"));
        vl.getModel().setInnkjopsprissystemvaluta(new BigDecimal("50"));
        // Seven order days: the tests below expect delivery and expected-arrival dates of today
        // plus 7 for INNKJOB-1.
        vl.getModel().setBestillingsdager(7);
        vl.lagre(vl.getModel());
    }

    @Test
    void purchaseLineBecomesPurchaseOrderAndIsReceived() throws Exception {
        DBService<linjeObject> ld = new DBService<>(linjeObject.class);
        ld.ny();
        linjeObject l = ld.getModel();
        l.setVareid("INNKJOB-1");
        l.setVarenavn("Vare INNKJOB-1");
        l.setLeverandorid(leverandorid);
        l.setAntallbestilt(new BigDecimal("10"));
        // 10 units at 50 each, for an expected net total of 500.
        l.setAntall(new BigDecimal("10"));
        l.setEnhetspris(new BigDecimal("50"));
        l.setLagerid(1);
        ld.lagre(l);

        // Moves the line onto a new purchase head of order type 10001. The transfer sets hodeid on
        // l itself, which is why l.getHodeid() can be read next.
        InnkjopUtils.transferToHode(new Object[]{l}, true, 10001);

        hodeObject h = new DBService<>(hodeObject.class).getObjectbyId(l.getHodeid());
        assertEquals(10001, h.getOrdretypeid());
        // The supplier is stored in the head's kundeid field.
        assertEquals(leverandorid, h.getKundeid());
        assertEquals("Innkjopjobb Leverandor AS", h.getNavn());
        assertTrue(h.getInnkjopsnr() > 0);
        // The purchase number is also used as the order number.
        assertEquals(h.getInnkjopsnr(), h.getOrdrenr());
        // 10 × 50 = 500. BigDecimal.equals also compares scale, so the stored amount must come
        // back as 500.00.
        assertEquals(new BigDecimal("500.00"), h.getBelopeks());

        linjeObject lagret = ld.getObjectbyId(l.getLinjeid());
        assertEquals(h.getHodeid(), lagret.getHodeid(), "the line is stored on the new purchase order");
        // The delivery date is turned into a LocalDate through java.sql.Date, so that only the day
        // is compared: today plus the link's 7 order days.
        assertEquals(LocalDate.now().plusDays(7), new java.sql.Date(lagret.getLeveringsdato().getTime()).toLocalDate(),
                "delivery date from the supplier's order days");

        // The reception model holds one line, for the purchase's single line.
        Phurcase p = ReceptionUtil.createPurchaseLines(h);
        assertEquals(1, p.getPurchaseLinje().size());
        ReceptionLinje mottatt = new ReceptionLinje();
        mottatt.setMerchandiseId("INNKJOB-1");
        mottatt.setMerchandiseName("Vare INNKJOB-1");
        mottatt.setStorageId(1);
        mottatt.setCount(new BigDecimal("4"));
        ReceptionHandler.addReception(p, mottatt);
        // 10 ordered less 4 received leaves a rest of 6.
        assertEquals(0, new BigDecimal("6").compareTo(ReceptionHandler.getRest(p, "INNKJOB-1", "Vare INNKJOB-1")));

        ReceptionLinje negativ = new ReceptionLinje();
        negativ.setMerchandiseId("INNKJOB-1");
        negativ.setMerchandiseName("Vare INNKJOB-1");
        negativ.setCount(new BigDecimal("-1"));
        // A negative received count is refused. Any Exception type satisfies the check.
        assertThrows(Exception.class, () -> ReceptionHandler.addReception(p, negativ));
    }

    /**
     * "Overfør til godkjent" (ApproveAction → TransferToApproved) of a purchase holding an item with
     * a supplier link and one without: the purchase is approved, and the stock layers of its lines
     * expect the goods after the supplier's order days and today.
     */
    @Test
    void purchaseWithAnItemWithoutSupplierLinkIsApproved() throws Exception {
        // INNKJOB-2 has no supplier link, so there are no order days for it.
        OrdreTestData.vare("INNKJOB-2", "30.00", "12.00", 1);
        DBService<linjeObject> ld = new DBService<>(linjeObject.class);
        linjeObject lenket = ld.ny();
        lenket.setVareid("INNKJOB-1");
        lenket.setLeverandorid(leverandorid);
        lenket.setAntall(new BigDecimal("10"));
        lenket.setLagerid(1);
        ld.lagre(lenket);
        InnkjopUtils.transferToHode(new Object[]{lenket}, true, 10001);
        linjeObject ulenket = ld.ny();
        ulenket.setVareid("INNKJOB-2");
        ulenket.setLeverandorid(leverandorid);
        ulenket.setAntall(new BigDecimal("50"));
        ulenket.setLagerid(1);
        // The unlinked line is put on the head made for the linked one, so a single purchase holds
        // both.
        ulenket.setHodeid(lenket.getHodeid());
        ld.lagre(ulenket);

        DBService<hodeObject> hd = new DBService<>(hodeObject.class);
        // run() is called directly, so the approval finishes before the checks.
        new TransferToApproved(new Model[]{hd.getObjectbyId(lenket.getHodeid())}).run();

        // Approval moves the order type from 10001 to 10010.
        assertEquals(10010, hd.getObjectbyId(lenket.getHodeid()).getOrdretypeid());
        jData d = new jData();
        try {
            d.query("select innkjoplinjeid, estimertlevdato from varefifo where innkjoplinjeid in (" + lenket.getLinjeid() + "," + ulenket.getLinjeid()
                    + ") order by innkjoplinjeid");
            assertTrue(d.gotoFirst());
            // The first layer read, the linked line's, expects the goods today plus 7 order days.
            assertEquals(LocalDate.now().plusDays(7), new java.sql.Date(d.getPropertyDate("estimertlevdato").getTime()).toLocalDate());
            assertTrue(d.gotoNext());
            // The unlinked line's layer has no order days to add and expects the goods today.
            assertEquals(LocalDate.now(), new java.sql.Date(d.getPropertyDate("estimertlevdato").getTime()).toLocalDate());
        } finally {
            d.close();
        }
    }

    /**
     * "Leveringstid" of an approved purchase whose line got a confirmed date for part of its
     * quantity ("Sett leveringsdato"): the deliveries load, one on the date and one not confirmed.
     */
    @Test
    void partlyConfirmedPurchaseLineShowsItsDeliveries() throws Exception {
        DBService<linjeObject> ld = new DBService<>(linjeObject.class);
        linjeObject l = ld.ny();
        l.setVareid("INNKJOB-1");
        l.setLeverandorid(leverandorid);
        l.setAntall(new BigDecimal("10"));
        l.setLagerid(1);
        ld.lagre(l);
        InnkjopUtils.transferToHode(new Object[]{l}, true, 10001);
        DBService<hodeObject> hd = new DBService<>(hodeObject.class);
        new TransferToApproved(new Model[]{hd.getObjectbyId(l.getHodeid())}).run();
        // Gives 4 units of the purchase's stock layers today as their confirmed delivery date.
        DeliveryDateUtil.setDeliveryDate(fifoUtils.getAllVarefifoForInnkjop(l.getHodeid()), new BigDecimal("4"), new java.sql.Date(System.currentTimeMillis()));

        List<Delivery> leveranser = DeliveryDb.getAllDeliveriesForHead(hd.getObjectbyId(l.getHodeid())).getDelivieries();
        // The line is split into two deliveries, the confirmed part and the rest.
        assertEquals(2, leveranser.size());
        // The second delivery is the one with no confirmed date.
        assertNull(leveranser.get(1).getConfirmedDeliveryDate());
    }

    /**
     * The receipt's posting from the pre-registration account to stock (PreBeholdingFactory, as
     * the goods reception commits it) of a purchase holding an item with no account code: that
     * line is left out and the other is posted and logged.
     */
    @Test
    void receiptOfAnItemWithoutAccountCodePostsTheOtherLines() throws Exception {
        DBService<kontokodeObject> k = new DBService<>(kontokodeObject.class);
        k.ny();
        k.getModel().setKontokodeid("INNKJOBPRE");
        k.getModel().setNavn("Innkjopjobb prereg");
        k.getModel().setSalgbeholdningsendr(1460);
        k.getModel().setPreregvarer(4300);
        // An account code with its stock-change and pre-registration accounts set, used for the
        // posting below.
        k.lagre(k.getModel());
        OrdreTestData.vare("INNKJOB-P", "100.00", "50.00", 1);
        OrdreTestData.vare("INNKJOB-U", "100.00", "50.00", 1);
        jData d = new jData();
        try {
            d.queryUpdateInt("update varer set kontokodeid='INNKJOBPRE' where vareid='INNKJOB-P'");
            // INNKJOB-U gets an empty account code, so it is the line that cannot be posted.
            d.queryUpdateInt("update varer set kontokodeid='' where vareid='INNKJOB-U'");
        } finally {
            d.close();
        }
        DBService<linjeObject> ld = new DBService<>(linjeObject.class);
        linjeObject medKonto = ld.ny();
        medKonto.setVareid("INNKJOB-P");
        medKonto.setLeverandorid(leverandorid);
        medKonto.setAntall(new BigDecimal("2"));
        medKonto.setEnhetspris(new BigDecimal("50"));
        medKonto.setLagerid(1);
        ld.lagre(medKonto);
        InnkjopUtils.transferToHode(new Object[]{medKonto}, true, 10001);
        linjeObject utenKonto = ld.ny();
        utenKonto.setVareid("INNKJOB-U");
        utenKonto.setLeverandorid(leverandorid);
        utenKonto.setAntall(new BigDecimal("1"));
        utenKonto.setEnhetspris(new BigDecimal("50"));
        utenKonto.setLagerid(1);
        utenKonto.setHodeid(medKonto.getHodeid());
        ld.lagre(utenKonto);
        // The head is read back from the database so that it carries the purchase number used in
        // the log query.
        hodeObject h = new DBService<>(hodeObject.class).getObjectbyId(medKonto.getHodeid());

        PreBeholdingFactory be = new PreBeholdingFactory();
        be.setH(h);
        be.addLinje(ld.getObjectbyId(medKonto.getLinjeid()), new BigDecimal("2"));
        // The received counts are 2 for the line with an account code and 1 for the line without.
        be.addLinje(ld.getObjectbyId(utenKonto.getLinjeid()), new BigDecimal("1"));

        // The commit reports a result greater than zero even though one line was skipped.
        assertTrue(be.committ() > 0);
        d = new jData();
        try {
            d.query("select vareid, beloptotal from varemottak_log where innkjopsnr=" + h.getInnkjopsnr());
            assertTrue(d.gotoFirst());
            assertEquals("INNKJOB-P", d.getPropertyString("vareid"));
            // 2 received × 50 = 100 is logged for INNKJOB-P.
            assertEquals(0, new BigDecimal("100").compareTo(d.getPropertyBigDecimal("beloptotal")));
            // There is no second log row, so INNKJOB-U was left out.
            assertFalse(d.gotoNext());
        } finally {
            d.close();
        }
    }

    /**
     * The purchase's voucher (Bilagsregistrering, the incoming invoice's purchase editor) built
     * from an order whose line carries toll: the toll total is the line's toll and it is posted
     * against, as the freight is.
     */
    @Test
    void voucherOfAPurchaseWithTollPostsTheToll() throws Exception {
        DBService<linjeObject> ld = new DBService<>(linjeObject.class);
        linjeObject l = ld.ny();
        l.setVareid("INNKJOB-1");
        l.setLeverandorid(leverandorid);
        l.setAntall(new BigDecimal("4"));
        l.setEnhetspris(new BigDecimal("50"));
        l.setLagerid(1);
        ld.lagre(l);
        InnkjopUtils.transferToHode(new Object[]{l}, true, 10001);
        linjeObject lagret = ld.getObjectbyId(l.getLinjeid());
        // The toll is set on the line as stored after the transfer and saved again before the
        // voucher is built from the database.
        lagret.setInnkjop_regnskap_toll(new BigDecimal("20"));
        ld.lagre(lagret);

        Ingbilag bilag = InnkjopLedgerUtil.getBilagFromInnkjop(lagret.getHodeid());
        assertEquals(0, new BigDecimal("20").compareTo(bilag.getToll().getTollbelop()));
        assertEquals(1, bilag.getTollAccountList().size());
        // The toll's single account line is −20, the opposite sign of the toll total.
        assertEquals(0, new BigDecimal("-20").compareTo(bilag.getTollAccountList().get(0).getBelop()));
    }

    /**
     * A supplier's price in the client's own currency (NOK from the new client's base data) is
     * the item's cost as it stands: 40 NOK a piece costs 40, not 0,40.
     */
    @Test
    void supplierPriceInOwnCurrencyIsTheCost() {
        DBService<varelevObject> vl = new DBService<>(varelevObject.class);
        vl.ny();
        vl.getModel().setVareid("INNKJOB-1");
        vl.getModel().setLeverandorid(leverandorid);
        vl.getModel().setInnkjopspris(new BigDecimal("40"));
        // A new supplier link starts in NOK, the client's own currency, so no rate is applied to
        // the price.
        assertEquals("NOK", vl.getModel().getValutaid());
        // compareTo lets 40 and 40.00 match.
        assertEquals(0, new BigDecimal("40").compareTo(vl.getModel().getKost()));
    }

    /**
     * A purchase order line given a warehouse and one of its locations keeps that location when
     * the item number is entered.
     */
    @Test
    void purchaseLineKeepsTheLocationOfItsWarehouseWhenTheItemIsEntered() {
        OrdreTestData.vare("INNKJOB-L", "100.00", "50.00", 1);
        int lagerid = LagerTestData.nyttLager("Innkjopjobb lager");
        LagerTestData.nyLokasjon(lagerid, "Innkjopjobb hylle 1");
        int hylle2 = LagerTestData.nyLokasjon(lagerid, "Innkjopjobb hylle 2");
        if (hylle2 == lagerid) {
            // a location whose number is not also the warehouse's
            hylle2 = LagerTestData.nyLokasjon(lagerid, "Innkjopjobb hylle 3");
        }
        OrdreDAO dao = new OrdreDAO();
        // Puts the DAO in purchase mode before ny(), so the new head is a purchase order and its
        // customer is the supplier.
        dao.setInnkjop(true);
        dao.ny();
        dao.getHodeModel().setKundeid(leverandorid);
        linjeObject linje = dao.getLinjeObject();
        linje.setLagerid(lagerid);
        // The warehouse and the location are set before the item number.
        linje.setLokasjonid(hylle2);

        // Entering the item is the step under test, and it must not reset the warehouse or the
        // location chosen above.
        linje.setVareid("INNKJOB-L");

        assertEquals(lagerid, linje.getLagerid());
        assertEquals(hylle2, linje.getLokasjonid());
    }

    /**
     * Goods reception of a purchase line received in full with one expiry date, and later two
     * more with another: the two extra units carry the later expiry date.
     */
    @Test
    void extraReceivedUnitsGetTheirOwnExpiryDate() throws Exception {
        DBService<linjeObject> ld = new DBService<>(linjeObject.class);
        linjeObject l = ld.ny();
        l.setVareid("INNKJOB-1");
        l.setLeverandorid(leverandorid);
        l.setAntall(new BigDecimal("10"));
        l.setLagerid(1);
        ld.lagre(l);
        InnkjopUtils.transferToHode(new Object[]{l}, true, 10001);
        DBService<hodeObject> hd = new DBService<>(hodeObject.class);
        // The purchase is approved so that its line has stock layers before the goods are
        // received.
        new TransferToApproved(new Model[]{hd.getObjectbyId(l.getHodeid())}).run();

        java.sql.Date forste = java.sql.Date.valueOf(LocalDate.now().plusMonths(6));
        java.sql.Date andre = java.sql.Date.valueOf(LocalDate.now().plusMonths(9));
        // All 10 ordered units are received with the six-month expiry date.
        fifo.innkjopMotattVarer(l.getLinjeid(), new BigDecimal("10"), 1, -1, null, null, null, false, forste);
        // Two more units arrive beyond the ordered 10, with the nine-month expiry date.
        fifo.innkjopMotattVarer(l.getLinjeid(), new BigDecimal("2"), 1, -1, null, null, null, false, andre);

        jData d = new jData();
        try {
            // Newest layer first, so the first row is the layer made by the later receipt.
            d.query("select antall, utlopsdato from varefifo where innkjoplinjeid=" + l.getLinjeid() + " order by varefifoid desc");
            assertTrue(d.gotoFirst());
            // The newest layer holds only the 2 extra units.
            assertEquals(0, new BigDecimal("2").compareTo(d.getPropertyBigDecimal("antall")));
            assertEquals(andre.toLocalDate(), new java.sql.Date(d.getPropertyDate("utlopsdato").getTime()).toLocalDate());
        } finally {
            d.close();
        }
    }

    /**
     * Autofakt import (E2B Administrator › Importer): an A1 record with the credit sign gives the
     * total and net of the same record without it, negated.
     */
    @Test
    void autofaktCreditNoteHasTheTotalAndNetOfAnInvoiceNegated() throws Exception {
        // Invoice no., dates, total 1250.00, sign 1, VAT 250.00, customer no.
        String a1 = String.format("%-119s", "A1" + "00012345" + " ".repeat(11) + "20241201" + "20241231" + "00000125000" + "1" + "00000025000" + "0001001");

        // %-119s pads the A1 record to 119 characters. The bytes are read as ISO-8859-1, and the
        // first order of the result is the credit note.
        EdiOrder kreditnota = AutofaktImporter.Import(a1.getBytes(StandardCharsets.ISO_8859_1), 0).get(0);

        // The 1250.00 total comes back negated as −1250 because of the credit sign.
        assertEquals(0, new BigDecimal("-1250").compareTo(kreditnota.getFakturabelop()), kreditnota.getFakturabelop().toString());
        // The net is the total less VAT, 1250 − 250 = 1000, negated to −1000.
        assertEquals(0, new BigDecimal("-1000").compareTo(kreditnota.getBelopeks()), kreditnota.getBelopeks().toString());
    }
}
