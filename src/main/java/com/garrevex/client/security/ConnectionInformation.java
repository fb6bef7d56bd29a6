package com.garrevex.client.security;

/**
 * What a portal web service client needs to reach the service: the user, the company and the
 * application it acts for, and the address of the SOAP endpoints.
 */
public class ConnectionInformation {

    private final String username;
    /**
     * HeaderHandler sends this in every SOAP header as it is, and leaves it out when it is null.
     */
    private final String password;
    private final long companyId;
    private final long applicationId;
    private final String url;

    /**
     * Stores the values exactly as given, with no checks. ConnectionFactory is where the address
     * is validated and trimmed.
     */
    public ConnectionInformation(String username, String password, long companyId, long applicationId, String url) {
        this.username = username;
        this.password = password;
        this.companyId = companyId;
        this.applicationId = applicationId;
        this.url = url;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public long getCompanyId() {
        return companyId;
    }

    public long getApplicationId() {
        return applicationId;
    }

    public String getUrl() {
        return url;
    }
}
