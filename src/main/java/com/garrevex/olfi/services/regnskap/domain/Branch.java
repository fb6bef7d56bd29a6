package com.garrevex.olfi.services.regnskap.domain;

/**
 * One branch (line of business) the company is registered with.
 */
public class Branch {
	/**
	 * Null until set; the class holds only the name.
	 */
	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
