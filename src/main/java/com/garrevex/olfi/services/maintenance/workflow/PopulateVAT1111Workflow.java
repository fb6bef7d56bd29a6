/*
 * One-time maintenance step that writes the text '11.11' into MVA_6_PROSENT on every wf_invoice
 * row where that column is null, then reports success by returning true.
 */
package com.garrevex.olfi.services.maintenance.workflow;

import com.garrevex.db.SqlUtil;
import com.garrevex.olfi.services.maintenance.OneTimeMaintenance;

public class PopulateVAT1111Workflow extends OneTimeMaintenance {

    @Override
    public String getId() {
        return "PopulateVAT1111Workflow";
    }
    
    @Override
    public boolean executeMaintenance() {
        SqlUtil.execUpdate("UPDATE wf_invoice SET MVA_6_PROSENT='11.11' WHERE MVA_6_PROSENT is null");
        return true;
    }

}
