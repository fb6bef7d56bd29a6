/*
 * Record of one client installation as LicenseLogger tracks it: organisation number and license id
 * identify it, with a login count, last login time and an optional server, persisted to XML
 * through these bean accessors.
 */
package com.garrevex.core.license;

import com.garrevex.db.Server;

import java.util.Date;

public class ClientLogInfo {
    /**
     * Cleared of user name and password by LicenseLogger before the list is written.
     */
    private Server server;
    private Date lastLogin;
    private int loggedInTimes;
    private String organizationNumber;
    private String licenseId;

    public Date getLastLogin() {
        return lastLogin;
    }

    public void setLastLogin(Date lastLogin) {
        this.lastLogin = lastLogin;
    }

    public int getLoggedInTimes() {
        return loggedInTimes;
    }

    public void setLoggedInTimes(int loggedInTimes) {
        this.loggedInTimes = loggedInTimes;
    }

    public Server getServer() {
        return server;
    }

    public void setServer(Server server) {
        this.server = server;
    }

    public String getOrganizationNumber() {
        return organizationNumber;
    }

    public void setOrganizationNumber(String organizationNumber) {
        this.organizationNumber = organizationNumber;
    }

    public String getLicenseId() {
        return licenseId;
    }

    public void setLicenseId(String licenseId) {
        this.licenseId = licenseId;
    }

}
