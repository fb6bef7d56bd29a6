/*
 * Lazy dashboard gadget with a fixed title, a description and stop icons in 32 and 16 pixel sizes.
 * Its content pane is a new BlockedPostsController sharing the gadget's overlayable.
 */
package com.garrevex.olfi.modules.purre.gadgets.payers.blocked;

import com.garrevex.gui.components.dashboard2.gadgets.lazy.LazyGadget;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.Component;

public class BlockedPostsGadget extends LazyGadget {

	private final Overlayable overlayable;
	
	public BlockedPostsGadget(Overlayable overlayable) {
		super("Sperrede poster", "Visning av poster vi ikke kjører purring på", GarrevexIcons.getIcon("images/32/stop.png"), GarrevexIcons.getIcon("images/16/stop.png"));
		this.overlayable = overlayable;
	}

	/**
	 * A new controller is built on each call.
	 */
	public Component createContentPane() {
        return new BlockedPostsController(overlayable);
	}
}
