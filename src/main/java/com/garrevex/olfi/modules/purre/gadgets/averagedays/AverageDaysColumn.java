/*
 * Holds one year's figures for the average-days gadget: average days, days past due and payment
 * deadline, as BigDecimal. All three start at zero, so formatting meets null only if a setter is
 * passed one.
 */
package com.garrevex.olfi.modules.purre.gadgets.averagedays;

import java.math.BigDecimal;

public class AverageDaysColumn {

	/**
	 * The year is a label string and cannot change after construction.
	 */
	private final String year;

	private BigDecimal days;

	private BigDecimal daysPastDue;

	private BigDecimal paymentDeadline;

	public AverageDaysColumn(String year) {
		this.year = year;
		this.days = BigDecimal.ZERO;
		this.daysPastDue = BigDecimal.ZERO;
		this.paymentDeadline = BigDecimal.ZERO;
	}

	public BigDecimal getDays() {
		return days;
	}

	public void setDays(BigDecimal days) {
		this.days = days;
	}

	public BigDecimal getDaysPastDue() {
		return daysPastDue;
	}

	public void setDaysPastDue(BigDecimal daysPastDue) {
		this.daysPastDue = daysPastDue;
	}

	public BigDecimal getPaymentDeadline() {
		return paymentDeadline;
	}

	public void setPaymentDeadline(BigDecimal paymentDeadline) {
		this.paymentDeadline = paymentDeadline;
	}

	public String getYear() {
		return year;
	}
}
