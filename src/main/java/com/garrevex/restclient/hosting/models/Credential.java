/*
 * Read-only set of connection details: an auth token, a database name, a user name and password, a
 * writable connection URL and the firmaTableExist flag. Nothing sets these fields within the
 * class.
 */
package com.garrevex.restclient.hosting.models;

public class Credential {
    private String authToken;
    private String dbName;
    private String password;
    private String userName;
    private String writableConnectionUrl;
    /**
     * Primitive boolean, so it reads false when never filled.
     */
    private boolean firmaTableExist;

    public String getAuthToken() {
        return authToken;
    }

    public String getDbName() {
        return dbName;
    }

    public String getPassword() {
        return password;
    }

    public String getUserName() {
        return userName;
    }

    public String getWritableConnectionUrl() {
        return writableConnectionUrl;
    }

    public boolean isFirmaTableExist() {
        return firmaTableExist;
    }

}
