/*
 * Extends the shipment order head with the response lines for one order and the response type for
 * the whole order.
 */
package com.garrevex.olfi.modules.export.forsendelse.common.order.response;

import com.garrevex.olfi.modules.export.forsendelse.common.order.shipment.OrderShipmentOrderHead;

import java.util.ArrayList;
import java.util.List;

/**
 * The head of one answered order with its response lines and overall response type.
 */
public class OrderResponseOrderHead extends OrderShipmentOrderHead {
	/**
	 * Starts empty, so lines can be added without a null check.
	 */
	private List<OrderResponseOrderLine> lines = new ArrayList<>();
	/**
	 * Null until set; OrderRepsonseType offers only the two accepted values.
	 */
	private OrderRepsonseType responseType;

	public List<OrderResponseOrderLine> getLines() {
		return lines;
	}

	public void setLines(List<OrderResponseOrderLine> lines) {
		this.lines = lines;
	}

	public OrderRepsonseType getResponseType() {
		return responseType;
	}

	public void setResponseType(OrderRepsonseType responseType) {
		this.responseType = responseType;
	}
}
