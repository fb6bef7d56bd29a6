/*
 * Mutable value holder that ties a currency string to two int ids, garrevexKundeid and
 * garrevexOrdretypeid, with an optional landKode string.
 */
package com.garrevex.olfi.modules.woocommerce;

public class WooCommerceCurrencyMapping {

	private String currecy;
	private int garrevexKundeid;
	private int garrevexOrdretypeid;
	private String landKode;
	
	/**
	 * Leaves landKode null, so readers of getLandKode must handle null.
	 */
	public WooCommerceCurrencyMapping(String currecy,int garrevexKundeid,int garrevexOrdretypeid) {
		this.currecy = currecy;
		this.garrevexKundeid = garrevexKundeid;
		this.garrevexOrdretypeid = garrevexOrdretypeid;
		this.landKode = null;
		
	}
	
	/**
	 * Sets all four fields, landKode included.
	 */
	public WooCommerceCurrencyMapping(String currecy,int garrevexKundeid,int garrevexOrdretypeid,String landKode) {
		this.currecy = currecy;
		this.garrevexKundeid = garrevexKundeid;
		this.garrevexOrdretypeid = garrevexOrdretypeid;
		this.landKode = landKode;
	}
	
	public String getCurrecy() {
		return currecy;
	}

	public void setCurrecy(String currecy) {
		this.currecy = currecy;
	}

	public int getGarrevexKundeid() {
		return garrevexKundeid;
	}

	public void setGarrevexKundeid(int garrevexKundeid) {
		this.garrevexKundeid = garrevexKundeid;
	}

	public int getGarrevexOrdretypeid() {
		return garrevexOrdretypeid;
	}

	public void setGarrevexOrdretypeid(int garrevexOrdretypeid) {
		this.garrevexOrdretypeid = garrevexOrdretypeid;
	}
	
	public String getLandKode() {
		return landKode;
	}
	
	public void setLandKode(String landKode) {
		this.landKode = landKode;
	}
	
	
}
