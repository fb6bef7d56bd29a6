/*
 * Exercises the journal and its posting on the test database. It covers balanced and unbalanced
 * vouchers through DagbokOppdatering and the audit journal reports filled from the posting
 * history. It also covers the entry line and its profile editor on the Swing event thread, a
 * deviating fiscal year, currency taken from a customer, and the check against approved VAT
 * periods. Tests that leave lines or settings behind undo them in finally.
 */
package com.garrevex.olfi.modules.regnskap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jgoodies.binding.PresentationModel;
import com.standbysoft.component.date.swing.JDatePicker;
import com.garrevex.core.Workbench;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.valutaObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.regnskap.dagbok.DagbokFelt;
import com.garrevex.olfi.modules.regnskap.dagbok.ProfilEditor;
import com.garrevex.olfi.modules.regnskap.dagbok.dagbokLinje;
import com.garrevex.olfi.modules.regnskap.dagbok.profilUtil;
import com.garrevex.olfi.modules.regnskap.avvikenderegnskapsaar.AccountingPeriodeOptionsPage;
import com.garrevex.olfi.modules.report.printer.reportQue;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.testsupport.TestDatabase;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.math.BigDecimal;
import java.util.Enumeration;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The journal (dagbok) and its update into the ledgers, the way the journal screen and the
 * accounting update screen run them.
 */
class JournalPostingTest {

    @BeforeAll
    static void setUp() throws Exception {
        TestDatabase.ready();
    }

    @Test
    void balancedVoucherIsPostedToAccountsAndCustomerLedger() throws Exception {
        int kunde = Bilag.kunde("Journal kunde");
        // getBilagsNr hands out the next voucher number of Bilag.ART for this year, so each test's
        // voucher is its own.
        int bilagsnr = regnskapUtil.getBilagsNr(Bilag.ART, Bilag.aar());
        dagbokObject debet = Bilag.linje(bilagsnr, new BigDecimal("1250.00"));
        debet.setDebettype(regnskapUtil.KUNDE);
        debet.setDebetreskontronr(kunde);
        debet.setDebetkontonr(1500);
        debet.setReferansenr("J" + bilagsnr);
        dagbokObject kredit = Bilag.linje(bilagsnr, new BigDecimal("1250.00"));
        kredit.setKreditkontonr(3000);
        // With mvakode 21 on the credit line, the posting splits the gross 1250.00 into 1000.00 on
        // account 3000 and 250.00 on 2700. That is the split a 25% rate on the net amount gives
        // (1000 × 0.25 = 250), and credits are stored negative.
        kredit.setKreditmvakode(21);
        kredit.setReferansenr("J" + bilagsnr);
        Bilag.lagre(debet, kredit);

        // The journal must balance before run, because run posts every waiting voucher, not only
        // this one.
        assertFalse(regnskapUtil.isDagbokDiff(null));
        DagbokOppdatering oppdatering = new DagbokOppdatering();
        oppdatering.run();

        assertTrue(oppdatering.getOppdID() > 0);
        // Posted lines leave dagbok, so a count of 0 shows the voucher went through.
        assertEquals(0, Bilag.antall("select count(*) n from dagbok where bilagsnr=" + bilagsnr + " and art=" + Bilag.ART));
        assertEquals(new BigDecimal("1250.00"), Bilag.sum("select sum(belop) n from kontoposter where bilagsnr=" + bilagsnr + " and kontoid=1500"));
        assertEquals(new BigDecimal("-1000.00"), Bilag.sum("select sum(belop) n from kontoposter where bilagsnr=" + bilagsnr + " and kontoid=3000"));
        assertEquals(new BigDecimal("-250.00"), Bilag.sum("select sum(belop) n from kontoposter where bilagsnr=" + bilagsnr + " and kontoid=2700"));
        // reskontrotype 0 with the customer's number selects the customer ledger entry, which
        // carries the full gross amount.
        assertEquals(new BigDecimal("1250.00"), Bilag.sum("select sum(belop) n from reskontroposter where bilagsnr=" + bilagsnr + " and reskontronr=" + kunde + " and reskontrotype=0"));
        assertTrue(Bilag.antall("select count(*) n from bilagshistorikk where bilagsnr=" + bilagsnr) > 0);

        // The update's audit journal (Regnskapsoppdatering: "Oppdater og skriv ut"), as revJournal prints it
        int journal = 800000 + bilagsnr;
        Bilag.sql("update bilagshistorikk set journalnr=" + journal + " where bilagsnr=" + bilagsnr + " and art=" + Bilag.ART);
        reportQue q = new reportQue();
        List<String> linjer = texts(q.addReport(reportUtil.revisjonsjournal1, "WHERE (bilagshistorikk.JOURNALNR = " + journal + ")", 3));
        List<String> summer = texts(q.addReport(reportUtil.revisjonsjournal2, "WHERE (bilagshistorikk.JOURNALNR = " + journal + ")", 3));
        assertTrue(linjer.containsAll(List.of("Revisjonsjournal " + journal, "" + bilagsnr, "" + kunde, "Test " + bilagsnr)), linjer.toString());
        // The regex accepts -1000.00 however the report locale formats it. The group separator may
        // be absent or a space, dot, comma or non-breaking space, and the decimal mark a dot or
        // comma, as in "-1 000,00" or "-1.000,00".
        assertTrue(summer.containsAll(List.of("1500", "3000", "2700")) && summer.stream().anyMatch(t -> t.matches("-1[ .,\u00a0]?000[.,]00")), summer.toString());
    }

