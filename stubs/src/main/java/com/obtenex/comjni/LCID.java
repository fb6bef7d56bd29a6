/*
 * Stand-in for com.obtenex.comjni.LCID from the Windows COM bridge, which no registry serves.
 * Windows locale ids; the user's default is the LOCALE_USER_DEFAULT id, which COM resolves itself.
 */
package com.obtenex.comjni;

public final class LCID {

    /** LOCALE_USER_DEFAULT, which the COM calls read as "the user's locale". */
    private static final int LOCALE_USER_DEFAULT = 0x0400;

    private LCID() {
    }

    public static int getLocalUserDefault() {
        return LOCALE_USER_DEFAULT;
    }
}
