package com.garrevex.netbeans.link.login.api;

import java.util.Date;

/**
 * A login or logoff as the NetBeans modules see it: when, and which user (the user id).
 */
public class GarrevexLogEvent {

    private Date eventTime;
    private String user;

    public Date getEventTime() {
        return eventTime;
    }

    public void setEventTime(Date eventTime) {
        this.eventTime = eventTime;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }
}
