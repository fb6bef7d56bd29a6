/*
 * Pairs an employee group id with a group name, both text stored as given by their setters.
 */
package com.garrevex.handyman.model;

/**
 * A Handyman employee group (position).
 */
public class Group {

    private String groupID;
    private String groupName;

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
