/*
 * Keeps StoreItem objects in an ArrayList in insertion order; getStoreItems returns the live list,
 * so callers can change its contents.
 */
package com.garrevex.handyman.model;

import java.util.ArrayList;
import java.util.Collection;

public class StoreItemList {
	private Collection storeItemList;

	public StoreItemList() {
		storeItemList = new ArrayList();
	}
	
	public void addStoreItem(StoreItem storeItem) {
		storeItemList.add(storeItem);
	}

	public Collection getStoreItems() {
		return storeItemList;
	}
}
