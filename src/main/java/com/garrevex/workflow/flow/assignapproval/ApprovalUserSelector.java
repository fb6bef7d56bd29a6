/*
 * Swing panel that lets the user pick approvers in a JIDE dual list, where the right side holds
 * the selected indices of an ApprovalUserListSelectModel. The constructor sorts system users,
 * appends online (email-only) users and merges in the preselected users before building the model.
 * Moves in the dual list, and addVoucherUser, notify registered UserListListeners with ADDED or
 * REMOVED events. showEmailConfig and addEmail let online email users be added while the panel is
 * open: they are converted with createWfAttUserFromOnlineUser and pushed into the same model.
 */
package com.garrevex.workflow.flow.assignapproval;

import com.jidesoft.list.DualList;
import com.jidesoft.swing.JideSwingUtilities;
import com.jidesoft.swing.ListSearchable;
import com.garrevex.dataObjects.wf_att_userObject;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.addressbook.AddressBookUtil;
import com.garrevex.olfi.modules.voucherapproval.ui.AddEmailDialog;
import com.garrevex.olfi.modules.voucherapproval.ui.view.OnlineUsersList;
import com.garrevex.olfi.modules.voucherapproval.web.OnlineAddressBook;
import com.garrevex.olfi.modules.voucherapproval.web.OnlineUser;
import com.garrevex.workflow.ui.renderer.ApprovalUserRenderer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JList;

public class ApprovalUserSelector extends ZPanel {

    /**
     * Listeners are notified in the order they were added.
     */
    private final List<UserListListener> listeners = new ArrayList<>();
    private final DualList userList;
    /**
     * Kept so showEmailConfig can tell which addresses are new after editing. The list is changed
     * in place by addEmail.
     */
    private final List<OnlineUser> onlineUsers;

    public ApprovalUserSelector(final List<wf_att_userObject> availableSystemUsers, final List<wf_att_userObject> selected, final List<OnlineUser> onlineUsers) {
        this.onlineUsers = onlineUsers;
        // Sorts the caller's list in place, by approval type ascending. Within type 1, users
        // compare on "name (email)", or on the email alone when the name is null or empty. Other
        // types compare by name, and null names sort first. For example, names null and "Kari"
        // give null, then Kari.
        Collections.sort(availableSystemUsers, new Comparator<wf_att_userObject>() {
            @Override
            public int compare(wf_att_userObject o1, wf_att_userObject o2) {
                int type = o1.getApprovaltype() - o2.getApprovaltype();
                if (type == 0) {
                    if (o1.getApprovaltype() == 1) {
                        String n1 = o1.getNavn();
                        String s1;
                        if (n1 != null && !n1.isEmpty()) {
                            s1 = n1 + " (" + o1.getEmail() + ")";
                        } else {
                            s1 = o1.getEmail();
                        }
                        String n2 = o2.getNavn();
                        String s2;
                        if (n2 != null && !n2.isEmpty()) {
                            s2 = n2 + " (" + o2.getEmail() + ")";
                        } else {
                            s2 = o2.getEmail();
                        }
                        return s1.compareTo(s2);
                    } else {
                        if (o1.getNavn() != null && o2.getNavn() != null) {
                            return o1.getNavn().compareTo(o2.getNavn());
                        } else if (o1.getNavn() != null) {
                            return 1;
                        } else if (o2.getNavn() != null) {
                            return -1;
                        } else {
                            return 0;
                        }
                    }
                } else {
                    return type;
                }
            }
        });
        // Online users are appended after sorting, so they stay at the end in their given order,
        // and the caller's list grows.
        if (!onlineUsers.isEmpty()) {
            for (OnlineUser u : onlineUsers) {
                availableSystemUsers.add(createWfAttUserFromOnlineUser(u));
            }
        }
        // Each override first lets DualList move the rows and then fires the event, so listeners
        // see the updated selection. A move-all fires one event, not one per user.
        userList = new DualList() {
            @Override
            public void moveLeft() {
                super.moveLeft();
                fireUserListEvent(new UserListEvent(UserListEvent.REMOVED));
            }

            @Override
            public void moveRight() {
                super.moveRight();
                fireUserListEvent(new UserListEvent(UserListEvent.ADDED));
            }

            @Override
            public void moveAllLeft() {
                super.moveAllLeft();
                fireUserListEvent(new UserListEvent(UserListEvent.REMOVED));
            }

            @Override
            public void moveAllRight() {
                super.moveAllRight();
                fireUserListEvent(new UserListEvent(UserListEvent.ADDED));
            }

            @Override
            protected void setupList(JList list, boolean originalList) {
                super.setupList(list, originalList);
                // Type-ahead search in each list matches on the rendered text rather than
                // toString.
                final ListSearchable searchable = new ListSearchable(list);
                searchable.setUseRendererAsConverter(true);

            }

        };
        // selected must not be null, because the merge copies all of it and the model preselects
        // it.
        userList.setModel(new ApprovalUserListSelectModel(mergeSelectedUsersAndSystemUsers(availableSystemUsers, selected), selected));
        userList.setCellRenderer(new ApprovalUserRenderer());

        // The hint shows only when there are no system users, no online users and nothing
        // preselected.
        if (availableSystemUsers.isEmpty() && selected.isEmpty()) {
            JLabel infoText = new JLabel("Du har ingen attestajsons brukere satt, still dette fra ajourhold -> System -> Brukeradministrasjon");
            add(infoText, BorderLayout.NORTH);
        }

        add(userList);
        updateUI();
        JideSwingUtilities.setOpaqueRecursively(this, false);
    }

