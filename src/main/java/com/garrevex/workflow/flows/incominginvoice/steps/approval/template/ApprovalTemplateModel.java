/*
 * Holds the list of approval users that forms one template; the managers serialize it to XML when
 * saving and read it back when loading.
 */
package com.garrevex.workflow.flows.incominginvoice.steps.approval.template;

import com.garrevex.dataObjects.wf_att_userObject;

import java.util.ArrayList;
import java.util.List;

public class ApprovalTemplateModel {
    private List<wf_att_userObject> users = new ArrayList<>();

    public List<wf_att_userObject> getUsers() {
        return users;
    }

    public void setUsers(List<wf_att_userObject> users) {
        this.users = users;
    }

}
