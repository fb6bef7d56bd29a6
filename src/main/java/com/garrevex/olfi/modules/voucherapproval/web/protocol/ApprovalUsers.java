/*
 * A serializable list of ApprovalUser entries.
 */
package com.garrevex.olfi.modules.voucherapproval.web.protocol;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Brukerne som skal godkjenne et bilag
 */
public class ApprovalUsers implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<ApprovalUser> users = new ArrayList<ApprovalUser>();

    public List<ApprovalUser> getUsers() {
        return users;
    }

    /**
     * Keeps the given list itself, not a copy, so later addUsers calls write into the caller's
     * list.
     */
    public void setUsers(List<ApprovalUser> users) {
        this.users = users;
    }

    public void addUsers(ApprovalUser user) {
        users.add(user);
    }
}
