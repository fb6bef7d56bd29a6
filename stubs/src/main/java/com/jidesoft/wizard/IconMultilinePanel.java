/*
 * Stand-in for com.jidesoft.wizard.IconMultilinePanel from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.wizard;

public class IconMultilinePanel extends javax.swing.JPanel {
}
