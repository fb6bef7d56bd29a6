package com.garrevex.dataObjects.log;

import com.garrevex.dataObjects.hodeObject;
import com.garrevex.db.jData;
import com.garrevex.testsupport.TestDatabase;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * The save log of orders (HodeLog → LogUtil.createSaveLog): each save writes its own ziriuslog row
 * from a background worker, several at a time when an order is saved in quick succession.
 */
class SaveLogTest {

    @BeforeAll
    static void db() throws Exception {
        TestDatabase.ready();
    }

    private static int logged(String targetId) {
        try (jData d = new jData()) {
            d.query("select count(*) as ant from ziriuslog where code='SAVE' and targetid='" + targetId + "'");
            d.gotoFirst();
            return d.getPropertyint("ant");
        }
    }

    @Test
    void everySaveOfAnOrderIsLogged() throws Exception {
        hodeObject ordre = new hodeObject();
        // The key only has to differ between runs, since rows from an earlier run on the same
        // database would be counted too.
        String id = String.valueOf(System.nanoTime() % 1000000);
        // The order is never stored. Its dbkey is what the log rows carry as targetid.
        ordre.setDbkey(id);
        for (int i = 0; i < 8; i++) {
            LogUtil.createSaveLog(ordre, "hode", "lagring " + i);
        }
        // The rows come from a background worker, so poll up to 100 × 100 ms (10 s) until eight
        // are there.
        for (int i = 0; i < 100 && logged(id) < 8; i++) {
            Thread.sleep(100);
        }
        // The extra wait lets a duplicate row written late show up, so a ninth row fails the
        // equality.
        Thread.sleep(500);
        assertEquals(8, logged(id));
    }
}
