/*
 * Stand-in for com.jgoodies.swing.util.ActionLabel from the JGoodies UIF / Swing Suite, which no registry serves.
 */
package com.jgoodies.swing.util;

public class ActionLabel extends javax.swing.JButton {
}
