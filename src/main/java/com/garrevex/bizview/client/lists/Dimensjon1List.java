/*
 * Wraps a list of dimensjon1Object entries that starts as an empty ArrayList and is shared by
 * reference with callers.
 */
package com.garrevex.bizview.client.lists;

import com.garrevex.dataObjects.dimensjon1Object;

import java.util.ArrayList;
import java.util.List;

public class Dimensjon1List {
	
	private List<dimensjon1Object> object;
	
	public Dimensjon1List(){
		object = new ArrayList<dimensjon1Object>();
	}
	
	public List<dimensjon1Object> getDimensjon1ObjectList(){
		return object;
	}
	
	public void setDimensjon1ObjectList(List<dimensjon1Object> object) {
		this.object = object;
	}
	
	/**
	 * Throws NullPointerException if the setter was given null.
	 */
	public void addDimensjon1Object(dimensjon1Object dimensjon1Object){
		this.object.add(dimensjon1Object);
	}

}
