/*
 * Holds one imported value together with its field, the result row it belongs to and the source
 * row it came from. The three-argument constructor uses the same number for both rows.
 * RowColumnDataImportResultSet groups values by getRow().
 */
package com.garrevex.olfi.services.rowcolumndataimporter.sourceformats.extractor;

import com.garrevex.olfi.services.rowcolumndataimporter.ImportField;

public class FieldValue {
	private final int row;
	private final int sourceRow;
	private final ImportField field;
	private final Object value;
	
	public FieldValue(int row, int sourceRow, ImportField field, Object value) {
		this.row = row;
		this.sourceRow = sourceRow;
		this.field = field;
		this.value = value;
	}
	
	public FieldValue(int row, ImportField field, Object value) {
		this(row, row, field, value);
	}

	public ImportField getField() {
		return field;
	}

	public int getRow() {
		return row;
	}

	public Object getValue() {
		return value;
	}
	
	public int getSourceRow() {
		return sourceRow;
	}

	
}
