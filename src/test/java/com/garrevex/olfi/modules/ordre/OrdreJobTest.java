package com.garrevex.olfi.modules.ordre;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.client.converter.EdiOrder;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.fastprisObject;
import com.garrevex.dataObjects.fastprisavtaleObject;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.dataObjects.ordretypeObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.db.jData;
import com.garrevex.nixdorf.imp.OrderInfo;
import com.garrevex.nixdorf.imp.Transaction;
import com.garrevex.olfi.modules.export.forsendelse.JobDispatcher;
import com.garrevex.olfi.modules.export.forsendelse.JobUtil;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ConvertRecipe;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ExportJob;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ExportWorker;
import com.garrevex.olfi.modules.export.forsendelse.exporter.PublisherRecipe;
import com.garrevex.olfi.modules.export.forsendelse.helper.FormatParameters;
import com.garrevex.olfi.modules.innkjop.delivery.orderconfirmation.db.DeliveryDateOrderConfirmationDb;
import com.garrevex.olfi.modules.innkjop.delivery.orderconfirmation.model.DeliveryDateOrderConfirmationLine;
import com.garrevex.olfi.modules.innkjop.deliverydate.DeliveryDateUtil;
import com.garrevex.olfi.modules.klargjoring.OrderPreviewUtil;
import com.garrevex.olfi.modules.kundesenter.ui.dashboard.gadgets.ShipmentGadget;
import com.garrevex.olfi.modules.klargjoring.util.OrdreStatusEvent;
import com.garrevex.olfi.modules.ordre.orderhistory.OrderHistoryComponent;
import com.garrevex.olfi.modules.ordre.utils.kontantNotaPanel;
import com.garrevex.olfi.modules.regnskap.Bilag;
import com.garrevex.olfi.modules.regnskap.oppdatering.ordre.OppdateringUtil;
import com.garrevex.olfi.modules.regnskap.oppdatering.ordre.OrdreOppdatering;
import com.garrevex.olfi.modules.report.ReportEvents;
import com.garrevex.olfi.modules.report.printer.reportQue;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.olfi.modules.report.reportViewer;
import com.garrevex.olfi.modules.utvalg.parameters;
import com.garrevex.pos.imp.PosToOrdre;
import com.garrevex.testsupport.TestScreens;
import com.prilaren.PrilarenOrdreHode;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JRPrintText;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.awt.Component;
import java.awt.Container;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;

import static org.junit.jupiter.api.Assertions.*;

/**
 * A sales order entered the way the order screen (OrdreForm) enters it on its OrdreDAO: new head,
 * customer number on the head, item number and quantity in the line model, the line added to the
 * order's lines, totals calculated, the head saved (which saves the lines).
 */
class OrdreJobTest {

    static int kundeid;

    @BeforeAll
    static void db() throws Exception {
        OrdreTestData.ready();
        kundeid = OrdreTestData.kunde("Ordrejobb Kunde AS");
        OrdreTestData.vare("ORDJOBB-1", "200.00", "120.00", 1);
        OrdreTestData.vare("ORDJOBB-2", "25.50", "10.00", 1);
    }

