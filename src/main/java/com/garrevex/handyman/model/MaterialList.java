/*
 * Collects Material objects in an ArrayList; getMateriales returns that live list, which is empty
 * after construction and never null afterwards.
 */
package com.garrevex.handyman.model;

import java.util.ArrayList;
import java.util.Collection;

public class MaterialList {

	private Collection materialList;

	public MaterialList() {
		materialList = new ArrayList();
	}

	public void addMaterial(Material material) {
		materialList.add(material);
	}

	public Collection getMateriales() {
		return materialList;
	}
}
