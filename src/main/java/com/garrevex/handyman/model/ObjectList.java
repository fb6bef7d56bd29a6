/*
 * Holds objects of any type, nulls included, in add order; getObjects returns the same ArrayList,
 * not a copy.
 */
package com.garrevex.handyman.model;

import java.util.ArrayList;
import java.util.Collection;

public class ObjectList {

	private Collection list;

	public ObjectList() {
		list = new ArrayList();
	}

	public Collection getObjects() {
		return list;
	}

	public void addObject(Object object) {
		list.add(object);
	}

}
