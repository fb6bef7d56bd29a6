/*
 * Plain bean of three strings: each setter stores its argument unchecked and each getter returns
 * it.
 */
package com.garrevex.core.transporter;

/**
 * A server address with the user name and password to use there.
 */
public class StandardUserPassObject {
    /**
     * All three fields start null, so a getter returns null until its setter runs.
     */
    private String address = null;
    private String user = null;
    private String password = null;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
