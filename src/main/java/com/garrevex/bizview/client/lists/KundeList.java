/*
 * Holds kundeObject entries in a list that starts empty and can be read, swapped or appended to.
 */
package com.garrevex.bizview.client.lists;

import com.garrevex.dataObjects.kundeObject;

import java.util.ArrayList;
import java.util.List;

public class KundeList {
	
	private List<kundeObject> object;
	
	public KundeList(){
		object = new ArrayList<kundeObject>();
	}
	
	public List<kundeObject> getKundeObjectList(){
		return object;
	}
	
	public void setKundeObjectList(List<kundeObject> object) {
		this.object = object;
	}
	
	/**
	 * Appends to whichever list is currently held.
	 */
	public void addKundeObject(kundeObject kundeObject){
		this.object.add(kundeObject);
	}

}
