/*
 * Represents a pay-in to a customer account as twelve text elements, bound field by field by JAXB
 * in the order fixed by propOrder under a PayInOnCustomerAccount root element. Amounts, the
 * booking flag and identifiers are all kept as strings, so no parsing, rounding or range checks
 * happen here. Whatever text arrives in the XML is passed through unchanged, and callers that need
 * numbers must convert it and handle bad input themselves. The getters and setters only read and
 * write their own field and share no other state.
 */
package com.garrevex.nixdorf.imp;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * FIELD access makes JAXB read and write the protected fields directly, bypassing the setters.
 * Logic added to a setter will therefore not run during unmarshalling.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "taCreateNmbr",
    "customerID",
    "customerAccountID",
    "functionType",
    "documentID",
    "amount",
    "amountDeferred",
    "amountBooked",
    "amountDeferredBooked",
    "text",
    "collectNmbr",
    "booked"
})
@XmlRootElement(name = "PayInOnCustomerAccount")
public class PayInOnCustomerAccount {

    // Every element is declared required, but that only marks it mandatory in a schema generated
    // from this class. Unmarshalling without a schema leaves absent elements as null, and
    // marshalling leaves null fields out.
    @XmlElement(name = "TaCreateNmbr", required = true)
    protected String taCreateNmbr;
    @XmlElement(name = "CustomerID", required = true)
    protected String customerID;
    @XmlElement(name = "CustomerAccountID", required = true)
    protected String customerAccountID;
    @XmlElement(name = "FunctionType", required = true)
    protected String functionType;
    @XmlElement(name = "DocumentID", required = true)
    protected String documentID;
    // Amount and the three amount fields after it are separate strings. This class neither
    // computes nor checks any relation between them, so changing one leaves the others as they
    // were.
    @XmlElement(name = "Amount", required = true)
    protected String amount;
    @XmlElement(name = "AmountDeferred", required = true)
    protected String amountDeferred;
    @XmlElement(name = "AmountBooked", required = true)
    protected String amountBooked;
    @XmlElement(name = "AmountDeferredBooked", required = true)
    protected String amountDeferredBooked;
    @XmlElement(name = "Text", required = true)
    protected String text;
    @XmlElement(name = "CollectNmbr", required = true)
    protected String collectNmbr;
    @XmlElement(name = "Booked", required = true)
    protected String booked;

    
    public String getTaCreateNmbr() {
        return taCreateNmbr;
    }

    
    public void setTaCreateNmbr(String value) {
        this.taCreateNmbr = value;
    }

    
    public String getCustomerID() {
        return customerID;
    }

    
    public void setCustomerID(String value) {
        this.customerID = value;
    }

    
    public String getCustomerAccountID() {
        return customerAccountID;
    }

    
    public void setCustomerAccountID(String value) {
        this.customerAccountID = value;
    }

    
    public String getFunctionType() {
        return functionType;
    }

    
    public void setFunctionType(String value) {
        this.functionType = value;
    }

    
    public String getDocumentID() {
        return documentID;
    }

    
    public void setDocumentID(String value) {
        this.documentID = value;
    }

    
    public String getAmount() {
        return amount;
    }

    
       public void setAmount(String value) {
        this.amount = value;
    }

    
    public String getAmountDeferred() {
        return amountDeferred;
    }

    
    public void setAmountDeferred(String value) {
        this.amountDeferred = value;
    }

    
    public String getAmountBooked() {
        return amountBooked;
    }

    
    public void setAmountBooked(String value) {
        this.amountBooked = value;
    }

    
    public String getAmountDeferredBooked() {
        return amountDeferredBooked;
    }

    
    public void setAmountDeferredBooked(String value) {
        this.amountDeferredBooked = value;
    }

    
    public String getText() {
        return text;
    }

    
    public void setText(String value) {
        this.text = value;
    }

    
    public String getCollectNmbr() {
        return collectNmbr;
    }

    
    public void setCollectNmbr(String value) {
        this.collectNmbr = value;
    }

    
    public String getBooked() {
        return booked;
    }

    
    public void setBooked(String value) {
        this.booked = value;
    }

}
