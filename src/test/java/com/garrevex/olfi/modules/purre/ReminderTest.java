/*
 * Integration tests of the reminder workflow, run against the test database. setUp changes the
 * live company setup to two reminder levels with fees, a 14-day term, a 100.00 minimum and 10
 * percent interest, and stores a voucher type flagged for reminders and interest; tearDown copies
 * the saved setup back. Each test makes its own customer with kunde and posts invoices with
 * faktura, because all tests share one database. The tests then build proposals with nyttForslag
 * and mark them printed with PurreGrunnlag.skrivUt, always in that order. To let the next level
 * fall due, they move purretdato back by 20 days, which is more than the 14-day term.
 */
package com.garrevex.olfi.modules.purre;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.creno.data.CrenoCase;
import com.garrevex.creno.storage.CrenoStorage;
import com.garrevex.creno.utils.CrenoTransferUtil;
import com.garrevex.dataObjects.bilagsartObject;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.firmaObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.olfi.modules.purre.intrest.IntrestOrderUtil;
import com.garrevex.olfi.modules.purre.intrest.IntrestSumObject;
import com.garrevex.olfi.modules.purre.obj.Purre;
import com.garrevex.olfi.modules.regnskap.Bilag;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;
import com.garrevex.olfi.modules.report.printer.reportQue;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.olfi.modules.report.reportViewer;
import com.garrevex.olfi.modules.utvalg.parameters;
import com.garrevex.testsupport.TestDatabase;

import java.awt.HeadlessException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.stream.Collectors;

import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;

import org.apache.commons.beanutils.BeanUtils;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Reminders in the reminder screen (formPurreRente): "Nytt forslag" selects the overdue customer
 * invoices and makes reminders (PurreGrunnlag.lageGrunnlagStart), "Skriv purrenota" prints and
 * marks them on the customer entries (skrivutPurrebrev, PurreGrunnlag.skrivUt).
 */
class ReminderTest {

    /**
     * Copy of the company's bean properties taken before setUp changes them, and copied back in
     * tearDown.
     */
    private static firmaObject oppsett;
    /**
     * Id of the voucher type stored in setUp; faktura posts every invoice under it, so its
     * reminder and interest flags apply to them.
     */
    private static int art;

    @BeforeAll
    static void setUp() throws Exception {
        TestDatabase.ready();
        // The reminder setup (Purre / Rente oppsett) of the company, kept for this class only.
        oppsett = (firmaObject) BeanUtils.cloneBean(Workbench.getFirma());
        firmaObject firma = Workbench.getFirma();
        // The expected rows in the tests rest on these values: fees of 70 and 35 add up to the
        // 105.00 expected at level two, the 100.00 minimum leaves out the 50.00 invoice, and 10
        // percent gives the expected 8.33 on 1000.00, which matches 1000.00 × 10% × 30 / 360.
        firma.setPurrenivaa0(false);
        firma.setPurrenivaa1(true);
        firma.setPurrenivaa2(true);
        firma.setPurreantnivaa1(1);
        firma.setPurreantnivaa2(1);
        firma.setPurrebetalingsbet(14);
        firma.setPurrelopedager(0);
        firma.setPurreminstebelop(new BigDecimal("100.00"));
        firma.setPurregebyrnivaa1(new BigDecimal("70.00"));
        firma.setPurregebyrnivaa2(new BigDecimal("35.00"));
        firma.setPurrerentesats(new BigDecimal("10.00"));
        firma.setRentepaabetalt(false);

        // A voucher type for customer invoices that are reminded and bear interest.
        bilagsartObject b = new bilagsartObject();
        b.setNavn("Utgående faktura, purres");
        b.setBilagsnrid(999);
        b.setPurre("1");
        b.setRente("1");
        // The id is read after lagre, so faktura uses the id of the stored type.
        new DBService<bilagsartObject>(bilagsartObject.class).lagre(b);
        art = b.getBilagsartid();
    }

    @AfterAll
    static void tearDown() throws Exception {
        // Puts the original reminder setup back on the live company object, so later test classes
        // do not run with this class's values.
        BeanUtils.copyProperties(Workbench.getFirma(), oppsett);
    }

    /**
     * Stores a customer that is flagged for reminders and interest, and returns the id read after
     * lagre.
     */
    private static int kunde(String navn) {
        kundeObject k = new kundeObject();
        k.setNavn(navn);
        k.setPurre("1");
        k.setRenteberegne(true);
        new DBService<kundeObject>(kundeObject.class).lagre(k);
        return k.getKundeid();
    }