    static List<String> texts(JasperPrint print) {
        // Flattens the elements of every page and keeps the full text of each text element, in
        // page order.
        return print.getPages().stream().flatMap(p -> p.getElements().stream()).filter(e -> e instanceof JRPrintText)
                .map(e -> ((JRPrintText) e).getFullText()).collect(Collectors.toList());
    }

    @Test
    void unbalancedVoucherIsRefusedAndLeftInTheJournal() throws Exception {
        int bilagsnr = regnskapUtil.getBilagsNr(Bilag.ART, Bilag.aar());
        dagbokObject debet = Bilag.linje(bilagsnr, new BigDecimal("100.00"));
        debet.setDebetkontonr(6300);
        // Debit 100.00 against credit 90.00 leaves a difference of 10.00, which isDagbokDiff must
        // report.
        dagbokObject kredit = Bilag.linje(bilagsnr, new BigDecimal("90.00"));
        kredit.setKreditkontonr(1920);
        Bilag.lagre(debet, kredit);
        try {
            assertTrue(regnskapUtil.isDagbokDiff(null));
            Exception e = assertThrows(Exception.class,
                    () -> new DagbokOppdatering().runSilent(Workbench.getUser().getSelgerid(), true, bilagsnr, "Test"));
            // A message starting with "Ingen bilag" would mean the voucher was not found; the test
            // wants the refusal to come from the imbalance.
            assertTrue(e.getMessage() == null || !e.getMessage().startsWith("Ingen bilag"), e.getMessage());
            assertEquals(0, Bilag.antall("select count(*) n from kontoposter where bilagsnr=" + bilagsnr));
            assertEquals(2, Bilag.antall("select count(*) n from dagbok where bilagsnr=" + bilagsnr));
        } finally {
            // Deleting the lines in finally restores a balanced journal, which the assertion after
            // the block checks. This keeps later full updates from being blocked.
            Bilag.sql("delete from dagbok where bilagsnr=" + bilagsnr + " and art=" + Bilag.ART);
        }
        assertFalse(regnskapUtil.isDagbokDiff(null));
    }

    @Test
    void defaultProfileLineHasTheDatePickersTheJournalScreenCasts() {
        dagbokLinje linje = new dagbokLinje(new PresentationModel(new dagbokObject()), null);
        // A null profile builds the default line, whose date field must be a JDatePicker and whose
        // first focus stop is the art field.
        linje.build(null);
        assertTrue(linje.getComponent("bilagsdato") instanceof JDatePicker);
        assertEquals("art", linje.fmanager.getFirstComponent(linje).getName());
    }

    @Test
    void profileSavedWithLagreIsListedAndBuildsTheJournalLine() throws Exception {
        ProfilEditor[] editor = new ProfilEditor[1];
        onEdt(() -> editor[0] = new ProfilEditor());
        onEdt(() -> {
            editor[0].ny();
            JTextField navn = editor[0].getJTextField("FILNAVN");
            navn.setText("Kassebilag");
            // setText alone does not leave the field, so each focus listener gets a focusLost
            // event, as when the user tabs out.
            for (FocusListener l : navn.getFocusListeners()) {
                l.focusLost(new FocusEvent(navn, FocusEvent.FOCUS_LOST));
            }
            // The user picks two fields in the tree and adds each with the add button.
            JTree tree = (JTree) ((JScrollPane) editor[0].getComponent("TREE")).getViewport().getView();
            for (String felt : new String[] {"tekst", "belop"}) {
                // A depth-first walk over the whole tree selects each DagbokFelt node whose field
                // name matches, and ADD2 then adds the selection to the chosen list.
                Enumeration<?> e = ((DefaultMutableTreeNode) tree.getModel().getRoot()).depthFirstEnumeration();
                while (e.hasMoreElements()) {
                    DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
                    if (node.getUserObject() instanceof DagbokFelt && felt.equals(((DagbokFelt) node.getUserObject()).getFelt())) {
                        tree.setSelectionPath(new TreePath(node.getPath()));
                    }
                }
                editor[0].getJButton("ADD2").doClick();
            }
            editor[0].lagre();
        });
        assertEquals(1, Bilag.antall("select count(*) n from vedlegg where register='dagbokprofil' and filnavn='Kassebilag'"));

        // Opened again, the editor shows the stored profile's fields.
        onEdt(() -> editor[0] = new ProfilEditor());
        JScrollPane valgte = (JScrollPane) editor[0].getComponent("VALGT");
        // A freshly built editor loads the stored profile, and its chosen list must hold the two
        // fields added above.
        assertEquals(2, ((JList) valgte.getViewport().getView()).getModel().getSize());

        // Chosen in the journal screen's profile list, it lays out the entry line.
        dagbokLinje linje = new dagbokLinje(new PresentationModel(new dagbokObject()), null);
        linje.build(profilUtil.getProfil("Kassebilag"));
        assertNotNull(linje.getComponent("tekst"));
        // Built from the saved profile, the line has the chosen tekst field but not art, which the
        // profile left out.
        assertNull(linje.getComponent("art"));
    }

