/*
 * Swing action that clears the selection of the given JTable and does nothing when the table is
 * null; it sets a name and tooltip but no icon.
 */
package com.garrevex.gui.components.view.table.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JTable;

@SuppressWarnings({"serial", "ucd"})
public class DeSelectAllRowsAction extends AbstractAction {

	private final JTable table;

	public DeSelectAllRowsAction(final JTable table) {
		putValue(NAME, "Fjern merking av alle rader");
		putValue(SHORT_DESCRIPTION, "Fjern merking av alle rader");
		this.table = table;
	}

	public void actionPerformed(final ActionEvent e) {
		if (table != null) {
			table.clearSelection();
		}
	}
}
