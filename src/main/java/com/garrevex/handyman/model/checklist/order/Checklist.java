package com.garrevex.handyman.model.checklist.order;

import java.util.ArrayList;
import java.util.Collection;

/**
 * This is the checklist containing all the checks
 * */
public class Checklist {
	/**
	 * List with all the different Checks
	 */
	private Collection checks = new ArrayList();
	
	/**
	 * Appends without checking for duplicates or null.
	 */
	public void addCheck(Check check){
		checks.add(check);
	}
	
	/**
	 * Live collection; edits through it change this checklist.
	 */
	public Collection getChecks(){
		return checks;
	}
}
