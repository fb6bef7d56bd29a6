/*
 * Stand-in for com.jgoodies.uif.component.UIFRadioButtonMenuItem from the JGoodies UIF / Swing Suite, which no registry serves.
 */
package com.jgoodies.uif.component;

public class UIFRadioButtonMenuItem extends javax.swing.JRadioButtonMenuItem {
}
