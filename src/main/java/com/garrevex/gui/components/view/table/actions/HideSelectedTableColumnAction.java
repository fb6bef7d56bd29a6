/*
 * Swing action that hides one column of a JTable through JIDE's TableColumnChooser, using the
 * column index supplied when the action is built.
 */
package com.garrevex.gui.components.view.table.actions;

import com.jidesoft.grid.TableColumnChooser;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

@SuppressWarnings({"serial", "ucd"})
public class HideSelectedTableColumnAction extends AbstractAction {

	private final JTable table;
	private final int clickingColumn;

	public HideSelectedTableColumnAction(final JTable table, final int clickingColumn) {
		putValue(NAME, "Skjul kolonne");
		putValue(SHORT_DESCRIPTION, "Skjul denne kolonnen");
		putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/column_delete.png"));

		this.table = table;
		this.clickingColumn = clickingColumn;
	}

	public void actionPerformed(final ActionEvent evt) {
		System.out.println("Clicking column: " + clickingColumn);
		// clickingColumn is a view index and is mapped to a model index before hideColumn gets it:
		// if view column 2 shows model column 5, model column 5 is hidden.
		final TableColumn column = table.getColumnModel().getColumn(clickingColumn);
		TableColumnChooser.hideColumn(table, column.getModelIndex());
	}
}
