/*
 * Collects Store objects in an ArrayList in insertion order; getStores returns that list itself,
 * not a copy.
 */
package com.garrevex.handyman.model;

import java.util.ArrayList;
import java.util.Collection;

public class StoreList {
	private Collection storeList;
	
	public StoreList() {
		storeList = new ArrayList();
	}
	
	public void addStore(Store store) {
		storeList.add(store);
	}

	public Collection getStores() {
		return storeList;
	}
}
