/*
 * Mutable bean for one invoice message: a supplier, a receiver EAN and a list of invoiced order
 * heads. Each head is an OrderInvoiceOrderHead.
 */
package com.garrevex.olfi.modules.export.forsendelse.common.order.invoice;

import com.garrevex.olfi.modules.export.forsendelse.common.order.OrderSupplier;

import java.util.ArrayList;
import java.util.List;

/**
 * An invoice message: the supplier and the invoiced orders.
 */
public class OrderInvoice {
	private OrderSupplier supplier;
	/**
	 * Kept apart from the supplier and from the order heads, so it is set on the message itself.
	 */
	private String receiverEAN;
	/**
	 * Starts as an empty list, so heads can be added without a null check. Despite the singular
	 * field name, it holds any number of heads.
	 */
	private List<OrderInvoiceOrderHead> order = new ArrayList<>();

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

	public List<OrderInvoiceOrderHead> getOrder() {
		return order;
	}

	public void setOrder(List<OrderInvoiceOrderHead> order) {
		this.order = order;
	}
}