    /** Runs the step on the event thread and waits for what it queued there (lagre saves later). */
    static void onEdt(Runnable step) throws Exception {
        SwingUtilities.invokeAndWait(step);
        // invokeAndWait runs its task after everything queued before it. The first empty task
        // therefore waits for what the step queued, and the second for what that queued in turn.
        // Like invokeAndWait itself, onEdt must not be called on the event thread.
        SwingUtilities.invokeAndWait(() -> { });
        SwingUtilities.invokeAndWait(() -> { });
    }

    @Test
    void deviatingFiscalYearShiftsThePostingPeriod() throws Exception {
        AccountingPeriodeOptionsPage.setEnabled(true);
        // A month difference of 3 moves period 11 of this year to period 2 of the next: 11 + 3 =
        // 14, and 14 − 12 = 2.
        ConfigManager.getPropertyStore().putInt(false, false, AccountingPeriodeOptionsPage.MONTH_DIFFERENCE_KEY, 3, AccountingPeriodeOptionsPage.CATEGORY);
        try {
            int bilagsnr = regnskapUtil.getBilagsNr(Bilag.ART, Bilag.aar());
            dagbokObject debet = Bilag.linje(bilagsnr, new BigDecimal("400.00"));
            debet.setPeriode(11);
            debet.setDebetkontonr(6300);
            dagbokObject kredit = Bilag.linje(bilagsnr, new BigDecimal("400.00"));
            kredit.setPeriode(11);
            kredit.setKreditkontonr(1920);
            Bilag.bokfor(debet, kredit);

            int neste = Bilag.aar() + 1;
            // foring is the year followed by the two-digit period. The deviating fields carry the
            // next year, period 2, and that year followed by 02. Both posted lines must have them.
            assertEquals(2, Bilag.antall("select count(*) n from kontoposter where bilagsnr=" + bilagsnr + " and foring=" + Bilag.aar() + "11"
                    + " and avvikende_foringsaar=" + neste + " and avvikende_foringsperiode=2 and avvikende_foring=" + neste + "02"));
        } finally {
            AccountingPeriodeOptionsPage.setEnabled(false);
        }
    }

    @Test
    void customerInAForeignCurrencyGivesTheJournalLineItsCurrencyAndRate() throws Exception {
        valutaObject eur = new valutaObject();
        eur.setValutaid("EUR");
        eur.setNavn("Euro");
        eur.setKurs(new BigDecimal("11.50"));
        new DBService<valutaObject>(valutaObject.class).lagre(eur);
        kundeObject k = new kundeObject();
        k.setNavn("Journal kunde EUR");
        k.setValutaid("EUR");
        new DBService<kundeObject>(kundeObject.class).lagre(k);

        dagbokObject linje = Bilag.linje(regnskapUtil.getBilagsNr(Bilag.ART, Bilag.aar()), new BigDecimal("100.00"));
        // veriyfyKonto, given the customer type and number, puts the customer's currency and its
        // rate on the line; compareTo allows the rate to come back with another scale.
        dagbokUtil.veriyfyKonto(regnskapUtil.KUNDE, k.getKundeid(), 0, linje);
        assertEquals("EUR", linje.getValutakode());
        assertEquals(0, new BigDecimal("11.50").compareTo(linje.getValutakurs()));
    }

    @Test
    void lineInAPeriodBeforeTheLastApprovedVatPeriodIsRefused() throws Exception {
        int aar = Bilag.aar() - 1;
        // An approved VAT term 1 for last year, mapped to period 2 in momsterminer, sets the limit
        // kontrollPeriode checks against.
        Bilag.sql("insert into momsposter (aar, termin, godkjent) values (" + aar + ", 1, 1)");
        Bilag.sql("insert into momsterminer (aar, termin, periode) values (" + aar + ", 1, 2)");
        try {
            dagbokObject linje = Bilag.linje(1, new BigDecimal("100.00"));
            linje.setAar(aar - 1);
            linje.setPeriode(6);
            // A line in period 6 of the year before lies before that limit and gets -1, while
            // period 3 of last year gets 0. Voucher number 1 is never saved, since the line is
            // only checked.
            assertEquals(-1, dagbokUtil.kontrollPeriode(linje));
            linje.setAar(aar);
            linje.setPeriode(3);
            assertEquals(0, dagbokUtil.kontrollPeriode(linje));
        } finally {
            Bilag.sql("delete from momsposter where aar=" + aar + " and termin=1 and godkjent=1");
            Bilag.sql("delete from momsterminer where aar=" + aar + " and termin=1 and periode=2");
        }
    }
}
