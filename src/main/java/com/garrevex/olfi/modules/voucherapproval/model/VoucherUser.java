package com.garrevex.olfi.modules.voucherapproval.model;

import java.util.Objects;

/**
 * A user asked to approve a voucher: either a system user (user id) or an email address, with the
 * state of the user's answer. Two entries are the same user when user id and email address match,
 * so a list holds each address once.
 */
public class VoucherUser {

    private String userId;
    private String userName;
    private String emailAddress;
    private boolean finished;
    private boolean answer;
    /**
     * Set by the user list for online users offered there that were not already chosen.
     */
    private boolean newUser;

    public VoucherUser() {
    }

    public VoucherUser(String userId, String userName, String emailAddress) {
        this.userId = userId;
        this.userName = userName;
        this.emailAddress = emailAddress;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public boolean isAnswer() {
        return answer;
    }

    public void setAnswer(boolean answer) {
        this.answer = answer;
    }

    public boolean isNewUser() {
        return newUser;
    }

    public void setNewUser(boolean newUser) {
        this.newUser = newUser;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VoucherUser)) {
            return false;
        }
        VoucherUser other = (VoucherUser) obj;
        // userName, finished, answer and newUser are ignored, so the same user in another answer
        // state is still equal.
        return Objects.equals(userId, other.userId) && Objects.equals(emailAddress, other.emailAddress);
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so equal users hash alike in sets and maps.
        return Objects.hash(userId, emailAddress);
    }
}
