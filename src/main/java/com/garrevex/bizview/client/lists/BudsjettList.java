/*
 * Wraps a mutable list of budsjettObject entries, empty at construction and handed out by
 * reference rather than copied.
 */
package com.garrevex.bizview.client.lists;

import com.garrevex.dataObjects.budsjettObject;

import java.util.ArrayList;
import java.util.List;

public class BudsjettList {
	
	private List<budsjettObject> object;
	
	public BudsjettList(){
		object = new ArrayList<budsjettObject>();
	}
	
	public List<budsjettObject> getBudsjettObjectList(){
		return object;
	}
	
	public void setBudsjettObjectList(List<budsjettObject> object) {
		this.object = object;
	}
	
	/**
	 * Appends to whichever list is currently held, including one set from outside.
	 */
	public void addBudsjettObject(budsjettObject budsjettObject){
		this.object.add(budsjettObject);
	}

}
