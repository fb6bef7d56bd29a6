/*
 * Gadget that starts out showing a RefreshableProgressPanel instead of its real content. When the
 * panel initializes, it runs the subclass's createContentPane through SimpleQueuer under the
 * DB_POOL resource id and returns the created UI. refresh is forwarded to that same panel.
 */
package com.garrevex.gui.components.dashboard2.gadgets.lazy;

import com.garrevex.core.util.queue.QueuedUiCreator;
import com.garrevex.core.util.queue.SimpleQueuer;
import com.garrevex.gui.components.dashboard2.gadgets.GarrevexGadget;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.gui.components.progress.RefreshableProgressPanel;
import com.garrevex.gui.components.view.interfaces.Refreshable;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.Icon;

public abstract class LazyRefreshableGadget extends GarrevexGadget implements Refreshable {

	private final RefreshableProgressPanel createdComponent;

	public LazyRefreshableGadget(String gadgetName, String gadgetDescription, Icon titleIcon, Icon listIcon) {
		super(gadgetName, gadgetDescription, titleIcon, listIcon);

		createdComponent = new RefreshableProgressPanel() {

			@Override
			public Component initializeContent() {
				QueuedUiCreator queuedCommand = new QueuedUiCreator() {
					@Override
					public Component createUI() {
						// The real content is built here, inside the panel's initialization, not
						// in the constructor.
						return createContentPane();
					}
				};
				SimpleQueuer.runQueued(SimpleQueuer.CommonResourceIds.DB_POOL, queuedCommand);
				return queuedCommand.getCreatedUi();
			}
		};

		// This overridable hook runs from the constructor before any subclass fields are assigned,
		// so an override must not rely on its own fields.
		configProgressPanel(createdComponent);

		setContent(createdComponent);

	}

	protected void configProgressPanel(ProgressPanel progressPanel) {
		progressPanel.setPreferredSize(new Dimension(100, 100));
	}

	public abstract Component createContentPane();

	@Override
	public void refresh() {
		if (createdComponent != null && createdComponent instanceof Refreshable) {
			createdComponent.refresh();
		}
	}

	@Override
	public boolean isRefreshable() {
		return true;
	}
}
