/*
 * Holds a client id, an active flag, a creation date, a user name and a password. Of these, only
 * the id has a getter.
 */
package com.garrevex.bizview.client.model;

import java.util.Date;

public class ClientObject {
    private String client_id;
    /**
     * The flag is an int, not a boolean, so any whole number is accepted.
     */
    private int active;
    private Date date_created;
    private String password;
    private String username;

    public String getClient_id() {
        return client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public void setDate_created(Date date_created) {
        this.date_created = date_created;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUsername(String username) {
        this.username = username;
    }

}
