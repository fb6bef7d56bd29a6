package com.garrevex.olfi.modules.agency.report.recordcount;

public class ServerGrouper {
    private String ip_address;
    private String password;
    private String username;

    public ServerGrouper(String arg0, String arg1, String arg2) {
        // TODO-PC ctor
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

}
