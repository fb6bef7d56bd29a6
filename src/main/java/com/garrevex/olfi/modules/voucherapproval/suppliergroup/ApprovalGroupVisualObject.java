package com.garrevex.olfi.modules.voucherapproval.suppliergroup;

/**
 * One approval template as shown in a table: its name, how many users it has, whether all of them
 * must approve, and the users' names.
 */
public class ApprovalGroupVisualObject {

    private String name;
    /**
     * Kept apart from listOfUsers, and nothing here keeps the count and the names in agreement.
     */
    private int numberOfUsers;
    private boolean allRequired;
    private String listOfUsers;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNumberOfUsers() {
        return numberOfUsers;
    }

    public void setNumberOfUsers(int numberOfUsers) {
        this.numberOfUsers = numberOfUsers;
    }

    public boolean isAllRequired() {
        return allRequired;
    }

    public void setAllRequired(boolean allRequired) {
        this.allRequired = allRequired;
    }

    public String getListOfUsers() {
        return listOfUsers;
    }

    public void setListOfUsers(String listOfUsers) {
        this.listOfUsers = listOfUsers;
    }
}
