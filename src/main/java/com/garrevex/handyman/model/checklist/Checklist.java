/*
 * Holds checks in the order they are added; getChecks returns the backing list itself, so changes
 * made through it show up here.
 */
package com.garrevex.handyman.model.checklist;

import java.util.ArrayList;
import java.util.Collection;

public class Checklist {
	/**
	 * List with all the different Checks
	 */
	private Collection checkList = new ArrayList();
	
	public void addCheck(Check check){
		checkList.add(check);
	}
	
	public Collection getChecks(){
		return checkList;
	}
}
