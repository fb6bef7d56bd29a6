/*
 * Holds optional party-level settings for XML binding: payment terms, NaceCode and CurrencyCode
 * strings, type, status, a list of analysis entries and free-text notes. JAXB reads and writes the
 * fields directly in the order set by propOrder, and the accessors only pass values through. No
 * element is marked required, so a null field means that element is absent. PaymentTerms is a
 * nested anonymous type with its own day and month counts, discount rate and flag.
 */
package com.ellenor;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * FIELD access makes JAXB bind the fields, not the getters; propOrder lists field names, not
 * element names, and JAXB rejects the class if a mapped field is left out of it.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PartyInfoStructure", propOrder = {
    "paymentTerms",
    "naceCode",
    "currencyCode",
    "type",
    "status",
    "analysis",
    "notes"
})
public class PartyInfoStructure {

	@XmlElement(name = "PaymentTerms")
	protected PaymentTerms paymentTerms;
	@XmlElement(name = "NaceCode")
	protected String naceCode;
	@XmlElement(name = "CurrencyCode")
	protected String currencyCode;
	@XmlElement(name = "Type")
	protected String type;
	@XmlElement(name = "Status")
	protected String status;
	// Repeated Analysis elements fill this list; there is no setter, so callers add entries to the
	// list returned by getAnalysis.
	@XmlElement(name = "Analysis")
	protected List<AnalysisPartyInfoStructure> analysis;
	@XmlElement(name = "Notes")
	protected String notes;

	public PartyInfoStructure() {
	}

	public PaymentTerms getPaymentTerms() {
		return paymentTerms;
	}

	public void setPaymentTerms(PaymentTerms value) {
		paymentTerms = value;
	}

	public String getNaceCode() {
		return naceCode;
	}

	public void setNaceCode(String value) {
		naceCode = value;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public void setCurrencyCode(String value) {
		currencyCode = value;
	}

	public String getType() {
		return type;
	}

	public void setType(String value) {
		type = value;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String value) {
		status = value;
	}

	// Creates the list on first call and returns the same live list afterwards, so it never
	// returns null and changes to it are what gets marshalled.
	public List<AnalysisPartyInfoStructure> getAnalysis() {
		if (analysis == null) {
			analysis = new ArrayList<AnalysisPartyInfoStructure>();
		}
		return analysis;
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String value) {
		notes = value;
	}

	// name = "" makes PaymentTerms an anonymous type local to its element, with no global type
	// name in the schema.
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = {
	    "days",
	    "months",
	    "cashDiscountDays",
	    "cashDiscountRate",
	    "freeBillingMonth"
	})
	public static class PaymentTerms {

		// @XmlSchemaType maps these BigIntegers to xs:nonNegativeInteger instead of the default
		// xs:integer.
		@XmlElement(name = "Days")
		@XmlSchemaType(name = "nonNegativeInteger")
		protected BigInteger days;
		@XmlElement(name = "Months")
		@XmlSchemaType(name = "nonNegativeInteger")
		protected BigInteger months;
		@XmlElement(name = "CashDiscountDays")
		@XmlSchemaType(name = "nonNegativeInteger")
		protected BigInteger cashDiscountDays;
		@XmlElement(name = "CashDiscountRate")
		protected BigDecimal cashDiscountRate;
		@XmlElement(name = "FreeBillingMonth")
		protected Boolean freeBillingMonth;

		public PaymentTerms() {
		}

		public BigInteger getDays() {
			return days;
		}

		public void setDays(BigInteger value) {
			days = value;
		}

		public BigInteger getMonths() {
			return months;
		}

		public void setMonths(BigInteger value) {
			months = value;
		}

		public BigInteger getCashDiscountDays() {
			return cashDiscountDays;
		}

		public void setCashDiscountDays(BigInteger value) {
			cashDiscountDays = value;
		}

		public BigDecimal getCashDiscountRate() {
			return cashDiscountRate;
		}

		public void setCashDiscountRate(BigDecimal value) {
			cashDiscountRate = value;
		}

		// Returns the Boolean wrapper, null when FreeBillingMonth is absent, so unboxing it in a
		// condition without a null check throws NullPointerException.
		public Boolean isFreeBillingMonth() {
			return freeBillingMonth;
		}

		public void setFreeBillingMonth(Boolean value) {
			freeBillingMonth = value;
		}
	}
}
