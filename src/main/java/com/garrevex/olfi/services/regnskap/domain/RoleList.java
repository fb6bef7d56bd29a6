/*
 * Collects Role objects in insertion order; getRoles returns the live list.
 */
package com.garrevex.olfi.services.regnskap.domain;

import java.util.ArrayList;
import java.util.Collection;

public class RoleList {
	private Collection roles = new ArrayList();
	
	public void addRole(Role role) {
		roles.add(role);
	}
	
	public Collection getRoles() {
		return roles;
	}
}
