/*
 * List model for a JIDE dual list that holds every approval user and marks those chosen for
 * approval as selected indices. The constructor takes the full user list plus the ones to
 * preselect. addUser appends a user only if no existing element has the same selgerid, and then
 * selects it. select marks given objects by their position in the backing list.
 */
package com.garrevex.workflow.flow.assignapproval;

import com.jidesoft.list.AbstractDualListModel;
import com.garrevex.dataObjects.wf_att_userObject;
import com.garrevex.olfi.modules.voucherapproval.model.VoucherUser;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ListSelectionModel;

class ApprovalUserListSelectModel extends AbstractDualListModel {

    /**
     * Backing list in insertion order. Indexes into it are the indexes used by getElementAt and by
     * the selection intervals.
     */
    private final List<wf_att_userObject> elements = new ArrayList<>();

    ApprovalUserListSelectModel(final List<wf_att_userObject> allObjects, final List<wf_att_userObject> selected) {
        // Multiple interval selection lets select below add one interval per user.
        setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        elements.addAll(allObjects);
        if (selected != null) {
            select(selected.toArray());
        }
    }

    @Override
    public int getSize() {
        return elements.size();
    }

    @Override
    public Object getElementAt(final int index) {
        return elements.get(index);
    }

    public boolean addUser(final wf_att_userObject user) {
        // ArrayList.contains calls equals on this probe object with each element, so the duplicate
        // check compares selgerid values instead of the element's own equals. Every element is
        // cast to wf_att_userObject.
        if (!elements.contains(new Object() {
                    @Override
                    public boolean equals(Object obj) {
                        return ((wf_att_userObject)obj).getSelgerid().equals(user.getSelgerid());
                    }
                })) {
            if (elements.add(user)) {
                // A newly added user is selected at once, so it shows among the chosen users.
                select(user);
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public boolean removeUser(final VoucherUser user) {
        return elements.remove(user);
    }

    /**
     * Each object is located with indexOf, which uses the element's own equals. Objects not in the
     * list are skipped silently, and each match adds a one-row interval.
     */
    void select(final Object... selected) {

        for (Object o : selected) {

            int i = elements.indexOf(o);

            if (i > -1) {
                addSelectionInterval(i, i);
            }

        }

    }

    public class ElementExists extends Exception {

        private final VoucherUser user;

        public ElementExists(final VoucherUser user) {
            super("Element '" + user + "' already been added");
            this.user = user;
        }

        public VoucherUser getUser() {
            return user;
        }

    }
}
