/*
 * Stores approval templates as documents under one fixed repository folder, each serialized to
 * XML, and keeps the chosen default template as a node id in a configuration property. Reads go
 * through getTemplate, which turns a node's binary content back into a model. saveNewTemplate
 * first creates a node under the folder and then writes the XML through saveTemplate. The nested
 * holder class creates one shared instance lazily, on the first getInstance call.
 */
package com.garrevex.workflow.flows.incominginvoice.steps.approval.template;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.util.xml.XMLSerialization;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.wf_att_userObject;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.InvoiceApprovalUtil;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.DataFormatException;

class ApprovalTemplateManager implements IApprovalTemplateManager {
    private static class SingletonHolder {

        private static final ApprovalTemplateManager INSTANCE = new ApprovalTemplateManager();
    }

    static ApprovalTemplateManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static final String templatePath = "/voucherApproval/templates";

    @Override
    public List<rep_nodeObject> getAllTemplateHolders() {
        return CmsDbTools.getChildDocumentsFromPath(templatePath);
    }

    @Override
    public ApprovalTemplateModel getTemplate(rep_nodeObject node) {
        try {
            byte[] binaryFromDocument = CmsDbTools.getBinaryFromDocument(node);
            // The cast assumes the stored XML was written from an ApprovalTemplateModel by
            // saveTemplate. A DataFormatException while reading is logged and turned into a null
            // result, so callers must handle null.
            return (ApprovalTemplateModel) XMLSerialization.getObjectFromXML(binaryFromDocument);
        } catch (DataFormatException ex) {
            Logger.getLogger(ApprovalTemplateManager.class.getName()).log(Level.SEVERE, null, ex);
        }
        return null;
    }

    @Override
    public rep_nodeObject saveNewTemplate(String templateName, ApprovalTemplateModel model) {
        rep_nodeObject createNode = CmsDbTools.createNode(templateName, templatePath);
        saveTemplate(createNode, model);
        return createNode;
    }

    @Override
    public void saveTemplate(rep_nodeObject node, ApprovalTemplateModel model) {
        byte[] xmlFromBean = XMLSerialization.getXMLFromBean(model);
        CmsDbTools.saveCmsNode(node, xmlFromBean);
    }

    @Override
    public void deleteTemplate(rep_nodeObject selectedItem) {
        CmsDbTools.deleteDocument(selectedItem);
    }

    @Override
    public List<wf_att_userObject> getAvailableUsers() {
        // Internal approval users come first, and online ones are appended to the same list that
        // the first call returned.
        List<wf_att_userObject> allUsers = InvoiceApprovalUtil.getInternalApprovalUsersAsVoucherApprovalUser();
        allUsers.addAll(InvoiceApprovalUtil.getOnlineApprovalUsersAsVoucherApprovalUser());
        return allUsers;
    }

    @Override
    public void setDefaultTemplate(rep_nodeObject selectedItem) {
        if (selectedItem == null) {
            // A null selection clears the default by removing the property, rather than storing an
            // empty id.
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
