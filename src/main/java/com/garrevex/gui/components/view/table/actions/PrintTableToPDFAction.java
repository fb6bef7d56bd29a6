/*
 * Swing action labelled for PDF printing that keeps a reference to an AbstractTableTab and, when
 * performed, calls getTableScrollPane and getTitle on it; its icon is looked up by the ".pdf" file
 * type.
 */
package com.garrevex.gui.components.view.table.actions;

import com.garrevex.gui.components.view.table.AbstractTableTab;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

@SuppressWarnings({"serial", "ucd"})
public class PrintTableToPDFAction extends AbstractAction {

	private final AbstractTableTab tableTab;

	public PrintTableToPDFAction(final AbstractTableTab tableTab) {
		putValue(NAME, "Print til PDF");
		putValue(SHORT_DESCRIPTION, "Print til PDF");
		putValue(SMALL_ICON, GarrevexIcons.getExternalFileTypeIcon(".pdf", false));
		this.tableTab = tableTab;
	}

	public void actionPerformed(final ActionEvent evt) {
		tableTab.getTableScrollPane();
		tableTab.getTitle();
	}
}
