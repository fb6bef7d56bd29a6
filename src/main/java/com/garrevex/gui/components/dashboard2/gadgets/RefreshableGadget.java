/*
 * Gadget whose content is also Refreshable, so a refresh on the gadget is passed on to whatever
 * component it currently shows.
 */
package com.garrevex.gui.components.dashboard2.gadgets;

import com.garrevex.gui.components.view.interfaces.Refreshable;

import java.awt.Component;

import javax.swing.Icon;

/**
 * Gadget som kan refreshes
 */
public class RefreshableGadget<G extends Component & Refreshable> extends GarrevexGadget<G> implements Refreshable {

	public RefreshableGadget(String key, String description, Icon titleIcon, Icon listIcon, G content) {
		super(key, description, titleIcon, listIcon, content);
	}

	public RefreshableGadget(String key, String description, Icon titleIcon, Icon listIcon) {
		super(key, description, titleIcon, listIcon);
	}

	@Override
	public void refresh() {
		// Content is null when the four-argument constructor was used and setContent has not run
		// yet, and refresh then does nothing.
		G c = getContent();
		if (c != null) {
			c.refresh();
		}
	}

	@Override
	public boolean isRefreshable() {
		return true;
	}
}
