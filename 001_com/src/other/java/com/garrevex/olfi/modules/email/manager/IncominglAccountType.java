/*
 * Enumerates four incoming mail account kinds as plain constants without fields.
 */
package com.garrevex.olfi.modules.email.manager;

public enum IncominglAccountType {
    
    POP3,
    IMAP,
    MICROSOFT365,
    GMAIL
}
