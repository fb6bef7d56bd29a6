/*
 * An ArrayList of MenuGroup with a lookup that returns the first group whose title equals the
 * argument, or throws NotFoundException.
 */
package com.garrevex.gui.components.menu;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.gui.components.menu.menugroup.MenuGroup;

import java.util.ArrayList;

public class MenuGroupList extends ArrayList<MenuGroup> {

	public MenuGroup find(String title) throws NotFoundException {
		for (MenuGroup object : this) {
			if(object.getTitle().equals(title)) {
				return object;
			}
		}
		throw new NotFoundException("Could not find a menu group with the title " + title);
	}
	
}
