/*
 * Stand-in for com.jgoodies.swing.util.MySwingUtilities from the JGoodies Swing Suite, which no
 * registry serves. Brings components up to date with a new look and feel.
 */
package com.jgoodies.swing.util;

import java.awt.Component;
import java.awt.Window;

import javax.swing.SwingUtilities;

public final class MySwingUtilities {

    private MySwingUtilities() {
    }

    /** Updates every window of the program. */
    public static void updateAllUIs() {
        for (Window w : Window.getWindows()) {
            SwingUtilities.updateComponentTreeUI(w);
        }
    }

    public static void updateComponentTreeUI(Component c) {
        SwingUtilities.updateComponentTreeUI(c);
    }
}
