/*
 * Callback contract for setting up a JList of type L. DefaultListCustomizer implements it in raw
 * form and chains further instances.
 */
package com.garrevex.gui.components.view.list.interfaces;

import javax.swing.JList;

public interface ListCustomizer<L extends JList> {
	void customizeList(L list);
}
