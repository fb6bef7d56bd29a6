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

    static int update(String sql) {
        jData d = new jData();
        try {
            return d.queryUpdateInt(sql);
        } finally {
            d.close();
        }
    }

    /**
     * Returns column 1 as a string, or null when there is no row.
     */
    static String value(String sql) {
        jData d = new jData();
        try {
            d.query(sql);
            return d.gotoFirst() ? d.getPropertyString(1) : null;
        } finally {
            d.close();
        }
    }

    @Test
    void projectOrdersInTheStatisticsAreMarkedOnce() {
        // The nanoTime suffix keeps the project id new on every run, since the rows are never
        // removed.
        String prosjekt = "KT" + (System.nanoTime() % 100000);
        update("insert into stathode (prosjektid, navn) values ('" + prosjekt + "', 'Prosjektordre')");
        // A row with an empty prosjektid that carries the id as its name. This row must stay
        // unmarked.
        update("insert into stathode (prosjektid, navn) values ('', '" + prosjekt + "')");
        // Without deleting this row the step counts as done and is skipped.
        update("delete from system_uppgrade where id='prosjektordre'");

        new kontroll(DefaultJDataProvider.getInstance(), null);

        // Adding +0 makes the column read as the number "1" or "0".
        assertEquals("1", value("select prosjektordre+0 from stathode where prosjektid='" + prosjekt + "'"));
        assertEquals("0", value("select prosjektordre+0 from stathode where navn='" + prosjekt + "'"));
        assertEquals("1", value("select utfort from system_uppgrade where id='prosjektordre'"));
    }
}
