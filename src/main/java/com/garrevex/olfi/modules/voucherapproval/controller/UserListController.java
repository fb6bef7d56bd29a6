package com.garrevex.olfi.modules.voucherapproval.controller;

import com.jidesoft.list.DualList;
import com.jidesoft.swing.JideSwingUtilities;
import com.jidesoft.swing.ListSearchable;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.olfi.modules.voucherapproval.model.UserListSelectModel;
import com.garrevex.olfi.modules.voucherapproval.model.VoucherUser;
import com.garrevex.olfi.modules.voucherapproval.model.VoucherUtil;
import com.garrevex.olfi.modules.voucherapproval.ui.VoucherUserRenderer;
import com.garrevex.olfi.modules.voucherapproval.web.OnlineUser;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JList;

/**
 * Panel for choosing who approves a voucher: the chosen users on one side, the system users and
 * the saved online users on the other. Listeners are told when users are added or removed.
 */
public class UserListController extends ZPanel {

    private final List<UserListListener> listeners = new ArrayList<>();
    private final DualList userList;

    /**
     * @param document the voucher the users are chosen for, or null for a template
     * @param selected the users already chosen
     * @param onlineUsers the saved online users offered besides the system users
     */
    public UserListController(rep_nodeObject document, List<VoucherUser> selected, List<OnlineUser> onlineUsers) {
        // The chosen users come first; system and online users follow unless already chosen.
        List<VoucherUser> allUsers = new ArrayList<>(selected);
        for (VoucherUser u : VoucherUtil.getSystemUsers()) {
            // contains uses VoucherUser.equals (user id and email address), so a user already
            // chosen is not added a second time.
            if (!allUsers.contains(u)) {
                allUsers.add(u);
            }
        }
        for (OnlineUser u : onlineUsers) {
            // Only online users not already chosen are flagged as new. A chosen online user keeps
            // its existing flag.
            if (!allUsers.contains(u)) {
                u.setNewUser(true);
                allUsers.add(u);
            }
        }

        // Each move is followed by an event after the model has changed, so listeners see the new
        // selection.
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
                // Typing jumps to an entry, matched against the rendered text rather than
                // toString.
                ListSearchable searchable = new ListSearchable(list);
                searchable.setUseRendererAsConverter(true);
            }
        };
        // The model gets every user plus the chosen ones, which it puts on the selected side.
        userList.setModel(new UserListSelectModel(allUsers, selected));
        userList.setCellRenderer(new VoucherUserRenderer());
        add(userList);
        // Clears opacity on this panel and all its children, so the parent's background shows
        // through.
        JideSwingUtilities.setOpaqueRecursively(this, false);
    }

    /**
     * Adds the user to the chosen side; a user already chosen throws ElementExists.
     */
    public void addVoucherUser(VoucherUser user) throws UserListSelectModel.ElementExists {
        ((UserListSelectModel) userList.getModel()).addUser(user);
        // Reached only when addUser returns. An ElementExists throw means no event is fired.
        fireUserListEvent(new UserListEvent(UserListEvent.ADDED));
    }

    /**
     * The chosen users in list order.
     */
    public List<VoucherUser> getVoucherUsers() {
        List<VoucherUser> users = new ArrayList<>();
        UserListSelectModel model = (UserListSelectModel) userList.getModel();
        // Users come back in the order of the model's selected indices; with none chosen the list
        // is empty.
        for (int i : model.getSelectedIndices()) {
            users.add((VoucherUser) model.getElementAt(i));
        }
        return users;
    }

    public int getAddedUserCount() {
        return ((UserListSelectModel) userList.getModel()).getSelectedIndices().length;
    }

    /**
     * Returns the result of List.add, which is always true. A listener added twice is notified
     * twice.
     */
    public boolean addUserListListener(UserListListener listener) {
        return listeners.add(listener);
    }

    /**
     * Removes one registration and returns false if the listener was not registered.
     */
    public boolean removeUserListListener(UserListListener listener) {
        return listeners.remove(listener);
    }

    private void fireUserListEvent(UserListEvent event) {
        // Iterates over a copy, so a listener may add or remove listeners while being notified.
        for (UserListListener l : new ArrayList<>(listeners)) {
            l.userListEvent(event);
        }
    }

    public interface UserListListener {

        void userListEvent(UserListEvent event);
    }

    public static class UserListEvent {

        /**
         * Event types returned by getEventType; each move of one or all users fires exactly one of
         * them.
         */
        public static final int ADDED = 1;
        public static final int REMOVED = 2;

        private final int eventType;

        public UserListEvent(int eventType) {
            this.eventType = eventType;
        }

        public int getEventType() {
            return eventType;
        }
    }
}