    @Test
    void salesOrderWithLinesIsPricedAndSaved() {
        OrdreDAO dao = new OrdreDAO();
        dao.ny();
        hodeObject hode = dao.getHodeModel();
        assertEquals(200, hode.getOrdretypeid());
        assertEquals(Workbench.getUser().getSelgerid(), hode.getSelgerid());
        assertEquals(Workbench.getFirma().getValutaid(), hode.getValutaid());

        hode.setKundeid(kundeid);
        assertEquals("Ordrejobb Kunde AS", hode.getNavn());
        assertEquals("Storgata 1", hode.getAdresse1());
        assertEquals(1, hode.getBetalingsbetid());

        linjeObject linje = dao.getLinjeObject();
        linje.setVareid("ORDJOBB-1");
        assertEquals("Vare ORDJOBB-1", linje.getVarenavn());
        assertEquals(0, new BigDecimal("200").compareTo(linje.getEnhetspris()));
        assertEquals(1, linje.getMvakodeid());
        linje.setAntall(new BigDecimal("3"));
        linje.setRabattprosent(new BigDecimal("10"));
        assertEquals(new BigDecimal("540.00"), linje.getBelop());
        assertEquals(0, new BigDecimal("135").compareTo(linje.getBelopmva()));

        dao.getOrdreLinjer().addLinje(linje);
        dao.getEventOrdrelinje().setInLinjer(true);
        dao.getOrdreLinjePresentationModel().setBean(dao.getNewOrdreLinje());
        dao.calculateOrdre();
        assertEquals(new BigDecimal("540.00"), hode.getBelopeks());
        assertEquals(0, new BigDecimal("675").compareTo(hode.getFakturabelop()));

        assertTrue(dao.lagre(hode));
        assertTrue(hode.getOrdrenr() > 0);

        OrdreDAO lest = new OrdreDAO();
        lest.hente(4, hode.getHodeid());
        assertEquals(hode.getOrdrenr(), lest.getHodeModel().getOrdrenr());
        assertEquals(1, lest.getOrdreLinjer().getAntallLinjer());
        linjeObject lagret = lest.getOrdreLinjer().getLinje(0);
        assertEquals("ORDJOBB-1", lagret.getVareid());
        assertEquals(new BigDecimal("540.00"), lagret.getBelop().setScale(2));
    }

    /**
     * A customer with a fixed-price agreement: an order line for an item whose fixed price ends
     * today (til_dato is a date) gets the fixed price, not the sales price.
     */
    @Test
    void orderLineGetsTheFixedPriceOnItsLastDay() {
        DBService<fastprisavtaleObject> avtale = new DBService<>(fastprisavtaleObject.class);
        avtale.ny();
        avtale.getModel().setNavn("Ordrejobb fastpris");
        avtale.getModel().setValutaid(Workbench.getFirma().getValutaid());
        avtale.getModel().setAktiv(true);
        assertTrue(avtale.lagre(avtale.getModel()));
        int avtaleid = avtale.getModel().getFastprisavtaleid();

        DBService<kundeObject> kunder = new DBService<>(kundeObject.class);
        kundeObject kunde = kunder.getObjectbyId(OrdreTestData.kunde("Fastpris Kunde AS"));
        kunde.setFastprisavtaleid(avtaleid);
        assertTrue(kunder.lagre(kunde));

        OrdreTestData.vare("ORDJOBB-FP", "200.00", "120.00", 1);
        DBService<fastprisObject> priser = new DBService<>(fastprisObject.class);
        fastprisObject fp = priser.ny();
        fp.setFastprisavtaleid(avtaleid);
        fp.setVareid("ORDJOBB-FP");
        fp.setPris(new BigDecimal("150"));
        fp.setFra_dato(new Date(System.currentTimeMillis() - 7L * 24 * 3600 * 1000));
        fp.setTil_dato(new Date());
        fp.setAktiv(true);
        assertTrue(priser.lagre(fp));

        OrdreDAO dao = new OrdreDAO();
        dao.ny();
        dao.getHodeModel().setKundeid(kunde.getKundeid());
        linjeObject linje = dao.getLinjeObject();
        linje.setVareid("ORDJOBB-FP");
        assertEquals(0, new BigDecimal("150").compareTo(linje.getEnhetspris()), "unit price " + linje.getEnhetspris());
    }

    /**
     * Lines stored as they are added (auto-save, as the project's material registration adds
     * them): an item with an order-line text gets its text line stored after it.
     */
    @Test
    void extraTextLineIsStoredWhenLinesAreSavedAsTheyAreAdded() {
        OrdreTestData.vare("ORDJOBB-T", "10.00", "5.00", 1);
        DBService<varerObject> v = new DBService<>(varerObject.class);
        v.hente(4, "ORDJOBB-T");
        v.getModel().setSokenavn("Monteres etter anvisning");
        v.getModel().setSokenavn_ordrelinje("1");
        v.lagre(v.getModel());
        OrdreDAO dao = OrdreTestData.ordre(kundeid, "ORDJOBB-1", "1");
        dao.setAutoLagreLinje(true);
        linjeObject linje = dao.getNewOrdreLinje();
        linje.setVareid("ORDJOBB-T");
        linje.setAntall(new BigDecimal("2"));
        dao.getOrdreLinjer().addLinje(linje);

        OrdreDAO lest = new OrdreDAO();
        lest.hente(4, dao.getHodeModel().getHodeid());
        assertEquals(3, lest.getOrdreLinjer().getAntallLinjer());
        assertEquals("ORDJOBB-T", lest.getOrdreLinjer().getLinje(1).getVareid());
        assertEquals("Monteres etter anvisning", lest.getOrdreLinjer().getLinje(2).getVarenavn());
    }

