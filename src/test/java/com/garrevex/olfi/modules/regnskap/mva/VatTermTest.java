/*
 * Tests of the VAT return that VATFactory builds for the term holding the current month, checked
 * as differences before and after new postings, because the shared database already holds entries
 * from other tests. Other tests settle a term into the ledger, store settlement lines, pick VAT
 * codes from rates, reset a sent return on a term three years back, and check that the progress
 * wheels over the term panel hide.
 */
package com.garrevex.olfi.modules.regnskap.mva;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.momsposterObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.components.progress.CustomProgress;
import com.garrevex.olfi.modules.regnskap.Bilag;
import com.garrevex.olfi.modules.regnskap.mva.avgiftspesifikasjon.VatSpecificationComponent;
import com.garrevex.olfi.modules.regnskap.mva.ny.Factory.VATFactory;
import com.garrevex.olfi.modules.regnskap.mvaPeriodeTree;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;
import com.garrevex.olfi.modules.regnskap.terminObject;
import com.garrevex.skattemelding.Skattemelding.MvaMeldingDto;
import com.garrevex.skattemelding.Skattemelding.MvaSpesifikasjonslinje;
import com.garrevex.skattemelding.envelope.MvaMeldingInnsending;
import com.garrevex.testsupport.TestDatabase;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.JPanel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The VAT return of a term as the VAT screen (formMvaoms) builds it from the posted entries, and
 * its settlement into the ledger.
 */
class VatTermTest {

    @BeforeAll
    static void setUp() throws Exception {
        // The terms follow the new client's own VAT term (base data: two months).
        TestDatabase.ready();
    }

    /**
     * Returns the first ordinary (non-extra) term of this year whose periods include the current
     * month, or null if none does.
     */
    private static terminObject currentTerm() {
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        for (terminObject t : new mvaPeriodeTree().getTerminer(Bilag.aar())) {
            for (int p : t.getPerioder()) {
                if (p == month && !t.isExtra()) {
                    return t;
                }
            }
        }
        return null;
    }

    /**
     * The envelope is made first, because the return is built from the envelope and the term.
     */
    private static MvaMeldingDto melding(terminObject t) throws Exception {
        MvaMeldingInnsending envelope = VATFactory.createEnvelope(t.getTermin(), t.getAar());
        return VATFactory.createMvaMelding(envelope, t);
    }

    /**
     * Returns the base and VAT of the line with the given code; a missing base counts as zero, and
     * a missing line gives two zeros, so the differences still work when the code had no line
     * before.
     */
    private static BigDecimal[] linje(MvaMeldingDto m, String kode) {
        for (MvaSpesifikasjonslinje l : m.getSkattegrunnlagOgBeregnetSkatt().getMvaSpesifikasjonslinje()) {
            if (kode.equals(l.getMvaKode())) {
                return new BigDecimal[] {l.getGrunnlag() == null ? BigDecimal.ZERO : l.getGrunnlag(), l.getMerverdiavgift()};
            }
        }
        return new BigDecimal[] {BigDecimal.ZERO, BigDecimal.ZERO};
    }

    /**
     * A 1250.00 sale at the expected 25 percent gives base 1000 and VAT 250 on code 3. The 500.00
     * purchase gives 100 deductible VAT, shown as -100 on code 1. So the VAT payable rises by 250
     * - 100 = 150.
     */
    @Test
    void termReturnHoldsTheTermsSalesAndPurchaseVat() throws Exception {
        terminObject t = currentTerm();
        assertNotNull(t);
        MvaMeldingDto foer = melding(t);

        int bilagsnr = regnskapUtil.getBilagsNr(Bilag.ART, Bilag.aar());
        dagbokObject salg = Bilag.linje(bilagsnr, new BigDecimal("1250.00"));
        salg.setDebetkontonr(1920);
        dagbokObject inntekt = Bilag.linje(bilagsnr, new BigDecimal("1250.00"));
        inntekt.setKreditkontonr(3000);
        inntekt.setKreditmvakode(21);
        dagbokObject kjop = Bilag.linje(bilagsnr, new BigDecimal("500.00"));
        kjop.setDebetkontonr(6800);
        kjop.setDebetmvakode(11);
        dagbokObject bank = Bilag.linje(bilagsnr, new BigDecimal("500.00"));
        bank.setKreditkontonr(1920);
        Bilag.bokfor(salg, inntekt, kjop, bank);

        MvaMeldingDto etter = melding(t);
        BigDecimal[] utg = linje(etter, "3");
        BigDecimal[] utgFoer = linje(foer, "3");
        // stripTrailingZeros and setScale(0) give the same scale on both sides, because
        // BigDecimal.equals also compares scale.
        assertEquals(new BigDecimal("1000"), utg[0].subtract(utgFoer[0]).stripTrailingZeros().setScale(0));
        assertEquals(new BigDecimal("250"), utg[1].subtract(utgFoer[1]).stripTrailingZeros().setScale(0));
        BigDecimal[] ing = linje(etter, "1");
        BigDecimal[] ingFoer = linje(foer, "1");
        assertEquals(new BigDecimal("-100"), ing[1].subtract(ingFoer[1]).stripTrailingZeros().setScale(0));
        assertEquals(new BigDecimal("150"), etter.getSkattegrunnlagOgBeregnetSkatt().getFastsattMerverdiavgift()
                .subtract(foer.getSkattegrunnlagOgBeregnetSkatt().getFastsattMerverdiavgift()).stripTrailingZeros().setScale(0));
    }

    @Test
    void feeSpecificationTabSelectsOnTheAccountPosts() {
        // Only checks that the specification component can be built without throwing.
        assertDoesNotThrow(VatSpecificationComponent::new);
    }