    /**
     * Puts the preselected users first, then each system user whose selgerid matches none of them.
     * For example, selected [A] and system [A', B] with A and A' sharing a selgerid give [A, B],
     * so the preselected instance is the one kept.
     */
    private List<wf_att_userObject> mergeSelectedUsersAndSystemUsers(List<wf_att_userObject> systemUsers, List<wf_att_userObject> selectedUsers) {
        final List<wf_att_userObject> allUsers = new ArrayList<>();
        allUsers.addAll(selectedUsers);
        for (wf_att_userObject sUser : systemUsers) {
            boolean found = false;
            for (wf_att_userObject selectedUser : selectedUsers) {
                if (sUser.getSelgerid().equals(selectedUser.getSelgerid())) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                allUsers.add(sUser);
            }
        }
        return allUsers;
    }

    /**
     * ADDED is fired even when addUser rejects the user as a duplicate.
     */
    public void addVoucherUser(final wf_att_userObject user) {
        ((ApprovalUserListSelectModel)userList.getModel()).addUser(user);
        fireUserListEvent(new UserListEvent(UserListEvent.ADDED));
    }

    /**
     * Collects the users on the chosen side in the order of getSelectedIndices. A null element
     * shows an error dialog and is left out.
     */
    public List<wf_att_userObject> getVoucherUsers() {
        final List<wf_att_userObject> users = new ArrayList<>();
        final ApprovalUserListSelectModel u = (ApprovalUserListSelectModel)userList.getModel();
        for (int i : u.getSelectedIndices()) {
            final wf_att_userObject user = (wf_att_userObject)u.getElementAt(i);
            if (user != null) {
                users.add(user);
            } else {
                MessageBox.createErrorMessageBox("Feil", "Finner ikke bruker på getElementAt(" + i + ")").showDialog();
            }
        }
        return users;
    }

    public boolean removeUserListListener(final UserListListener o) {
        return listeners.remove(o);
    }

    public boolean addUserListListener(final UserListListener e) {
        return listeners.add(e);
    }

    private void fireUserListEvent(final UserListEvent event) {
        for (UserListListener l : listeners) {
            l.userListEvent(event);
        }
    }

    public int getAddedUserCount() {
        return ((ApprovalUserListSelectModel)userList.getModel()).getSelectedIndices().length;
    }

