/*
 * Tests client settings kept through ConfigStore in the test database. The first test reads a
 * setting before it exists, writes it twice and then checks two things: the last value is read
 * back, and exactly one stored node carries the name. The second test writes a shared machine
 * setting and a per-user one under the same name, purges the cache, and checks that the shared
 * value is still what a shared read returns.
 */
package com.garrevex.config;

import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.config.ConfigStore;
import com.garrevex.db.jData;
import com.garrevex.testsupport.TestDatabase;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * A user's own settings kept as archive nodes, as the tab colour editor keeps a screen's colours:
 * read when the screen opens (none yet), saved from the editor, saved again, read back.
 */
class UserConfigStoreTest {

    /**
     * The test database must be ready before either test uses the config store.
     */
    @BeforeAll
    static void database() throws Exception {
        TestDatabase.ready();
    }

    @Test
    void userSettingSavedAfterAMissingReadIsReadBackFromOneNode() throws Exception {
        ConfigStore store = ConfigManager.getConfigStore();
        // Checking that no value exists first makes the two writes a creation followed by an
        // overwrite.
        assertNull(store.getClientConfig(true, "utpcs-test"));
        store.putClientConfig("rod".getBytes("UTF-8"), true, "utpcs-test");
        store.putClientConfig("bla".getBytes("UTF-8"), true, "utpcs-test");
        assertEquals("bla", new String(store.getClientConfig(true, "utpcs-test"), "UTF-8"));
        jData d = new jData();
        try {
            // Counting rep_node rows with this name shows that the second write replaced the node
            // rather than adding another one.
            d.query("select count(*) from rep_node where NAME = 'utpcs-test.txt'");
            assertTrue(d.gotoFirst());
            assertEquals(1, d.getPropertyint(1));
        } finally {
            // Closing in finally releases the query's resources even when an assertion fails.
            d.close();
        }
    }

    @Test
    void oneUsersMachineSettingLeavesTheSharedMachineSettingAlone() throws Exception {
        ConfigStore store = ConfigManager.getConfigStore();
        store.putClientConfig("felles", false, true, "utpcs-maskin");
        store.putClientConfig("egen", true, true, "utpcs-maskin");
        // Purging the cached entry makes the next read come from storage, so the assertion checks
        // what was stored.
        store.purgeClientConfigFromCache(false, true, "utpcs-maskin");
        assertEquals("felles", store.getClientConfig(false, true, "utpcs-maskin", String.class));
    }
}
