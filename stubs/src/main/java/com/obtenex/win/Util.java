/*
 * Stand-in for com.obtenex.win.Util from the Windows COM bridge, which no registry serves.
 * Window handles exist only on Windows; the call fails as the missing native library does.
 */
package com.obtenex.win;

import java.awt.Component;

public final class Util {

    private Util() {
    }

    public static int getHWND(Component component) {
        throw new UnsatisfiedLinkError("No native window handles on this machine");
    }
}
