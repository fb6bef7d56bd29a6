/*
 * Excel export action that sets its tooltip and stores the format string "2003" after the base
 * constructor has run, replacing the base default of "2007"; isAbleToPrint always allows the
 * export.
 */
package com.garrevex.gui.components.view.table.actions;

import com.garrevex.gui.components.view.table.AbstractTableTab;

@SuppressWarnings({"serial", "ucd"})
public class PrintTableToExcel2003Action extends AbstractPrintTableToExcelAction {

	public PrintTableToExcel2003Action(final String name, final AbstractTableTab tableTab) {
		super(name, tableTab);
		putValue(SHORT_DESCRIPTION, "Skriv ut til Excel");

		setFormatToUse("2003");
	}

	public PrintTableToExcel2003Action(final AbstractTableTab tableTab) {
		this("Skriv ut til Excel", tableTab);
	}

	@Override
	protected boolean isAbleToPrint() {
		return true;
	}
}