    /**
     * An order saved without a desired delivery date (the order screen leaves it empty) gets one
     * later, as a new order made from its invoice does: the lines without a date take the head's.
     */
    @Test
    void desiredDeliveryDateSetOnOrderThatHadNone() {
        OrdreDAO dao = OrdreTestData.ordre(kundeid, "ORDJOBB-1", "2");
        dao.getHodeModel().setLevdatoonsket(null);
        assertNull(dao.getOrdreLinjer().getLinje(0).getLevdatoonsket());
        Date dato = new Date();
        dao.getHodeModel().setLevdatoonsket(dato);
        assertEquals(dato, dao.getOrdreLinjer().getLinje(0).getLevdatoonsket());
    }

    /**
     * Saving an order of stock-controlled lines estimates its delivery date (OrdreForm.lagre); the
     * lines have no wanted date unless one is entered.
     */
    @Test
    void deliveryDateEstimatedForStockLinesWithoutWantedDate() {
        OrdreTestData.vare("ORDJOBB-L", "80.00", "40.00", 1);
        DBService<varerObject> v = new DBService<>(varerObject.class);
        v.hente(4, "ORDJOBB-L");
        v.getModel().setLagerstyring(true);
        v.lagre(v.getModel());
        OrdreDAO dao = OrdreTestData.ordre(kundeid, "ORDJOBB-L", "5");
        assertTrue(dao.getOrdreLinjer().getLinje(0).getLagerstyring());
        assertNull(dao.getOrdreLinjer().getLinje(0).getLevdatoonsket());
        DeliveryDateUtil.updateEstimatedDeliverydateForOrdre(dao.getHodeModel());
        assertNotNull(dao.getHodeModel().getLeveringsdato());
    }

    /**
     * A new client prints an order's confirmation through blankett 1 (as moving the order into a
     * status with the "Ordrebekreftelse forsendelse" event does) with the order's lines, and has the
     * offer statuses the Tilbud screen moves offers between.
     */
    @Test
    void orderConfirmationPrintsTheOrderAndOfferStatusesExist() throws Exception {
        OrdreDAO dao = OrdreTestData.ordre(kundeid, "ORDJOBB-1", "2");
        JasperPrint p = new reportQue().addReport(reportUtil.ordrebekreftelse, "hode.hodeid", dao.getHodeModel().getHodeid(), null);
        assertEquals(1, p.getPages().size());
        assertTrue(p.getPages().get(0).getElements().stream()
                .anyMatch(e -> e instanceof JRPrintText && "Vare ORDJOBB-1".equals(((JRPrintText) e).getFullText())));
        assertEquals("Tilbud vunnet", new DBService<>(ordretypeObject.class).getObjectbyId("149").getNavn());
        assertEquals(200, new DBService<>(ordretypeObject.class).getObjectbyId("149").getNeste());
    }

