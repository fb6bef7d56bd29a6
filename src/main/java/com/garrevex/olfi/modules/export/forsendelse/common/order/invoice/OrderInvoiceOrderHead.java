/*
 * Extends the shipment order head, so an invoiced order carries every shipment-head field plus its
 * invoice number, dates, KID, credit-note flag and the id of the credited invoice.
 */
package com.garrevex.olfi.modules.export.forsendelse.common.order.invoice;

import java.util.Date;

import com.garrevex.olfi.modules.export.forsendelse.common.order.shipment.OrderShipmentOrderHead;

/**
 * The head of one invoiced order with its invoice data.
 */
public class OrderInvoiceOrderHead extends OrderShipmentOrderHead {
	/**
	 * A primitive int, so it reads 0 until set, not null.
	 */
	private int invoiceNo;
	/**
	 * A Date is mutable and the getter returns the stored instance, so changing a returned date
	 * also changes this head.
	 */
	private Date invoiceDate;
	private Date invoiceDueDate;
	private String kid;
	/**
	 * Defaults to false. Nothing here links it to creditedInvoiceId; the two are set
	 * independently.
	 */
	private boolean creditNote;
	private String creditedInvoiceId;

	public int getInvoiceNo() {
		return invoiceNo;
	}

	public void setInvoiceNo(int invoiceNo) {
		this.invoiceNo = invoiceNo;
	}

	public Date getInvoiceDate() {
		return invoiceDate;
	}

	public void setInvoiceDate(Date invoiceDate) {
		this.invoiceDate = invoiceDate;
	}

	public Date getInvoiceDueDate() {
		return invoiceDueDate;
	}

	public void setInvoiceDueDate(Date invoiceDueDate) {
		this.invoiceDueDate = invoiceDueDate;
	}

	public String getKid() {
		return kid;
	}

	public void setKid(String kid) {
		this.kid = kid;
	}

	public boolean isCreditNote() {
		return creditNote;
	}

	public void setCreditNote(boolean creditNote) {
		this.creditNote = creditNote;
	}

	public String getCreditedInvoiceId() {
		return creditedInvoiceId;
	}

	public void setCreditedInvoiceId(String creditedInvoiceId) {
		this.creditedInvoiceId = creditedInvoiceId;
	}
}
