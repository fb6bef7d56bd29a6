/*
 * Wraps a mutable list of avdelingObject entries, starting empty, that callers read by reference,
 * replace wholesale or append to.
 */
package com.garrevex.bizview.client.lists;

import com.garrevex.dataObjects.avdelingObject;

import java.util.ArrayList;
import java.util.List;

public class AvdelingList {
	
	private List<avdelingObject> object;
	
	public AvdelingList(){
		object = new ArrayList<avdelingObject>();
	}
	
	public List<avdelingObject> getAvdelingObjectList(){
		return object;
	}
	
	/**
	 * Keeps the caller's list itself, so later adds go into it.
	 */
	public void setAvdelingObjectList(List<avdelingObject> object) {
		this.object = object;
	}
	
	public void addAvdelingObject(avdelingObject avdelingObject){
		this.object.add(avdelingObject);
	}

}
