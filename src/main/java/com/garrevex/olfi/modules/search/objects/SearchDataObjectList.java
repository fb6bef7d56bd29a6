/*
 * Keeps SearchDataObject entries in insertion order; getSearchDataObjects returns the live
 * collection, so changes through it show here.
 */
package com.garrevex.olfi.modules.search.objects;

import java.util.ArrayList;
import java.util.Collection;

public class SearchDataObjectList {
	private Collection searchDataObjectList = new ArrayList();

	public void addSearchDataObject(SearchDataObject searchDataObject){
		this.searchDataObjectList.add(searchDataObject);
	}
	
	public Collection getSearchDataObjects (){
		return this.searchDataObjectList;		
	}
}
