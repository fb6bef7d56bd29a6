/*
 * Panel where approvers are picked for online approval and a note is entered. At construction it
 * fetches every user holding the attestation role from the remote users service and turns each one
 * into an approval user object. It then builds the selector from those users and the online
 * address book. Any failure while fetching users ends construction with an IOException.
 */
package com.garrevex.workflow.flows.other.steps.approval.fw.ui.approval;

import com.garrevex.client.UsersClient;
import com.garrevex.dataObjects.wf_att_userObject;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.olfi.modules.voucherapproval.web.OnlineAddressBook;
import com.garrevex.olfi.services.fakturaweb.SyncConUtils;
import com.garrevex.web.client.users.Features;
import com.garrevex.web.client.users.UserDTO;
import com.garrevex.workflow.flow.assignapproval.ApprovalUserSelector;

import java.awt.BorderLayout;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class AssignApprovalComponent extends JPanel {

    private final AssignApprovalLayout layout = new AssignApprovalLayout();
    private final ApprovalUserSelector users;
    private final List<UserDTO> allUsers;
    private final JTextArea actualNote = new JTextArea();
    private final JScrollPane note = new JScrollPane(actualNote);
    /**
     * Filled in the constructor with one entry per fetched user, in the same order as allUsers.
     */
    final List<wf_att_userObject> wfUsers = new ArrayList<wf_att_userObject>();

    /**
     * Maps a remote user onto an approval user; login id "x@y" and user id 7 give external id
     * "fw:x@y", email "x@y", selgerid "7" and approval type 2.
     */
    public static wf_att_userObject createUserFromUserDTO(UserDTO d) {
        wf_att_userObject user = new wf_att_userObject();
        user.setExternal_id("fw:" + d.getLoginId());
        user.setEmail(d.getLoginId());
        user.setNavn(d.getName());
        user.setSelgerid(Long.toString(d.getUserId()));
        user.setApprovaltype(2);
        return user;
    }

    public AssignApprovalComponent() throws IOException {
        super(new BorderLayout());
        add(layout);
        try {
            UsersClient c = new UsersClient(SyncConUtils.getConnection());
            allUsers = c.getUsersByRole(Features.ATTESTATION);
            for (UserDTO d : allUsers) {
                wf_att_userObject wf_att_userObject = createUserFromUserDTO(d);
                this.wfUsers.add(wf_att_userObject);
            }
        } catch (Exception ex) {
            // Every failure is rethrown as an IOException, with one message for connection
            // problems (IOException) and another for any other error, and the cause is kept.
            if (ex instanceof IOException) {
                throw new IOException("Garrevex har problemer med å koble til fakturaweb grunnet feil: " + ex.getMessage(), ex);
            } else {
                throw new IOException("Feil fra fakturaweb: " + ex.getMessage(), ex);
            }
        }
        actualNote.setWrapStyleWord(true);
        actualNote.setLineWrap(true);
        // The selector gets the converted users, an empty second list and its own copy of the
        // online address book users.
        users = new ApprovalUserSelector(this.wfUsers, new ArrayList<wf_att_userObject>(), new ArrayList<>(OnlineAddressBook.getOnlineUsers()));
        // Runs last, once every field it may read from this instance has been set.
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(layout, this);

    }

    /**
     * @return the users
     */
    public ApprovalUserSelector getUsers() {
        return users;
    }

    /**
     * @return the actualNote
     */
    public JTextArea getActualNote() {
        return actualNote;
    }

}
