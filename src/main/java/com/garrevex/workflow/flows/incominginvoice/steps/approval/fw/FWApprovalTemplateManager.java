/*
 * Stores fakturaweb approval templates as XML documents in the CMS under one fixed path, tracks
 * which of them is the default in the property store, and gathers the users that templates may
 * assign. A template round-trips as follows. An ApprovalTemplateModel is serialized to XML bytes
 * with XMLSerialization and saved on a CMS node. Reading it back takes the node's binary and
 * deserializes it. The default is kept as a node id under the defaultApprovalTemplate key in the
 * fwapproval section and resolved back to a node on read.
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
 * Template manager for the fakturaweb approval service
 */
public class FWApprovalTemplateManager implements IApprovalTemplateManager {

    private static class SingletonHolder {
        private static final FWApprovalTemplateManager INSTANCE = new FWApprovalTemplateManager();
    }

    public static FWApprovalTemplateManager getInstance() {
        return FWApprovalTemplateManager.SingletonHolder.INSTANCE;
    }

    // where we should store/load the fakturaweb attestation templates
    private static final String templatePath = "/voucherApproval/fwtemplates";

    @Override
    public List<rep_nodeObject> getAllTemplateHolders() {
        // Every child document under templatePath is treated as a template holder.
        return CmsDbTools.getChildDocumentsFromPath(templatePath);
    }

    /**
     * Get the specified template from the holder
     *
     * @param holder usually retrieved by call to 'getAllTemplateHolders()'
     * @return the template
     */
    @Override
    public ApprovalTemplateModel getTemplate(rep_nodeObject holder) {
        try {
            // The cast assumes the stored XML was written by saveTemplate; a data format failure
            // is logged and yields null, so callers must handle a missing template.
            byte[] binaryFromDocument = CmsDbTools.getBinaryFromDocument(holder);
            return (ApprovalTemplateModel) XMLSerialization.getObjectFromXML(binaryFromDocument);
        } catch (DataFormatException ex) {
            Logger.getLogger(FWApprovalTemplateManager.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }
    }

    /**
     * Creates a new template node under the template path
     *
     * @param templateName name of the template to store
     * @param model model to store
     * @return the created node
     */
    @Override
    public rep_nodeObject saveNewTemplate(String templateName, ApprovalTemplateModel model) {
        // The node is created empty first and saveTemplate then fills it, so the returned node
        // already holds the model.
        rep_nodeObject createNode = CmsDbTools.createNode(templateName, templatePath);
        saveTemplate(createNode, model);
        return createNode;
    }

    /**
     * Updates this template 
     * @param holder the node to store to
     * @param model the model to store
     */
    @Override
    public void saveTemplate(rep_nodeObject holder, ApprovalTemplateModel model) {
        byte[] xmlFromBean = XMLSerialization.getXMLFromBean(model);
        // Writes the XML as the node's content; saveNewTemplate relies on this for newly created
        // nodes as well as for updates.
        CmsDbTools.saveCmsNode(holder, xmlFromBean);
    }

    @Override
    public void deleteTemplate(rep_nodeObject selectedItem) {
        CmsDbTools.deleteDocument(selectedItem);
    }

    @Override
    public List<wf_att_userObject> getAvailableUsers() throws IOException {
        List<wf_att_userObject> allUsers = new ArrayList<>();

        // Any failure while fetching or converting the remote users, unchecked ones included,
        // becomes an IOException whose message starts with the fakturaweb prefix, and no online
        // users are added in that case.
        try {
            UsersClient client = new UsersClient(SyncConUtils.getConnection());
            List<UserDTO> userDtos = client.getAllUsers();
            for (UserDTO d : userDtos) {
                wf_att_userObject user = AssignApprovalComponent.createUserFromUserDTO(d);
                allUsers.add(user);
            }
        } catch (Exception ex) {
            throw new IOException("Feil fra fakturaweb: " + ex.getMessage(), ex);
        }

        // Online address book users are appended after the remote ones without removing overlaps.
        List<OnlineUser> onlineUsers = OnlineAddressBook.getOnlineUsers();
        for (OnlineUser u : onlineUsers) {
            wf_att_userObject createWfAttUserFromOnlineUser = ApprovalUserSelector.createWfAttUserFromOnlineUser(u);
            // Type 3 is the approval type that FakturawebApprovalUtil collects as mail jobs, apart
            // from the type 2 jobs.
            createWfAttUserFromOnlineUser.setApprovaltype(3);
            allUsers.add(createWfAttUserFromOnlineUser);
        }
        return allUsers;
    }

    @Override
    public void setDefaultTemplate(rep_nodeObject selectedItem) {
        // A null selection clears the stored default rather than saving an empty id.
        if(selectedItem == null) {
            ConfigManager.getPropertyStore().removeValue(false, false, "defaultApprovalTemplate", "fwapproval");
        } else {
            ConfigManager.getPropertyStore().putValue(false, false, "defaultApprovalTemplate", selectedItem.getNode_id(), "fwapproval");
        }
    }

    @Override
    public rep_nodeObject getDefaultTemplateHolder() {
        // Reads the node id saved by setDefaultTemplate and resolves it to its CMS node.
        return CmsDbTools.getNodeFromId(ConfigManager.getPropertyStore().getValue(false, false, "defaultApprovalTemplate", "fwapproval"));
    }
}