    /** A customer invoice of the given amount, due the given number of days ago. */
    private static int faktura(int kunde, String belop, int dagerForfalt) throws Exception {
        // The invoice date is 14 days before the due date. For dagerForfalt 30, it is dated 44
        // days ago and due 30 days ago; a negative value such as -10 puts the due date 10 days
        // ahead.
        Calendar dato = Calendar.getInstance();
        dato.add(Calendar.DATE, -dagerForfalt - 14);
        Calendar forfall = Calendar.getInstance();
        forfall.add(Calendar.DATE, -dagerForfalt);
        // The next number in the series of art, for the year of the invoice date.
        int bilagsnr = regnskapUtil.getBilagsNr(art, dato.get(Calendar.YEAR));
        // Two lines of the same amount keep the voucher balanced: debit on the customer and 1500,
        // credit on 3100.
        dagbokObject[] linjer = {Bilag.linje(bilagsnr, new BigDecimal(belop)), Bilag.linje(bilagsnr, new BigDecimal(belop))};
        for (dagbokObject l : linjer) {
            l.setArt(art);
            l.setAar(dato.get(Calendar.YEAR));
            l.setPeriode(dato.get(Calendar.MONTH) + 1);
            l.setBilagsdato(dato.getTime());
            l.setForfallsdato(forfall.getTime());
        }
        // Only the debit line carries the customer type and number, so the posting makes one
        // customer entry.
        linjer[0].setDebettype(regnskapUtil.KUNDE);
        linjer[0].setDebetreskontronr(kunde);
        linjer[0].setDebetkontonr(1500);
        linjer[1].setKreditkontonr(3100);
        Bilag.bokfor(linjer);
        // Reads back the id of the customer entry (reskontrotype 0) of this voucher; the tests
        // pass it as reskontorposterid to the purre table.
        return Bilag.antall("select reskontroposterid n from reskontroposter where reskontronr=" + kunde + " and bilagsnr=" + bilagsnr + " and reskontrotype=0");
    }

    /**
     * Clears the old proposal first, so each call builds the proposal from the current entries.
     */
    private static void nyttForslag() {
        PurreGrunnlag.slettepurregrunnlag();
        try {
            PurreGrunnlag.lageGrunnlagStart();
        } catch (HeadlessException closingMessage) {
            // the screen's closing message box, shown after the reminders are made
        }
    }

    /** The texts of a filled report, as the PDF shows them. */
    private static List<String> tekster(JasperPrint print) {
        // Collects the full text of every text element on every page, in page order.
        return print.getPages().stream().flatMap(p -> p.getElements().stream()).filter(e -> e instanceof JRPrintText)
                .map(e -> ((JRPrintText) e).getFullText()).collect(Collectors.toList());
    }

    /**
     * One invoice for 1000.00, 30 days overdue, gets a level-1 reminder with a 70.00 fee and 8.33
     * interest; once printed, the customer entry counts it.
     */
    @Test
    void overdueInvoiceIsRemindedWithFeeAndInterestAndMarkedWhenPrinted() throws Exception {
        int kunde = kunde("Purre kunde");
        int post = faktura(kunde, "1000.00", 30);

        nyttForslag();
        assertEquals(1, Bilag.antall("select count(*) n from purre where reskontorposterid=" + post + " and utskrevet=0 and purrenivaa=1 and purregebyrbelop=70.00"
                + " and belop=1000.00 and dagerforfall=30"));
        assertEquals(new BigDecimal("8.33"), Bilag.sum("select rentebelop n from purre where reskontorposterid=" + post));

        // Skrivpurreliste and Skrivpurrenota: the list and the letter name the reminded invoice
        String faktura = "" + Bilag.antall("select referansenr n from reskontroposter where reskontroposterid=" + post);
        // Fills the reminder list for unprinted reminders up to level 2, the same filter the list
        // uses in the screen.
        List<String> liste = tekster(new reportQue().addReport(reportUtil.purreliste, "WHERE (purre.utskrevet = 0) and purre.PURRENIVAA <= 2", 3));
        assertTrue(liste.containsAll(List.of("Purreliste", faktura, "Purre kunde")), liste.toString());
        List<String> brev = tekster(new reportQue().addReport(reportUtil.purrebrev, "WHERE (purre.utskrevet = 0)", 3));
        assertTrue(brev.containsAll(List.of("Purring", faktura, "Purre kunde")), brev.toString());

        // The letters are printed before skrivUt marks the rows as printed; after that, the entry
        // holds antallpurret 1, level 1 and a reminder date.
        formPurreRente.skrivutPurrebrev();
        PurreGrunnlag.skrivUt();
        assertEquals(1, Bilag.antall("select count(*) n from purre where reskontorposterid=" + post + " and utskrevet=1"));
        assertEquals(1, Bilag.antall("select count(*) n from reskontroposter where reskontroposterid=" + post + " and antallpurret=1 and purrenivaa=1 and purretdato is not null"));
    }

