package com.garrevex.olfi.modules.varer;

import com.garrevex.dataObjects.firmaObject;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.olfi.modules.varer.production.gui.ProduksjonGroupings;
import com.garrevex.dataObjects.varefifoObject;
import com.garrevex.dataObjects.varebevegelseObject;
import com.garrevex.dataObjects.trelast_pakkeObject;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.ordre.OrdreTestData;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.produksjonlinjeObject;
import com.garrevex.olfi.modules.varer.production.ProductionDao;
import com.garrevex.olfi.modules.varer.production.ProduksjonUtils;
import com.garrevex.dataObjects.produksjonObject;
import com.garrevex.olfi.modules.dataForms.MalStore;
import com.garrevex.dataObjects.varegruppeObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.dataObjects.fastprisObject;
import com.garrevex.dataObjects.fastprisavtaleObject;
import com.garrevex.olfi.modules.varer.fastpris.Varepriser;
import com.garrevex.olfi.modules.varer.fastpris.time.data.TimedPriceAgreementService;
import com.garrevex.db.DBService;
import com.garrevex.testsupport.TestDatabase;
import com.garrevex.core.report.ReportQueryObject;
import com.garrevex.core.util.xml.XMLUtils;
import com.garrevex.olfi.modules.report.BlankettDispatcher;
import com.garrevex.olfi.modules.report.ReportView;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.olfi.modules.varer.trelast.PackageData;
import com.garrevex.olfi.modules.varer.trelast.report.packagelabel.PackageLabelXmlBuilder;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastUtil;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.olfi.modules.varer.pris.PrisUtil;
import com.garrevex.olfi.modules.varer.pris.VarePrisValueHolder;
import com.garrevex.olfi.modules.varer.production.MerchandiseProductionService;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.varer.trelast.ui.precut.PrecutObject;
import com.garrevex.olfi.modules.varer.trelast.utils.PrecutUtil;
import com.garrevex.dataObjects.trelast_pakkeObject;
import com.garrevex.olfi.modules.innkjop.reception.model.PurchaseLinje;
import com.garrevex.olfi.modules.lager.LagerTestData;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastPackageUtil;
import com.garrevex.dataObjects.varer_bestillingObject;
import com.garrevex.dataObjects.varelokasjonObject;
import com.garrevex.olfi.modules.varer.ordering.StorageMaxMin30Converter;
import com.garrevex.olfi.modules.varer.purchasesuggestion.MerchandisePurchaseSuggestion;
import com.garrevex.olfi.modules.varer.purchasesuggestion.PurchaseSuggestionHelper;
import com.garrevex.olfi.modules.varer.trelast.PackageDataWrapper;
import com.garrevex.olfi.modules.varer.trelast.importer.SeniorImporter;
import com.garrevex.olfi.modules.varer.trelast.importer.TdNetImporter;
import com.garrevex.gui.components.ztable.BeanTable;
import com.garrevex.gui.components.ztable.tablemodel.MultiBeanTableModel;
import com.garrevex.gui.table.api.TableColumnDefaultTranslator;
import com.garrevex.olfi.modules.varer.productionsuggestion.MerchandiseProductionSuggestion;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.awt.Component;
import java.awt.Container;
import java.io.StringReader;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JFormattedTextField;

import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static com.garrevex.testsupport.TestScreens.onEdt;

/**
 * The product screen (formVarer) on its DBService of varerObject: a new item gets its defaults,
 * the typed prices are carried into each other by the item's listener, and the save stores them.
 */
class VareJobTest {

    @BeforeAll
    static void db() throws Exception {
        TestDatabase.ready();
    }

    private static BigDecimal bd(String s) {
        return new BigDecimal(s);
    }

    private static void assertAmount(String expected, BigDecimal actual) {
        assertEquals(0, bd(expected).compareTo(actual), "expected " + expected + " but was " + actual);
    }

    /** A group as the group screen saves one: a new row with id, parent and name. */
    static String nyVaregruppe(String id, String navn) {
        DBService<varegruppeObject> service = new DBService<>(varegruppeObject.class);
        varegruppeObject g = service.ny();
        g.setVaregruppeid(id);
        g.setParentid("0");
        g.setNavn(navn);
        assertTrue(service.lagre(g));
        return id;
    }

    /** A production suggestion column marked editable by its heading (Velg) can be edited. */
    @Test
    void suggestionColumnMarkedByItsHeadingIsEditable() {
        BeanTable<MerchandiseProductionSuggestion> table = new BeanTable<MerchandiseProductionSuggestion>("ProductionSugTable2", new MerchandiseProductionSuggestion()) {
            @Override
            public List<MerchandiseProductionSuggestion> initializeRows() {
                return new ArrayList<>(List.of(new MerchandiseProductionSuggestion(), new MerchandiseProductionSuggestion()));
            }
        };
        table.initializeData();
        MultiBeanTableModel<MerchandiseProductionSuggestion> model = table.getTableModel();
        model.addEditableColumnsAsTranslatedNames(TableColumnDefaultTranslator.getTranslatedName("ProductionSugTable2", "selected"));
        int selected = -1;
        for (int i = 0; i < model.getColumnCount(); i++) {
            if ("selected".equals(model.getColumnName(i))) {
                selected = i;
            }
        }
        assertTrue(model.isCellEditable(1, selected));
    }

