package com.garrevex.client.security;

/**
 * Builds the connection information the portal's service clients are created with.
 */
public class ConnectionFactory {

    /**
     * Only the address is checked. The username and password pass through as given and may be
     * null.
     */
    public static ConnectionInformation getConnectionInformation(String username, String password, long companyId, long applicationId, String url) {
        // A null, empty or spaces-only address is refused. Any other address is stored trimmed, so
        // " x " becomes "x".
        if (url == null || url.trim().isEmpty()) {
            throw new IllegalArgumentException("No address is set for the portal web services");
        }
        return new ConnectionInformation(username, password, companyId, applicationId, url.trim());
    }
}
