/*
 * Stand-in for com.jidesoft.document.DocumentPane from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.document;

public class DocumentPane extends javax.swing.JPanel {
}