    /** Produksjon → Forslag lists the lines of the suggestion head (order type 10005). */
    @Test
    void productionSuggestionLineIsListed() {
        DBService<hodeObject> h = new DBService<>(hodeObject.class);
        hodeObject hode = h.ny();
        hode.setOrdretypeid(10005);
        assertTrue(h.lagre(hode));
        DBService<linjeObject> l = new DBService<>(linjeObject.class);
        linjeObject linje = l.ny();
        linje.setHodeid(hode.getHodeid());
        linje.setVareid("VJT-P");
        linje.setAntall(bd("2"));
        assertTrue(l.lagre(linje));

        assertTrue(ProduksjonGroupings.SUGGESTION.getProvider().getProduksjonslinjer().stream()
                .anyMatch(x -> "VJT-P".equals(x.getVareid())));
    }

    /**
     * Produksjon → Godkjenn forslag: with the company's automatic reservation from stock on (Firma →
     * Autoreserverlager), the components of the approved production are reserved on their lines from the
     * stock's FIFO layers, so "Utfør" can take them.
     */
    @Test
    void approvedProductionReservesItsComponentsFromStock() {
        DBService<varerObject> v = new DBService<>(varerObject.class);
        varerObject komponent = v.ny();
        komponent.setVareid("VJT-K");
        komponent.setVarenavn("Komponent");
        komponent.setLagerstyring(true);
        assertTrue(v.lagre(komponent));
        DBService<produksjonObject> d = new DBService<>(produksjonObject.class);
        produksjonObject oppskrift = d.ny();
        oppskrift.setVarenr("VJT-PR");
        oppskrift.setNavn("Oppskrift reservasjon");
        oppskrift.setStandard(true);
        d.getPresentation().getModel("produksjonlokasjonid").setValue(0);
        assertTrue(d.lagre(oppskrift));
        DBService<produksjonlinjeObject> pl = new DBService<>(produksjonlinjeObject.class);
        produksjonlinjeObject linje = pl.ny();
        linje.setProduksjonid(oppskrift.getProduksjonid());
        linje.setVareid("VJT-K");
        linje.setAntall(bd("3"));
        assertTrue(pl.lagre(linje));
        DBService<varefifoObject> f = new DBService<>(varefifoObject.class);
        varefifoObject lag = f.ny();
        lag.setVareid("VJT-K");
        lag.setLagerid(1);
        lag.setAntall(bd("10"));
        lag.setKostpris(bd("5"));
        assertTrue(f.lagre(lag));

        ProductionDao dao = ProduksjonUtils.createProductionDao("VJT-PR", bd("2"), "1", String.valueOf(oppskrift.getProduksjonid()), "Oppskrift reservasjon");
        dao.getProdlinje().setLagerid(1);
        dao.getComponents().forEach(k -> k.setLagerid(1));
        ProduksjonUtils.saveProduction(dao);
        Workbench.getFirma().setAutoreserverlager(true);
        try {
            ProduksjonUtils.doReservations(dao);
        } finally {
            Workbench.getFirma().setAutoreserverlager(false);
        }

        linjeObject k = dao.getComponents().get(0);
        DBService<varefifoObject> les = new DBService<>(varefifoObject.class);
        les.addPersistentWhere("vareid", "VJT-K", "=");
        les.addPersistentWhere("linjeid", k.getLinjeid(), "=");
        BigDecimal reservert = les.getResult().stream().map(varefifoObject::getAntall).reduce(BigDecimal.ZERO, BigDecimal::add);
        assertAmount("6", reservert);
    }


    /** A production recipe as the recipe editor saves it, with its production location bound. */
    @Test
    void productionRecipeWithLocationIsSaved() {
        DBService<produksjonObject> d = new DBService<>(produksjonObject.class);
        produksjonObject p = d.ny();
        p.setVarenr("VJT-P");
        p.setNavn("Oppskrift test");
        d.getPresentation().getModel("produksjonlokasjonid").setValue(0);
        assertTrue(d.lagre(p));

        DBService<produksjonObject> les = new DBService<>(produksjonObject.class);
        assertTrue(les.hente(4, String.valueOf(p.getProduksjonid())));
        assertEquals("Oppskrift test", les.getModel().getNavn());
    }

