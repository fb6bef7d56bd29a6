/*
 * Stand-in for com.jgoodies.uif.component.UIFMenuItem from the JGoodies UIF / Swing Suite, which no registry serves.
 */
package com.jgoodies.uif.component;

public class UIFMenuItem extends javax.swing.JMenuItem {
}
