/*
 * Holds one selection criterion: a table field, a condition type, an equality type and a list of
 * values. The field, condition and equality type can be swapped through setters, while the value
 * list itself is fixed and only its contents change.
 */
package com.garrevex.gui.sqlselection.model;

import com.garrevex.gui.sqlselection.condition.ConditionType;
import com.garrevex.gui.sqlselection.equality.EqualityType;

import java.util.ArrayList;
import java.util.List;

public class SelectionField {
	
	private TableField field;
	private ConditionType condition;
	private EqualityType equalityType;
	private final List<Object> values = new ArrayList<Object>();
	
	public SelectionField(TableField field,ConditionType condition,EqualityType equalityType,List<Object> value)  {
		this.field = field;
		this.condition = condition;
		this.equalityType = equalityType;
		// Copies the elements of the given list, so later changes to the caller's list do not
		// reach this one; a null list makes addAll throw.
		this.values.addAll(value);
	}

	public EqualityType getEqualityType() {
		return equalityType;
	}

	public void setEqualityType(EqualityType equalityType) {
		this.equalityType = equalityType;
	}

	/**
	 * Returns the live internal list, so callers edit the values in place.
	 */
	public List<Object> getValues() {
		return values;
	}

	public ConditionType getCondition() {
		return condition;
	}

	public void setCondition(ConditionType condition) {
		this.condition = condition;
	}

	public TableField getField() {
		return field;
	}

	public void setField(TableField field) {
		this.field = field;
	}

}
