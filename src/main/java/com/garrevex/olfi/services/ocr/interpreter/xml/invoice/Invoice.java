/*
 * Gathers the candidate values OCR found on an invoice, one holder per field, most keeping a list
 * of candidates in the order they were added. toString summarises the first candidate of each
 * field, and copy builds a new Invoice whose lists receive the source's elements. Holders are
 * created eagerly, so a fresh Invoice has empty lists and an empty organization number rather than
 * nulls.
 */
package com.garrevex.olfi.services.ocr.interpreter.xml.invoice;

import com.garrevex.olfi.services.ocr.interpreter.xml.type.ErrorType;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;

public class Invoice extends ErrorType implements Serializable, Cloneable
{
	public static final long serialVersionUID = 1L;

	/**
	 * Any holder can be replaced through its setter; a null holder makes toString and copy throw
	 * NullPointerException when they reach it.
	 */
	private InvoiceDate invoiceDates = new InvoiceDate();

	private InvoiceDueDate invoiceDueDates = new InvoiceDueDate();

	private OrganizationNumber organizationNumbers = new OrganizationNumber();

	private InvoiceId invoiceIds = new InvoiceId();

	private InvoiceKID invoiceKIDs = new InvoiceKID();

	private InvoiceAmount invoiceAmounts = new InvoiceAmount();

	private InvoiceAccountNumber invoiceAccountNumbers = new InvoiceAccountNumber();

	/**
	 * IBAN candidates are kept here but do not appear in the toString summary.
	 */
	private InvoiceIBAN invoiceIBAN = new InvoiceIBAN();

	public InvoiceKID getInvoiceKIDs()
	{
		return invoiceKIDs;
	}

	public void setInvoiceKIDs(InvoiceKID KIDs)
	{
		invoiceKIDs = KIDs;
	}

	public InvoiceAmount getInvoiceAmounts()
	{
		return invoiceAmounts;
	}

	public void setInvoiceAmounts(InvoiceAmount invoiceAmounts)
	{
		this.invoiceAmounts = invoiceAmounts;
	}

	public InvoiceDate getInvoiceDates()
	{
		return invoiceDates;
	}

	public void setInvoiceDates(InvoiceDate invoiceDates)
	{
		this.invoiceDates = invoiceDates;
	}

	public InvoiceDueDate getInvoiceDueDates()
	{
		return invoiceDueDates;
	}

	public void setInvoiceDueDates(InvoiceDueDate invoiceDueDates)
	{
		this.invoiceDueDates = invoiceDueDates;
	}

	public InvoiceId getInvoiceIds()
	{
		return invoiceIds;
	}

	public void setInvoiceIds(InvoiceId invoiceIds)
	{
		this.invoiceIds = invoiceIds;
	}

	public OrganizationNumber getOrganizationNumbers()
	{
		return organizationNumbers;
	}

	public void setOrganizationNumbers(OrganizationNumber organizationNumbers)
	{
		this.organizationNumbers = organizationNumbers;
	}

	public InvoiceAccountNumber getInvoiceAccountNumbers()
	{
		return invoiceAccountNumbers;
	}

	public void setInvoiceAccountNumbers(
			InvoiceAccountNumber invoiceAccountNumbers)
	{
		this.invoiceAccountNumbers = invoiceAccountNumbers;
	}

	public InvoiceIBAN getInvoiceIBAN()
	{
		return invoiceIBAN;
	}

	public void setInvoiceIBAN(InvoiceIBAN invoiceIBAN)
	{
		this.invoiceIBAN = invoiceIBAN;
	}

