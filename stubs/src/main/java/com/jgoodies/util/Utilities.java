/*
 * Stand-in for com.jgoodies.util.Utilities from the JGoodies UIF, which no registry serves.
 * Facts about the running Java system.
 */
package com.jgoodies.util;

import java.util.Properties;

public final class Utilities {

    private Utilities() {
    }

    /** The system properties, with the screen size, processors and memory of the machine added. */
    public static Properties getExtendedSystemProperties() {
        Properties p = new Properties();
        p.putAll(System.getProperties());
        Runtime r = Runtime.getRuntime();
        p.setProperty("runtime.availableProcessors", Integer.toString(r.availableProcessors()));
        p.setProperty("runtime.maxMemory", Long.toString(r.maxMemory()));
        p.setProperty("runtime.totalMemory", Long.toString(r.totalMemory()));
        p.setProperty("runtime.freeMemory", Long.toString(r.freeMemory()));
        if (!java.awt.GraphicsEnvironment.isHeadless()) {
            java.awt.Dimension screen = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
            p.setProperty("screen.size", screen.width + "x" + screen.height);
        }
        return p;
    }

    /** Whether the program may end the Java process: not when a security manager forbids it. */
    @SuppressWarnings("removal")
    public static boolean systemExitAllowed() {
        SecurityManager sm = System.getSecurityManager();
        if (sm == null) {
            return true;
        }
        try {
            sm.checkExit(0);
            return true;
        } catch (SecurityException e) {
            return false;
        }
    }
}
