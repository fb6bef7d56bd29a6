/*
 * Selection listener that asks a MenuUpdater to refresh menu visibility once a list selection
 * change has settled.
 */
package com.garrevex.gui.components.view.list.listeners;

import com.garrevex.gui.components.menu.interfaces.MenuUpdater;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.MenuEvent;

public class ListSelectionMenuRefreshVisibleListener implements ListSelectionListener {
	private final MenuUpdater updater;

	public ListSelectionMenuRefreshVisibleListener(MenuUpdater updater) {
		this.updater = updater;
	}

	@Override
	public void valueChanged(ListSelectionEvent e) {
		// Events with valueIsAdjusting set are skipped, so the menu refreshes once per finished
		// change rather than on each intermediate step.
		if (!e.getValueIsAdjusting()) {
			println("skal refreshe");
			// The selection event's source is wrapped in a MenuEvent for the updater.
			updater.menuRefreshVisible(new MenuEvent(e.getSource()));
		}
	}

	/**
	 * The body is empty, so the trace message produces no output.
	 */
	private void println(String string) {
	}

}
