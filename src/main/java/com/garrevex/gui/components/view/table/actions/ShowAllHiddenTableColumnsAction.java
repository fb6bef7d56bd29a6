/*
 * Swing action that asks JIDE's TableColumnChooser to show all columns of the given table again,
 * which undoes hides such as those made by HideSelectedTableColumnAction; it has a name and an
 * icon but no tooltip.
 */
package com.garrevex.gui.components.view.table.actions;

import com.jidesoft.grid.TableColumnChooser;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JTable;

@SuppressWarnings({"serial", "ucd" })
public class ShowAllHiddenTableColumnsAction extends AbstractAction {

	private final JTable table;

	public ShowAllHiddenTableColumnsAction(final JTable table) {
		putValue(NAME, "Vis alle skjulte kolonner");
		this.table = table;
		putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/column_add.png"));
	}

	public void actionPerformed(final ActionEvent e) {
		TableColumnChooser.showAllColumns(table);
	}
}
