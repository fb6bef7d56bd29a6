/*
 * Extends OrderLine with the line's response type and two maps that pair a delivery date with a
 * BigDecimal, one for confirmed dates and one for estimated dates. Both maps start empty and can
 * be replaced through their setters.
 */
package com.garrevex.olfi.modules.export.forsendelse.common.order.response;

import com.garrevex.olfi.modules.export.forsendelse.common.order.OrderLine;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * An order line with how the supplier answered it.
 */
public class OrderResponseOrderLine extends OrderLine {
	/**
	 * Null until set; LineResponseType gives four possible values.
	 */
	private LineResponseType lineType;
	/**
	 * A HashMap keeps no date order, so a reader that needs the dates in sequence has to sort the
	 * keys. Date keys are mutable, and changing a date after it is put in breaks the lookup for
	 * that entry.
	 */
	private Map<Date, BigDecimal> confirmedDeliveryDates = new HashMap<>();
	private Map<Date, BigDecimal> estimatedDeliveryDates = new HashMap<>();

	public LineResponseType getLineType() {
		return lineType;
	}

	public void setLineType(LineResponseType lineType) {
		this.lineType = lineType;
	}

	public Map<Date, BigDecimal> getConfirmedDeliveryDates() {
		return confirmedDeliveryDates;
	}

	public void setConfirmedDeliveryDates(Map<Date, BigDecimal> confirmedDeliveryDates) {
		this.confirmedDeliveryDates = confirmedDeliveryDates;
	}

	public Map<Date, BigDecimal> getEstimatedDeliveryDates() {
		return estimatedDeliveryDates;
	}

	public void setEstimatedDeliveryDates(Map<Date, BigDecimal> estimatedDeliveryDates) {
		this.estimatedDeliveryDates = estimatedDeliveryDates;
	}
}
