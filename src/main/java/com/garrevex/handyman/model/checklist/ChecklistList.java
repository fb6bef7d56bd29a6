/*
 * Collects checklist types in the order they are added, with no check for duplicates or nulls;
 * getChecklistTypes hands out the backing list itself.
 */
package com.garrevex.handyman.model.checklist;

import java.util.ArrayList;
import java.util.Collection;

public class ChecklistList {
	/**
	 * Contains different ChecklistTypes
	 */
	private Collection checklistTypeList = new ArrayList();
	
	public void addChecklistType(ChecklistType checklistType){
		checklistTypeList.add(checklistType);
	}
	
	public Collection getChecklistTypes(){
		return checklistTypeList;
	}
}
