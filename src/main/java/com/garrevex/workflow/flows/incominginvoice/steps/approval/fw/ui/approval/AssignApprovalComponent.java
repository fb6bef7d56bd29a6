/*
 * Swing panel for choosing approvers from the users that the remote users service reports for the
 * ATTESTATION role. Each constructor fetches those users, converts each one to a
 * wf_att_userObject, and hands them, together with the online address book, to an
 * ApprovalUserSelector. The overloaded constructor also preselects the user whose id matches the
 * project leader's external key. Both constructors turn any fetch failure into an IOException, so
 * a caller never receives a half-built panel. getUsers and getActualNote expose the selector and
 * the free-text note to the caller.
 */
package com.garrevex.workflow.flows.incominginvoice.steps.approval.fw.ui.approval;

import com.garrevex.client.UsersClient;
import com.garrevex.dataObjects.wf_att_userObject;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.olfi.modules.voucherapproval.web.OnlineAddressBook;
import com.garrevex.olfi.services.fakturaweb.SyncConUtils;
import com.garrevex.olfi.services.fakturaweb.sync.FakturawebSyncIdCacher;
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
   * Filled by the constructors: wfUsers holds every fetched user, and wfSelectedUsers holds only
   * those matched as project leader.
   */
  final List<wf_att_userObject> wfUsers = new ArrayList<>();
  final List<wf_att_userObject> wfSelectedUsers = new ArrayList<>();
  
  /**
   * Maps a remote user to a local one. The login id becomes both the email and the external id
   * with an "fw:" prefix, the numeric user id becomes selgerid as a string, and the approval type
   * starts at 2. For example, user id 42 with login "anna" gives selgerid "42", email "anna" and
   * external id "fw:anna".
   */
  public static wf_att_userObject createUserFromUserDTO (UserDTO d) {
      wf_att_userObject wfUser = new wf_att_userObject();
      wfUser.setExternal_id("fw:" + d.getLoginId());
      wfUser.setEmail(d.getLoginId());
      wfUser.setNavn(d.getName());
      wfUser.setSelgerid(Long.toString(d.getUserId()));
      wfUser.setApprovaltype(2);
      
      return wfUser;
  }
  

  public AssignApprovalComponent() throws IOException {
    super(new BorderLayout());
    add(layout);
    try {
      UsersClient c = new UsersClient(SyncConUtils.getConnection());
      allUsers = c.getUsersByRole(Features.ATTESTATION);

      for (UserDTO d : allUsers) {
          wf_att_userObject wfUser = createUserFromUserDTO(d);
          wfUsers.add(wfUser);
      }
    } catch (Exception ex) {
      // Connection failures and other service errors get different messages, but both leave the
      // constructor as an IOException.
      if (ex instanceof IOException) {
        throw new IOException("Garrevex har problemer med å koble til fakturaweb grunnet feil: " + ex.getMessage(), ex);
      } else {
        throw new IOException("Feil fra fakturaweb: " + ex.getMessage(), ex);
      }
    }

    actualNote.setWrapStyleWord(true);
    actualNote.setLineWrap(true);

    // Passes the full list in the argument where the other constructor passes only the matched
    // project leaders.
    users = new ApprovalUserSelector(wfUsers, wfUsers, new ArrayList<>(OnlineAddressBook.getOnlineUsers()));

    // Called last, after the selector and the note exist, because it is given this fully built
    // object.
    GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(layout, this);
  }
  
  public AssignApprovalComponent(String prosjektlederid) throws IOException {
    super(new BorderLayout());
    add(layout);
    try {
      UsersClient c = new UsersClient(SyncConUtils.getConnection());
      allUsers = c.getUsersByRole(Features.ATTESTATION);

      for (UserDTO d : allUsers) {
          wf_att_userObject wfUser = createUserFromUserDTO(d);
          wfUsers.add(wfUser);
          try {
              // The lookup does not depend on the user in the loop, yet it runs once per user. A
              // null prosjektlederid becomes the string "null" here and is then rejected by the
              // check below. Any exception is swallowed, so that user simply stays unselected.
              // Example: if the key is "42", the user with userId 42 (selgerid "42") is
              // preselected.
              String externalKey = FakturawebSyncIdCacher.getInstance().getExternalKey("selger", prosjektlederid + "").toString();
              System.out.println(prosjektlederid + "  " + externalKey);
              if (prosjektlederid != null && wfUser.getSelgerid().equals(externalKey)) {
                  wfSelectedUsers.add(wfUser);
                  System.out.println("Legger til valgt prosjektleder : "+ prosjektlederid+ "   size : " + wfSelectedUsers.size());
              }
          } catch (Exception e) {
          }
      }
    } catch (Exception ex) {
      if (ex instanceof IOException) {
        throw new IOException("Garrevex har problemer med å koble til fakturaweb grunnet feil: " + ex.getMessage(), ex);
      } else {
        throw new IOException("Feil fra fakturaweb: " + ex.getMessage(), ex);
      }
    }

    actualNote.setWrapStyleWord(true);
    actualNote.setLineWrap(true);

    users = new ApprovalUserSelector(wfUsers, wfSelectedUsers, new ArrayList<>(OnlineAddressBook.getOnlineUsers()));

    GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(layout, this);
  }

  public ApprovalUserSelector getUsers() {
    return users;
  }

  public JTextArea getActualNote() {
    return actualNote;
  }

}
