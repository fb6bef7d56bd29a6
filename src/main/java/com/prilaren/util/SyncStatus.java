package com.prilaren.util;

import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.db.jData;

import java.util.List;

public class SyncStatus {

    /** Flags each row in the list as synced by setting SYNKET to 1.
     *
     * @param primaryKeyList the list of objectDataKeys of the rows to set SYNKET on.*/
    public static void setSyncStatus(List primaryKeyList) {

        if (primaryKeyList == null || primaryKeyList.isEmpty()) {
            return;
        }
        jData jdata = null;
        try {
            jdata = new jData();

            for (Object item : primaryKeyList) {
                ObjectDataKey key = (ObjectDataKey)item;
                // single quotes are doubled so the key value cannot end the SQL literal
                String update = "UPDATE " + key.getTable() + " SET SYNKET = 1 WHERE " + key.getKey() + "='" + String.valueOf(key.getDbkey()).replace("'", "''") + "'";
                // Rows are updated one statement at a time with no transaction, so an error can
                // leave earlier rows flagged.
                jdata.queryUpdateInt(update);
                System.out.println("\n\n" + update);

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (jdata != null) {
                jdata.close();
            }
        }
    }
}
