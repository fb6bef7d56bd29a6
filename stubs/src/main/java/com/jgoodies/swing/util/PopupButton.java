/*
 * Stand-in for com.jgoodies.swing.util.PopupButton from the JGoodies UIF / Swing Suite, which no registry serves.
 */
package com.jgoodies.swing.util;

public class PopupButton extends javax.swing.JPanel {
}