    /**
     * The credit check of an order status (Ordretype: the event KreditKontroll, "til") stops an
     * order of a customer with Kredittsjekk once it goes over the customer's credit amount; the
     * order's payment method (Faktura, 1) is one with credit control.
     */
    @Test
    void orderOverTheCreditLimitIsStoppedByTheCreditCheck() throws Exception {
        int kunde = OrdreTestData.kunde("Kredittjobb Kunde AS");
        try (jData d = new jData()) {
            d.queryUpdateInt("update kunde set kredittsjekk=1, kredittbelop=1000 where kundeid=" + kunde);
            d.queryUpdateInt("insert into reportevent (type, status, hendelse, rapportnavn, til) values ('ORDRE', 300, 'KRED', 'KreditKontroll', 1)");
        }
        ReportEvents.reload();
        try {
            hodeObject over = OrdreTestData.ordre(kunde, "ORDJOBB-1", "5").getHodeModel();
            assertEquals(1, over.getBetalingsmateid());
            Exception e = assertThrows(Exception.class, () -> new OrdreStatusEvent(new reportQue()).StatusChangeToo(over, 200, 300, 200, 300));
            assertTrue(e.getMessage().startsWith("Kunden vil / har overskredet kredittgrensen"), e.getMessage());
            assertEquals(9, over.getKreditkontrollstatus());

            hodeObject under = OrdreTestData.ordre(kunde, "ORDJOBB-1", "2").getHodeModel();
            new OrdreStatusEvent(new reportQue()).StatusChangeToo(under, 200, 300, 200, 300);
            assertEquals(1, under.getKreditkontrollstatus());
        } finally {
            try (jData d = new jData()) {
                d.queryUpdateInt("delete from reportevent where hendelse='KRED'");
            }
            ReportEvents.reload();
        }
    }

    /**
     * A customer with a pack list shipment (Pakkseddel PDF) and the status Godkjent with the event
     * "Følgeseddel forsendelse": moving an order there archives its delivery note and makes the
     * customer's shipment job, whose preview (the job's "Forhåndsvisning") lists the order's
     * lines; Klargjøring's order preview prints the same delivery note.
     */
    @Test
    void packListShipmentJobIsMadeWhenTheOrderIsApproved() throws Exception {
        int kunde = OrdreTestData.kunde("Pakkseddel Kunde AS");
        ExportJob job = new ExportJob();
        job.setName("Pakkseddel til fil");
        job.setConverter(new ConvertRecipe());
        job.getConverter().setFormatGroup("pakksedddel");
        job.getConverter().setConvertType("shipmentMessagePDF");
        job.getConverter().setFormatParameters(new FormatParameters());
        job.setPublisher(new PublisherRecipe());
        job.getPublisher().setPublishtype("file");
        JobUtil.saveExportJob(job, Integer.toString(kunde), "kunde");
        try (jData d = new jData()) {
            d.queryUpdateInt("insert into reportevent (type, status, hendelse, rapportnavn, til) values ('ORDRE', 300, 'FORSENDELSE', 'Følgeseddel forsendelse', 1)");
        }
        ReportEvents.reload();
        try {
            hodeObject hode = OrdreTestData.ordre(kunde, "ORDJOBB-1", "4", "ORDJOBB-2", "10").getHodeModel();
            new OrdreStatusEvent(new reportQue()).StatusChangeToo(hode, 200, 300, 200, 300);
            rep_nodeObject jobb = CmsDbTools.getRelatedNodesTooObject(hode).stream()
                    .filter(n -> n.getParentpath().startsWith("/garrevexRoot/forsendelse/outbox")).findFirst().orElseThrow();
            String pdf = new PdfTextExtractor(new PdfReader(ExportWorker.workJobPreview(JobDispatcher.getJobWrapper(jobb)).get(0).getData())).getTextFromPage(1);
            assertTrue(pdf.contains("Vare ORDJOBB-1") && pdf.contains("Vare ORDJOBB-2"), pdf);
            assertEquals(1, OrderPreviewUtil.getFolgeseddelForPreview(hode).getPages().size());
        } finally {
            try (jData d = new jData()) {
                d.queryUpdateInt("delete from reportevent where hendelse='FORSENDELSE'");
            }
            ReportEvents.reload();
        }
    }

