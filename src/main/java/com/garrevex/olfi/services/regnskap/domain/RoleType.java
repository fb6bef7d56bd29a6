package com.garrevex.olfi.services.regnskap.domain;

/**
 * The kind of a role, such as chairman or auditor.
 */
public class RoleType {
	/**
	 * equals is not overridden, so two instances with the same name are not equal.
	 */
	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
