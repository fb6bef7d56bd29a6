/*
 * Holds one owner's name, stock count and percentage share. The count and the percentage are
 * stored as strings with no parsing or range check, so "12,5" and "12.5" both pass.
 */
package com.garrevex.olfi.services.regnskap.domain;

public class Shareholder {
	 
	 private String name;
	 private String numberOfStocks;
	 private String shareInPercent;
	 
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getNumberOfStocks() {
		return numberOfStocks;
	}
	public void setNumberOfStocks(String numberOfStocks) {
		this.numberOfStocks = numberOfStocks;
	}
	public String getShareInPercent() {
		return shareInPercent;
	}
	public void setShareInPercent(String shareInPercent) {
		this.shareInPercent = shareInPercent;
	}

}
