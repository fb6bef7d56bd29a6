/*
 * Wraps a list of leverandorObject entries, empty at first, that callers read by reference,
 * replace wholesale, or extend one entry at a time.
 */
package com.garrevex.bizview.client.lists;

import com.garrevex.dataObjects.leverandorObject;

import java.util.ArrayList;
import java.util.List;

public class LeverandorList {
	
	private List<leverandorObject> object;
	
	public LeverandorList(){
		object = new ArrayList<leverandorObject>();
	}
	
	public List<leverandorObject> getLeverandorObjectList(){
		return object;
	}
	
	/**
	 * Setting null here makes later adds throw NullPointerException.
	 */
	public void setLeverandorObjectList(List<leverandorObject> object) {
		this.object = object;
	}
	
	public void addLeverandorObject(leverandorObject leverandorObject){
		this.object.add(leverandorObject);
	}

}
