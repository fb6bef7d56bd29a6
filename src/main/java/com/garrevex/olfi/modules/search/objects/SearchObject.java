/*
 * Describes one search: the field receiving the returned value, the field to focus, a search id
 * and a list of data objects. The list starts empty rather than null, and setSerarchObjectdata
 * replaces it entirely.
 */
package com.garrevex.olfi.modules.search.objects;

public class SearchObject {

	private String returnValueField = null;
	private String returnFocusField = null;	
	private String searchId = null;
	/**
	 * Starting with an empty list lets callers add entries through getSerarchObjectdataList
	 * without calling the setter first.
	 */
	private SearchDataObjectList serarchObjectdataList =new  SearchDataObjectList();

	
	public void setReturnValueField (String returnValueField){
		this.returnValueField = returnValueField;
	} 

	public void setReturnFocusField (String returnFocusField){
		this.returnFocusField = returnFocusField;
	} 
	
	public void setSearchId(String searchId) {
		this.searchId = searchId;
	}
	
	public void setSerarchObjectdata(SearchDataObjectList serarchObjectdataList) {
		this.serarchObjectdataList = serarchObjectdataList;
	}
	
	
	public String getReturnValueField (){
		return this.returnValueField ;		
	}

	public String getReturnFocusField (){
		return this.returnFocusField;		
	}
	
	public String getSearchId() {
		return this.searchId;
	}
	
	public SearchDataObjectList getSerarchObjectdataList(){
		return this.serarchObjectdataList;
	}
	
}
