/*
 * Holds where search data comes from and where results go. It keeps the data set, a return
 * component, a return field name and a search id, each null until its setter is called.
 */
package com.garrevex.olfi.modules.search;

import com.garrevex.dataObjects.utils.ObjectData;

import java.awt.Component;

/**
 * Beskriver kilden til sokeDataene
 */
public class SearchSourceObject {

	
	private ObjectData dataSet = null;
	/**
	 * The component and the field name are separate properties and are set independently of each
	 * other.
	 */
	private Component returFelt = null;	
	private String returField=null;
	private String serarchId = null;

	public void setDataSet (ObjectData dataSet){
		this.dataSet = dataSet;
	}
	
	public void setReturFelt (Component returFelt){
		this.returFelt = returFelt;
	}
	
	public void setReturField (String returField){
		this.returField = returField;
	} 
	
	public void setSerarchId(String serarchId) {
		this.serarchId = serarchId;
	}
	
	
	public ObjectData getDataSet (){
		return this.dataSet ;		
	}
	
	public Component getReturFelt (){
		return this.returFelt ;
	}
	
	public String getReturField (){
		return this.returField;		
	}

	public String getSerarchId() {
		return this.serarchId;
	}

	
	
}
