/*
 * Inserts two postings on account 1920 in March 2032 and calls createDataset through reflection
 * for group 19 and year 2032. It checks that the first series holds a running balance per day:
 * 1000 on 1 March, then 1000 − 250 = 750 on 5 March.
 */
package com.garrevex.olfi.modules.graph;

import com.garrevex.db.jData;
import com.garrevex.testsupport.TestDatabase;

import java.lang.reflect.Method;

import org.jfree.data.time.Day;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * The liquidity chart (Regnskap → Likviditet) sums the postings on the accounts of report group 19
 * day by day.
 */
class LikviditetTest {

    @BeforeAll
    static void db() throws Exception {
        TestDatabase.ready();
    }

    @Test
    void theChartRunsTheBalanceOfTheLiquidAccountsDayByDay() throws Exception {
        try (jData d = new jData()) {
            d.queryUpdateInt("insert into kontoposter (kontoid, foringsaar, foringsperiode, foringsdato, belop) values "
                    + "(1920, 2032, 3, '2032-03-01', 1000), (1920, 2032, 3, '2032-03-05', -250)");
        }
        // createDataset is reached with getDeclaredMethod, and setAccessible lets the test invoke
        // it.
        Method dataset = Likviditet.class.getDeclaredMethod("createDataset", int.class, int.class, int.class, String.class, String.class, String.class);
        dataset.setAccessible(true);
        // The arguments are the group, the first and last year, the table, the amount column and
        // the date column.
        TimeSeriesCollection serier = (TimeSeriesCollection) dataset.invoke(new Likviditet(), 19, 2032, 2032, "kontoposter", "kontoposter.belop", "kontoposter.foringsdato");
        TimeSeries kontoposter = serier.getSeries(0);
        assertEquals(1000.0, kontoposter.getValue(new Day(1, 3, 2032)).doubleValue());
        // 750 is the running sum 1000 − 250, not that day's −250.
        assertEquals(750.0, kontoposter.getValue(new Day(5, 3, 2032)).doubleValue());
    }
}
