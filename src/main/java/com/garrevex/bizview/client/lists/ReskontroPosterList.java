/*
 * Wraps a list of reskontroposterObject entries that starts as an empty ArrayList and is read,
 * replaced or appended to through its accessors.
 */
package com.garrevex.bizview.client.lists;

import com.garrevex.dataObjects.reskontroposterObject;

import java.util.ArrayList;
import java.util.List;

public class ReskontroPosterList {

	/**
	 * Sole reference to the held entries; the getter returns it directly, so caller edits change
	 * this object's contents.
	 */
	private List<reskontroposterObject> reskontroposterObjectList;
	
	public ReskontroPosterList(){
		reskontroposterObjectList = new ArrayList<reskontroposterObject>();
	}
	
	public List<reskontroposterObject> getReskontroposterObjectList(){
		return reskontroposterObjectList;
	}
	
	public void setReskontroposterObjectList(List<reskontroposterObject> reskontroposterObjectList) {
		this.reskontroposterObjectList = reskontroposterObjectList;
	}
	
	public void addReskontroposterObject(reskontroposterObject ReskontroposterObject){
		this.reskontroposterObjectList.add(ReskontroposterObject);
	}
}