    /**
     * Klargjøring's order confirmations for changed delivery dates: an order whose delivery date
     * was set, for a customer with an order confirmation shipment job, is listed with that job.
     */
    @Test
    void orderWithChangedDeliveryDateIsListedForTheCustomersConfirmationJob() {
        int kunde = OrdreTestData.kunde("Ordrebekreftelse Kunde AS");
        ExportJob job = new ExportJob();
        job.setName("Ordrebekreftelse til fil");
        job.setConverter(new ConvertRecipe());
        job.getConverter().setFormatGroup("ordrebekreftelse");
        job.getConverter().setConvertType("orderConfirmationPDF");
        job.getConverter().setFormatParameters(new FormatParameters());
        job.setPublisher(new PublisherRecipe());
        job.getPublisher().setPublishtype("file");
        JobUtil.saveExportJob(job, Integer.toString(kunde), "kunde");
        OrdreTestData.vare("ORDJOBB-B", "80.00", "40.00", 1);
        DBService<varerObject> v = new DBService<>(varerObject.class);
        v.hente(4, "ORDJOBB-B");
        v.getModel().setLagerstyring(true);
        v.lagre(v.getModel());
        hodeObject hode = OrdreTestData.ordre(kunde, "ORDJOBB-B", "3").getHodeModel();
        DeliveryDateUtil.updateEstimatedDeliverydateForOrdre(hode);
        assertTrue(DeliveryDateOrderConfirmationDb.getAllChangedDeliveryDateOrdersWithShipments().stream()
                .anyMatch(c -> c.getHodeid() == hode.getHodeid() && c.getJobsAsString().equals("Ordrebekreftelse til fil")));
    }

    /**
     * Klargjøring's order line confirmations: a line of the list, built from an order line with a
     * discount and its order, leaves the order's key and discount as they were.
     */
    @Test
    void confirmationLineLeavesItsOrdersKeyAndDiscount() {
        OrdreDAO dao = OrdreTestData.ordre(kundeid, "ORDJOBB-1", "2", "ORDJOBB-2", "4");
        hodeObject hode = dao.getHodeModel();
        linjeObject linje = dao.getOrdreLinjer().getLinje(1);
        linje.setRabattprosent(new BigDecimal("15"));
        String nokkel = hode.getDbkey();
        new DeliveryDateOrderConfirmationLine(null, new Date(), linje, hode, List.of());
        assertEquals(nokkel, hode.getDbkey());
        assertEquals(0, BigDecimal.ZERO.compareTo(hode.getRabattprosent()), "" + hode.getRabattprosent());
    }

    /** Tilbudshistorikk's "Tilbud til Skjerm": a new client shows the offer with its lines. */
    @Test
    void offerIsShownOnScreenWithItsLines() {
        hodeObject hode = OrdreTestData.ordre(kundeid, "ORDJOBB-2", "20", "ORDJOBB-1", "2").getHodeModel();
        JasperPrint p = new reportViewer().vis(reportUtil.tilbud, "WHERE hode.hodeid = " + hode.getHodeid(), 3, new parameters());
        List<String> t = p.getPages().get(0).getElements().stream()
                .filter(e -> e instanceof JRPrintText).map(e -> ((JRPrintText) e).getFullText()).toList();
        assertTrue(t.containsAll(List.of("Tilbud", "Vare ORDJOBB-2", "Vare ORDJOBB-1")), t.toString());
    }

    /** The order's Prilaren button with no Prilaren service to reach: the export is reported failed. */
    @Test
    void prilarenExportThatCannotReachTheServiceIsReportedAsFailed() throws Exception {
        OrdreDAO dao = OrdreTestData.ordre(kundeid, "ORDJOBB-1", "1");
        assertFalse(PrilarenOrdreHode.exportOrderToPrilaren(dao.getHodeModel()));
    }

    private static Component komponent(Container c, String navn) {
        for (Component k : c.getComponents()) {
            if (navn.equals(k.getName())) {
                return k;
            }
            Component funnet = k instanceof Container ? komponent((Container) k, navn) : null;
            if (funnet != null) {
                return funnet;
            }
        }
        return null;
    }

    /**
     * A cash order's part payment (F12 on a Kontantfaktura order): 50 percent of 1918.20 gives
     * 959.10, the share rounded after it is taken.
     */
    @Test
    void partPaymentPercentGivesTheShareOfTheWholeSum() {
        OrdreDAO dao = OrdreTestData.ordre(kundeid, "ORDJOBB-1", "1");
        kontantNotaPanel panel = new kontantNotaPanel(new BigDecimal("1918.20"), dao);
        ((JFormattedTextField) komponent(panel, "DPROSENT")).setValue(new BigDecimal("50"));
        assertEquals(new BigDecimal("959.10"), panel.dbelop);
    }

