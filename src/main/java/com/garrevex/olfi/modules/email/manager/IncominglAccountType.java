/*
 * Lists incoming server kinds; only IMAP enables the editor's folder input.
 */
package com.garrevex.olfi.modules.email.manager;

public enum IncominglAccountType {
    POP3,
    IMAP,
    MICROSOFT365;
    private IncominglAccountType() {}
}
