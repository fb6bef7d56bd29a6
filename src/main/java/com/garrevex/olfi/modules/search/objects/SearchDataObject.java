/*
 * Holds one searchable table's name, the field whose value is returned and the field searched by
 * default, all null until set.
 */
package com.garrevex.olfi.modules.search.objects;

public class SearchDataObject {
	
	private String dbtable = null;
	private String returnValueField = null;
	private String defaultSearchField = null; 
	
	
	public void setDbtable(String dbtable) {
		this.dbtable = dbtable;
	}
	public void setReturnValueField(String returnValueField) {
		this.returnValueField = returnValueField;
	}
	public void setDefaultSearchField(String defaultSearchField) {
		this.defaultSearchField = defaultSearchField;
	}

	public String getDbtable() {
		return dbtable;
	}
	public String getReturnValueField() {
		return returnValueField;
	}
	public String getDefaultSearchField() {
		return defaultSearchField;
	}
}