    /**
     * Produksjon → Oppskrift: with the item's cost taken from its production (BRUKFIFOKOST 2), the
     * first recipe saved becomes standard and sets the cost; a second, non-standard recipe leaves
     * the cost at the standard recipe's unit price.
     */
    @Test
    void secondRecipeLeavesTheCostOfTheStandardRecipe() {
        DBService<varerObject> v = new DBService<>(varerObject.class);
        varerObject vare = v.ny();
        vare.setVareid("VJT-PC");
        vare.setVarenavn("Produsert vare");
        vare.setBrukfifokost(2);
        assertTrue(v.lagre(vare));
        for (String enhetspris : new String[] {"40", "55"}) {
            DBService<produksjonObject> d = new DBService<>(produksjonObject.class);
            produksjonObject p = d.ny();
            p.setVarenr("VJT-PC");
            p.setNavn("Oppskrift " + enhetspris);
            p.setEnhetspris(bd(enhetspris));
            d.getPresentation().getModel("produksjonlokasjonid").setValue(0);
            MerchandiseProductionService.saveProduction(p);
        }

        DBService<varerObject> les = new DBService<>(varerObject.class);
        assertTrue(les.hente(4, "VJT-PC"));
        assertAmount("40", les.getModel().getInnkjopspris());
    }

    /** Nelfo Varer's template combo: with no saved item template it offers "Blank" (id 0, no template). */
    @Test
    void templateComboWithBlankOffersBlank() {
        javax.swing.JComboBox combo = MalStore.getNewMalCombo(true, "varer");
        MalStore.MalObject first = (MalStore.MalObject) combo.getItemAt(0);
        assertEquals("Blank", first.getNavn());
        assertEquals(0, first.getMalid());
    }

    /** Varegruppe Oppsett on a company with no orgnr: the group levels are saved. */
    @Test
    void groupLevelsAreSavedForACompanyWithoutOrgnr() {
        DBService<firmaObject> d = new DBService<>(firmaObject.class);
        d.hente(0, null);
        firmaObject f = d.getModel();
        f.setOrgnr(null);
        f.setRemforetaksnr(null);
        f.setVgrnivaa1(2);
        f.setVgrnivaa2(2);
        f.setVgrnivaa3(3);
        assertTrue(d.lagre(f));

        DBService<firmaObject> les = new DBService<>(firmaObject.class);
        les.hente(0, null);
        assertEquals(2, les.getModel().getVgrnivaa1());
        assertEquals(3, les.getModel().getVgrnivaa3());
    }

    @Test
    void newProductWithPricesAndGroupIsSaved() {
        String gruppe = nyVaregruppe("VJT1", "Skruer test");

        DBService<varerObject> data = new DBService<>(varerObject.class);
        varerObject v = data.ny();
        // The new item's defaults: VAT code 1 (25 %) and item type 1.
        assertEquals(1, v.getMvakodeid());
        assertEquals(1, v.getVaretypeid());
        assertAmount("25", v.getMvaprosent());

        data.getPresentation().getModel("vareid").setValue("VJT-1");
        data.getPresentation().getModel("varenavn").setValue("Treskrue 5x50");
        data.getPresentation().getModel("varegruppeid").setValue(gruppe);
        data.getPresentation().getModel("innkjopspris").setValue(bd("80"));
        data.getPresentation().getModel("salgspris").setValue(bd("200"));

        assertEquals("Skruer test", v.getVaregruppenavn());
        assertAmount("80", v.getKostpris());
        assertAmount("250", v.getSalgsprisinkmva());
        assertAmount("2.5", v.getPrisfaktor());

        assertTrue(data.lagre(data.getModel()));

        DBService<varerObject> les = new DBService<>(varerObject.class);
        assertTrue(les.hente(4, "VJT-1"));
        varerObject lest = les.getModel();
        assertEquals("Treskrue 5x50", lest.getVarenavn());
        assertEquals(gruppe, lest.getVaregruppeid());
        assertAmount("80", lest.getKostpris());
        assertAmount("200", lest.getSalgspris());
        assertAmount("250", lest.getSalgsprisinkmva());
    }