    /**
     * A new proposal must keep the row that is already printed (utskrevet=1); nyttForslag clears
     * the proposal each time.
     */
    @Test
    void printedRemindersAreKeptWhenANewProposalIsMade() throws Exception {
        int post = faktura(kunde("Purret kunde"), "1000.00", 30);
        nyttForslag();
        PurreGrunnlag.skrivUt();

        nyttForslag();
        assertEquals(1, Bilag.antall("select count(*) n from purre where reskontorposterid=" + post + " and utskrevet=1"));
    }

    /**
     * After the first proposal and printing, the invoice due 5 days ago and the 50.00 invoice have
     * no reminder. The one due 40 days ago is printed at level 1, and after the 20-day shift it
     * gets level 2 with two fees (70 + 35 = 105.00).
     */
    @Test
    void reminderRulesFollowTheCompanySetup() throws Exception {
        int innenFrist = faktura(kunde("Purre innen frist"), "1000.00", 5);
        int underMinste = faktura(kunde("Purre under minstebeløp"), "50.00", 30);
        int purretFoer = faktura(kunde("Purre nivå 2"), "1000.00", 40);

        nyttForslag();
        PurreGrunnlag.skrivUt();
        // twenty days later the first reminder's term has run out
        Bilag.sql("update reskontroposter set purretdato=date_sub(purretdato, interval 20 day) where reskontroposterid=" + purretFoer);
        nyttForslag();

        assertEquals(0, Bilag.antall("select count(*) n from purre where reskontorposterid in (" + innenFrist + "," + underMinste + ")"));
        assertEquals(1, Bilag.antall("select count(*) n from purre where reskontorposterid=" + purretFoer + " and utskrevet=0 and purrenivaa=2"
                + " and purreantgebyr=2 and purregebyrbelop=105.00"));
    }

    /**
     * Two rounds print levels 1 and 2, so the third proposal is expected to put the invoice at
     * level 3, the collection level.
     */
    @Test
    void invoiceAtTheCollectionLevelIsOnTheCollectionList() throws Exception {
        int post = faktura(kunde("Inkasso kunde"), "2000.00", 60);
        // reminder and collection notice printed, each term run out, then the third proposal
        for (int runde = 0; runde < 2; runde++) {
            nyttForslag();
            PurreGrunnlag.skrivUt();
            Bilag.sql("update reskontroposter set purretdato=date_sub(purretdato, interval 20 day) where reskontroposterid=" + post);
        }
        nyttForslag();
        assertEquals(1, Bilag.antall("select count(*) n from purre where reskontorposterid=" + post + " and utskrevet=0 and purrenivaa=3"));

        // Inkasso: the list the button asks for (formPurreRente) names the invoice
        String faktura = "" + Bilag.antall("select referansenr n from reskontroposter where reskontroposterid=" + post);
        // An empty filter fills the whole collection list; it must still name this invoice and
        // customer.
        List<String> liste = tekster(new reportViewer().vis("inkassoliste", "", 3, new parameters()));
        assertTrue(liste.containsAll(List.of("Inkassoliste", faktura, "Inkasso kunde")), liste.toString());
    }

    @Test
    void workListFindsTheOverdueCustomer() throws Exception {
        // The work list for one customer holds one Purre with that customer's id.
        int kunde = kunde("Arbeidsliste kunde");
        faktura(kunde, "1500.00", 30);
        assertEquals(List.of(kunde), PurreFactory.getPurreObjects(kunde).getPurreList().stream().map(Purre::getKundeid).collect(Collectors.toList()));
    }

    @Test
    void workListTotalsTheOverdueAmountsOldestFirst() throws Exception {
        // Invoices 20 and 40 days overdue add up to 1400.00 overdue; the one due in 10 days is the
        // 700.00 not yet due; the first group is the 40-day one.
        int kunde = kunde("Forfalt kunde");
        faktura(kunde, "1000.00", 20);
        faktura(kunde, "400.00", 40);
        faktura(kunde, "700.00", -10);
        Purre purre = PurreFactory.getPurreObjects(kunde).getPurreList().get(0);
        assertEquals(new BigDecimal("1400.00"), purre.getTotaler().getTotalt_forfalt());
        assertEquals(new BigDecimal("700.00"), purre.getTotaler().getTotalt_ikkeforfalt());
        assertEquals(40, purre.getPostergroupList().getPostergroup().get(0).getDager_forfalt());
    }

