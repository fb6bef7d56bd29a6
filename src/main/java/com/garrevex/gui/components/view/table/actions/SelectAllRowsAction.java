/*
 * Swing action that selects every row and column of the given JTable through selectAll, and does
 * nothing when the table is null.
 */
package com.garrevex.gui.components.view.table.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JTable;

@SuppressWarnings({"serial", "ucd" })
public class SelectAllRowsAction extends AbstractAction {

	private final JTable table;

	public SelectAllRowsAction(final JTable table) {
		putValue(NAME, "Merk alle rader");
		putValue(SHORT_DESCRIPTION, "Merk alle rader");
		this.table = table;
	}

	public void actionPerformed(final ActionEvent e) {
		if (table != null) {
			table.selectAll();
		}
	}

}
