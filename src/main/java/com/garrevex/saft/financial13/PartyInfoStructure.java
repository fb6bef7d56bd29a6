/*
 * Holds optional party details for the XML mapping: payment terms, a NACE code, currency, type,
 * status, any number of analysis entries and notes. JAXB reads and writes the fields directly, in
 * the element order fixed by propOrder, and a field left null produces no element.
 */
package com.garrevex.saft.financial13;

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
 * FIELD access makes JAXB bypass the getters and setters, so the lazy list creation in getAnalysis
 * has no effect on marshalling. Every name in propOrder must match a mapped field exactly, or
 * creating the JAXBContext fails.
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
    protected PartyInfoStructure.PaymentTerms paymentTerms;
    @XmlElement(name = "NaceCode")
    protected String naceCode;
    @XmlElement(name = "CurrencyCode")
    protected String currencyCode;
    @XmlElement(name = "Type")
    protected String type;
    @XmlElement(name = "Status")
    protected String status;
    // Stays null until getAnalysis first runs. While it is null, JAXB writes no Analysis elements;
    // once it is set, each entry becomes one Analysis element, in list order.
    @XmlElement(name = "Analysis")
    protected List<AnalysisPartyInfoStructure> analysis;
    @XmlElement(name = "Notes")
    protected String notes;

    public PartyInfoStructure.PaymentTerms getPaymentTerms() {
        return paymentTerms;
    }

    public void setPaymentTerms(PartyInfoStructure.PaymentTerms value) {
        this.paymentTerms = value;
    }

    public String getNaceCode() {
        return naceCode;
    }

    public void setNaceCode(String value) {
        this.naceCode = value;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String value) {
        this.currencyCode = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String value) {
        this.type = value;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String value) {
        this.status = value;
    }

    // Creates the list on the first call and returns that same instance afterwards. There is no
    // setter, so callers add or remove entries on the returned live list.
    public List<AnalysisPartyInfoStructure> getAnalysis() {
        if (analysis == null) {
            analysis = new ArrayList<>();
        }
        return this.analysis;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String value) {
        this.notes = value;
    }

    // An empty type name makes this an anonymous schema type nested as the PaymentTerms element.
    // All fields use wrapper types, so an unset value stays null and is left out of the XML.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "days",
        "months",
        "cashDiscountDays",
        "cashDiscountRate",
        "freeBillingMonth"
    })
    public static class PaymentTerms {

        // @XmlSchemaType only names nonNegativeInteger as the schema type for the mapping. setDays
        // and the other setters store any BigInteger unchanged, so keeping values at zero or above
        // is up to the caller.
        @XmlElement(name = "Days")
        @XmlSchemaType(name = "nonNegativeInteger")
        protected BigInteger days;
        @XmlElement(name = "Months")
        @XmlSchemaType(name = "nonNegativeInteger")
        protected BigInteger months;
        @XmlElement(name = "CashDiscountDays")
        @XmlSchemaType(name = "nonNegativeInteger")
        protected BigInteger cashDiscountDays;
        // A plain BigDecimal whose scale is kept as set, so 2.50 is written as 2.50 and 2.5 as
        // 2.5.
        @XmlElement(name = "CashDiscountRate")
        protected BigDecimal cashDiscountRate;
        @XmlElement(name = "FreeBillingMonth")
        protected Boolean freeBillingMonth;

        public BigInteger getDays() {
            return days;
        }

        public void setDays(BigInteger value) {
            this.days = value;
        }

        public BigInteger getMonths() {
            return months;
        }

        public void setMonths(BigInteger value) {
            this.months = value;
        }

        public BigInteger getCashDiscountDays() {
            return cashDiscountDays;
        }

        public void setCashDiscountDays(BigInteger value) {
            this.cashDiscountDays = value;
        }

        public BigDecimal getCashDiscountRate() {
            return cashDiscountRate;
        }

        public void setCashDiscountRate(BigDecimal value) {
            this.cashDiscountRate = value;
        }

        // The getter is named with "is" but returns a Boolean. It gives null rather than false
        // when the element was absent or never set.
        public Boolean isFreeBillingMonth() {
            return freeBillingMonth;
        }

        public void setFreeBillingMonth(Boolean value) {
            this.freeBillingMonth = value;
        }

    }

}
