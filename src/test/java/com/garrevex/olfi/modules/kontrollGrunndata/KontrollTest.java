/*
 * Tests the login-time data checks (kontroll) against the shared test database. Each test seeds
 * rows, deletes the step's system_uppgrade marker, runs the step, then checks the changed rows and
 * that the marker now reads done. The two helpers each open their own jData and close it when
 * done.
 */
package com.garrevex.olfi.modules.kontrollGrunndata;

import com.garrevex.db.DefaultJDataProvider;
import com.garrevex.db.jData;
import com.garrevex.testsupport.TestDatabase;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The checks the login runs over the client's data (kontroll, started by loginThread); each step
 * runs once and marks itself done in system_uppgrade.
 */
class KontrollTest {

    @BeforeAll
    static void database() throws Exception {
        TestDatabase.ready();
    }

    /**
     * Returns queryUpdateInt's result for the statement; the finally block closes the connection
     * even when the statement throws.
     */
    static int update(String sql) {
        jData d = new jData();
        try {
            return d.queryUpdateInt(sql);
        } finally {
            d.close();
        }
    }

    static String value(String sql) {
        jData d = new jData();
        try {
            d.query(sql);
            // Reads the first column of the first row, or gives null when the query finds no row.
            return d.gotoFirst() ? d.getPropertyString(1) : null;
        } finally {
            d.close();
        }
    }

    @Test
    void projectOrdersInTheStatisticsAreMarkedOnce() {
        // The suffix, below 100000, gives each run fresh ids that earlier runs' rows do not match.
        String prosjekt = "KT" + (System.nanoTime() % 100000);
        update("insert into stathode (prosjektid, navn) values ('" + prosjekt + "', 'Prosjektordre')");
        // A control row with an empty prosjektid and the id placed in navn; the step must leave
        // its flag at 0.
        update("insert into stathode (prosjektid, navn) values ('', '" + prosjekt + "')");
        // Deleting the marker makes the step run instead of being skipped as already done.
        update("delete from system_uppgrade where id='prosjektordre'");

        new kontroll(DefaultJDataProvider.getInstance(), null);

        // Adding 0 turns the flag into a number, so it reads back as "1" or "0".
        assertEquals("1", value("select prosjektordre+0 from stathode where prosjektid='" + prosjekt + "'"));
        assertEquals("0", value("select prosjektordre+0 from stathode where navn='" + prosjekt + "'"));
        assertEquals("1", value("select utfort from system_uppgrade where id='prosjektordre'"));
    }

    /**
     * The 2022 direct-posting VAT fix, on two vouchers that match it: each voucher's VAT posting
     * takes its separate VAT amount and that amount's posting is zeroed, in both vouchers.
     */
    @Test
    void everyMatching2022DirectPostingVoucherIsFixed() {
        for (int bilag = 1; bilag <= 2; bilag++) {
            update("insert into kontoposter (foringsaar, oppdateringsnr, bilagsnr, kontoid, mvakode, mvaprosent, belop, valutabelop)"
                    + " values (2022, 9054, " + bilag + ", 6300, 51, 25, 100, 100)");
            update("insert into kontoposter (foringsaar, oppdateringsnr, bilagsnr, kontoid, mvakode, mvaprosent, belop, valutabelop)"
                    + " values (2022, 9054, " + bilag + ", 6300, 0, 0, 25, 25)");
        }
        update("delete from system_uppgrade where id='direkteforingFIx2022'");

        kontroll.direkteforingFIx2022();

        for (int bilag = 1; bilag <= 2; bilag++) {
            String voucher = " from kontoposter where foringsaar=2022 and oppdateringsnr=9054 and bilagsnr=" + bilag;
            // The VAT posting's 100 plus the separate 25 gives 125.00.
            assertEquals("125.00", value("select belop" + voucher + " and mvakode=51"), "voucher " + bilag);
            assertEquals("0.00", value("select belop" + voucher + " and mvakode=0"), "voucher " + bilag);
        }
        assertEquals("1", value("select utfort from system_uppgrade where id='direkteforingFIx2022'"));
    }
}
