/*
 * Mutable bean for one despatch message: a supplier, a receiver EAN and a list of shipped order
 * heads.
 */
package com.garrevex.olfi.modules.export.forsendelse.common.order.shipment;

import com.garrevex.olfi.modules.export.forsendelse.common.order.OrderSupplier;

import java.util.ArrayList;
import java.util.List;

/**
 * A despatch message: the supplier and the shipped orders.
 */
public class OrderShipment {
	private OrderSupplier supplier;
	private String receiverEAN;
	/**
	 * Starts as an empty list; the singular field name still holds any number of heads.
	 */
	private List<OrderShipmentOrderHead> order = new ArrayList<>();

	public OrderSupplier getSupplier() {
		return supplier;
	}

	public void setSupplier(OrderSupplier supplier) {
		this.supplier = supplier;
	}

	public String getReceiverEAN() {
		return receiverEAN;
	}

	public void setReceiverEAN(String receiverEAN) {
		this.receiverEAN = receiverEAN;
	}

	public List<OrderShipmentOrderHead> getOrder() {
		return order;
	}

	public void setOrder(List<OrderShipmentOrderHead> order) {
		this.order = order;
	}
}
