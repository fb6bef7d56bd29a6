/*
 * Adds nothing to DefaultComboBoxModel; SalesPersonCombo starts with one.
 */
package com.garrevex.gui.components.salespersoncombo;

import javax.swing.DefaultComboBoxModel;

public class SalesPersonComboModel extends DefaultComboBoxModel {
	
}
