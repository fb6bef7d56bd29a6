/*
 * Declares a JPanel subclass that adds no fields, methods or behaviour.
 */
package com.garrevex.gui.dialog.model;

import javax.swing.JPanel;

public class DialogContentPanel extends JPanel {

}
