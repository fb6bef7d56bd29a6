/*
 * Contract for listing, loading, saving and deleting approval templates and for tracking which one
 * is the default. The static getTemplateManager chooses the backing implementation, so callers
 * depend only on this interface.
 */
package com.garrevex.workflow.flows.other.steps.approval.template;

import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.wf_att_userObject;
import com.garrevex.olfi.modules.fakturaweb.modules.FakturawebModuleManager;
import com.garrevex.olfi.modules.fakturaweb.modules.approval.VoucherApprovalModule;
import com.garrevex.workflow.flows.other.steps.approval.fw.FWApprovalTemplateManager;

import java.io.IOException;
import java.util.List;

public interface IApprovalTemplateManager {
    /**
     * When the voucher approval module is enabled, the fakturaweb-backed manager is returned;
     * otherwise the local CMS-backed one is. The check runs and a console line is printed on every
     * call.
     */
    public static IApprovalTemplateManager getTemplateManager(){
        if (FakturawebModuleManager.isModuleEnabled(VoucherApprovalModule.getInstance())){
            System.out.println("bruker fw approvla");
            return FWApprovalTemplateManager.getInstance();
        } else {
            System.out.println("bruker lokal approval");
            return ApprovalTemplateManager.getInstance();
        }
    }
    public abstract List<rep_nodeObject> getAllTemplateHolders();

    /**
     * The local implementation returns null when the stored data cannot be read.
     */
    public abstract ApprovalTemplateModel getTemplate(rep_nodeObject templateWrapper);

    // Save new template
    public abstract rep_nodeObject saveNewTemplate(String templateName, ApprovalTemplateModel model);

    public abstract void saveTemplate(rep_nodeObject node, ApprovalTemplateModel model);

    void deleteTemplate(rep_nodeObject selectedItem);

    /**
     * Implementations may fail with IOException, which the dialog's constructor passes on to its
     * caller.
     */
    public abstract List<wf_att_userObject> getAvailableUsers() throws IOException;

    public abstract void setDefaultTemplate(rep_nodeObject selectedItem);

    public abstract rep_nodeObject getDefaultTemplateHolder();
}
