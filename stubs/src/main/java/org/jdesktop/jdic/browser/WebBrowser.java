/*
 * Stand-in for org.jdesktop.jdic.browser.WebBrowser from JDIC, which no registry serves.
 */
package org.jdesktop.jdic.browser;

public class WebBrowser extends javax.swing.JPanel {
}
