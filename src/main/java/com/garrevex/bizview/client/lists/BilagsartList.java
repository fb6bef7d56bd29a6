/*
 * Wraps a list of bilagsartObject entries that begins as an empty ArrayList and grows by appending
 * in call order.
 */
package com.garrevex.bizview.client.lists;

import com.garrevex.dataObjects.bilagsartObject;

import java.util.ArrayList;
import java.util.List;

public class BilagsartList {
	
	private List<bilagsartObject> object;
	
	public BilagsartList(){
		object = new ArrayList<bilagsartObject>();
	}
	
	public List<bilagsartObject> getBilagsartObjectList(){
		return object;
	}
	
	/**
	 * After null is set here, addBilagsartObject throws NullPointerException.
	 */
	public void setBilagsartObjectList(List<bilagsartObject> object) {
		this.object = object;
	}
	
	public void addBilagsartObject(bilagsartObject bilagsartObject){
		this.object.add(bilagsartObject);
	}

}
