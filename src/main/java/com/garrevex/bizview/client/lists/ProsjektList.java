/*
 * Holds prosjektObject entries in one list that is empty when constructed and grows through add
 * calls in call order.
 */
package com.garrevex.bizview.client.lists;

import com.garrevex.dataObjects.prosjektObject;

import java.util.ArrayList;
import java.util.List;

public class ProsjektList {
	
	private List<prosjektObject> object;
	
	public ProsjektList(){
		object = new ArrayList<prosjektObject>();
	}
	
	public List<prosjektObject> getProsjektObjectList(){
		return object;
	}
	
	/**
	 * Stores the caller's list reference as is.
	 */
	public void setProsjektObjectList(List<prosjektObject> object) {
		this.object = object;
	}
	
	public void addProsjektObject(prosjektObject prosjektObject){
		this.object.add(prosjektObject);
	}

}
