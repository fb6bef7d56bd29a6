/*
 * Pairs a process identifier with a notification email. Both are plain strings, kept as set and
 * null until their setters run.
 */
package com.garrevex.zerp.elmaclient.model;

public class AddParticipantRequestProcesses {
    private String identifier;
    private String notificationEmail;

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setNotificationEmail(String notificationEmail) {
        this.notificationEmail = notificationEmail;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getNotificationEmail() {
        return notificationEmail;
    }

}
