/*
 * Backs a JIDE dual list with its own list of VoucherUser entries and marks the chosen users as
 * selected by their index. The constructor copies the full list and then selects the given subset.
 * addUser either appends a user or selects one already there, and removeUser drops one. Membership
 * and positions are found with equals, so two equal users count as one entry.
 */
package com.garrevex.olfi.modules.voucherapproval.model;

import com.jidesoft.list.AbstractDualListModel;

import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListSelectionModel;

public class UserListSelectModel extends AbstractDualListModel {

    private final List<VoucherUser> elements = new ArrayList<VoucherUser>();

    public UserListSelectModel(List<VoucherUser> allObjects, List<VoucherUser> selected) {
        setSelectionMode(DefaultListSelectionModel.SINGLE_SELECTION);
        elements.addAll(allObjects);
        // A null selection list leaves nothing selected.
        if (selected != null) {
            select(selected.toArray());
        }
    }

    @Override
    public int getSize() {
        return elements.size();
    }

    @Override
    public Object getElementAt(int index) {
        return elements.get(index);
    }

    /**
     * Example: elements [A, B] with B selected; addUser(C) appends C at index 2, selects it and
     * returns true, addUser(A) selects A and returns false, and addUser(B) throws ElementExists.
     */
    public boolean addUser(VoucherUser user) throws ElementExists {
        if (!elements.contains(user)) {
            if (elements.add(user)) {
                select(user);
                return true;
            }
        } else {
            if (isSelectedIndex(elements.indexOf(user))) {
                throw new ElementExists(user);
            } else {
                select(user);
            }
        }
        return false;
    }

    /**
     * Removes only from the backing list and returns false when the user is absent.
     */
    public boolean removeUser(VoucherUser user) {
        return elements.remove(user);
    }

    /**
     * Objects not found in the list give index -1 and are skipped without error.
     */
    void select(Object... selected) {
        for (Object o : selected) {
            int i = elements.indexOf(o);
            if (i > -1) {
                addSelectionInterval(i, i);
            }
        }
    }

    /**
     * Inner, non-static class, so each instance belongs to the model that throws it from addUser.
     */
    public class ElementExists extends Exception {

        private final VoucherUser user;

        public ElementExists(VoucherUser user) {
            super("Element '" + user + "' already been added");
            this.user = user;
        }

        public VoucherUser getUser() {
            return user;
        }
    }
}
