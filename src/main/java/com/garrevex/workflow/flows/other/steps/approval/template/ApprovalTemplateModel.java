package com.garrevex.workflow.flows.other.steps.approval.template;

import com.garrevex.dataObjects.wf_att_userObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Serialized bean for a template: only the ordered list of approval users is persisted.
 */
public class ApprovalTemplateModel {
   /**
    * Starts empty so a new model can be filled through getUsers without calling setUsers.
    */
   private List<wf_att_userObject> users = new ArrayList<>();

    public List<wf_att_userObject> getUsers() {
        return users;
    }

    public void setUsers(List<wf_att_userObject> users) {
        this.users = users;
    }
}
