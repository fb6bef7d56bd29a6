/*
 * Holds the result of one cloud login as plain mutable fields: the user, the access, id and
 * refresh token strings, and the time of the login. Each field is read and written through its own
 * getter and setter, with no checks on null or format.
 */
package com.garrevex.db.cloud;

import java.util.Date;

/**
 * The tokens a cloud login gives for one user, and when they were given.
 */
public class TokenModel {

    private String username;
    private String access_token;
    private String id_token;
    private String refreshtoken;
    private Date authTime;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getId_token() {
        return id_token;
    }

    public void setId_token(String id_token) {
        this.id_token = id_token;
    }

    public String getRefreshtoken() {
        return refreshtoken;
    }

    public void setRefreshtoken(String refreshtoken) {
        this.refreshtoken = refreshtoken;
    }

    public Date getAuthTime() {
        return authTime;
    }

    public void setAuthTime(Date authTime) {
        this.authTime = authTime;
    }

    @Override
    public String toString() {
        // Only username and authTime go into the text. The access, id and refresh tokens are left
        // out of it.
        return "TokenModel{username=" + username + ", authTime=" + authTime + "}";
    }
}
