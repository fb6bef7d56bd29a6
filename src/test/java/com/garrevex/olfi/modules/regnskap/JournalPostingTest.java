package com.garrevex.olfi.modules.regnskap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jgoodies.binding.PresentationModel;
import com.standbysoft.component.date.swing.JDatePicker;
import com.garrevex.core.Workbench;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.olfi.modules.regnskap.dagbok.dagbokLinje;
import com.garrevex.olfi.modules.regnskap.avvikenderegnskapsaar.AccountingPeriodeOptionsPage;
import com.garrevex.testsupport.TestDatabase;

import java.math.BigDecimal;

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
        int bilagsnr = regnskapUtil.getBilagsNr(Bilag.ART, Bilag.aar());
        dagbokObject debet = Bilag.linje(bilagsnr, new BigDecimal("1250.00"));
        debet.setDebettype(regnskapUtil.KUNDE);
        debet.setDebetreskontronr(kunde);
        debet.setDebetkontonr(1500);
        debet.setReferansenr("J" + bilagsnr);
        dagbokObject kredit = Bilag.linje(bilagsnr, new BigDecimal("1250.00"));
        kredit.setKreditkontonr(3000);
        kredit.setKreditmvakode(21);
        kredit.setReferansenr("J" + bilagsnr);
        Bilag.lagre(debet, kredit);

        assertFalse(regnskapUtil.isDagbokDiff(null));
        DagbokOppdatering oppdatering = new DagbokOppdatering();
        oppdatering.run();

        assertTrue(oppdatering.getOppdID() > 0);
        assertEquals(0, Bilag.antall("select count(*) n from dagbok where bilagsnr=" + bilagsnr + " and art=" + Bilag.ART));
        assertEquals(new BigDecimal("1250.00"), Bilag.sum("select sum(belop) n from kontoposter where bilagsnr=" + bilagsnr + " and kontoid=1500"));
        assertEquals(new BigDecimal("-1000.00"), Bilag.sum("select sum(belop) n from kontoposter where bilagsnr=" + bilagsnr + " and kontoid=3000"));
        assertEquals(new BigDecimal("-250.00"), Bilag.sum("select sum(belop) n from kontoposter where bilagsnr=" + bilagsnr + " and kontoid=2700"));
        assertEquals(new BigDecimal("1250.00"), Bilag.sum("select sum(belop) n from reskontroposter where bilagsnr=" + bilagsnr + " and reskontronr=" + kunde + " and reskontrotype=0"));
        assertTrue(Bilag.antall("select count(*) n from bilagshistorikk where bilagsnr=" + bilagsnr) > 0);
    }

    @Test
    void unbalancedVoucherIsRefusedAndLeftInTheJournal() throws Exception {
        int bilagsnr = regnskapUtil.getBilagsNr(Bilag.ART, Bilag.aar());
        dagbokObject debet = Bilag.linje(bilagsnr, new BigDecimal("100.00"));
        debet.setDebetkontonr(6300);
        dagbokObject kredit = Bilag.linje(bilagsnr, new BigDecimal("90.00"));
        kredit.setKreditkontonr(1920);
        Bilag.lagre(debet, kredit);
        try {
            assertTrue(regnskapUtil.isDagbokDiff(null));
            Exception e = assertThrows(Exception.class,
                    () -> new DagbokOppdatering().runSilent(Workbench.getUser().getSelgerid(), true, bilagsnr, "Test"));
            assertTrue(e.getMessage() == null || !e.getMessage().startsWith("Ingen bilag"), e.getMessage());
            assertEquals(0, Bilag.antall("select count(*) n from kontoposter where bilagsnr=" + bilagsnr));
            assertEquals(2, Bilag.antall("select count(*) n from dagbok where bilagsnr=" + bilagsnr));
        } finally {
            Bilag.sql("delete from dagbok where bilagsnr=" + bilagsnr + " and art=" + Bilag.ART);
        }
        assertFalse(regnskapUtil.isDagbokDiff(null));
    }

    @Test
    void defaultProfileLineHasTheDatePickersTheJournalScreenCasts() {
        dagbokLinje linje = new dagbokLinje(new PresentationModel(new dagbokObject()), null);
        linje.build(null);
        assertTrue(linje.getComponent("bilagsdato") instanceof JDatePicker);
        assertEquals("art", linje.fmanager.getFirstComponent(linje).getName());
    }

    @Test
    void deviatingFiscalYearShiftsThePostingPeriod() throws Exception {
        AccountingPeriodeOptionsPage.setEnabled(true);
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
            assertEquals(2, Bilag.antall("select count(*) n from kontoposter where bilagsnr=" + bilagsnr + " and foring=" + Bilag.aar() + "11"
                    + " and avvikende_foringsaar=" + neste + " and avvikende_foringsperiode=2 and avvikende_foring=" + neste + "02"));
        } finally {
            AccountingPeriodeOptionsPage.setEnabled(false);
        }
    }
}
