/*
 * Builds the panel where approval users are picked from a sorted candidate list, with addresses
 * from the online address book added as extra candidates. Every candidate is a wf_att_userObject;
 * online users become one through createWfAttUserFromOnlineUser, with the email used as selgerid,
 * so the model treats two users with the same email as duplicates. The chosen users are the
 * selected indices of an ApprovalUserListSelectModel, which getVoucherUsers and getAddedUserCount
 * read. Registered listeners receive an ADDED or REMOVED event after each move in the dual list
 * and after each call to addVoucherUser.
 */
package com.garrevex.workflow.flows.other.steps.approval.assignapproval;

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

@SuppressWarnings({"DynamicRegexReplaceableByCompiledPattern", "ObjectAllocationInLoop"})
public class ApprovalUserSelector extends ZPanel {



    // Sorts availableSystemUsers in place and then appends to it, so the caller's list is changed;
    // selected and onlineUsers must not be null.
    public ApprovalUserSelector(List<wf_att_userObject> availableSystemUsers, List<wf_att_userObject> selected, List<OnlineUser> onlineUsers) {
        super();

        this.onlineUsers = onlineUsers;

        Collections.sort(availableSystemUsers, new Comparator<wf_att_userObject>() {
            @Override
            public int compare(wf_att_userObject o1, wf_att_userObject o2) {
                int type = o1.getApprovaltype() - o2.getApprovaltype();
                if (type == 0) {
                    if (o1.getApprovaltype() == 1){
                        String n1 = o1.getNavn();
                        String s1;
                        if (n1 != null &&!n1.isEmpty()) {
                            s1 = n1+" ("+o1.getEmail()+")";
                        }
                        else {
                            s1 = o1.getEmail();
                        }

                        String n2 = o2.getNavn();
                        String s2;
                        if (n2 != null &&!n2.isEmpty()) {
                            s2 = n2+" ("+o2.getEmail()+")";
                        }
                        else {
                            s2 = o2.getEmail();
                        }
                        return s1.compareTo(s2);

                    }
                    else {
                        // A user with no name sorts before one that has a name, and two unnamed
                        // users count as equal.
                        if (o1.getNavn() != null && o2.getNavn() != null) {
                            return o1.getNavn().compareTo(o2.getNavn());
                        }
                        else if (o1.getNavn() != null) {
                            return 1;
                        }
                        else if (o2.getNavn() != null) {
                            return -1;
                        }
                        else {
                            return 0;
                        }
                    }
                }
                else {
                    return type;
                }
            }
        });



        // Online users are appended after the sort, so they stay at the end of the list in address
        // book order.
        if (!onlineUsers.isEmpty()) {
            for (OnlineUser u : onlineUsers) {
                    availableSystemUsers.add(createWfAttUserFromOnlineUser(u));
            }
        }

        // Each override lets the DualList move items first and only then notifies listeners, so a
        // listener that reads getVoucherUsers already sees the new selection.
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

            // Lets the user type to search in each list, matching on the text the cell renderer
            // shows.
            @Override
            protected void setupList(final JList list, final boolean originalList) {
                super.setupList(list, originalList);
                final ListSearchable searchable = new ListSearchable(list);
                searchable.setUseRendererAsConverter(true);
            }
        };
        // Selected users go to the front of the merged list, so the model can find and select them
        // by indexOf.
        userList.setModel(new ApprovalUserListSelectModel(mergeSelectedUsersAndSystemUsers(availableSystemUsers, selected), selected));
        userList.setCellRenderer(new ApprovalUserRenderer());
        // Shows the setup hint only when there are no candidates and nothing is preselected.
        if (availableSystemUsers.isEmpty() && selected.isEmpty()) {
            JLabel infoText = new JLabel("Du har ingen attestajsons brukere satt, still dette fra ajourhold -> System -> Brukeradministrasjon");
            add(infoText, BorderLayout.NORTH);
        }
        add(userList);

        updateUI();