    @Test
    void costFromPurchasePriceAndPriceTypedInclVatFollowTheScreenRules() {
        DBService<varerObject> data = new DBService<>(varerObject.class);
        varerObject v = data.ny();
        data.getPresentation().getModel("vareid").setValue("VJT-2");
        data.getPresentation().getModel("varenavn").setValue("Maling 10 l");
        data.getPresentation().getModel("mvakodeid").setValue(2);
        assertAmount("15", v.getMvaprosent());

        // Purchase 100 less 10 % discount, 5 % freight, 20 % warehouse markup: 90 + 4.50, x 1.2.
        data.getPresentation().getModel("innkjopspris").setValue(bd("100"));
        data.getPresentation().getModel("innkjoprabatt").setValue(bd("10"));
        data.getPresentation().getModel("fraktkost").setValue(bd("5"));
        data.getPresentation().getModel("lagerpaaslag").setValue(bd("20"));
        assertAmount("113.40", v.getKostpris());

        // A price typed incl. 15 % VAT gives the price excl. VAT.
        data.getPresentation().getModel("salgsprisinkmva").setValue(bd("230"));
        assertAmount("200", v.getSalgspris());

        // With the factor locked, a new cost moves the sales price and keeps the factor.
        BigDecimal faktor = v.getPrisfaktor();
        data.getPresentation().getModel("laasfaktor").setValue(true);
        data.getPresentation().getModel("innkjopspris").setValue(bd("200"));
        assertAmount("226.80", v.getKostpris());
        assertAmount("400", v.getSalgspris());
        assertAmount("460", v.getSalgsprisinkmva());
        assertEquals(0, faktor.compareTo(v.getPrisfaktor()));
        assertTrue(data.lagre(data.getModel()));
    }

    /**
     * Skriv ut pakkeetikett (the package register's menu, the package creator, reception and the
     * package producer): the labels of two timber packages, built from their XML on blankett 1's
     * Pakkeetikett template and printed once (its count), one label per package.
     */
    @Test
    void labelsOfTwoTimberPackagesArePrinted() throws Exception {
        DBService<varerObject> data = new DBService<>(varerObject.class);
        varerObject v = data.ny();
        v.setVareid("VJT-48X98");
        v.setVarenavn("Konstruksjonsvirke 48x98");
        assertTrue(data.lagre(v));
        List<PackageData> pakker = new ArrayList<>();
        for (String nr : new String[] {"P-101", "P-102"}) {
            PackageData p = new PackageData();
            p.setProduktNr("VJT-48X98");
            p.setPakkeNr(nr);
            p.setAntall(64);
            p.setLopeMeter(bd("312.5"));
            pakker.add(p);
        }
        ReportQueryObject rqo = new ReportQueryObject();
        rqo.setXml(true);
        BlankettDispatcher b = new BlankettDispatcher();
        b.getBlankettId(reportUtil.trelast_pakkeetikett, 0, null);
        rqo.setTemplatename(b.getBlankett());
        rqo.setXmlPath("/PackageLabel/List/PackageLabelMerchandise/WoodworkDataList/WoodworkData");
        rqo.setXmldocument(XMLUtils.parseXMLToDOM(new StringReader(PackageLabelXmlBuilder.createPackageLabelXML(pakker))));
        JasperPrint print = ReportView.CompileReport(rqo);
        List<String> texts = print.getPages().stream().flatMap(p -> p.getElements().stream()).filter(e -> e instanceof JRPrintText)
                .map(e -> ((JRPrintText) e).getFullText()).collect(Collectors.toList());
        assertEquals(1, b.getAntall());
        assertEquals(2, print.getPages().size());
        assertTrue(texts.containsAll(List.of("Pakke P-101", "Pakke P-102", "VJT-48X98 Konstruksjonsvirke 48x98", "64")), texts.toString());
    }

    /**
     * A precut group whose aggregated 54 line comes before its 52 cut list: the cut list is read
     * from the 52 line alone, so each cut is listed once.
     */
    @Test
    void precutGroupWithTheAggregatedLineFirstListsEachCutOnce() {
        OrdreDAO dao = new OrdreDAO();
        dao.ny();
        dao.getOrdreLinjer().addLinje(PrecutUtil.getTextLine("Lekt (2x0.80 ; 3x1.20)", 4711, 54));
        dao.getOrdreLinjer().addLinje(PrecutUtil.getTextLine("2 x 0.80,3 x 1.20", 4711, 52));

        List<PrecutObject> kutt = PrecutUtil.getPrecutLineList(dao, 4711);

        assertEquals(2, kutt.size());
        assertEquals(2, kutt.get(0).getCount());
        assertAmount("1.20", kutt.get(1).getLength());
    }

