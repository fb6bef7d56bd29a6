/*
 * Checks that a posted customer invoice whose due date has passed raises both the overdue and the
 * total sums of PurreUtil.getPurreOutstanding by its amount. The sums are read before and after
 * posting and only the difference is asserted, so open posts left in the shared test database by
 * other tests do not change the result.
 */
package com.garrevex.olfi.modules.purre;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.olfi.modules.purre.gadgets.outstanding.PurreOutstanding;
import com.garrevex.olfi.modules.regnskap.Bilag;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;
import com.garrevex.testsupport.TestDatabase;

import java.math.BigDecimal;
import java.util.Date;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The reminder dashboard (Purring → Purreoversikt): its outstanding gadget sums the open customer
 * posts, split on their due date (resources/datasql/purrestatus_1).
 */
class PurreStatusTest {

    @BeforeAll
    static void setUp() throws Exception {
        TestDatabase.ready();
    }

    @Test
    void outstandingGadgetCountsTheOverdueCustomerInvoice() throws Exception {
        PurreOutstanding foer = PurreUtil.getPurreOutstanding();
        int kunde = Bilag.kunde("Purrestatus kunde");
        int bilagsnr = regnskapUtil.getBilagsNr(Bilag.ART, Bilag.aar());
        dagbokObject faktura = Bilag.linje(bilagsnr, new BigDecimal("800.00"));
        faktura.setDebettype(regnskapUtil.KUNDE);
        faktura.setDebetreskontronr(kunde);
        faktura.setDebetkontonr(1500);
        // Ten days back in milliseconds, 10 × 24 × 3600 × 1000 = 864,000,000, computed as long
        // through the 10L, puts the due date in the past so the post counts as due.
        faktura.setForfallsdato(new Date(System.currentTimeMillis() - 10L * 24 * 3600 * 1000));
        dagbokObject salg = Bilag.linje(bilagsnr, new BigDecimal("800.00"));
        salg.setKreditkontonr(3000);
        Bilag.bokfor(faktura, salg);

        PurreOutstanding etter = PurreUtil.getPurreOutstanding();
        assertEquals(new BigDecimal("800.00"), etter.getDue().subtract(foer.getDue()));
        assertEquals(new BigDecimal("800.00"), etter.getTotal().subtract(foer.getTotal()));
    }
}
