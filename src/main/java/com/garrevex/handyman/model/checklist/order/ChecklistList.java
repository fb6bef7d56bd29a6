package com.garrevex.handyman.model.checklist.order;

import java.util.ArrayList;
import java.util.Collection;

/**
 * This is the collcetion that contains all the checklist types
 * */
public class ChecklistList {
	/**
	 * List containing the different types
	 */
	private Collection checkListTypes = new ArrayList();
	
	/**
	 * Appends in order; the same type can be added more than once.
	 */
	public void addChecklistType(ChecklistType checklistType){
		checkListTypes.add(checklistType);
	}
	
	/**
	 * Returns the backing list rather than a copy.
	 */
	public Collection getChecklistTypes(){
		return checkListTypes;
	}
}
