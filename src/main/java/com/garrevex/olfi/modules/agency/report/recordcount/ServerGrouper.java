/*
 * Serves as a value key for grouping databases by login, for example as a HashMap key. Two
 * instances are the same key only when address, user and password all match.
 */
package com.garrevex.olfi.modules.agency.report.recordcount;

import java.util.Objects;

/**
 * The login to one database server: the client databases that share address, user and password
 * are counted over one connection.
 */
public class ServerGrouper {
    private final String ip_address;
    private final String password;
    private final String username;

    public ServerGrouper(String ip_address, String username, String password) {
        this.ip_address = ip_address;
        this.username = username;
        this.password = password;
    }

    public String getIp_address() {
        return ip_address;
    }

    public String getPassword() {
        return password;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Compares the three fields with Objects.equals, so a null field matches only null. Strings
     * compare case-sensitively, so the same address with a different password gives a separate
     * group.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ServerGrouper)) {
            return false;
        }
        ServerGrouper other = (ServerGrouper) obj;
        return Objects.equals(ip_address, other.ip_address) && Objects.equals(username, other.username) && Objects.equals(password, other.password);
    }

    @Override
    public int hashCode() {
        return Objects.hash(ip_address, username, password);
    }

}
