/*
 * Approval templates are kept as XML-serialized ApprovalTemplateModel bytes in CMS documents under
 * one fixed path, and the default template is kept as a node id in the property store under key
 * "defaultApprovalTemplate" in section "fwapproval". A new template gets its node created first
 * and is then written through saveTemplate, and getTemplate decodes that content back. Approver
 * candidates are gathered from the remote users service and then the online address book. One
 * shared instance is reached through getInstance.
 */
package com.garrevex.workflow.flows.incominginvoice.steps.approval.fw;

import com.garrevex.client.UsersClient;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.util.xml.XMLSerialization;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.wf_att_userObject;
import com.garrevex.olfi.modules.voucherapproval.web.OnlineAddressBook;
import com.garrevex.olfi.modules.voucherapproval.web.OnlineUser;
import com.garrevex.olfi.services.fakturaweb.SyncConUtils;
import com.garrevex.web.client.users.UserDTO;
import com.garrevex.workflow.flow.assignapproval.ApprovalUserSelector;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.fw.ui.approval.AssignApprovalComponent;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.template.ApprovalTemplateModel;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.template.IApprovalTemplateManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.DataFormatException;

/**
 * Template manager backed by CMS documents stored under one fixed path, with the default template
 * kept as a node id in the property store.
 */
public class FWApprovalTemplateManager implements IApprovalTemplateManager {

    /**
     * Holder idiom: the instance is created on first call to getInstance, and class initialization
     * makes that thread-safe without locking.
     */
    private static class SingletonHolder {

        private static final FWApprovalTemplateManager INSTANCE = new FWApprovalTemplateManager();
    }

    public static FWApprovalTemplateManager getInstance() {
        return SingletonHolder.INSTANCE;
    }
    /**
     * Every template node is a child of this path: saveNewTemplate creates nodes here and
     * getAllTemplateHolders lists its child documents.
     */
    private static final String templatePath = "/voucherApproval/fwtemplates";

    @Override
    public List<rep_nodeObject> getAllTemplateHolders() {
        return CmsDbTools.getChildDocumentsFromPath(templatePath);
    }

    @Override
    public ApprovalTemplateModel getTemplate(rep_nodeObject node) {
        try {
            byte[] binaryFromDocument = CmsDbTools.getBinaryFromDocument(node);
            // The cast holds for documents written by saveTemplate. A DataFormatException from
            // reading or parsing is logged, and the method then falls through to return null.
            return (ApprovalTemplateModel) XMLSerialization.getObjectFromXML(binaryFromDocument);
        } catch (DataFormatException ex) {
            Logger.getLogger(FWApprovalTemplateManager.class.getName()).log(Level.SEVERE, null, ex);
        }

        // Null means the content could not be decoded, so callers must check for it before use.
        return null;
    }

    @Override
    public rep_nodeObject saveNewTemplate(String templateName, ApprovalTemplateModel model) {
        final rep_nodeObject createNode = CmsDbTools.createNode(templateName, templatePath);
        // The node already exists when its content is written, so a save failure reaches the
        // caller as an IllegalStateException after the node has been created.
        saveTemplate(createNode, model);
        return createNode;
    }

    @Override
    public void saveTemplate(rep_nodeObject node, ApprovalTemplateModel model) {
        byte[] xmlFromBean = XMLSerialization.getXMLFromBean(model);
        try {
            CmsDbTools.saveCmsNode(node, xmlFromBean);
        } catch (Exception ex) {
            Logger.getLogger(FWApprovalTemplateManager.class.getName()).log(Level.SEVERE, null, ex);
            // Unlike getTemplate, a failed save is rethrown unchecked, so a caller never goes on
            // as if the template were stored.
            throw new IllegalStateException("Could not save approval template", ex);
        }
    }

    @Override
    public void deleteTemplate(rep_nodeObject selectedItem) {
        CmsDbTools.deleteDocument(selectedItem);
    }

    @Override
    public List<wf_att_userObject> getAvailableUsers() throws IOException {
        List<wf_att_userObject> allUsers = new ArrayList<>();
        try {
            // Any failure while connecting, fetching or converting becomes an IOException with the
            // message prefixed. The method then exits, so no online users are added either.
            UsersClient usersClient = new UsersClient(SyncConUtils.getConnection());


            List<UserDTO> userDtos = usersClient.getAllUsers();
            for (UserDTO userDto : userDtos) {
                wf_att_userObject approvalUser = AssignApprovalComponent.createUserFromUserDTO(userDto);
                allUsers.add(approvalUser);
            }
        } catch (Exception ex) {
            throw new IOException("Feil fra fakturaweb: " + ex.getMessage(), ex);
        }

        // Online users are appended after the service users, and the two lists are combined
        // without removing duplicates.
        List<OnlineUser> onlineUsers = OnlineAddressBook.getOnlineUsers();
        for (OnlineUser onlineUser : onlineUsers) {
            wf_att_userObject createWfAttUserFromOnlineUser = ApprovalUserSelector.createWfAttUserFromOnlineUser(onlineUser);
            // Online address book users are marked with approval type 3, unlike those built from
            // UserDTO.
            createWfAttUserFromOnlineUser.setApprovaltype(3);
            allUsers.add(createWfAttUserFromOnlineUser);
        }
        return allUsers;
    }

    @Override
    public void setDefaultTemplate(rep_nodeObject selectedItem) {
        if (selectedItem == null) {
            ConfigManager.getPropertyStore().removeValue(false, false, "defaultApprovalTemplate", "fwapproval");
        } else {
            // Only the node id is stored, so the default follows the node itself, including any
            // later edits to its content.
            ConfigManager.getPropertyStore().putValue(false, false, "defaultApprovalTemplate", selectedItem.getNode_id(), "fwapproval");
        }
    }

    @Override
    public rep_nodeObject getDefaultTemplateHolder() {
        // This reads back the node id written by setDefaultTemplate and resolves it to its CMS
        // node.
        return CmsDbTools.getNodeFromId(ConfigManager.getPropertyStore().getValue(false, false, "defaultApprovalTemplate", "fwapproval"));
    }
}
