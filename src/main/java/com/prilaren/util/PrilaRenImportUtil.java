/*
 * Looks up the ENHET unit of one salary code in the lonnsart table through a jData query. The unit
 * is returned trimmed, or null when the column holds null, and an unknown code raises an
 * exception.
 */
package com.prilaren.util;

import com.garrevex.db.jData;

public class PrilaRenImportUtil {

    public static String getSalaryCodeUnit(String salaryCodeId) throws Exception {
        String unit = null;
        jData jdata = null;
        try {
            jdata = new jData();
            // single quotes are doubled so the id cannot end the SQL literal
            jdata.query("SELECT ENHET FROM lonnsart WHERE LONNSARTID = '" + String.valueOf(salaryCodeId).replace("'", "''") + "'");
            // A false result means the cursor could not reach a first row, so an unknown code
            // fails loudly rather than returning null.
            if (!jdata.gotoFirst()) {
                throw new Exception("Finner ikke lønnsart " + salaryCodeId);
            }
            unit = jdata.getPropertyString("ENHET");
        } finally {
            jdata.close();
        }
        if (unit != null) {
            return unit.trim();
        }
        return unit;
    }
}
