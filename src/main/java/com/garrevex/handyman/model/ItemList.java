/*
 * Stores Item objects in an ArrayList in add order; getItems returns that list itself, never a
 * copy.
 */
package com.garrevex.handyman.model;

import java.util.ArrayList;
import java.util.Collection;

public class ItemList {

	private Collection itemList;

	public ItemList() {
		itemList = new ArrayList();
	}

	public void addItem(Item item) {
		itemList.add(item);
	}

	public Collection getItems() {
		return itemList;
	}
}
