/*
 * Stores approval templates as CMS documents under one fixed folder, with each document's binary
 * content holding an XML-serialized ApprovalTemplateModel. Reads and writes go through CmsDbTools,
 * and XMLSerialization converts between model and bytes. Creating a template first makes the node
 * and then writes the XML into it through saveTemplate. The default template is kept apart from
 * the documents, as a node id in the property store under the key "defaultApprovalTemplate" in the
 * "approval" scope. getDefaultTemplateHolder resolves that id back to a node.
 */
package com.garrevex.workflow.flows.other.steps.approval.template;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.util.xml.XMLSerialization;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.wf_att_userObject;
import com.garrevex.workflow.flows.other.steps.approval.InvoiceApprovalUtil;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.DataFormatException;

class ApprovalTemplateManager implements IApprovalTemplateManager {
    /**
     * Every template node lives directly under this path: saveNewTemplate creates nodes here and
     * getAllTemplateHolders lists its children.
     */
    private static final String templatePath   = "/voucherApproval/templates";

    /**
     * The holder class is initialized on the first getInstance call, so the single instance is
     * created lazily, and the JVM's class initialization makes that creation thread-safe.
     */
    private static class SingletonHolder {
        private static final ApprovalTemplateManager INSTANCE = new ApprovalTemplateManager();
    }
    static ApprovalTemplateManager getInstance(){
        return SingletonHolder.INSTANCE;
    }

    @Override
    public List<rep_nodeObject> getAllTemplateHolders() {
        return CmsDbTools.getChildDocumentsFromPath(templatePath);
    }

    @Override
    public ApprovalTemplateModel getTemplate(rep_nodeObject templateWrapper) {
        try {
            byte[] xmlData = CmsDbTools.getBinaryFromDocument(templateWrapper);
            return (ApprovalTemplateModel) XMLSerialization.getObjectFromXML(xmlData);
        } catch (DataFormatException ex) {
            Logger.getLogger(ApprovalTemplateManager.class.getName()).log(Level.SEVERE, null, ex);
        }
        return null;
    }
    @Override
    public rep_nodeObject saveNewTemplate(String templateName, ApprovalTemplateModel model) {
        // The node is created before any content is written; saveTemplate then stores the
        // serialized model into it.
        rep_nodeObject node = CmsDbTools.createNode(templateName, templatePath);
        saveTemplate(node, model);
        return node;
    }

    @Override
    public void saveTemplate(rep_nodeObject node, ApprovalTemplateModel model) {
        byte[] xmlData = XMLSerialization.getXMLFromBean(model);
        CmsDbTools.saveCmsNode(node, xmlData);
    }

    @Override
    public void deleteTemplate(rep_nodeObject selectedItem) {
        CmsDbTools.deleteDocument(selectedItem);
    }

    @Override
    public List<wf_att_userObject> getAvailableUsers() {
        List<wf_att_userObject> allUsers = InvoiceApprovalUtil.getInternalApprovalUsersAsVoucherApprovalUser();
        // Online users are appended to the list returned for internal users, so internal users
        // come first in the result.
        allUsers.addAll(InvoiceApprovalUtil.getOnlineApprovalUsersAsVoucherApprovalUser());
        return allUsers;
    }

    @Override
    public void setDefaultTemplate(rep_nodeObject selectedItem) {
        // A null selection removes the stored id instead of writing one, leaving no default
        // template.
        if (selectedItem == null){
            ConfigManager.getPropertyStore().removeValue(false, false, "defaultApprovalTemplate", "approval");
        } else {
            ConfigManager.getPropertyStore().putValue(false, false, "defaultApprovalTemplate", selectedItem.getNode_id(), "approval");
        }
    }

    @Override
    public rep_nodeObject getDefaultTemplateHolder() {
        return CmsDbTools.getNodeFromId(ConfigManager.getPropertyStore().getValue(false, false, "defaultApprovalTemplate", "approval"));
    }
}
