/*
 * Stores approval templates as XML documents in the CMS under one fixed path, and keeps the
 * default template's node id in the property store. Templates are serialized with XMLSerialization
 * on save and read back by casting the deserialized object to ApprovalTemplateModel. One instance
 * is shared through getInstance. getAvailableUsers merges users fetched from the user service over
 * the SyncConUtils connection with users from the online address book.
 */
package com.garrevex.workflow.flows.other.steps.approval.fw;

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
import com.garrevex.workflow.flows.other.steps.approval.assignapproval.ApprovalUserSelector;
import com.garrevex.workflow.flows.other.steps.approval.fw.ui.approval.AssignApprovalComponent;
import com.garrevex.workflow.flows.other.steps.approval.template.ApprovalTemplateModel;
import com.garrevex.workflow.flows.other.steps.approval.template.IApprovalTemplateManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.DataFormatException;

/**
 * Approvaltemplateclass for FW
 */
public class FWApprovalTemplateManager implements IApprovalTemplateManager {

    /**
     * Every template node sits under this parent path, and both getAllTemplateHolders and
     * saveNewTemplate use it.
     */
    private static final String templatePath = "/voucherApproval/fwtemplates";

    /**
     * Holder idiom: INSTANCE is created when this class is first initialized, which happens on the
     * first getInstance call, and class initialization guarantees it is created only once.
     */
    private static class SingletonHolder {

        private static final FWApprovalTemplateManager INSTANCE = new FWApprovalTemplateManager();
    }

    public static FWApprovalTemplateManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public List<rep_nodeObject> getAllTemplateHolders() {
        return CmsDbTools.getChildDocumentsFromPath(templatePath);
    }

    @Override
    public ApprovalTemplateModel getTemplate(rep_nodeObject node) {
        try {
            // A DataFormatException while reading the stored bytes is logged and the method
            // returns null, so callers must handle a missing model.
            byte[] binaryFromDocument = CmsDbTools.getBinaryFromDocument(node);
            return (ApprovalTemplateModel) XMLSerialization.getObjectFromXML(binaryFromDocument);
        } catch (DataFormatException ex) {
            Logger.getLogger(FWApprovalTemplateManager.class.getName()).log(Level.SEVERE, null, ex);
        }
        return null;
    }

    /**
     * The node is created before the content is written. If saving fails, the error is logged
     * and rethrown, and an empty node can remain under the template path.
     */
    @Override
    public rep_nodeObject saveNewTemplate(String templateName, ApprovalTemplateModel model) {

        rep_nodeObject createNode = CmsDbTools.createNode(templateName, templatePath);
        saveTemplate(createNode, model);
        return createNode;
    }

    /**
     * Storage errors are logged and rethrown as an unchecked exception.
     */
    @Override
    public void saveTemplate(rep_nodeObject node, ApprovalTemplateModel model) {
        // Serialization runs outside the try, so anything it throws propagates unwrapped; only
        // failures from saveCmsNode are logged and wrapped.
        byte[] xmlFromBean = XMLSerialization.getXMLFromBean(model);
        try {
            CmsDbTools.saveCmsNode(node, xmlFromBean);
        } catch (Exception ex) {
            Logger.getLogger(FWApprovalTemplateManager.class.getName()).log(Level.SEVERE, null, ex);
            throw new IllegalStateException("Could not save template", ex);
        }
    }

    @Override
    public void deleteTemplate(rep_nodeObject selectedItem) {
        CmsDbTools.deleteDocument(selectedItem);
    }

    @Override
    public List<wf_att_userObject> getAvailableUsers() throws IOException {
        // Users from the user service come first, followed by address book users, and no
        // duplicates are removed.
        List<wf_att_userObject> allUsers = new ArrayList<>();

        try {
            UsersClient c = new UsersClient(SyncConUtils.getConnection());
            List<UserDTO> allUsers1 = c.getAllUsers();
            for (UserDTO d : allUsers1) {
                wf_att_userObject wf_att_userObject = AssignApprovalComponent.createUserFromUserDTO(d);

                allUsers.add(wf_att_userObject);
            }
        } catch (Exception ex) {
            // Any failure in the remote fetch, including a runtime exception, becomes an
            // IOException. The users collected so far are dropped and the online address book is
            // not read.
            throw new IOException("Feil fra fakturaweb: " + ex.getMessage(), ex);
        }

        List<OnlineUser> onlineUsers = OnlineAddressBook.getOnlineUsers();
        for (OnlineUser u : onlineUsers) {
            wf_att_userObject createWfAttUserFromOnlineUser = ApprovalUserSelector.createWfAttUserFromOnlineUser(u);
            createWfAttUserFromOnlineUser.setApprovaltype(3); //by default let the available users be assigned online
            allUsers.add(createWfAttUserFromOnlineUser);
        }

        return allUsers;
    }

    @Override
    public void setDefaultTemplate(rep_nodeObject selectedItem) {
        // Null clears the default; otherwise the node id is stored under key
        // defaultApprovalTemplate in the fwapproval scope, where getDefaultTemplateHolder reads it
        // back.
        if (selectedItem == null) {
            ConfigManager.getPropertyStore().removeValue(false, false, "defaultApprovalTemplate", "fwapproval");
        } else {
            ConfigManager.getPropertyStore().putValue(false, false, "defaultApprovalTemplate", selectedItem.getNode_id(), "fwapproval");
        }
    }

    @Override
    public rep_nodeObject getDefaultTemplateHolder() {
        // Reads the id written by setDefaultTemplate and resolves it to a CMS node through
        // CmsDbTools.
        return CmsDbTools.getNodeFromId(ConfigManager.getPropertyStore().getValue(false, false, "defaultApprovalTemplate", "fwapproval"));
    }
}