        JideSwingUtilities.setOpaqueRecursively(this, false);
    }

    // Keeps every selected user, followed by each system user whose selgerid matches no selected
    // one. For example, selected [A] and system [A', B] with A' sharing A's selgerid give [A, B].
    private List<wf_att_userObject> mergeSelectedUsersAndSystemUsers(List<wf_att_userObject> systemUsers, List<wf_att_userObject> selectedUsers) {
        List<wf_att_userObject> allUsers = new ArrayList<>();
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


    // Sends ADDED even when addUser rejects the user as a duplicate.
    public void addVoucherUser(wf_att_userObject user) {
        ((ApprovalUserListSelectModel) userList.getModel()).addUser(user);
        fireUserListEvent(new UserListEvent(UserListEvent.ADDED));

    }

    final private DualList userList;

    // Collects the chosen users in the order of their selected indices; an index that yields null
    // shows an error dialog and is left out.
    public List<wf_att_userObject> getVoucherUsers() {
        final List<wf_att_userObject> users = new ArrayList<>();
        final ApprovalUserListSelectModel u = (ApprovalUserListSelectModel) userList.getModel();
        for (int i : u.getSelectedIndices()) {
            final wf_att_userObject user = (wf_att_userObject) u.getElementAt(i);
            if (user != null) {
                users.add(user);
            }
            else {
                MessageBox.createErrorMessageBox("Feil", "Finner ikke bruker på getElementAt("+i+")").showDialog();
            }
        }
        return users;
    }


    @SuppressWarnings("FieldCanBeLocal")
    private final List<UserListListener> listeners = new ArrayList<>();

    public boolean removeUserListListener(UserListListener o) {
        return listeners.remove(o);
    }

    public boolean addUserListListener(UserListListener e) {
        return listeners.add(e);
    }

    // Calls the listeners one after another on the calling thread, in the order they were
    // registered.
    private void fireUserListEvent(UserListEvent event) {
        for (UserListListener l : listeners) {
            l.userListEvent(event);
        }
    }

    // The number of selected indices, which is the number of users chosen.
    public int getAddedUserCount() {
        return ((ApprovalUserListSelectModel) userList.getModel()).getSelectedIndices().length;
    }


    // Carries only the kind of change, ADDED or REMOVED, and not which users were moved.
    public class UserListEvent {


        @SuppressWarnings({"PublicInnerClass", "MagicNumber"})
        public static final int ADDED = 1;
        @SuppressWarnings({"PublicInnerClass", "MagicNumber"})
        public static final int REMOVED = 2;

        public UserListEvent(int eventType) {
            this.eventType = eventType;
        }

        public int getEventType() {
            return eventType;
        }

        final private int eventType;

    }


    // The dialog edits a copy of onlineUsers; once showDialogInCenter returns, only the addresses
    // that are new in that copy reach the list model.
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
        dialog.setPreferredSize(new Dimension(300,400));
        dialog.showDialogInCenter();
        refreshOnlineUsers(arrayList);
    }

    // A user counts as new when its email address matches no entry in onlineUsers. New users go
    // through addUser, so an email that is already in the model is skipped.
    private void refreshOnlineUsers(List<OnlineUser> newList) {
        List<OnlineUser> newUsers = new ArrayList<>();
        for (OnlineUser u : newList) {
            boolean newUser = true;
            for (OnlineUser o : onlineUsers) {
                if (u.getEmailAddress().equals(o.getEmailAddress())) {
                    newUser = false;
                    break;

                }
            }
            if (newUser) {
                newUsers.add(u);
            }

        }
        final ApprovalUserListSelectModel m = (ApprovalUserListSelectModel) userList.getModel();
        for (OnlineUser u : newUsers) {
            final wf_att_userObject createWfAttUserFromOnlineUser = createWfAttUserFromOnlineUser(u);
            m.addUser(createWfAttUserFromOnlineUser);
        }

    }



    @SuppressWarnings({"PublicInnerClass", "InterfaceMayBeAnnotatedFunctional"})
    public interface UserListListener {
        void userListEvent(UserListEvent event);
    }

    private final List<OnlineUser> onlineUsers;

    public static  wf_att_userObject createWfAttUserFromOnlineUser(OnlineUser u) {
        return createWfAttUserFromOnlineUser(u.getUserName(), u.getEmailAddress());
    }

    // Uses the email as selgerid so that addUser removes duplicates by address. Approval type 1
    // puts the user in the type 1 branch of the comparator.
    public static wf_att_userObject createWfAttUserFromOnlineUser(String username, String email) {
        final wf_att_userObject user = new wf_att_userObject();
        user.setNavn(username);
        user.setEmail(email);
        user.setSelgerid(email);
        user.setApprovaltype(1);
        return user;
    }



    // Records the address in the address book first. The dialog opens only when the online address
    // book does not yet have the address; on OK the user is registered online and kept in
    // onlineUsers, and the two failures each show their own message.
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
                }
                catch (OnlineAddressBook.UserExistException ex) {
                    MessageBox.createErrorMessageBox("Feil", "Eposten finnes fra før").showDialog();
                }
                catch (OnlineAddressBook.InvalidEmailException ex) {
                    MessageBox.createErrorMessageBox("Feil", "Ugyldig epost").showDialog();
                }

            }
        }


        // Runs whether the dialog was skipped, cancelled or failed, so the address is always
        // offered in the list, without a name unless one was entered; an address already present
        // is ignored.
        final ApprovalUserListSelectModel m = (ApprovalUserListSelectModel) userList.getModel();
        final wf_att_userObject createWfAttUserFromOnlineUser = createWfAttUserFromOnlineUser(user);
        m.addUser(createWfAttUserFromOnlineUser);

    }
}
