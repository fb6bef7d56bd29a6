/*
 * Wraps a list of stathodeObject entries that begins as an empty ArrayList and is shared by
 * reference.
 */
package com.garrevex.bizview.client.lists;

import com.garrevex.dataObjects.stathodeObject;

import java.util.ArrayList;
import java.util.List;

public class StathodeList {
	
	private List<stathodeObject> object;
	
	public StathodeList(){
		object = new ArrayList<stathodeObject>();
	}
	
	public List<stathodeObject> getStathodeObjectList(){
		return object;
	}
	
	public void setStathodeObjectList(List<stathodeObject> object) {
		this.object = object;
	}
	
	/**
	 * Fails with NullPointerException if the setter stored null.
	 */
	public void addStathodeObject(stathodeObject stathodeObject){
		this.object.add(stathodeObject);
	}

}
