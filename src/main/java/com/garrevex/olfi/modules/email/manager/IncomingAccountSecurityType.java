/*
 * Lists the encryption choices offered for the incoming server connection.
 */
package com.garrevex.olfi.modules.email.manager;

public enum IncomingAccountSecurityType {
    NO_SECURITY,
    TLS,
    SSL;
    private IncomingAccountSecurityType() {}
}
