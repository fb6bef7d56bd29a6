package com.garrevex.license.client.http.belmeno.response;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of "/GetBelmenoPrice". The list starts empty, so a reply without prices gives an empty list
 * rather than null.
 */
public class BelmenoPriceResponse {
	List<BelmenoPrice> priceList = new ArrayList<>();

	public BelmenoPriceResponse () {
	}

	public BelmenoPriceResponse (List<BelmenoPrice> priceList) {
		this.priceList = priceList;
	}

	public List<BelmenoPrice> getPriceList() {
		return priceList;
	}

	/**
	 * Stores the given list as is, so a null argument makes getPriceList return null.
	 */
	public void setPriceList(List<BelmenoPrice> priceList) {
		this.priceList = priceList;
	}
}
