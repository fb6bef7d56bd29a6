package com.garrevex.olfi.modules.regnskap.dagbok;

/**
 * A display condition of a journal field: the field is shown while the boolean property of the
 * journal line named here is true. Stored with the profile as a bean.
 */
public class Condition {

	private String fieldName;

	public Condition() {
	}

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}
}
