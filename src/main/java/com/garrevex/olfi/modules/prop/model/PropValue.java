package com.garrevex.olfi.modules.prop.model;

import java.util.List;

/**
 * A property value as the grid edits it: the stored string, the id of its property type and the
 * values the user may choose from.
 */
public class PropValue {

	private String value;
	private final String type;
	private final List<String> validValues;

	/**
	 * The list is kept as passed, so later changes to the caller's list show through
	 * getValidValues.
	 */
	public PropValue(String value, String type, List<String> validValues) {
		this.value = value;
		this.type = type;
		this.validValues = validValues;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getType() {
		return type;
	}

	public List<String> getValidValues() {
		return validValues;
	}

	/**
	 * The grid shows the raw value, and null when the value is null.
	 */
	@Override
	public String toString() {
		return value;
	}
}
