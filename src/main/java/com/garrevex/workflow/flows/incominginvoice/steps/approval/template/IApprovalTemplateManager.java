/*
 * Defines the template operations the dialog relies on: listing, loading, saving and deleting
 * templates, choosing a default, and listing the users that may go into a template. The static
 * getTemplateManager picks the implementation on every call. It returns the
 * FWApprovalTemplateManager instance when VoucherApprovalModule is enabled, and the local
 * repository-backed ApprovalTemplateManager otherwise, so the choice follows the module setting at
 * the time of the call.
 */
package com.garrevex.workflow.flows.incominginvoice.steps.approval.template;

import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.wf_att_userObject;
import com.garrevex.olfi.modules.fakturaweb.modules.FakturawebModuleManager;
import com.garrevex.olfi.modules.fakturaweb.modules.approval.VoucherApprovalModule;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.fw.FWApprovalTemplateManager;

import java.io.IOException;
import java.util.List;

public interface IApprovalTemplateManager {
    static IApprovalTemplateManager getTemplateManager() {
        if (FakturawebModuleManager.isModuleEnabled(VoucherApprovalModule.getInstance())) {
            System.out.println("bruker fw approvla");
            return FWApprovalTemplateManager.getInstance();
        } else {
            System.out.println("bruker lokal approval");
            return ApprovalTemplateManager.getInstance();
        }
    }
    
    void deleteTemplate(rep_nodeObject selectedItem);
    List<rep_nodeObject> getAllTemplateHolders();
    
    ApprovalTemplateModel getTemplate(rep_nodeObject node);
    
    rep_nodeObject saveNewTemplate(String templateName, ApprovalTemplateModel model);
    
    void saveTemplate(rep_nodeObject node, ApprovalTemplateModel model);
    
    List<wf_att_userObject> getAvailableUsers() throws IOException;
    
    void setDefaultTemplate(rep_nodeObject selectedItem);
    
    rep_nodeObject getDefaultTemplateHolder();
    
}