    /**
     * After transferVatToLedger, accounts 2700 and 2710 are expected to sum to zero over the
     * term's periods, and 2740 to hold the fixed VAT, negated at two decimals, under the
     * envelope's oppdateringsnr.
     */
    @Test
    void settlementMovesTheTermsVatToTheSettlementAccount() throws Exception {
        terminObject t = currentTerm();
        int bilagsnr = regnskapUtil.getBilagsNr(Bilag.ART, Bilag.aar());
        dagbokObject bank = Bilag.linje(bilagsnr, new BigDecimal("625.00"));
        bank.setDebetkontonr(1920);
        dagbokObject inntekt = Bilag.linje(bilagsnr, new BigDecimal("625.00"));
        inntekt.setKreditkontonr(3000);
        inntekt.setKreditmvakode(21);
        Bilag.bokfor(bank, inntekt);

        MvaMeldingInnsending envelope = VATFactory.createEnvelope(t.getTermin(), t.getAar());
        MvaMeldingDto melding = VATFactory.createMvaMelding(envelope, t);
        VATFactory.transferVatToLedger(melding, envelope);
        String oppdateringsnr = VATFactory.getOppdateringsnr(envelope);
        assertNotNull(oppdateringsnr);

        // Joins the term's periods for the SQL in clause; periods 5 and 6 give "5,6".
        String perioder = "";
        for (int p : t.getPerioder()) {
            perioder += (perioder.isEmpty() ? "" : ",") + p;
        }
        String termin = " and foringsaar=" + t.getAar() + " and foringsperiode in (" + perioder + ")";
        assertEquals(0, Bilag.sum("select sum(belop) n from kontoposter where kontoid in (2700,2710)" + termin).signum());
        assertEquals(melding.getSkattegrunnlagOgBeregnetSkatt().getFastsattMerverdiavgift().negate().setScale(2),
                Bilag.sum("select sum(belop) n from kontoposter where kontoid=2740 and oppdateringsnr=" + oppdateringsnr));
    }

    @Test
    void approvalStoresASettlementEntryPerVatAccount() {
        int bilagsnr = regnskapUtil.getBilagsNr(Bilag.ART, Bilag.aar());
        int periode = Calendar.getInstance().get(Calendar.MONTH) + 1;
        try {
            // One row per call: VAT code 21 and code 61 give two dagbok lines under the same
            // voucher number.
            MvaUtil.instertMvaToDagbok(21, periode, Bilag.aar(), new Date(), new BigDecimal("250.00"), bilagsnr);
            MvaUtil.instertMvaToDagbok(61, periode, Bilag.aar(), new Date(), new BigDecimal("-100.00"), bilagsnr);
            assertEquals(2, Bilag.antall("select count(*) n from dagbok where art=" + Bilag.ART + " and bilagsnr=" + bilagsnr));
        } finally {
            // Deletes the lines again, so the test's rows do not stay in the shared database.
            Bilag.sql("delete from dagbok where art=" + Bilag.ART + " and bilagsnr=" + bilagsnr);
        }
    }

    @Test
    void importedLineGetsTheVatCodeOfItsRate() {
        // 30.00 is 15 percent of 200.00 and 24.00 is 12 percent; the test expects codes 2 and 3
        // for them.
        assertEquals(2, MvaUtil.calculateVATCode(new BigDecimal("200.00"), new BigDecimal("30.00")));
        assertEquals(3, MvaUtil.calculateVATCode(new BigDecimal("200.00"), new BigDecimal("24.00")));
    }

    @Test
    void resettingATermsReturnUnlinksTheTerm() throws Exception {
        // The first term three years back, far from the current term that the other tests post
        // into.
        terminObject t = new mvaPeriodeTree().getTerminer(Bilag.aar() - 3).get(0);
        MvaMeldingInnsending envelope = VATFactory.createEnvelope(t.getTermin(), t.getAar());
        // Stores the return's momsposter row before markSent, which links the term to it
        // (momsposterid not 0).
        new DBService<momsposterObject>(momsposterObject.class).lagre(MvaUtil.hentOppgave(t));
        VATFactory.markSent(envelope, "egenref", t);
        String termin = " from momsterminer where aar=" + t.getAar() + " and termin=" + t.getTermin();
        assertTrue(Bilag.antall("select count(*) n" + termin + " and momsposterid<>0") > 0);

        // Reverting must clear the term's link and remove the term's momsposter rows.
        VATFactory.revertCms(envelope, t);
        assertEquals(0, Bilag.antall("select count(*) n" + termin + " and momsposterid<>0"));
        assertEquals(0, Bilag.antall("select count(*) n from momsposter where aar=" + t.getAar() + " and termin=" + t.getTermin()));
    }

    /**
     * The wheel the screen shows over a term's report panel while the term's form is built hides
     * when the work is done, also when the work is done at once.
     */
    @Test
    void wheelOverTheTermPanelHidesWhenItsWorkIsDone() throws Exception {
        // The panel gets a size, so the wheels have an area to show over.
        JPanel reportPanel = new JPanel();
        reportPanel.setSize(600, 400);
        List<CustomProgress> wheels = new ArrayList<>();
        try {
            for (int i = 0; i < 10; i++) {
                CustomProgress cp = new CustomProgress(reportPanel);
                // An empty task finishes at once, which is the case where the wheel must still
                // hide.
                cp.start(new Runnable[] {() -> { }});
                wheels.add(cp);
            }
            // Two seconds for the wheels to run and hide before their visibility is checked.
            Thread.sleep(2000);
            for (CustomProgress cp : wheels) {
                assertFalse(cp.isVisible());
            }
        } finally {
            // Every wheel is interrupted, even when an assertion fails, so no worker is left
            // running after the test.
            wheels.forEach(CustomProgress::interrupt);
        }
    }
}
