/*
 * Holds a node's children in an ArrayList inside a JGoodies Model. getMenuObjects returns the
 * backing list itself, so MenuBuilder iterates and any caller can change it in place. remove(int)
 * removes by index; remove(Object) removes by equality.
 */
package com.garrevex.core.menu;

import com.jgoodies.binding.beans.Model;

import java.util.ArrayList;
import java.util.List;

public class MenuObjectList extends Model {

	private List<MenuObject> menuObjects = new ArrayList<MenuObject>();

	public MenuObjectList() {
	}

	public int size() {
		return menuObjects.size();
	}

	public void addMenuObject(MenuObject menu) {
		menuObjects.add(menu);
	}

	public void remove(int nr) {
		menuObjects.remove(nr);
	}

	public void remove(Object nr) {
		menuObjects.remove(nr);
	}

	public List<MenuObject> getMenuObjects() {
		return menuObjects;
	}
}
