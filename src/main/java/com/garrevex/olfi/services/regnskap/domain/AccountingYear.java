package com.garrevex.olfi.services.regnskap.domain;

/**
 * The value of one accounting row for one year; both kept as text.
 */
public class AccountingYear {
	/**
	 * Both are text; no parsing happens here, so callers convert them.
	 */
	private String year;
	private String value;

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
