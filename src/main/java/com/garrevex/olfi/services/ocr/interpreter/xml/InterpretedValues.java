/*
 * Holds one OCR interpretation result: an invoice and a payment, both created empty, which of the
 * two the document is, and whether a user approved it. A fresh instance has a non-null invoice,
 * payment and type without any setter being called.
 */
package com.garrevex.olfi.services.ocr.interpreter.xml;

import com.garrevex.olfi.services.ocr.interpreter.xml.invoice.Invoice;
import com.garrevex.olfi.services.ocr.interpreter.xml.payment.Payment;

import java.io.Serializable;

public class InterpretedValues implements Serializable
{
	public static final long serialVersionUID = 1L;
	
	private Invoice invoice = new Invoice();
	private Payment payment = new Payment();
	
	/**
	 * New results count as invoices until the type is changed.
	 */
	private DocumentType documentType = DocumentType.INVOICE;
	
	/**
	 * Stays false until a caller sets it; nothing in this class changes it.
	 */
	private boolean userApproved = false;
	
	public Invoice getInvoice()
	{
		return invoice;
	}

	public void setInvoice(Invoice invoice)
	{
		this.invoice = invoice;
	}

	public Payment getPayment()
	{
		return payment;
	}

	public void setPayment(Payment payment)
	{
		this.payment = payment;
	}

	public DocumentType getDocumentType()
	{
		return documentType;
	}

	public void setDocumentType(DocumentType documentType)
	{
		this.documentType = documentType;
	}

	public boolean isUserApproved()
	{
		return userApproved;
	}

	public void setUserApproved(boolean userApproved)
	{
		this.userApproved = userApproved;
	}
}
