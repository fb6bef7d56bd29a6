/*
 * Keeps SearchObject entries in insertion order and hands out the underlying collection itself.
 */
package com.garrevex.olfi.modules.search.objects;

import java.util.ArrayList;
import java.util.Collection;

public class SearchObjectList { 
  private Collection searchObjectList = new ArrayList();

  public void addSearchObject(SearchObject searchObject){
  	searchObjectList.add(searchObject);	  	
  } 
  public Collection getSearchObjects (){
  	return searchObjectList ;		
  }
 
}
