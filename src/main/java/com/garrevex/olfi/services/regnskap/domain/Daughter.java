/*
 * Holds one name string, null until set, with a plain getter and setter.
 */
package com.garrevex.olfi.services.regnskap.domain;

/**
 * One daughter company.
 */
public class Daughter {
	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
