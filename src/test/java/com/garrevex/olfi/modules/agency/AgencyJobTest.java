/*
 * Runs agency template operations on throwaway databases created on the same server as the test
 * database. Each test builds its databases from tables copied in structure from the test database,
 * seeds a few rows, makes one AgencyTemplateService call and counts the rows with plain SQL. The
 * databases are dropped in finally whether the test passes or not. The first test copies a
 * template database whole, and the second installs the NACE register from a template client into
 * another client.
 */
package com.garrevex.olfi.modules.agency;

import com.garrevex.dataObjects.byraa_klient_dbObject;
import com.garrevex.olfi.modules.agency.models.BasicClientModel;
import com.garrevex.olfi.modules.agency.services.template.AgencyTemplateService;
import com.garrevex.olfi.modules.agency.services.template.templateregisters.NaceRegisterTemplate;
import com.garrevex.testsupport.TestDatabase;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class AgencyJobTest {

    @BeforeAll
    static void db() throws Exception {
        TestDatabase.ready();
    }

    /**
     * Returns the row count of a table given as database.table.
     */
    static int count(Statement s, String table) throws Exception {
        try (ResultSet r = s.executeQuery("select count(*) from " + table)) {
            r.next();
            return r.getInt(1);
        }
    }

    /**
     * Byrå › Ny klient › Ny tom klient with a template client: the new client's database is a copy
     * of the template's, and the copy drops the portal sync settings while the template keeps them.
     */
    @Test
    void newClientFromTemplateKeepsTheTemplatesSyncSettings() throws Exception {
        // Both databases are named after the test database with a suffix, and each is dropped
        // before it is created so that one left by an earlier run does not make CREATE DATABASE
        // fail.
        String mal = TestDatabase.NAME + "_mal";
        String kopi = TestDatabase.NAME + "_kopi";
        try (Connection c = DriverManager.getConnection("jdbc:mariadb://" + TestDatabase.SERVER + "/", "root", "");
             Statement s = c.createStatement()) {
            try {
                for (String db : new String[]{mal, kopi}) {
                    s.execute("DROP DATABASE IF EXISTS " + db);
                    s.execute("CREATE DATABASE " + db);
                }
                // The template gets only the two tables that hold sync settings, with one row in
                // each.
                s.execute("CREATE TABLE " + mal + ".rep_props LIKE " + TestDatabase.NAME + ".rep_props");
                s.execute("CREATE TABLE " + mal + ".rep_node LIKE " + TestDatabase.NAME + ".rep_node");
                s.execute("INSERT INTO " + mal + ".rep_props (NODE_ID, PROP_DESC, PROP_TYPE_ID) VALUES ('ordre', '1', '/ziriuspropswebsync_ordre')");
                s.execute("INSERT INTO " + mal + ".rep_node (NODE_ID, NAME, PATH) VALUES ('n1', 'fwSyncers.txt', '/ziriusconfig/fwSyncers.txt')");
                byraa_klient_dbObject template = new byraa_klient_dbObject();
                template.setDatabase_name(mal);

                // The copy is made over the server-level connection; the counts below expect the
                // template to keep its one row per table and the copy's tables to be empty.
                AgencyTemplateService.createDatabaseCopy(c, template, kopi);

                assertEquals(1, count(s, mal + ".rep_props"));
                assertEquals(1, count(s, mal + ".rep_node"));
                assertEquals(0, count(s, kopi + ".rep_props"));
                assertEquals(0, count(s, kopi + ".rep_node"));
            } finally {
                s.execute("DROP DATABASE IF EXISTS " + mal);
                s.execute("DROP DATABASE IF EXISTS " + kopi);
            }
        }
    }

    /**
     * Builds a client model that reaches the given database on the test server with the root
     * login, passing null as the first constructor argument.
     */
    static BasicClientModel klient(String database) {
        byraa_klient_dbObject db = new byraa_klient_dbObject();
        db.setIp_address(TestDatabase.SERVER);
        db.setDatabase_name(database);
        db.setUsername("root");
        db.setPassword("");
        return new BasicClientModel(null, db);
    }

    /**
     * Byrå › Mal › Legg inn fra malklient › Nacekoder: the NACE register (cleared before install)
     * is copied from the template client to the client, and the template client keeps its codes.
     */
    @Test
    void templateClearedBeforeInstallKeepsTheTemplateClientsRows() throws Exception {
        String mal = TestDatabase.NAME + "_nacemal";
        String kunde = TestDatabase.NAME + "_nacekunde";
        try (Connection c = DriverManager.getConnection("jdbc:mariadb://" + TestDatabase.SERVER + "/", "root", "");
             Statement s = c.createStatement()) {
            try {
                // Each database gets empty nace and system_versjon tables shaped like those of the
                // test database, plus the same dbversjon row.
                for (String db : new String[]{mal, kunde}) {
                    s.execute("DROP DATABASE IF EXISTS " + db);
                    s.execute("CREATE DATABASE " + db);
                    s.execute("CREATE TABLE " + db + ".nace LIKE " + TestDatabase.NAME + ".nace");
                    s.execute("CREATE TABLE " + db + ".system_versjon LIKE " + TestDatabase.NAME + ".system_versjon");
                    s.execute("INSERT INTO " + db + ".system_versjon (NAVN, VERSJON2) VALUES ('dbversjon', 7962)");
                }
                // The template holds two codes, and the client holds one code of its own.
                s.execute("INSERT INTO " + mal + ".nace (NACEID, TITTEL) VALUES ('01.110', 'Dyrking av korn'), ('69.201', 'Regnskap og bokføring')");
                s.execute("INSERT INTO " + kunde + ".nace (NACEID, TITTEL) VALUES ('43.210', 'Elektrisk installasjonsarbeid')");

                // Afterwards both hold two rows: the client's own code is gone and the template's
                // two take its place, while the template keeps its two.
                AgencyTemplateService.applyTemplate(NaceRegisterTemplate.getInstance(), false, klient(mal), List.of(klient(kunde)));

                assertEquals(2, count(s, mal + ".nace"));
                assertEquals(2, count(s, kunde + ".nace"));
            } finally {
                s.execute("DROP DATABASE IF EXISTS " + mal);
                s.execute("DROP DATABASE IF EXISTS " + kunde);
            }
        }
    }
}
