/*
 * Collects Category objects in an ArrayList made in the constructor; getCategories returns that
 * same list, so later adds show through it.
 */
package com.garrevex.handyman.model;

import java.util.ArrayList;
import java.util.Collection;

public class CategoryList {

	private Collection categoryList;
	
	public CategoryList() {
		categoryList = new ArrayList();
	}
	
	public void addCategory(Category category) {
		categoryList.add(category);
	}
	
	public Collection getCategories() {
		return categoryList;
	}
	
}
