/*
 * Persists a JIDE CollapsiblePane's collapsed state in the shared PropertyStore, under the config
 * id and the collapsiblePane category. The constructor applies the stored value but does not
 * register itself on the pane. As a listener, it writes true on collapsing and false on expanding,
 * and does nothing when no store is available.
 */
package com.garrevex.gui.components.menu;

import com.jidesoft.pane.CollapsiblePane;
import com.jidesoft.pane.event.CollapsiblePaneAdapter;
import com.jidesoft.pane.event.CollapsiblePaneEvent;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.config.PropertyStore;
import com.garrevex.gui.components.view.interfaces.Config;

import java.beans.PropertyVetoException;

public class RememberingCollapsiblePaneListener extends CollapsiblePaneAdapter implements Config {
	public static final String CONFIG_CATEGORY = "collapsiblePane";
	
	private String configId;
	
	public RememberingCollapsiblePaneListener(final CollapsiblePane pane, final String configId) {
		this.configId = configId;
		setCollapsed(pane);
	}

	private void setCollapsed(final CollapsiblePane pane) {
		final PropertyStore store = ConfigManager.getPropertyStore();
		if(store != null) {
			final String property = store.getValue(true, true, configId, CONFIG_CATEGORY);
			// parseBoolean gives false for null or for anything but "true" (ignoring case), so a
			// pane with no stored value starts expanded.
			final boolean collapsed = Boolean.parseBoolean(property);
			try {
				pane.setCollapsed(collapsed);
			} catch (final PropertyVetoException ex) {
				// A vetoed change is only printed, and the pane keeps its current state.
				ex.printStackTrace();
			}
		}
	}

	@Override
	public void paneCollapsing(final CollapsiblePaneEvent event) {
		super.paneCollapsed(event);
		final PropertyStore store = ConfigManager.getPropertyStore();
		if(store != null) {
			store.putValue(true, true, configId, Boolean.TRUE.toString(), CONFIG_CATEGORY);
		}
	}

	@Override
	public void paneExpanding(final CollapsiblePaneEvent event) {
		super.paneExpanded(event);
		final PropertyStore store = ConfigManager.getPropertyStore();
		if(store != null) {
			store.putValue(true, true, configId, Boolean.FALSE.toString(), CONFIG_CATEGORY);
		}
	}

	@Override
	public String getConfigId() {
		return configId;
	}

	/**
	 * Affects later saves only; the initial state was already read with the constructor's id.
	 */
	public void setConfigId(final String configId) {
		this.configId = configId;
	}
}