    /**
     * Varemottak of two timber packages bound for different warehouses (the reception imports them
     * with storage 0, so each package brings its own warehouse and location): each package is put
     * in its own warehouse, and a package priced from its purchase line (100 for 3 running metres)
     * gets 33.33 per metre.
     */
    @Test
    void receivedPackagesGoToTheirOwnWarehouseAndKeepTheLinePrice() throws Exception {
        LagerTestData.nyLagervare("VJT-PK", "10");
        int lagerA = LagerTestData.nyttLager("VJT lager A");
        int lokasjonA = LagerTestData.nyLokasjon(lagerA, "VJT hylle A");
        int lagerB = LagerTestData.nyttLager("VJT lager B");
        int lokasjonB = LagerTestData.nyLokasjon(lagerB, "VJT hylle B");
        PurchaseLinje linje = new PurchaseLinje();
        linje.setKostpris(bd("100"));
        PackageData a = new PackageData();
        a.setProduktNr("VJT-PK");
        a.setPakkeNr("VJT-PA");
        a.setAntall(10);
        a.setLopeMeter(bd("3"));
        a.setLagerP(lagerA);
        a.setLokasjonP(lokasjonA);
        a.henteLinje(linje);
        PackageData b = new PackageData();
        b.setProduktNr("VJT-PK");
        b.setPakkeNr("VJT-PB");
        b.setAntall(10);
        b.setLopeMeter(bd("4"));
        b.setKostpris(bd("5"));
        b.setLagerP(lagerB);
        b.setLokasjonP(lokasjonB);

        TrelastPackageUtil.importPackageData(List.of(a, b), 0, 0, true, vareUtil.bevegtxtid_pakkeproduksjon, "Pakkeproduksjon ved varemottak", 0);

        for (PackageData p : List.of(a, b)) {
            DBService<varefifoObject> les = new DBService<>(varefifoObject.class);
            les.addPersistentWhere("vareid", "VJT-PK", "=");
            les.addPersistentWhere("serienrid", p.getPakkeNr(), "=");
            List<varefifoObject> lag = les.getResult();
            assertEquals(1, lag.size(), p.getPakkeNr());
            assertEquals(p.getLagerP(), lag.get(0).getLagerid(), p.getPakkeNr());
            assertEquals(p.getLokasjonP(), lag.get(0).getLokasjonid(), p.getPakkeNr());
        }
        assertAmount("33.33", new DBService<>(trelast_pakkeObject.class).getObjectbyId(a.getPakkeid()).getKostpris());
    }

    /** A product renamed to a name with an apostrophe keeps the new name. */
    @Test
    void timedPriceEndingTodayIsListedAsActive() {
        String vare = OrdreTestData.vare("VJT-TID", "100.00", "50.00", 1);
        DBService<fastprisavtaleObject> avtaler = new DBService<>(fastprisavtaleObject.class);
        fastprisavtaleObject avtale = avtaler.ny();
        avtale.setNavn("Tidsavtale");
        avtale.setValutaid("NOK");
        avtale.setAktiv(true);
        assertTrue(avtaler.lagre(avtale));
        // A price of the agreement whose period ends today.
        DBService<fastprisObject> priser = new DBService<>(fastprisObject.class);
        fastprisObject pris = priser.ny();
        pris.setFastprisavtaleid(avtale.getFastprisavtaleid());
        pris.setVareid(vare);
        pris.setPris(bd("80"));
        pris.setAktiv(true);
        pris.setFra_dato(new java.util.Date(System.currentTimeMillis() - 86400000L * 30));
        pris.setTil_dato(new java.util.Date());
        assertTrue(priser.lagre(pris));

        varerObject v = new DBService<>(varerObject.class).getObjectbyId(vare);
        assertEquals(1, TimedPriceAgreementService.getTimedPriceAgreementsForAgreement(avtale, v, false).size());
    }

    /**
     * The price tab of the product card (Varepriser), with two current prices on each of two
     * agreements, saved in either order: each agreement shows the one price started last.
     */
    @Test
    void priceTabShowsTheLastStartedPriceOfEachAgreement() throws Exception {
        String vare = OrdreTestData.vare("VJT-FASTPRIS", "100.00", "50.00", 1);
        String forst = "VJT eldst lagret først";
        String sist = "VJT eldst lagret sist";
        fastprisavtale(forst, vare, "80", 30, "90", 2);
        fastprisavtale(sist, vare, "95", 2, "85", 30);

        varerObject v = new DBService<>(varerObject.class).getObjectbyId(vare);
        Varepriser panel = onEdt(() -> new Varepriser(v));
        for (int i = 0; i < 100 && onEdt(() -> shownPrices(panel, forst)).isEmpty(); i++) {
            Thread.sleep(100);
        }

        assertEquals(List.of("90"), onEdt(() -> shownPrices(panel, forst)));
        assertEquals(List.of("95"), onEdt(() -> shownPrices(panel, sist)));
    }

    /** An active agreement with two current prices, saved in the order given, each with its start days ago. */
    private static void fastprisavtale(String navn, String vare, String pris1, int dager1, String pris2, int dager2) {
        DBService<fastprisavtaleObject> avtaler = new DBService<>(fastprisavtaleObject.class);
        fastprisavtaleObject avtale = avtaler.ny();
        avtale.setNavn(navn);
        avtale.setValutaid("NOK");
        avtale.setAktiv(true);
        assertTrue(avtaler.lagre(avtale));
        String[] priser = {pris1, pris2};
        int[] dager = {dager1, dager2};
        for (int i = 0; i < 2; i++) {
            DBService<fastprisObject> d = new DBService<>(fastprisObject.class);
            fastprisObject pris = d.ny();
            pris.setFastprisavtaleid(avtale.getFastprisavtaleid());
            pris.setVareid(vare);
            pris.setPris(bd(priser[i]));
            pris.setAktiv(true);
            pris.setFra_dato(new java.util.Date(System.currentTimeMillis() - 86400000L * dager[i]));
            pris.setTil_dato(new java.util.Date(System.currentTimeMillis() + 86400000L * 30));
            assertTrue(d.lagre(pris));
        }
    }

