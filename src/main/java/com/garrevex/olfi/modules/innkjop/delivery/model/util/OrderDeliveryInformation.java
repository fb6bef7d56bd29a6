/*
 * Holds a delivery date, its stock records and a reservation order string, all set once at
 * construction.
 */
package com.garrevex.olfi.modules.innkjop.delivery.model.util;

import com.garrevex.dataObjects.varefifoObject;

import java.util.Date;
import java.util.List;

public class OrderDeliveryInformation {

	private final Date deliveryDate;
	private final List<varefifoObject> fifos;
	private final String reserverdInOrder;
	
	public OrderDeliveryInformation(Date deliveryDate, List<varefifoObject> fifos, String reserverdInOrder) {
		super();
		this.deliveryDate = deliveryDate;
		// The list is stored as passed, not copied.
		this.fifos = fifos;
		this.reserverdInOrder = reserverdInOrder;
	}
}
