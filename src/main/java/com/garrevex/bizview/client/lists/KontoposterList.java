/*
 * Collects kontoposterObject entries in a list that is empty on construction and exposed by
 * reference rather than copied.
 */
package com.garrevex.bizview.client.lists;

import com.garrevex.dataObjects.kontoposterObject;

import java.util.ArrayList;
import java.util.List;

public class KontoposterList {
	
	private List<kontoposterObject> object;
	
	public KontoposterList(){
		object = new ArrayList<kontoposterObject>();
	}
	
	public List<kontoposterObject> getKontoposterObjectList(){
		return object;
	}
	
	/**
	 * The passed list is shared, so outside edits to it show through the getter.
	 */
	public void setKontoposterObjectList(List<kontoposterObject> object) {
		this.object = object;
	}
	
	public void addKontoposterObject(kontoposterObject kontoposterObject){
		this.object.add(kontoposterObject);
	}

}
