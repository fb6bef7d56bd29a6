/*
 * Gathers ChecklistType objects in an ArrayList; getChecklistTypes returns that same list, not a
 * copy, so changes made through it reach this holder.
 */
package com.garrevex.handyman.model;

import java.util.ArrayList;
import java.util.Collection;

public class ChecklistList {

	private Collection checklistTypeList;
	
	public ChecklistList() {
		checklistTypeList = new ArrayList();
	}
	
	public void addChecklistType(ChecklistType checklistType) {
		checklistTypeList.add(checklistType);
	}
	
	public Collection getChecklistTypes() {
		return checklistTypeList;
	}
	
}
