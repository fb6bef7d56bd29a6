/*
 * Wraps a list of varerObject entries, empty at construction, which grows by one entry per add
 * call.
 */
package com.garrevex.bizview.client.lists;

import com.garrevex.dataObjects.varerObject;

import java.util.ArrayList;
import java.util.List;

public class VarerList {
	
	private List<varerObject> object;
	
	public VarerList(){
		object = new ArrayList<varerObject>();
	}
	
	/**
	 * Hands out the held list itself.
	 */
	public List<varerObject> getVarerObjectList(){
		return object;
	}
	
	public void setVarerObjectList(List<varerObject> object) {
		this.object = object;
	}
	
	public void addVarerObject(varerObject varerObject){
		this.object.add(varerObject);
	}

}
