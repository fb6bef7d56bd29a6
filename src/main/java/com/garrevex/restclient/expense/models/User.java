package com.garrevex.restclient.expense.models;

/**
 * A user of the expense service: the employee of an expense or the one who is to approve it.
 */
public class User {
    private String name;
    private String mailId;
    /**
     * userId is boxed and reads null until filled.
     */
    private Long userId;

    public String getName() {
        return name;
    }

    public String getMailId() {
        return mailId;
    }

    public Long getUserId() {
        return userId;
    }

}
