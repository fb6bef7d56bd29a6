/*
 * Holds one price-list entry: a region, a post type, a base price and an extra-sheet price, each
 * set through a plain setter with no checks, so unset fields stay null.
 */
package com.garrevex.license.client.http.belmeno.response;

import java.math.BigDecimal;

/**
 * The price of a letter of one post type (A or B) to one region.
 */
public class BelmenoPrice {

	private String region;
	private String postType;
	/**
	 * BigDecimal keeps both amounts as exact decimals, without the binary rounding a double would
	 * bring.
	 */
	private BigDecimal basisPrice;
	private BigDecimal extraSheet;

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public String getPostType() {
		return postType;
	}

	public void setPostType(String postType) {
		this.postType = postType;
	}

	public BigDecimal getBasisPrice() {
		return basisPrice;
	}

	public void setBasisPrice(BigDecimal basisPrice) {
		this.basisPrice = basisPrice;
	}

	public BigDecimal getExtraSheet() {
		return extraSheet;
	}

	public void setExtraSheet(BigDecimal extraSheet) {
		this.extraSheet = extraSheet;
	}
}
