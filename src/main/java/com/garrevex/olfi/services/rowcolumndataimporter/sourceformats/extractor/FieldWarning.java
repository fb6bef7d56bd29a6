/*
 * Holds a warning text tied to one field and two row numbers: the result row it is grouped under
 * and the source row it came from. The three-argument constructor uses the same number for both
 * rows. RowColumnDataImportResultSet files warnings by getRow().
 */
package com.garrevex.olfi.services.rowcolumndataimporter.sourceformats.extractor;

import com.garrevex.olfi.services.rowcolumndataimporter.ImportField;

public class FieldWarning {
	private final int row;
	private final int sourceRow;
	private final ImportField field;
	private final String warningText;
	
	public FieldWarning(int row, int sourceRow, ImportField field, String warningText) {
		this.row = row;
		this.sourceRow = sourceRow;
		this.field = field;
		this.warningText = warningText;
	}
	
	public FieldWarning(int row, ImportField field, String warningText) {
		this(row,row, field, warningText);
	}

	public ImportField getField() {
		return field;
	}

	public int getRow() {
		return row;
	}

	public int getSourceRow() {
		return sourceRow;
	}

	public String getWarningText() {
		return warningText;
	}

	
}
