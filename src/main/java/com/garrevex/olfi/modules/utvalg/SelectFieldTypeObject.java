package com.garrevex.olfi.modules.utvalg;

/**
 * How one field of a selection is entered: field type 1 takes a single value, any other type a
 * from/to range. Stored with the selection through the XML bean mapper.
 */
public class SelectFieldTypeObject {
	private String fieldName;
	/**
	 * Defaults to 0, so a field whose type was never set is entered as a range.
	 */
	private int fieldType = 0;

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public int getFieldType() {
		return fieldType;
	}

	public void setFieldType(int fieldType) {
		this.fieldType = fieldType;
	}
}
