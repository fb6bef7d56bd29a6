/*
 * Pairs a column's field name with its translated name. The translated name is the object's text,
 * and two objects are equal when both names match, ignoring case.
 */
package com.garrevex.olfi.modules.search;

public class ColumnNameObject {

	
	public ColumnNameObject(String columnName, String translatedName){
		this.translatedName=translatedName;
		this.fieldName=columnName;
	}
	
	private String fieldName=null;
	private String translatedName=null;
	
	
	public String getFieldName() {
		return fieldName;
	}
	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}
	public void setTranslatedName(String translatedName) {
		this.translatedName = translatedName;
	}
	public String getTranslatedName() {
		return translatedName;
	}
	
	public String toString(){
		return getTranslatedName();
	}
public boolean equals(Object o){
	// Both names must match case-insensitively: field "navn" with "Name" equals field "NAVN" with
	// "name", but not field "navn" with "Title".
	if(((ColumnNameObject)o).getFieldName().equalsIgnoreCase(this.getFieldName()) &&((ColumnNameObject)o).getTranslatedName().equalsIgnoreCase(this.getTranslatedName())){
		return true;
	} else {
		return false;
	}
}
	
	
}
