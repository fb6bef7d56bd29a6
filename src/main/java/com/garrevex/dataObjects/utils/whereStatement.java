/*
 * Holds one filter condition: either a field, an operator and a value, or a complete SQL fragment
 * when built from a single string. The value can be fixed text or a ValueModel read each time
 * getValue is called, so the condition follows later edits.
 */
package com.garrevex.dataObjects.utils;

import com.jgoodies.binding.value.ValueModel;

public class whereStatement {

	private String field;
	private String value;
	private String equaltype;
	private int type = 0; // 0=field 1=Sql type
	private String completeWhere;
	private ValueModel valueModel;

	public whereStatement() {

	}

	public whereStatement(String sql) {
		this.type = 1;
		this.completeWhere = sql;
	}

	public whereStatement(String field, Object value, String equaltype) {
		this.field = field;
		// Concatenation turns a null value into the text null.
		this.value = value+"";
		this.equaltype = equaltype;
		valueModel = null;
	}
	
	public whereStatement(String field, String value, String equaltype) {
		this.field = field;
		this.value = value;
		this.equaltype = equaltype;
		valueModel = null;
	}
	
	public whereStatement(String field, ValueModel value, String equaltype) {
		this.field = field;
		this.value = null;
		valueModel = value;
		this.equaltype = equaltype;
	}

	
	public void setField(String field) {
		this.field = field;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public void setEqualtype(String equaltype) {
		this.equaltype = equaltype;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setCompleteWhere(String completeWhere) {
		this.completeWhere = completeWhere;
	}

	public String getField() {
		return field;
	}

	public String getValue() {
		// A ValueModel takes precedence over the stored text, and a null inside it also comes back
		// as the text null.
		if(valueModel != null)return ""+valueModel.getValue();
		return value;
	}

	public String getEqualtype() {
		return equaltype;
	}

	public int getType() {
		return type;
	}

	public String getCompleteWhere() {
		return completeWhere;
	}

}
