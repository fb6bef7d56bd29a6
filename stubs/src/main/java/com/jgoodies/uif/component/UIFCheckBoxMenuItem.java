/*
 * Stand-in for com.jgoodies.uif.component.UIFCheckBoxMenuItem from the JGoodies UIF / Swing Suite, which no registry serves.
 */
package com.jgoodies.uif.component;

public class UIFCheckBoxMenuItem extends javax.swing.JCheckBoxMenuItem {
}
