/*
 * A tabbed pane with a white background whose active tab is shown in bold.
 */
package com.garrevex.olfi.modules.purre.inkasso.ui;

import com.jidesoft.swing.JideTabbedPane;

import java.awt.Color;

public class InkassoView extends JideTabbedPane {

	final JideTabbedPane tabPane = this;

	public InkassoView() {
		setBackground(Color.white);
		setBoldActiveTab(true);
	}
}
