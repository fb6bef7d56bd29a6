package com.garrevex.license.client.http.module.response;

import java.math.BigDecimal;

/**
 * A module's price as the licence server quotes it.
 */
public class Module {

	private BigDecimal price;

	public BigDecimal getPrice() {
		return price;
	}

	public void setPrice(BigDecimal price) {
		this.price = price;
	}
}