    /**
     * A till sale sent again for an order already stored (its HeadID), whose transaction number
     * is not a number: the import fails, and the order it was to replace stays.
     */
    @Test
    void posSaleThatFailsKeepsTheOrderItWasToReplace() {
        int hodeid = OrdreTestData.ordre(kundeid, "ORDJOBB-1", "1").getHodeModel().getHodeid();
        Transaction salg = new Transaction();
        salg.setOrderInfo(new OrderInfo());
        salg.getOrderInfo().setHeadID(Integer.toString(hodeid));
        salg.setTaNmbr("12A");
        assertThrows(NumberFormatException.class, () -> PosToOrdre.saveSaleToOrdre(salg));
        OrdreDAO lest = new OrdreDAO();
        lest.hente(4, hodeid);
        assertNotNull(lest.getHodeModel().getDbkey());
    }

    /**
     * An order that another client has claimed counts as locked, and as free again once that
     * claim is released.
     */
    @Test
    void orderClaimedByAnotherClientIsLockedUntilReleased() {
        hodeObject hode = OrdreTestData.ordre(kundeid, "ORDJOBB-1", "1").getHodeModel();
        assertFalse(OrderLockerUtil.isOrderLocked(hode.getHodeid()));
        String claim = OrderLockerUtil.claimOrder(hode, null);
        assertNotNull(claim);
        assertTrue(OrderLockerUtil.isOrderLocked(hode.getHodeid()));
        OrderLockerUtil.releaseOrder(claim, hode);
        assertFalse(OrderLockerUtil.isOrderLocked(hode.getHodeid()));
    }

    /**
     * The customer centre's view of an EDI order (Fakturahistorikk → Se orginal): the Frakt
     * column of its Frakt/Spedisjon gadget shows the order's gross weight under "Tot. vekt kg".
     */
    @Test
    void shipmentGadgetShowsTheOrdersWeight() {
        EdiOrder edi = new EdiOrder();
        edi.setBruttovekt(new BigDecimal("812.5"));
        edi.setFraktkost_m3(new BigDecimal("125.5"));
        Container frakt = (Container) new ShipmentGadget(edi).createContentPane(edi).getComponent(1);
        for (int i = 0; i < frakt.getComponentCount(); i++) {
            if ("Tot. vekt kg".equals(((JLabel) frakt.getComponent(i)).getText())) {
                assertEquals("812.50", ((JLabel) frakt.getComponent(i + 1)).getText());
                return;
            }
        }
        fail("no weight row");
    }

    /**
     * The order history (Shift+F9 in the item field, OrderHistoryComponent) refreshed after an
     * invoice to its customer shows the invoiced item.
     */
    @Test
    void orderHistoryShowsANewlyInvoicedItemWhenRefreshed() throws Exception {
        int kunde = OrdreTestData.kunde("Historikk Kunde AS");
        OrderHistoryComponent historikk = TestScreens.onEdt(() -> new OrderHistoryComponent(kunde, new Date(0), new Date(), false));
        assertEquals(0, historikk.getTable().getRowManager().getAllRows().size());

        // the history lists items that have a product group
        Bilag.sql("insert into varegruppe (VAREGRUPPEID, PARENTID, NAVN) values ('HIST', '0', 'Historikk')");
        Bilag.sql("update varer set VAREGRUPPEID='HIST' where VAREID='" + OrdreTestData.vare("ORDHIST-1", "50.00", "20.00", 1) + "'");
        hodeObject hode = OrdreTestData.ordre(kunde, "ORDHIST-1", "4").getHodeModel();
        OrdreTestData.fakturer(hode);
        try {
            // the invoice update moves the invoice to the invoice history (stathode) that it reads
            new OrdreOppdatering().doUpdate(OppdateringUtil.henteData(hode.getHodeid()), 21, 0, null, "ADMIN");
            TestScreens.onEdt(() -> {
                historikk.refresh();
                return null;
            });
        } finally {
            Bilag.sql("delete from dagbok where art=21");
        }

        assertEquals("ORDHIST-1", historikk.getTable().getRowManager().getAllRows().get(0).getMerchandiseId());
    }
}
