/*
 * Holds Check objects in add order; getChecks returns the live list, so duplicates and nulls stay
 * as added.
 */
package com.garrevex.handyman.model;

import java.util.ArrayList;
import java.util.Collection;

public class Checklist {

	private Collection checkList;
	
	public Checklist() {
		checkList = new ArrayList();
	}
	
	public void addCheck(Check check) {
		checkList.add(check);
	}
	
	public Collection getChecks() {
		return checkList;
	}
	
}
