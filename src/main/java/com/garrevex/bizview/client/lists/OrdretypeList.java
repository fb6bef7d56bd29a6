/*
 * Keeps ordretypeObject entries in a mutable list that starts as an empty ArrayList and is shared
 * with callers rather than copied.
 */
package com.garrevex.bizview.client.lists;

import com.garrevex.dataObjects.ordretypeObject;

import java.util.ArrayList;
import java.util.List;

public class OrdretypeList {
	
	private List<ordretypeObject> object;
	
	public OrdretypeList(){
		object = new ArrayList<ordretypeObject>();
	}
	
	/**
	 * Returns the held list itself.
	 */
	public List<ordretypeObject> getOrdretypeObjectList(){
		return object;
	}
	
	public void setOrdretypeObjectList(List<ordretypeObject> object) {
		this.object = object;
	}
	
	public void addOrdretypeObject(ordretypeObject ordretypeObject){
		this.object.add(ordretypeObject);
	}

}
