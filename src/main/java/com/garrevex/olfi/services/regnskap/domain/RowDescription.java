/*
 * Pairs an id string with a description string, both null until set; equals is not overridden, so
 * two instances compare by identity.
 */
package com.garrevex.olfi.services.regnskap.domain;

/**
 * Identifies and describes one accounting row.
 */
public class RowDescription {
	private String id;
	private String description;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
