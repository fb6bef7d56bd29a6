package com.garrevex.config;

import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.config.PropertyStore;
import com.garrevex.olfi.services.fakturaweb.sync.FakturawebSyncIdCacher;
import com.garrevex.testsupport.TestDatabase;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The settings kept in the company database: the program reads some of them straight from the
 * table (conf_props) instead of through the store.
 */
class PropertyStoreTest {

    @BeforeAll
    static void database() throws Exception {
        TestDatabase.ready();
    }

    @Test
    void valuePutInTheStoreIsFoundByTheProgramsDirectReaders() {
        PropertyStore store = ConfigManager.getPropertyStore();
        String category = "websync_idtest" + (System.nanoTime() % 100000);
        store.putValue(false, false, "10001", "777", category);
        store.putValue(false, false, "10001", "778", category);

        assertEquals("778", store.getValue(false, false, "10001", category));
        assertEquals("778", FakturawebSyncIdCacher.getValueDB("10001", category));
        assertEquals("10001", store.getKey(false, "778", category));

        store.removeValue(false, false, "10001", category);
        assertNull(FakturawebSyncIdCacher.getValueDB("10001", category));
    }
}
