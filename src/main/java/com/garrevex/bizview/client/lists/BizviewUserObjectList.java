/*
 * Wraps a list of BizviewUserObject entries that starts empty and is shared by reference with
 * whoever reads or sets it.
 */
package com.garrevex.bizview.client.lists;

import com.garrevex.bizview.client.model.BizviewUserObject;

import java.util.ArrayList;
import java.util.List;

public class BizviewUserObjectList {
	
	private List<BizviewUserObject> object;
	
	public BizviewUserObjectList(){
		object = new ArrayList<BizviewUserObject>();
	}
	
	public List<BizviewUserObject> getBizviewUserObjectList(){
		return object;
	}
	
	public void setBizviewUserObjectList(List<BizviewUserObject> object) {
		this.object = object;
	}
	
	/**
	 * Adds to whichever list is currently held, so a list passed to the setter is changed too.
	 */
	public void addBizviewUserObject(BizviewUserObject bizviewUserObject){
		this.object.add(bizviewUserObject);
	}

}
