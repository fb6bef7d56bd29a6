/*
 * Runs the sanitising SQL scripts directly over JDBC on one MariaDB connection to the test
 * database, split into statements by SqlScriptRunner's splitter. Before the scripts run, it plants
 * an EAN whose product does not exist and one whose product does. The checks then read counts
 * through jData. cleanUp removes the planted rows in a finally block, whether the test passed or
 * not.
 */
package com.garrevex.sanitize;

import com.garrevex.db.jData;
import com.garrevex.sanitize.SqlMultiScriptRunner.ScriptSpec;
import com.garrevex.testsupport.TestDatabase;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The sanitising scripts as the runners read and split them: SanitizeAll's scripts in their order
 * (SqlMultiScriptRunner) and the standalone SqlScriptRunner's sanerData.sql, on one connection.
 */
class SanitizeScriptsTest {

    @BeforeAll
    static void database() throws Exception {
        TestDatabase.ready();
    }

    /**
     * Returns the first column of the first row as a string, or null when the query gives no rows.
     * The jData is closed in every case.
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

    /**
     * Loads the script from the classpath and fails the test if it is not found. It then executes
     * the split statements one by one on the same Statement, so any session state one statement
     * sets is still there for the next. When a statement returns rows, they are read to the end
     * and the result set is closed before the next statement runs.
     */
    static void run(Statement s, String resource) throws Exception {
        String script = SqlScriptRunner.loadFromClasspath(resource);
        assertNotNull(script, resource);
        for (String sql : SqlScriptRunner.ScriptSplitter.splitSqlStatements(script)) {
            if (s.execute(sql)) {
                try (ResultSet r = s.getResultSet()) {
                    while (r.next()) {
                    }
                }
            }
        }
    }

    /**
     * The EAN ending 0001 points at a product never inserted into varer, so the scripts must
     * delete it. The one ending 0002 points at a product that is inserted, so it must stay.
     */
    static void orphans(Statement s) throws Exception {
        s.executeUpdate("insert into ean (EANID, VAREID) values ('7099900000001', 'SANERT-BORT')");
        s.executeUpdate("insert into varer (VAREID, VARENAVN) values ('SANER-BLIR', 'Blir')");
        s.executeUpdate("insert into ean (EANID, VAREID) values ('7099900000002', 'SANER-BLIR')");
    }

    /**
     * The 70999 prefix covers both planted EANs; the planted product is deleted by its id.
     */
    static void cleanUp() {
        jData d = new jData();
        try {
            d.queryUpdateInt("delete from ean where eanid like '70999%'");
            d.queryUpdateInt("delete from varer where vareid = 'SANER-BLIR'");
        } finally {
            d.close();
        }
    }

    @Test
    void sanitizeAllScriptsRemoveWhatBelongsToDeletedItems() throws Exception {
        try (Connection c = DriverManager.getConnection("jdbc:mariadb://" + TestDatabase.SERVER + "/" + TestDatabase.NAME, "root", "");
                Statement s = c.createStatement()) {
            orphans(s);
            // The scripts run in the order SanitizeScripts.all() lists them, all on one session.
            for (ScriptSpec spec : SanitizeScripts.all()) {
                run(s, spec.resource);
            }
            assertEquals("0", value("select count(*) from ean where vareid = 'SANERT-BORT'"));
            assertEquals("1", value("select count(*) from ean where vareid = 'SANER-BLIR'"));
        } finally {
            cleanUp();
        }
    }

    @Test
    void standaloneScriptRunsInOneSession() throws Exception {
        try (Connection c = DriverManager.getConnection("jdbc:mariadb://" + TestDatabase.SERVER + "/" + TestDatabase.NAME, "root", "");
                Statement s = c.createStatement()) {
            orphans(s);
            run(s, SqlScriptRunner.DEFAULT_RESOURCE);
            assertEquals("0", value("select count(*) from ean where vareid = 'SANERT-BORT'"));
        } finally {
            cleanUp();
        }
    }
}
