/*
 * Tabbed pane for the manual handling screen, showing the active tab title in bold.
 */
package com.garrevex.olfi.modules.purre.inkasso.manualhandling.ui;

import com.garrevex.gui.components.TabbedPane;

public class ManualHandlingView extends TabbedPane {
	public ManualHandlingView() {
		super(null);
		setBoldActiveTab(true);
	}
}