	/**
	 * Produces seven space-separated tokens: organization number, invoice ID, invoice date, due
	 * date, KID, amount, account number, with N/A for each empty list. For example, a fresh
	 * invoice given only KID "123" and amount 10.50 yields " N/A N/A N/A 123 10.50 N/A", with a
	 * leading space for the empty organization number.
	 */
	@Override
	public String toString()
	{
		// Two-digit day, two-digit month and four-digit year, separated by spaces, in the JVM
		// default time zone; a new formatter on each call means no SimpleDateFormat instance is
		// shared.
		SimpleDateFormat sdf = new SimpleDateFormat("dd MM yyyy");
		String na = "N/A";
		String org;
		String date;
		String duedate;
		String kid;
		String invId;
		String amount;
		String accNo;
		
		org = na;
		// Only null falls back to N/A; the default empty string prints as an empty token.
		if ( getOrganizationNumbers().getOrganizationNumber() != null )
		{
			org = getOrganizationNumbers().getOrganizationNumber();
		}

		date = na;
		if ( getInvoiceDates().getDate().size() >= 1 )
		{
			Date d = getInvoiceDates().getDate().get(0);
			date = sdf.format(d);
		}

		duedate = na;
		if ( getInvoiceDueDates().getDueDate().size() >= 1 )
		{
			Date d = getInvoiceDueDates().getDueDate().get(0);
			duedate = sdf.format(d);
		}

		kid = na;
		if ( getInvoiceKIDs().getKID().size() >= 1 )
		{
			kid = getInvoiceKIDs().getKID().get(0);
		}

		invId = na;
		if ( getInvoiceIds().getInvoiceID().size() >= 1 )
		{
			invId = getInvoiceIds().getInvoiceID().get(0);
		}

		amount = na;
		if ( getInvoiceAmounts().getAmount().size() >= 1 )
		{
			amount = getInvoiceAmounts().getAmount().get(0).toString();
		}

		accNo = na;
		if ( getInvoiceAccountNumbers().getInvoiceAccNumber().size() >= 1 )
		{
			accNo = getInvoiceAccountNumbers().getInvoiceAccNumber().get(0).toString();
		}
		
		return org + " " + invId + " " + date + " " + duedate + " " + kid + " " + amount + " " + accNo;
	}

	/**
	 * Appends the source's account numbers, amounts, dates, due dates, invoice IDs and KIDs to a
	 * fresh Invoice's empty lists, then assigns the same organization number string. Elements are
	 * added by reference, so both invoices hold the same Date instances. The source, its holders
	 * and its lists must be non-null.
	 */
	@SuppressWarnings("unchecked")
	public static Invoice copy(Invoice instance) throws CloneNotSupportedException
	{
		Invoice copy = new Invoice();
		
		int size;
		size = instance.getInvoiceAccountNumbers().getInvoiceAccNumber().size();
		Collections.<String>addAll(copy.getInvoiceAccountNumbers().getInvoiceAccNumber(), instance.getInvoiceAccountNumbers().getInvoiceAccNumber().toArray(new String[size]));
		size = instance.getInvoiceAmounts().getAmount().size();
		Collections.<BigDecimal>addAll(copy.getInvoiceAmounts().getAmount(), instance.getInvoiceAmounts().getAmount().toArray(new BigDecimal[size]));
		size = instance.getInvoiceDates().getDate().size();
		Collections.<Date>addAll(copy.getInvoiceDates().getDate(), instance.getInvoiceDates().getDate().toArray(new Date[size]));
		size = instance.getInvoiceDueDates().getDueDate().size();
		Collections.<Date>addAll(copy.getInvoiceDueDates().getDueDate(), instance.getInvoiceDueDates().getDueDate().toArray(new Date[size]));
		size = instance.getInvoiceIds().getInvoiceID().size();
		Collections.<String>addAll(copy.getInvoiceIds().getInvoiceID(), instance.getInvoiceIds().getInvoiceID().toArray(new String[size]));
		size = instance.getInvoiceKIDs().getKID().size();
		Collections.<String>addAll(copy.getInvoiceKIDs().getKID(), instance.getInvoiceKIDs().getKID().toArray(new String[size]));
		copy.getOrganizationNumbers().setOrganizationNumber(instance.getOrganizationNumbers().getOrganizationNumber());

		return copy;
	}

}
