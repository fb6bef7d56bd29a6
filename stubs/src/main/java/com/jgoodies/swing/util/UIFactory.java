/*
 * Stand-in for com.jgoodies.swing.util.UIFactory from the JGoodies UIF / Swing Suite, which no registry serves.
 */
package com.jgoodies.swing.util;

public final class UIFactory {
}
