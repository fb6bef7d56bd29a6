/*
 * Holds firmaObject entries in a list that starts empty and grows by one entry per add call.
 */
package com.garrevex.bizview.client.lists;

import com.garrevex.dataObjects.firmaObject;

import java.util.ArrayList;
import java.util.List;

public class FirmaList {
	
	private List<firmaObject> object;
	
	public FirmaList(){
		object = new ArrayList<firmaObject>();
	}
	
	/**
	 * Hands out the live list rather than a copy.
	 */
	public List<firmaObject> getFirmaObjectList(){
		return object;
	}
	
	public void setFirmaObjectList(List<firmaObject> object) {
		this.object = object;
	}
	
	public void addFirmaObject(firmaObject firmaObject){
		this.object.add(firmaObject);
	}

}
