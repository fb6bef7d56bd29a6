/*
 * Base for dashboard gadget panels. createContent asks the subclass for an empty container via
 * getView, fills it once through refreshGadget and stores it in a field, so each call replaces the
 * stored container.
 */
package com.garrevex.olfi.modules.purre.gadgets;

import com.garrevex.gui.components.view.content.TitledProgressMenuPanel;

import java.awt.Component;
import java.awt.Container;

public abstract class AbstractRefreshableGadgetController extends TitledProgressMenuPanel implements RefreshableGadget {

	private Container container;

	public AbstractRefreshableGadgetController(String configId) {
		super(configId);
	}

	public Component createContent() {
		container = getView();
		refreshGadget(container);
		return container;
	}

	@Override
	public abstract void refreshGadget(Container container);

	public abstract Container getView();

}
