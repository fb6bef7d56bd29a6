/*
 * Collects statlinjeObject entries in a list that starts empty and can be read directly, swapped
 * for another list, or appended to.
 */
package com.garrevex.bizview.client.lists;

import com.garrevex.dataObjects.statlinjeObject;

import java.util.ArrayList;
import java.util.List;

public class StatlinjeList {
	
	private List<statlinjeObject> object;
	
	public StatlinjeList(){
		object = new ArrayList<statlinjeObject>();
	}
	
	/**
	 * Returns the live list, not a copy.
	 */
	public List<statlinjeObject> getStatlinjeObjectList(){
		return object;
	}
	
	public void setStatlinjeObjectList(List<statlinjeObject> object) {
		this.object = object;
	}
	
	public void addStatlinjeObject(statlinjeObject statlinjeObject){
		this.object.add(statlinjeObject);
	}

}