    /** The prices (ex. VAT) the panel shows in the rows of the agreement with this name. */
    private static List<String> shownPrices(Container panel, String avtale) {
        List<String> priser = new ArrayList<>();
        for (Component c : panel.getComponents()) {
            if (c instanceof Container) {
                priser.addAll(shownPrices((Container) c, avtale));
            }
        }
        for (int i = 0; i + 2 < panel.getComponentCount(); i++) {
            Component c = panel.getComponent(i);
            if (c instanceof AbstractButton && ((AbstractButton) c).getAction() != null && avtale.equals(((AbstractButton) c).getAction().getValue(Action.NAME))) {
                priser.add(((BigDecimal) ((JFormattedTextField) panel.getComponent(i + 2)).getValue()).stripTrailingZeros().toPlainString());
            }
        }
        return priser;
    }

    @Test
    void renamedProductKeepsANameWithAnApostrophe() {
        DBService<varerObject> data = new DBService<>(varerObject.class);
        varerObject v = data.ny();
        v.setVareid("VJT-3");
        v.setVarenavn("Hammer");
        assertTrue(data.lagre(v));

        vareUtil.changeVarenavn("VJT-3", "Snekker's hammer");

        DBService<varerObject> les = new DBService<>(varerObject.class);
        assertTrue(les.hente(4, "VJT-3"));
        assertEquals("Snekker's hammer", les.getModel().getVarenavn());
    }

    @Test
    void maxMinConversionLinksAnItemWithAnApostropheToItsLocationOnce() {
        String vare = LagerTestData.nyLagervare("VJT-O'BRIEN", "10");
        int lok = LagerTestData.nyLokasjon(1, "VJT hylle B");

        // Each item is linked to its storage once however often the max/min conversion runs.
        StorageMaxMin30Converter.ensureStorageIsLinked(vare, 1, lok);
        StorageMaxMin30Converter.ensureStorageIsLinked(vare, 1, lok);

        DBService<varelokasjonObject> links = new DBService<>(varelokasjonObject.class);
        links.addPersistentWhere("vareid", vare, "=");
        links.addPersistentWhere("lokasjonid", lok, "=");
        assertEquals(1, links.getResult().size());
    }

    /** The price lookup of an order line finds the prices of an item with an apostrophe in its id. */
    @Test
    void priceLookupFindsAnItemWithAnApostropheInItsId() {
        DBService<varerObject> data = new DBService<>(varerObject.class);
        varerObject v = data.ny();
        v.setVareid("VJT-O'HARA");
        v.setVarenavn("Skrutrekker");
        v.setInnkjopspris(bd("80"));
        v.setSalgspris(bd("200"));
        assertTrue(data.lagre(v));

        VarePrisValueHolder vp = new VarePrisValueHolder();
        vp.setVarenr("VJT-O'HARA");
        PrisUtil.fixVeilPriser(vp);
        assertAmount("200", vp.getVeilpris());
        assertAmount("80", vp.getInnkjopspriss());
    }

    /**
     * A package number typed on an order line whose package is not an active one: the line takes
     * the number and one package, with no width from a package.
     */
    @Test
    void orderLineTakesAPackageNumberWithNoActivePackage() {
        linjeObject l = new DBService<>(linjeObject.class).ny();
        l.setVareid("VJT-48X98");
        l.setAntall_1(bd("2"));

        List<linjeObject> linjer = TrelastUtil.splitLinje(l, new Object[] {"P-999"}, null);

        assertEquals(1, linjer.size());
        assertEquals("P-999", l.getPakkenr());
        assertAmount("1", l.getAntall_1());
    }

    /** A timber package in stock: its package row and its FIFO row on warehouse 1, location 7. */
    private static trelast_pakkeObject pakkeILager(String vareid, String pakkenr, String lopemeter) {
        DBService<trelast_pakkeObject> d = new DBService<>(trelast_pakkeObject.class);
        trelast_pakkeObject p = d.ny();
        p.setVareid(vareid);
        p.setPakkenr(pakkenr);
        p.setLopemeter(bd(lopemeter));
        p.setKostpris(bd("10"));
        assertTrue(d.lagre(p));
        lagerrad(vareid, pakkenr, lopemeter);
        return p;
    }

