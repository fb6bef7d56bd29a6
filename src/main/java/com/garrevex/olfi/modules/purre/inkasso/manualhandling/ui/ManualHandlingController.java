/*
 * Fills the given ManualHandlingView at construction with a single tab, "Aktive saker", holding a
 * ManualHandling work list that shares the given Overlayable.
 */
package com.garrevex.olfi.modules.purre.inkasso.manualhandling.ui;

import com.garrevex.gui.components.overlay.Overlayable;

public class ManualHandlingController {
	private final Overlayable overlayable;
	private final ManualHandlingView view;
	
	public ManualHandlingController(Overlayable overlayable, ManualHandlingView view) {
		this.overlayable = overlayable;
		this.view = view;
		addTabs();
	}

	private void addTabs() {
		view.addTab("Aktive saker", new ManualHandling(overlayable));
	}
}
