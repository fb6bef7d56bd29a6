/*
 * Lazy dashboard gadget with a fixed title, a description and warning icons in 32 and 16 pixel
 * sizes. Its content pane is a WorstPayersController built with the gadget's overlayable.
 */
package com.garrevex.olfi.modules.purre.gadgets.payers.worstpayers;

import com.garrevex.gui.components.dashboard2.gadgets.lazy.LazyGadget;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.Component;

public class WorstPayersGadget extends LazyGadget {

	private final Overlayable overlayable;
	
	public WorstPayersGadget(Overlayable overlayable) {
		super("Dårligste betalere siste 12 måneder", "Våre dårligste betalere siste 12 månedene", GarrevexIcons.getIcon("images/32/warning.png"), GarrevexIcons.getIcon("images/16/warning.png"));
		this.overlayable = overlayable;
	}

	/**
	 * A new controller is built on each call.
	 */
	public Component createContentPane() {
        return new WorstPayersController(overlayable);
	}
}
