/*
 * Holds BizviewLicenseObject entries in one list, starting empty, which callers may read directly,
 * swap for another list, or extend one item at a time.
 */
package com.garrevex.bizview.client.lists;

import com.garrevex.bizview.client.model.BizviewLicenseObject;

import java.util.ArrayList;
import java.util.List;

public class BizviewLicenseObjectList {
	
	private List<BizviewLicenseObject> object;
	
	public BizviewLicenseObjectList(){
		object = new ArrayList<BizviewLicenseObject>();
	}
	
	/**
	 * Returns the live list, not a copy.
	 */
	public List<BizviewLicenseObject> getBizviewLicenseObjectList(){
		return object;
	}
	
	public void setBizviewLicenseObjectList(List<BizviewLicenseObject> object) {
		this.object = object;
	}
	
	public void addBizviewLicenseObjectList(BizviewLicenseObject bizviewLicenseObject){
		this.object.add(bizviewLicenseObject);
	}

}
