/*
 * Sets the EXPORTED flag on wf_att_job rows. If a nonzero company id is configured and the voucher
 * approval module is enabled, every row is set to 1. Otherwise the unfinalized jobs are loaded,
 * every row is set to 1, and each loaded job that OnlineApprovalHelper.isJobUploadedOld rejects is
 * saved back as not exported.
 */
package com.garrevex.olfi.services.maintenance;

import com.garrevex.dataObjects.wf_att_jobObject;
import com.garrevex.db.EntityService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.fakturaweb.FakturaWebOptions;
import com.garrevex.olfi.modules.fakturaweb.modules.FakturawebModuleManager;
import com.garrevex.olfi.modules.fakturaweb.modules.approval.VoucherApprovalModule;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.online.OnlineApprovalHelper;

import java.util.List;

public class ApprovalExportedFieldIntroducedFix extends OneTimeMaintenance {

    @Override
    public String getId() {
        return "ApprovalExportedFix";
    }

    @Override
    public boolean executeMaintenance() {
        if(FakturaWebOptions.getGarrevexWsCompanyId() != 0 && FakturawebModuleManager.isModuleEnabled(VoucherApprovalModule.getInstance())) {
            //We will have the field exported == 1 if sent in
            try ( jData sql = new jData()) {
                sql.queryUpdateInt("UPDATE `wf_att_job` SET `EXPORTED`='1'");
            }
        } else {
            // The list is loaded before the bulk update and saved afterwards, so only these
            // unfinalized jobs can end up with EXPORTED cleared.
            List<wf_att_jobObject> allNonComplete = EntityService.getAll(wf_att_jobObject.class, "finalized = 0");
            try ( jData sql = new jData()) {
                sql.queryUpdateInt("UPDATE `wf_att_job` SET `EXPORTED`='1'");
            }
            
            for(wf_att_jobObject t : allNonComplete) {
                // Each job that fails the check is saved one at a time with the flag false. Every
                // other row keeps the value 1.
                if(!OnlineApprovalHelper.isJobUploadedOld(t)) {
                    t.setExported(false);
                    EntityService.save(t);
                }
            }
        }
        return true;
    }
    
}