    private static void lagerrad(String vareid, String pakkenr, String lopemeter) {
        DBService<varefifoObject> f = new DBService<>(varefifoObject.class);
        varefifoObject rad = f.ny();
        rad.setVareid(vareid);
        rad.setSerienrid(pakkenr);
        rad.setLagerid(1);
        rad.setLokasjonid(7);
        rad.setAntall(bd(lopemeter));
        rad.setKostpris(bd("10"));
        assertTrue(f.lagre(rad));
    }

    private static List<varebevegelseObject> bevegelser(String pakkenr) {
        DBService<varebevegelseObject> les = new DBService<>(varebevegelseObject.class);
        les.addPersistentWhere("serienr", pakkenr, "=");
        return les.getResult();
    }

    /** Bryt pakke: the package leaves as PAK and comes back as the same running metres in LM. */
    @Test
    void brokenPackageComesBackAsRunningMetres() {
        trelast_pakkeObject p = pakkeILager("VJT-48X98", "P-BRYT", "36");

        String[] info = TrelastUtil.brytPakke("pakke P-BRYT", p.getPakkeid(), "VJT-48X98", -1, -1);

        assertEquals("", info[1]);
        List<varebevegelseObject> b = bevegelser("P-BRYT");
        assertEquals(2, b.size());
        for (varebevegelseObject vb : b) {
            assertAmount("PAK".equals(vb.getEnhetid()) ? "-36" : "36", vb.getBevegantall());
        }
    }

    /** Changing a package's item: both movements are logged at the package's location. */
    @Test
    void packageGivenANewItemIsLoggedAtItsLocation() throws Exception {
        lagerrad("VJT-48X98", "P-NYVARE", "20");

        TrelastUtil.adjustPackage("P-NYVARE", "VJT-1", "VJT-48X98", bd("20"), bd("20"));

        List<varebevegelseObject> b = bevegelser("P-NYVARE");
        assertEquals(2, b.size());
        assertTrue(b.stream().allMatch(vb -> vb.getLokasjonid() == 7), "lokasjonid " + b.stream().map(varebevegelseObject::getLokasjonid).collect(Collectors.toList()));
    }

    /**
     * Registrer pakker mot linje with two package numbers that are in stock with no package row:
     * the order line is split into one line per package, each with its package's running metres.
     */
    @Test
    void orderLineIsSplitOverTwoPackagesWithNoPackageRow() throws Exception {
        OrdreTestData.ready();
        OrdreTestData.vare("VJT-SPLITT", "20.00", "10.00", 1);
        lagerrad("VJT-SPLITT", "P-S1", "12.5");
        lagerrad("VJT-SPLITT", "P-S2", "20");
        OrdreDAO dao = OrdreTestData.ordre(OrdreTestData.kunde("Splitt AS"), "VJT-SPLITT", "2");

        TrelastUtil.splitLinje(dao.getOrdreLinjer().getLinje(0), new Object[] {"P-S1", "P-S2"}, dao);

        OrdreDAO lest = new OrdreDAO();
        lest.hente(4, dao.getHodeModel().getHodeid());
        assertEquals(2, lest.getOrdreLinjer().getAntallLinjer());
        linjeObject andre = lest.getOrdreLinjer().getLinjer().stream()
                .filter(x -> "P-S2".equals(x.getPakkenr().trim())).findFirst().orElseThrow();
        assertAmount("20", andre.getEnhetsfaktor());
    }

    /**
     * Innkjøpsforslag for an item with unit steering (Enhetsstyring) and min/max for two units on
     * one warehouse: each unit gets its own row with its own limits.
     */
    @Test
    void purchaseSuggestionKeepsEachUnitOfAUnitSteeredItem() {
        DBService<varerObject> v = new DBService<>(varerObject.class);
        varerObject vare = v.ny();
        vare.setVareid("VJT-ENH");
        vare.setVarenavn("Enhetsstyrt");
        vare.setLagerstyring(true);
        vare.setEnhetsstyring(true);
        assertTrue(v.lagre(vare));
        String[][] grenser = {{"STK", "5", "10"}, {"PAK", "2", "4"}};
        for (String[] g : grenser) {
            DBService<varer_bestillingObject> b = new DBService<>(varer_bestillingObject.class);
            varer_bestillingObject rad = b.ny();
            rad.setVareid("VJT-ENH");
            rad.setLagerid(1);
            rad.setEnhetid(g[0]);
            rad.setMin_bestilling(bd(g[1]));
            rad.setMax_bestilling(bd(g[2]));
            assertTrue(b.lagre(rad));
        }

        List<MerchandisePurchaseSuggestion> rows = new PurchaseSuggestionHelper()
                .getPurchaseSuggestionRows(new java.util.Date(), 1, false).stream()
                .filter(r -> "VJT-ENH".equals(r.getVareid())).collect(Collectors.toList());

        assertEquals(2, rows.size());
        for (MerchandisePurchaseSuggestion r : rows) {
            assertAmount("STK".equals(r.getEnhetId()) ? "10" : "4", r.getAmountToOrder());
        }
    }

