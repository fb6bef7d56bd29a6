package com.garrevex.netbeans.link.login.api;

import java.util.Date;

/**
 * A login or logoff as the NetBeans modules see it: when, and which user (the user id).
 */
public class GarrevexLogEvent {

    private Date eventTime;
    private String user;

    /**
     * The Date is stored as passed, not copied, so later changes to it show here too.
     */
    public void setEventTime(Date eventTime) {
        this.eventTime = eventTime;
    }

    public void setUser(String user) {
        this.user = user;
    }
}
