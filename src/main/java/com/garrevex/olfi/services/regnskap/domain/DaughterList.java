/*
 * Collects Daughter objects in insertion order; the getter returns the live list.
 */
package com.garrevex.olfi.services.regnskap.domain;

import java.util.ArrayList;
import java.util.Collection;

public class DaughterList {
	
	private Collection  daughters = new ArrayList();
	
	
	public void addDaughter(Daughter daughter) {
		daughters.add(daughter);
	}
	
	public Collection getDaughters() {
		return daughters;
	}
}