    /** Trelast import: a TdNet line with a cover width and no EAN keeps the EAN empty. */
    @Test
    void tdNetLineWithCoverWidthAndNoEanHasNoEan() throws Exception {
        String[] felt = new String[93];
        java.util.Arrays.fill(felt, "");
        felt[9] = "4711";
        felt[18] = "VJT-TD";
        felt[28] = "120";
        PackageDataWrapper w = TdNetImporter.importTdNetFlatFileLine(String.join(";", felt));

        assertAmount("120", w.getPackageData().getDekkBredde());
        assertNull(w.getPackageData().getEanNr());
    }

    /** Trelast import: a Senior line group shorter than its 70 fixed characters is a warning. */
    @Test
    void shortSeniorLineIsAWarning() {
        PackageDataWrapper w = SeniorImporter.importSeniorFileLine("01000123");

        assertNull(w.getPackageData().getPakkeNr());
        assertEquals(1, w.getWarnings().size());
    }

    /**
     * Varer → IB/UB per warehouse: 10 received today and 2 taken out again by a stock adjustment
     * (waste) leave 8, and the difference column is zero.
     */
    @Test
    void ibUbDifferenceIsZeroAfterWaste() {
        String vare = LagerTestData.nyLagervare("VJT-IBUB", "10");
        int lok = LagerTestData.nyLokasjon(1, "VJT hylle IBUB");
        DBService<varefifoObject> f = new DBService<>(varefifoObject.class);
        varefifoObject mottatt = f.ny();
        mottatt.setVareid(vare);
        mottatt.setLagerid(1);
        mottatt.setLokasjonid(lok);
        mottatt.setAntall(bd("10"));
        mottatt.setKostpris(bd("10"));
        mottatt.setMotatt(true);
        mottatt.setMotattdato(new java.util.Date());
        assertTrue(f.lagre(mottatt));
        LagerTestData.lagreJustering(vare, 1, lok, "-2", "0");
        com.garrevex.olfi.modules.lager.LagerJusteringUtil.commitLagerJustering(true);

        long dag = 24L * 3600 * 1000;
        long naa = System.currentTimeMillis();
        com.garrevex.olfi.modules.varer.report.ibub.IbUbModel rad = com.garrevex.olfi.modules.varer.report.ibub.IbUbHelper
                .loadData(new java.util.Date(naa - dag), new java.util.Date(naa + dag), 1, false).stream()
                .filter(r -> vare.equals(r.getVareid())).findFirst().get();
        assertAmount("2", rad.getQty_svinn());
        assertAmount("8", rad.getUb());
        assertAmount("0", rad.getQty_diff());
    }

    /**
     * Produksjon → Godkjenn forslag on a line whose product's standard recipe has no component
     * lines: nothing can be produced from stock, so the line is left on the suggestion.
     */
    @Test
    void suggestionWhoseRecipeHasNoComponentsIsLeft() throws Exception {
        DBService<produksjonObject> d = new DBService<>(produksjonObject.class);
        produksjonObject oppskrift = d.ny();
        oppskrift.setVarenr("VJT-TOM");
        oppskrift.setNavn("Oppskrift uten linjer");
        oppskrift.setStandard(true);
        d.getPresentation().getModel("produksjonlokasjonid").setValue(0);
        assertTrue(d.lagre(oppskrift));
        linjeObject linje = new linjeObject();
        linje.setVareid("VJT-TOM");
        linje.setAntall(bd("2"));

        assertEquals(0, ProduksjonUtils.moveToGodkjente(List.of(linje)).size());
    }

    /**
     * A package sold to an internal customer: a copy of it is put in the customer's internal
     * warehouse.
     */
    @Test
    void packageSoldToAnInternalCustomerIsCopiedToTheInternalWarehouse() {
        trelast_pakkeObject p = pakkeILager("VJT-48X98", "P-INTERN", "12");
        int internLager = LagerTestData.nyttLager("VJT internlager");
        com.garrevex.dataObjects.stathodeObject hode = new com.garrevex.dataObjects.stathodeObject();
        hode.setInternkunde(true);
        hode.setLagerid_intern(internLager);
        com.garrevex.dataObjects.statlinjeObject linje = new com.garrevex.dataObjects.statlinjeObject();
        linje.setPakkenr("P-INTERN");
        linje.setVareid("VJT-48X98");

        TrelastPackageUtil.setPackageAsSold(hode, linje);

        DBService<trelast_pakkeObject> les = new DBService<>(trelast_pakkeObject.class);
        les.addPersistentWhere("pakkenr", "P-INTERN", "=");
        les.addPersistentWhere("lagerid", internLager, "=");
        assertEquals(1, les.getResult().size());
    }
}
