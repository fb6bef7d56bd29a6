/*
 * Swing action that calls refresh on an AbstractTableTab; its name is the empty string, so a
 * button built from it shows only the icon, with "Oppdater" as tooltip.
 */
package com.garrevex.gui.components.view.table.actions;

import com.garrevex.gui.components.view.table.AbstractTableTab;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

@SuppressWarnings({"serial", "ucd"})
public class RefreshTableAction extends AbstractAction {

	private final AbstractTableTab table;

	public RefreshTableAction(final AbstractTableTab table) {
		putValue(NAME, "");
		putValue(SHORT_DESCRIPTION, "Oppdater");
		putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/refresh.png"));
		this.table = table;
	}

	public void actionPerformed(final ActionEvent evt) {
		table.refresh();
	}
}
