/*
 * Holds KB_Value objects in add order; getKB_values returns the same ArrayList that addKB_Value
 * appends to, empty until the first add.
 */
package com.garrevex.handyman.model;

import java.util.ArrayList;
import java.util.Collection;

public class KB_ValueList {

	private Collection kBValueList;

	public KB_ValueList() {
		kBValueList = new ArrayList();
	}

	public void addKB_Value(KB_Value kBValue) {
		kBValueList.add(kBValue);
	}

	public Collection getKB_values() {
		return kBValueList;
	}

}
