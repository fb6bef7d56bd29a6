/*
 * Excel export action whose tooltip mentions the 2007 format and which stores "2007" as the format
 * string, the same value the base constructor already assigns; isAbleToPrint always allows the
 * export.
 */
package com.garrevex.gui.components.view.table.actions;

import com.garrevex.gui.components.view.table.AbstractTableTab;

@SuppressWarnings({"serial", "ucd"})
public class PrintTableToExcel2007Action extends AbstractPrintTableToExcelAction {

	public PrintTableToExcel2007Action(final String name, final AbstractTableTab tableTab) {
		super(name, tableTab);
		putValue(SHORT_DESCRIPTION, "Skriv ut til Excel 2007 format");

		setFormatToUse("2007");
	}

	public PrintTableToExcel2007Action(final AbstractTableTab tableTab) {
		this("Skriv ut til Excel", tableTab);
	}

	@Override
	protected boolean isAbleToPrint() {
		return true;
	}
}
