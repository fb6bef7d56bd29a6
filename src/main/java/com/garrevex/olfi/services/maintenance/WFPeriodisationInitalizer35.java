/*
 * Sets periodiseres to 1 on every wf_att_user_data row, passing the value as a bound parameter,
 * and returns true.
 */
package com.garrevex.olfi.services.maintenance;

import com.garrevex.db.SqlUtil;

public class WFPeriodisationInitalizer35 extends OneTimeMaintenance {

    @Override
    public boolean executeMaintenance() {
        SqlUtil.execUpdate("update wf_att_user_data set periodiseres =?", 1);
        return true;
    }

    @Override
    public String getId() {
        return "WFPeriodisationInitalizer35";
    }

}
