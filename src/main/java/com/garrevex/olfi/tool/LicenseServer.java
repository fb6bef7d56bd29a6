/*
 * Reads VERSJON2 from the 'internal' row of system_versjon and returns true only when it equals
 * "1001", ignoring case. If the row is missing the result is false, and the finally block closes
 * the query object even when the query throws.
 */
package com.garrevex.olfi.tool;

import com.garrevex.db.jData;

public class LicenseServer {

    public static boolean isServer()  {

        boolean result = false;

        jData jdata = new jData();

        try {
            jdata.query("SELECT VERSJON2 FROM system_versjon where NAVN='internal'");

            if (jdata.gotoFirst())  {
                String verdi = jdata.getPropertyString("VERSJON2");
                if (verdi.equalsIgnoreCase("1001"))  {
                    result = true;
                }
            }
        }  finally {
             jdata.close();
        }

        return result;

    }

}
