/*
 * Stand-in for com.jgoodies.swing.util.WindowUtils from the JGoodies UIF / Swing Suite, which no registry serves.
 */
package com.jgoodies.swing.util;

public final class WindowUtils {
}
