/*
 * Carries the merchandise id and new price of a purchase price change as a serializable bean,
 * together with the command name under which that change is sent as a global event. The
 * no-argument constructor and setters allow it to be filled field by field.
 */
package com.garrevex.olfi.modules.varer.globalevents;

import java.io.Serializable;
import java.math.BigDecimal;

public class PurchasePriceUpdatedEventData implements Serializable {
	public static final String MERCHANDISE_COST_PRICE_CHANGED_GLOBALEVENT_COMMAND = "MERCHANDISE_COST_PRICE_CHANGED_GLOBALEVENT_COMMAND";
	private final long serialVersionUID = 1L;

	private String merchandiseId;
	private BigDecimal newPrice;
	
	public PurchasePriceUpdatedEventData() {
	}

	public PurchasePriceUpdatedEventData(String merchandiseId, BigDecimal newPrice) {
		this.merchandiseId = merchandiseId;
		this.newPrice = newPrice;
	}

	public String getMerchandiseId() {
		return merchandiseId;
	}

	public void setMerchandiseId(String merchandiseId) {
		this.merchandiseId = merchandiseId;
	}

	public BigDecimal getNewPrice() {
		return newPrice;
	}

	public void setNewPrice(BigDecimal newPrice) {
		this.newPrice = newPrice;
	}

}
