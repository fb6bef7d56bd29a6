/*
 * Collects budsjettkontoposterObject entries in a list that starts as an empty ArrayList and can
 * be read, replaced or appended to by callers.
 */
package com.garrevex.bizview.client.lists;

import com.garrevex.dataObjects.budsjettkontoposterObject;

import java.util.ArrayList;
import java.util.List;

public class BudsjettKontoPosterList {
	
	private List<budsjettkontoposterObject> object;
	
	public BudsjettKontoPosterList(){
		object = new ArrayList<budsjettkontoposterObject>();
	}
	
	public List<budsjettkontoposterObject> getBudsjettKontoPosterObjectList(){
		return object;
	}
	
	/**
	 * Replacing the list drops this object's reference to the entries held before.
	 */
	public void setBudsjettKontoPosterObjectList(List<budsjettkontoposterObject> object) {
		this.object = object;
	}
	
	public void addBudsjettKontoPosterObject(budsjettkontoposterObject budsjettkontoposterObject){
		this.object.add(budsjettkontoposterObject);
	}

}
