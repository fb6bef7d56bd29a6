/*
 * Holds the settings for a login: database address and name, database user and password, and the
 * application user name and password.
 */
package com.garrevex.ziriusasaservice.tasks.defaulttasks.login;

public class LoginModel {
    private String address;
    private String databaseName;
    
    /**
     * Exposed through getMysqlUser and setMysqlUser, and dbPassword through getMysqlPassword and
     * setMysqlPassword, despite the field names.
     */
    private String dbUser;
    private String dbPassword;
    
    /**
     * In LoginTask only the user name is read, serving as both the id and the display name of the
     * session user.
     */
    private String garrevexUsername;
    private String garrevexPassword;

    public LoginModel() {
    }
    
    /**
     * Leaves both application credentials null, so a LoginTask run with this model logs the user
     * as null and creates a session user with a null id.
     */
    public LoginModel(String address, String databaseName, String dblUser, String dbPassword) {
        this.address = address;
        this.databaseName = databaseName;
        this.dbUser = dblUser;
        this.dbPassword = dbPassword;
    }

    /**
     * Parameter order matches the four-argument form, with the application user name and password
     * appended.
     */
    public LoginModel(String address, String databaseName, String dblUser, String dbPassword, String garrevexUsername, String garrevexPassword) {
        this.address = address;
        this.databaseName = databaseName;
        this.dbUser = dblUser;
        this.dbPassword = dbPassword;
        this.garrevexUsername = garrevexUsername;
        this.garrevexPassword = garrevexPassword;
    }
    
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDatabaseName() {
        return databaseName;
    }

    public void setDatabaseName(String databaseName) {
        this.databaseName = databaseName;
    }

    public String getMysqlUser() {
        return dbUser;
    }

    public void setMysqlUser(String dblUser) {
        this.dbUser = dblUser;
    }

    public String getMysqlPassword() {
        return dbPassword;
    }

    public void setMysqlPassword(String mysqlPassword) {
        this.dbPassword = mysqlPassword;
    }

    public String getGarrevexUsername() {
        return garrevexUsername;
    }

    public void setGarrevexUsername(String garrevexUsername) {
        this.garrevexUsername = garrevexUsername;
    }

    public String getGarrevexPassword() {
        return garrevexPassword;
    }

    public void setGarrevexPassword(String garrevexPassword) {
        this.garrevexPassword = garrevexPassword;
    }
    
}
