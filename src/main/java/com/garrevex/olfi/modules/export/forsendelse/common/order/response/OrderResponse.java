/*
 * Mutable bean for one order response message: a supplier, a receiver EAN and a list of answered
 * order heads, each with its own lines.
 */
package com.garrevex.olfi.modules.export.forsendelse.common.order.response;

import com.garrevex.olfi.modules.export.forsendelse.common.order.OrderSupplier;

import java.util.ArrayList;
import java.util.List;

/**
 * An order response message: the supplier, the receiver and the answered orders.
 */
public class OrderResponse {
	private OrderSupplier supplier;
	private String receiverEAN;
	/**
	 * Starts as an empty list, so heads can be appended directly; setOrders replaces the list
	 * itself.
	 */
	private List<OrderResponseOrderHead> orders = new ArrayList<>();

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

	public List<OrderResponseOrderHead> getOrders() {
		return orders;
	}

	public void setOrders(List<OrderResponseOrderHead> orders) {
		this.orders = orders;
	}
}
