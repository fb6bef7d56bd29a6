/*
 * Checks the profitability statistics model against vouchers posted through the journal.
 * kontooppsett stores a newline-ended account list as UTF-8 client config under
 * "StatisticsAccounts" plus the type's database key. bokfor posts one line in the current
 * accounting year, and the model reads both. The account set-up is saved before the model is
 * built.
 */
package com.garrevex.olfi.modules.report.statistics;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.garrevex.core.config.ConfigManager;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.olfi.modules.regnskap.Bilag;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;
import com.garrevex.testsupport.TestDatabase;

import java.math.BigDecimal;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Statistics (Lønnsomhetsanalyse) on vouchers posted through the journal update, with the account
 * set-up saved the way Kontooppsett saves it.
 */
class StatisticsJobTest {

    @BeforeAll
    static void setUp() throws Exception {
        TestDatabase.ready();
    }

    @Test
    void profitabilityAnalysisIsComputedFromPostedVouchers() throws Exception {
        kontooppsett(StatisticalAccountType.KAPITAL, "1200\n");
        kontooppsett(StatisticalAccountType.DRIFTSRESULTAT, "3900\n");
        kontooppsett(StatisticalAccountType.FINANSINNTEKTER, "8050\n");
        // Capital account 1200 is debited 1000 in period 1 and 5000 in period 2, so it holds 1000
        // after period 1 and 6000 at year end.
        bokfor(1, 1200, 3900, "1000.00");
        bokfor(2, 1200, 8050, "200.00");
        bokfor(2, 1200, 1920, "4800.00");

        AccountingStatisticsModel model = new AccountingStatisticsModel();
        // (-1000 - 200) * 100 / ((6000 + 0) / 2): the average of last year's and this year's capital
        assertEquals(new BigDecimal("-40.00"), model.getTotalkapitalrentabilitetIProsent(Bilag.aar()));
        // Only the first voucher counts up to period 1, giving 1000.
        assertEquals(new BigDecimal("1000.00"), model._getKapital(new AccountingStatisticsModel.AccountingPeriode(Bilag.aar(), 1)));
    }

    @Test
    void incomeOfAYearLeavesOutEarlierYears() throws Exception {
        kontooppsett(StatisticalAccountType.SALGSINNTEKTER, "3000\n");
        // The 2037 posting must not count in 2038's income.
        Bilag.sql("insert into kontoposter (kontoid, foringsaar, foringsperiode, belop) values (3000, 2037, 6, -700), (3000, 2038, 1, -300)");

        AccountingStatisticsModel model = new AccountingStatisticsModel();
        // assertEquals on BigDecimal compares scale too, so setScale(2) lets -300 from the model
        // equal -300.00.
        assertEquals(new BigDecimal("-300.00"), model._getSalgsinntekter(new AccountingStatisticsModel.AccountingPeriode(2038)).setScale(2));
    }

    private static void kontooppsett(StatisticalAccountType type, String formler) throws Exception {
        ConfigManager.getConfigStore().putClientConfig(formler.getBytes("UTF-8"), false, "StatisticsAccounts" + type.getDbKey());
    }

    private static void bokfor(int periode, int debet, int kredit, String belop) throws Exception {
        // The amount is parsed from text, so "1000.00" keeps scale 2; the voucher number is the
        // next one for Bilag.ART in the current year.
        dagbokObject linje = Bilag.linje(regnskapUtil.getBilagsNr(Bilag.ART, Bilag.aar()), new BigDecimal(belop));
        linje.setPeriode(periode);
        linje.setDebetkontonr(debet);
        linje.setKreditkontonr(kredit);
        Bilag.bokfor(linje);
    }
}
