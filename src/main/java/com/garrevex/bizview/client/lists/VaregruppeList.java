/*
 * Holds varegruppeObject entries in a mutable list, starting as an empty ArrayList, that callers
 * read by reference, replace or extend.
 */
package com.garrevex.bizview.client.lists;

import com.garrevex.dataObjects.varegruppeObject;

import java.util.ArrayList;
import java.util.List;

public class VaregruppeList {
	
	private List<varegruppeObject> object;
	
	public VaregruppeList(){
		object = new ArrayList<varegruppeObject>();
	}
	
	public List<varegruppeObject> getvaregruppeObjectList(){
		return object;
	}
	
	/**
	 * The given list is kept as is, not copied.
	 */
	public void setVaregruppeObjectList(List<varegruppeObject> object) {
		this.object = object;
	}
	
	public void addVaregruppeObject(varegruppeObject varegruppeObject){
		this.object.add(varegruppeObject);
	}

}
