/*
 * Stand-in for com.jgoodies.uif.util.Modes from the JGoodies UIF, which no registry serves.
 * Modes that depend on the look and feel.
 */
package com.jgoodies.uif.util;

import javax.swing.UIManager;

public final class Modes {

    /** On for every look and feel but the Mac's (Aqua). */
    public static final Mode LAF_NON_AQUA = new Mode() {
        @Override
        public boolean enabled() {
            return UIManager.getLookAndFeel() == null || !"Aqua".equals(UIManager.getLookAndFeel().getID());
        }
    };

    private Modes() {
    }
}
