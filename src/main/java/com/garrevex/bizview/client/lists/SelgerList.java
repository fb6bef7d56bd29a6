/*
 * Holds selgerObject entries in a mutable list, empty at construction, exposed directly to
 * callers.
 */
package com.garrevex.bizview.client.lists;

import com.garrevex.dataObjects.selgerObject;

import java.util.ArrayList;
import java.util.List;

public class SelgerList {
	
	private List<selgerObject> object;
	
	public SelgerList(){
		object = new ArrayList<selgerObject>();
	}
	
	public List<selgerObject> getSelgerObjectList(){
		return object;
	}
	
	public void setSelgerObjectList(List<selgerObject> object) {
		this.object = object;
	}
	
	/**
	 * Adds to whichever list is currently held, including one set by the setter.
	 */
	public void addSelgerObject(selgerObject selgerObject){
		this.object.add(selgerObject);
	}

}
