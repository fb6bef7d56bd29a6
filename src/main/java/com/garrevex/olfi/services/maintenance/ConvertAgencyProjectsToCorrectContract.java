/*
 * Runs one SQL update that sets kontraktstype to 2 on every prosjekt row whose SYSTEMTYPEID is 1,
 * then returns true.
 */
package com.garrevex.olfi.services.maintenance;

import com.garrevex.db.SqlUtil;

public class ConvertAgencyProjectsToCorrectContract extends OneTimeMaintenance {

    @Override
    public String getId() {
        return "ConvertAgencyProjectsToCorrectContract";
    }

    @Override
    public boolean executeMaintenance() {
        String sql = "update prosjekt set kontraktstype = 2 where SYSTEMTYPEID = 1";
        SqlUtil.execUpdate(sql);
        return true;
    }
    
}