    @Test
    void workListPrintsTheReminderList() throws Exception {
        int kunde = kunde("Purreliste kunde");
        faktura(kunde, "1200.00", 30);
        // The reminder list is printed from the work list of one customer.
        List<String> liste = tekster(PurreUtil.getPurrelistePrint(PurreFactory.getPurreObjects(kunde)));
        assertTrue(liste.containsAll(List.of("Purreliste", "Purreliste kunde")), liste.toString());
    }

    @Test
    void workListPrintsTheReminderLetter() throws Exception {
        int kunde = kunde("Purrebrev kunde");
        faktura(kunde, "1300.00", 30);
        // The letter is printed from the customer's Purre objects, and must show the name and the
        // 1300.00 amount.
        List<String> brev = tekster(PurreUtil.getPurreUtskrift(PurreFactory.getPurreObjects(kunde).getPurreList().toArray(new Purre[0])));
        assertTrue(brev.containsAll(List.of("Purrebrev kunde", "1300.00")), brev.toString());
    }

    /** A collection case made from the work list ("Opprett Creno sak") is found again by its invoice number. */
    @Test
    void crenoCaseIsFoundByTheInvoiceItCollects() throws Exception {
        // Three rounds of proposing, printing and shifting the date bring the entry to a state
        // that isValidCrenoCase is expected to accept.
        int kunde = kunde("Creno kunde");
        int post = faktura(kunde, "2500.00", 60);
        for (int runde = 0; runde < 3; runde++) {
            nyttForslag();
            PurreGrunnlag.skrivUt();
            Bilag.sql("update reskontroposter set purretdato=date_sub(purretdato, interval 20 day) where reskontroposterid=" + post);
        }
        Purre purre = PurreFactory.getPurreObjects(kunde).getPurreList().get(0);
        assertTrue(CrenoTransferUtil.isValidCrenoCase(purre));
        CrenoCase sak = CrenoTransferUtil.createCrenoCase(purre);

        // The case is looked up by the invoice's referansenr, and its node id must equal the
        // reference that createCrenoCase gave.
        rep_nodeObject node = CrenoStorage.instance.getCrenoCaseForInvoice(Bilag.antall("select referansenr n from reskontroposter where reskontroposterid=" + post));
        assertNotNull(node);
        assertEquals(sak.getGarrevexCMSReference(), node.getNode_id());
    }

    /**
     * Purrebrev på SMS for an overdue customer while no SMS sender is set up: the SMS job cannot
     * be made, and the reminder is not accepted, so the entry is not marked as reminded.
     */
    @Test
    void smsReminderThatCannotBeMadeLeavesTheEntryUnreminded() throws Exception {
        // With no SMS sender set up, making the job throws. The tests expect antallpurret to stay
        // 0, so the entry is not counted as reminded.
        int kunde = kunde("SMS purre kunde");
        int post = faktura(kunde, "1100.00", 30);
        Purre purre = PurreFactory.getPurreObjects(kunde).getPurreList().get(0);
        // createSmsShipmentJob is private, so it is reached by reflection; invoke with null works
        // because it is static, and a thrown exception arrives wrapped in
        // InvocationTargetException.
        Method opprett = PurreSmsShipmentHelper.class.getDeclaredMethod("createSmsShipmentJob", Purre.class, String.class, String.class);
        opprett.setAccessible(true);
        assertThrows(InvocationTargetException.class, () -> opprett.invoke(null, purre, "912 34 567", "Purring faktura"));
        assertEquals(0, Bilag.antall("select antallpurret n from reskontroposter where reskontroposterid=" + post));
    }

    /**
     * Rentenota's task that generates the interest notes, for two customers, stopped before the
     * first note is made: the task skips the rest and ends.
     */
    @Test
    void stoppedInterestNoteRunEnds() {
        // Sum objects that hold only a customer name; the stopped run must end without reading
        // anything more from them.
        IntrestSumObject forste = new IntrestSumObject();
        forste.setKundenavn("Rente kunde 1");
        IntrestSumObject andre = new IntrestSumObject();
        andre.setKundenavn("Rente kunde 2");
        // A stand-alone dialog built as a proxy: every method returning boolean answers false, and
        // every other method returns null.
        ZProgressDialog dialog = (ZProgressDialog) Proxy.newProxyInstance(ZProgressDialog.class.getClassLoader(), new Class<?>[]{ZProgressDialog.class},
                (proxy, method, args) -> method.getReturnType() == boolean.class ? Boolean.FALSE : null);
        ProgressRunnable renter = IntrestOrderUtil.generateIntrestOrder(List.of(forste, andre), dialog);
        // Stop is set before run, so the task must check it and end. assertTimeoutPreemptively
        // runs it on another thread and fails if it takes more than 10 seconds.
        renter.setStop(true);
        assertTimeoutPreemptively(Duration.ofSeconds(10), renter::run);
    }
}
