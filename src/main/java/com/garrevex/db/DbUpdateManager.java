/*
 * Holds one shared ZDbPool reference; setting the pool also attaches UpdateManager's database log
 * to it.
 */
package com.garrevex.db;

import com.garrevex.olfi.tool.UpdateManager;

public class DbUpdateManager {
    public static final  DbUpdateManager INSTANCE = new DbUpdateManager();

    private ZDbPool dbpool = null;

    public ZDbPool getDbpool() {
        return dbpool;
    }

    public void setDbpool(ZDbPool dbpool) {
        this.dbpool = dbpool;
        dbpool.setLog(UpdateManager.dblog);
    }


}
