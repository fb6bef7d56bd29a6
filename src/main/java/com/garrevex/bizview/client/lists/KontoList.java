/*
 * Wraps a mutable list of kontoObject entries, starting as an empty ArrayList, which callers may
 * read, replace or extend.
 */
package com.garrevex.bizview.client.lists;

import com.garrevex.dataObjects.kontoObject;

import java.util.ArrayList;
import java.util.List;

public class KontoList {
	
	private List<kontoObject> object;
	
	public KontoList(){
		object = new ArrayList<kontoObject>();
	}
	
	public List<kontoObject> getKontoObjectList(){
		return object;
	}
	
	public void setKontoObjectList(List<kontoObject> object) {
		this.object = object;
	}
	
	/**
	 * Adds to the currently held list.
	 */
	public void addKontoObject(kontoObject kontoObject){
		this.object.add(kontoObject);
	}

}
