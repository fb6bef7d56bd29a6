/*
 * Shifts GRLSATS_STD values 21, 22 and 23 down by one in both mvabehandlingskode and kontoposter.
 * Any failure is printed, and true is returned either way.
 */
package com.garrevex.olfi.services.maintenance;

import com.garrevex.db.SqlUtil;

public class RenameSaft212223 extends OneTimeMaintenance {

    @Override
    public String getId() {
        return "renameSaft212223";
    }

    @Override
    public boolean executeMaintenance() {
        try {

            // Order matters: each step targets a value the previous step did not produce. A row
            // with 22 is untouched by the first update, becomes 21 in the second and is not hit
            // again; run in reverse order, it would end at 20.
            SqlUtil.execUpdate("update mvabehandlingskode set GRLSATS_STD = '20' where GRLSATS_STD = '21'");
            SqlUtil.execUpdate("update mvabehandlingskode set GRLSATS_STD = '21' where GRLSATS_STD = '22'");
            SqlUtil.execUpdate("update mvabehandlingskode set GRLSATS_STD = '22' where GRLSATS_STD = '23'");
            
            SqlUtil.execUpdate("update kontoposter set GRLSATS_STD = '20' where GRLSATS_STD = '21'");
            SqlUtil.execUpdate("update kontoposter set GRLSATS_STD = '21' where GRLSATS_STD = '22'");
            SqlUtil.execUpdate("update kontoposter set GRLSATS_STD = '22' where GRLSATS_STD = '23'");


        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }
}
