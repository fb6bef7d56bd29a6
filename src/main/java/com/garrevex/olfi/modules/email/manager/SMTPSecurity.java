/*
 * Lists the encryption choices offered for the outgoing SMTP connection.
 */
package com.garrevex.olfi.modules.email.manager;

public enum SMTPSecurity {
    NO_SECURITY,
    TLS,
    SSL;
    private SMTPSecurity() {}
}
