package com.garrevex.olfi.modules.innkjop.deliverydate;

import com.garrevex.dataObjects.varefifoObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The stock rows of one purchase line that share a delivery date: either the rows confirmed for
 * that date, or the unconfirmed rows with no date. count is the sum of their quantities.
 */
public class DeliveryDate {

	private boolean confirmed = false;
	private Date deliveryDate = null;
	private BigDecimal count = BigDecimal.ZERO;
	private List<varefifoObject> vareFifo = new ArrayList<varefifoObject>();

	public boolean isConfirmed() {
		return confirmed;
	}

	public void setConfirmed(boolean confirmed) {
		this.confirmed = confirmed;
	}

	public Date getDeliveryDate() {
		return deliveryDate;
	}

	public void setDeliveryDate(Date deliveryDate) {
		this.deliveryDate = deliveryDate;
	}

	public BigDecimal getCount() {
		return count;
	}

	public void setCount(BigDecimal count) {
		this.count = count;
	}

	public List<varefifoObject> getVareFifo() {
		return vareFifo;
	}

	public void setVareFifo(List<varefifoObject> vareFifo) {
		this.vareFifo = vareFifo;
	}

	public boolean addVareFifo(varefifoObject v) {
		return vareFifo.add(v);
	}
}