    /**
     * The dialog edits a copy of onlineUsers. Once showDialogInCenter returns, that copy is
     * compared with the field to find added addresses.
     */
    public void showEmailConfig() {
        final StandardDialog dialog = new StandardDialog("Lagrede eposter", "Endring av epost brukere", GarrevexIcons.getIcon("images/32/mail_preferences.png"));
        final List<OnlineUser> arrayList = new ArrayList<>(onlineUsers);
        dialog.setView(new OnlineUsersList(arrayList, dialog));
        dialog.addAffirmativeButton(new AbstractOkAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                dialog.dispose();
            }
        });
        dialog.setPreferredSize(new Dimension(300, 400));
        dialog.showDialogInCenter();
        refreshOnlineUsers(arrayList);
    }

    /**
     * Only addresses absent from onlineUsers are added to the model (and selected by addUser).
     * Removed entries are ignored, and the field itself is not updated.
     */
    private void refreshOnlineUsers(final List<OnlineUser> newList) {
        List<OnlineUser> newUsers = new ArrayList<>();
        for (OnlineUser u : newList) {
            boolean found = false;
            for (OnlineUser o : onlineUsers) {
                if (u.getEmailAddress().equals(o.getEmailAddress())) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                newUsers.add(u);
            }
        }

        final ApprovalUserListSelectModel m = ((ApprovalUserListSelectModel)userList.getModel());
        for (OnlineUser u : newUsers) {
            wf_att_userObject wfUser = createWfAttUserFromOnlineUser(u);
            m.addUser(wfUser);
        }
    }

    public static wf_att_userObject createWfAttUserFromOnlineUser(OnlineUser u) {
        return createWfAttUserFromOnlineUser(u.getUserName(), u.getEmailAddress());
    }

    /**
     * The email doubles as selgerid, so duplicate checks treat the address as the identity.
     * Approval type 1 puts the user in the name-and-email sort group.
     */
    public static wf_att_userObject createWfAttUserFromOnlineUser(String username, String email) {
        wf_att_userObject user = new wf_att_userObject();
        user.setNavn(username);
        user.setEmail(email);
        user.setSelgerid(email);
        user.setApprovaltype(1);
        return user;
    }

    /**
     * The email is stored in the address book first. If it is not yet online, the dialog can
     * register it, and on success its name is kept and the user joins onlineUsers.
     */
    public void addEmail(String emailAddress) {
        AddressBookUtil.addEmail(emailAddress);
        final OnlineUser user = new OnlineUser();
        user.setEmailAddress(emailAddress);
        if (!OnlineAddressBook.emailExists(emailAddress)) {
            AddEmailDialog diag = new AddEmailDialog(emailAddress, true);
            diag.showDialogInCenter();
            if (diag.isOkPressed()) {
                try {
                    OnlineAddressBook.addOnlineUser(diag.getEmailField(), diag.getNameField());
                    user.setEmailAddress(emailAddress);
                    user.setUserName(diag.getNameField());
                    onlineUsers.add(user);
                } catch (OnlineAddressBook.UserExistException ex) {
                    MessageBox.createErrorMessageBox("Feil", "Eposten finnes fra før").showDialog();
                } catch (OnlineAddressBook.InvalidEmailException ex) {
                    MessageBox.createErrorMessageBox("Feil", "Ugyldig epost").showDialog();
                }
            }
        }

        // The user is added to the model whatever happens above, including on cancel or error; in
        // that case only the email is set.
        final ApprovalUserListSelectModel m = ((ApprovalUserListSelectModel)userList.getModel());
        final wf_att_userObject wfUser = createWfAttUserFromOnlineUser(user);
        m.addUser(wfUser);
    }

    public interface UserListListener {

        void userListEvent(final UserListEvent event);

    }

    /**
     * Carries only the event type, ADDED (1) or REMOVED (2), not which users moved. Listeners
     * re-read getVoucherUsers to see the change.
     */
    public class UserListEvent {

        public static final int ADDED = 1;
        public static final int REMOVED = 2;

        private final int eventType;

        public UserListEvent(final int eventType) {
            this.eventType = eventType;
        }

        public int getEventType() {
            return eventType;
        }

    }

}
