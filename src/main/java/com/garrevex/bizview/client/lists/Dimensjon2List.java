/*
 * Keeps dimensjon2Object entries in a mutable list, empty at construction, that callers read
 * directly, replace or append to.
 */
package com.garrevex.bizview.client.lists;

import com.garrevex.dataObjects.dimensjon2Object;

import java.util.ArrayList;
import java.util.List;

public class Dimensjon2List {
	
	private List<dimensjon2Object> object;
	
	public Dimensjon2List(){
		object = new ArrayList<dimensjon2Object>();
	}
	
	public List<dimensjon2Object> getDimensjon2ObjectList(){
		return object;
	}
	
	/**
	 * Stores the given reference, not a copy of its contents.
	 */
	public void setDimensjon2ObjectList(List<dimensjon2Object> object) {
		this.object = object;
	}
	
	public void addDimensjon2Object(dimensjon2Object dimensjon2Object){
		this.object.add(dimensjon2Object);
	}

}
