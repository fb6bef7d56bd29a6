/*
 * Bean for licence settings: three int flags and a store number, each behind a getter and setter.
 */
package com.garrevex.handyman.model;

public class License {
	
	

	private int handheld;
	private int inventoryControl;
	private String storeNo;
	private int allowStoreChanges;
	
	/**
	 * Sets the three int fields to 0 through their setters, matching Java's own default; storeNo
	 * is left null until set.
	 */
	public License(){
		this.setHandheld(0);
		this.setInventoryControl(0);
		this.setAllowStoreChanges(0);
	}

	public int getAllowStoreChanges() { return allowStoreChanges;}
	public void setAllowStoreChanges(int allowStoreChanges) {this.allowStoreChanges = allowStoreChanges;}

	public int getHandheld() {return handheld;}
	public void setHandheld(int handheld) {this.handheld = handheld;}

	public int getInventoryControl() {	return inventoryControl;	}
	public void setInventoryControl(int inventoryControl) {this.inventoryControl = inventoryControl;}

	public String getStoreNo() {return storeNo;}
	public void setStoreNo(String storeNo) {this.storeNo = storeNo;}


}
