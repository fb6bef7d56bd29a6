/*
 * Three-state verification result shown for each server row in the admin table.
 */
package com.garrevex.olfi.modules.login.serveradmin;

public enum ServerVerified {
    TRUE, UNVERIFIED, FALSE;
}
