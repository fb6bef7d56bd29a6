/*
 * Backs a dual list of approval users: all candidates live in one ArrayList, and the model's
 * selection marks which of them are chosen. A user is added only when no element shares its
 * selgerid, and each added user is selected right away.
 */
package com.garrevex.workflow.flows.other.steps.approval.assignapproval;

import com.jidesoft.list.AbstractDualListModel;
import com.garrevex.dataObjects.wf_att_userObject;
import com.garrevex.olfi.modules.voucherapproval.model.VoucherUser;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ListSelectionModel;

@SuppressWarnings({"FieldCanBeLocal", "DynamicRegexReplaceableByCompiledPattern"})
class ApprovalUserListSelectModel extends AbstractDualListModel {



    // Copies the candidates in their given order, then selects those found in selected by equals;
    // a null selected leaves nothing chosen, while allObjects must not be null.
    ApprovalUserListSelectModel(List<wf_att_userObject> allObjects, List<wf_att_userObject> selected) {
        super();
        setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        elements.addAll(allObjects);
        if (selected != null) {
            select(selected.toArray());
        }

    }

    public int getSize() {
        return elements.size();
    }

    public Object getElementAt(int index) {
        return elements.get(index);
    }

    // Returns true only when the user was new, appended and selected; a selgerid already present
    // returns false and changes nothing. The match works because ArrayList.contains calls the
    // argument's equals once for each element.
    public boolean addUser(final wf_att_userObject user) {
        // Matches any element that has the same selgerid as the given user
        if (!elements.contains(new Object(){

            @Override
            public boolean equals(Object obj) {
                wf_att_userObject u = (wf_att_userObject) obj;
                return u.getSelgerid().equals(user.getSelgerid());

            }



        })) {
            if (elements.add(user)) {
                select(user);

                return true;
            }
        }
        return false;
    }

    public boolean removeUser(VoucherUser user) {
        return elements.remove(user);
    }

    final private List<wf_att_userObject> elements = new ArrayList<>();


    // Entries that indexOf cannot find are skipped; each one found adds only its own index to the
    // selection.
    void select(Object... selected) {
        for (Object o : selected) {
            final int i = elements.indexOf(o);
            if (i > -1) {
                addSelectionInterval(i, i);
            }
        }
    }


    @SuppressWarnings("serial")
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
