/*
 * Stores approval templates as CMS documents under one fixed folder, each holding an
 * ApprovalTemplateModel serialized to XML bytes, and keeps the default template as a node id in
 * the property store. Reads go from CMS node to bytes to model, and writes go from model to bytes
 * to node. It also builds the list of users a template can assign by merging users fetched over a
 * remote connection with users from the online address book.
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
 * The holder class defers creating the shared instance until getInstance is first called, and JVM
 * class initialization guarantees it is built only once.
 */
public class FWApprovalTemplateManager implements IApprovalTemplateManager {

    private static class SingletonHolder {

        private static final FWApprovalTemplateManager INSTANCE = new FWApprovalTemplateManager();
    }
    private static final String templatePath = "/voucherApproval/fwtemplates";

    public static FWApprovalTemplateManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public List<rep_nodeObject> getAllTemplateHolders() {
        return CmsDbTools.getChildDocumentsFromPath(templatePath);
    }

    @Override
    public ApprovalTemplateModel getTemplate(rep_nodeObject template) {
        try {
            byte[] xmldata = CmsDbTools.getBinaryFromDocument(template);
            // A DataFormatException is logged and becomes the null return below, so callers must
            // be ready for a null model.
            return (ApprovalTemplateModel) XMLSerialization.getObjectFromXML(xmldata);
        } catch (DataFormatException ex) {
            Logger.getLogger(FWApprovalTemplateManager.class.getName()).log(Level.SEVERE, null, ex);
        }

        return null;
    }

    @Override
    public rep_nodeObject saveNewTemplate(String name, ApprovalTemplateModel model) {
        // The node is created first so saveTemplate has a target to write into. The returned node
        // is the handle later passed to getTemplate, saveTemplate and deleteTemplate.
        rep_nodeObject node = CmsDbTools.createNode(name, templatePath);
        saveTemplate(node, model);
        return node;
    }

    @Override
    public void saveTemplate(rep_nodeObject nodeObject, ApprovalTemplateModel model) {
        byte[] xml = XMLSerialization.getXMLFromBean(model);
        CmsDbTools.saveCmsNode(nodeObject, xml);
    }

    @Override
    public void deleteTemplate(rep_nodeObject template) {
        CmsDbTools.deleteDocument(template);
    }

    @Override
    public List<wf_att_userObject> getAvailableUsers() throws IOException {
        // Users from the remote connection come first in the list, followed by online address book
        // users.
        List<wf_att_userObject> allUsers = new ArrayList<>();
        try {
            UsersClient usersClient = new UsersClient(SyncConUtils.getConnection());
            List<UserDTO> fwusers = usersClient.getAllUsers();

            for (UserDTO u : fwusers) {
                wf_att_userObject user = AssignApprovalComponent.createUserFromUserDTO(u);
                allUsers.add(user);
            }
        } catch (Exception ex) {
            // Any failure while fetching or converting remote users is rethrown as IOException, so
            // no partial list is returned and online users are not added in that case.
            throw new IOException("Feil fra fakturaweb: " + ex.getMessage(), ex);
        }

        List<OnlineUser> onlineUsers = OnlineAddressBook.getOnlineUsers();
        for (OnlineUser u : onlineUsers) {
            wf_att_userObject createWfAttUserFromOnlineUser = ApprovalUserSelector.createWfAttUserFromOnlineUser(u);
            // Online address book users are given approval type 3, while remote users keep
            // whatever type createUserFromUserDTO gave them.
            createWfAttUserFromOnlineUser.setApprovaltype(3);

            allUsers.add(createWfAttUserFromOnlineUser);
        }

        return allUsers;
    }

    @Override
    public void setDefaultTemplate(rep_nodeObject selectedItem) {
        // A null selection removes the stored default instead of writing a value.
        // getDefaultTemplateHolder reads the same key and scope.
        if (selectedItem == null) {
            ConfigManager.getPropertyStore().removeValue(false, false, "defaultApprovalTemplate", "fwapproval");
        } else {
            ConfigManager.getPropertyStore().putValue(false, false, "defaultApprovalTemplate", selectedItem.getNode_id(), "fwapproval");
        }
    }

    @Override
    public rep_nodeObject getDefaultTemplateHolder() {
        return CmsDbTools.getNodeFromId(ConfigManager.getPropertyStore().getValue(false, false, "defaultApprovalTemplate", "fwapproval"));
    }

}
