/*
 * Interface for invoice-grid column editors: each method gets the grid, the row, and the column's
 * displayed name and property name, and disposeEdit takes no arguments.
 */
package com.garrevex.workflow.flow.editors;

import com.garrevex.workflow.flow.db.InvoiceRow;
import com.garrevex.workflow.ui.grid.InvoiceStandardAbstractGrid;

public interface FieldEditor {

	void editColumn(InvoiceStandardAbstractGrid parent, InvoiceRow row, String translatedName, String realPropertyName);
	boolean canHandle(InvoiceStandardAbstractGrid parent, InvoiceRow row, String translatedName, String realPropertyName);
	void disposeEdit();

}
