package com.velreza.utils;

import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.db.jData;

import java.util.List;

/**
 * Klasse for å sette syncstatus til rett
 */
public class SyncStatus {
    /**
     * Marks each given key's row as synced; a null or empty list does nothing.
     */
    public static void setSyncStatus(List primaryKeyList) {
        if (primaryKeyList == null || primaryKeyList.isEmpty()) return;

        jData jdata = null;
        try {
            jdata = new jData();
            for (Object object : primaryKeyList) {
                // Every element must be an ObjectDataKey, otherwise the cast fails and the
                // remaining keys are skipped.
                ObjectDataKey key = (ObjectDataKey) object;
                // Quotes in the key value are doubled so it stays inside the SQL literal
                jdata.queryUpdateInt("UPDATE " + key.getTable() + " SET SYNKET = 1 WHERE "
                        + key.getKey() + "='" + String.valueOf(key.getDbkey()).replace("'", "''") + "'");
            }
        } catch (Exception e) {
            // Errors are only printed, so a failed update leaves the row unsynced and the caller
            // is not told.
            e.printStackTrace();
        } finally {
            if (jdata != null) {
                jdata.close();
            }
        }
    }
}
