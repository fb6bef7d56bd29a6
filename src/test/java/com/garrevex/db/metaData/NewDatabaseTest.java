/*
 * Tests a client database built by the setup wizard, and the upgrade path of the version check.
 * Both tests share one database that TestDatabase.ready() prepares once in @BeforeAll.
 * differences() compares the live schema with dbMeta and returns the changes it finds, so an empty
 * list means the two match. The upgrade test removes a column and lowers the stored version, so
 * its finally block must restore both, leaving the shared database intact for later tests.
 */
package com.garrevex.db.metaData;

import com.garrevex.db.DefaultJDataProvider;
import com.garrevex.db.IDBroker;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.firma.util.FirmaUtil;
import com.garrevex.olfi.modules.login.util.loginUtil;
import com.garrevex.olfi.modules.regnskap.oppdateringIB;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;
import com.garrevex.olfi.modules.user.utils.UserUtil;
import com.garrevex.testsupport.TestDatabase;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * A client database made from nothing by the setup wizard (TestDatabase), and the upgrade the
 * version check runs on an older one.
 */
class NewDatabaseTest {

    @BeforeAll
    static void database() throws Exception {
        TestDatabase.ready();
    }

    static List<?> differences() {
        dbMetaDiff diff = new dbMetaDiff(false, DefaultJDataProvider.getInstance());
        diff.run();
        return diff.getEndringer();
    }

    /**
     * Closes the jData in finally, so a failing statement still closes it before the exception
     * reaches the test.
     */
    static void update(String sql) {
        jData d = new jData();
        try {
            d.queryUpdateInt(sql);
        } finally {
            d.close();
        }
    }

    @Test
    void newClientDatabaseMatchesTheSchemaAndHoldsBaseData() {
        assertEquals(List.of(), differences());
        // A freshly made database already carries the current schema version, read back through
        // loginUtil from the same provider the diff uses.
        assertEquals(dbMeta.version(), loginUtil.getLocalVersion(DefaultJDataProvider.getInstance()));
        assertEquals("ADMIN", UserUtil.getUserByUsername("admin").getSelgerid());
        assertEquals("NOK", FirmaUtil.getFirma().getValutaid());
        assertTrue(IDBroker.getInstance().isID("KUNDE"));
        // The supplier series is checked only for a floor: any last used id of 19999 or more
        // passes.
        assertTrue(IDBroker.getInstance().getLastUsedId("LEVERANDOR") >= 19999);
        assertEquals(1, FirmaUtil.getFirma().getLagerid());
        // Keys the user types on their screens (account, group, voucher type, OCR agreement, order
        // status) are no series.
        for (String tabell : List.of("KONTO", "KONTOSORT", "BILAGSART", "OCRAVTALE", "ORDRETYPE")) {
            assertFalse(IDBroker.getInstance().isID(tabell), tabell);
        }
        assertEquals("Inngående balanse", regnskapUtil.getArtText(oppdateringIB.artnr));
    }

    @Test
    void versionCheckUpgradesAnOlderDatabase() {
        // Dropping NAVN leaves exactly one schema difference. Setting VERSJON2 to 0 makes the
        // stored version older than dbMeta.version(), which is what the version check must act on.
        update("alter table levdato_varefifo_aarsak drop column NAVN");
        update("update system_versjon set VERSJON2=0 where NAVN='dbversjon'");
        try {
            assertEquals(1, differences().size());

            // After checkVersion returns true, the diff must be empty and the stored version must
            // be current again, so the upgrade fixed both the schema and the version row.
            assertTrue(dbLoginCheck.checkVersion(false, true, null));
            assertEquals(List.of(), differences());
            assertEquals(dbMeta.version(), loginUtil.getLocalVersion(DefaultJDataProvider.getInstance()));
        } finally {
            // Whatever happened, the other tests get the schema back.
            new dbMetaDiff(true, DefaultJDataProvider.getInstance()).run();
            // The version row is written back to dbMeta.version() explicitly, so it matches even
            // when checkVersion failed before updating it.
            update("update system_versjon set VERSJON2=" + dbMeta.version() + " where NAVN='dbversjon'");
        }
    }
}
