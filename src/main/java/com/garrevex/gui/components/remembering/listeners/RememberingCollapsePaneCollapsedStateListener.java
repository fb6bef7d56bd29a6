/*
 * Restores a CollapsiblePane's collapsed state from the global property store, then keeps the
 * store in step as the user expands or collapses it. Reads and writes go under the given id with
 * the key "CollapsiblePaneCollapsedState", so panes sharing an id share one remembered value. The
 * state is restored before the listener is added, so events from the restore are never written
 * back.
 */
package com.garrevex.gui.components.remembering.listeners;

import com.jidesoft.pane.CollapsiblePane;
import com.jidesoft.pane.event.CollapsiblePaneEvent;
import com.jidesoft.pane.event.CollapsiblePaneListener;
import com.garrevex.core.config.ConfigManager;

import java.beans.PropertyVetoException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class RememberingCollapsePaneCollapsedStateListener {

	public static CollapsiblePaneListener addListenerAndRestoreLastValue(CollapsiblePane pane, final String id, boolean defaultCollapsed) {
		try {
			pane.setCollapsed(ConfigManager.getPropertyStore().getGlobalBoolean(id, "CollapsiblePaneCollapsedState", defaultCollapsed));
		} catch (PropertyVetoException ex) {
			Logger.getLogger(RememberingCollapsePaneCollapsedStateListener.class.getName()).log(Level.SEVERE, null, ex);
		}
		CollapsiblePaneListener collapsiblePaneListener = new CollapsiblePaneListener() {

			@Override
			public void paneExpanding(CollapsiblePaneEvent cpe) {
			}

			@Override
			public void paneExpanded(CollapsiblePaneEvent cpe) {
				// Only the finished expand and collapse events write; the expanding and collapsing
				// events are left empty.
				ConfigManager.getPropertyStore().putGlobalBoolean(id, false, "CollapsiblePaneCollapsedState");
			}

			@Override
			public void paneCollapsing(CollapsiblePaneEvent cpe) {
			}

			@Override
			public void paneCollapsed(CollapsiblePaneEvent cpe) {
				ConfigManager.getPropertyStore().putGlobalBoolean(id, true, "CollapsiblePaneCollapsedState");
			}
		};
		pane.addCollapsiblePaneListener(collapsiblePaneListener);
		// Returned so the caller holds the registered listener, for example to remove it later.
		return collapsiblePaneListener;
	}
	
}
