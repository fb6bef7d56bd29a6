package com.garrevex.nixdorf.imp;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access binds the protected fields directly, and propOrder fixes the order in which child
 * elements are written.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "storeID",
    "workstationNmbr",
    "taNmbr",
    "date",
    "time",
    "operatorID",
    "sessionID",
    "orderInfo",
    "addOnDialog",
    "customer",
    "discountInfo",
    "deposit",
    "emplAsCust",
    "media",
    "payInOnCustomerAccount",
    "payOnCustomerAccount",
    "reasonCode",
    "_return",
    "sale",
    "sellMedia",
    "serializedItem",
    "serializedMedia",
    "sessionData"
})
@XmlRootElement(name = "Transaction")
public class Transaction {

    // The header identifiers, date and time are kept as plain Strings with no format check, so the
    // producer's formatting passes straight through.
    @XmlElement(name = "StoreID", required = true)
    protected String storeID;
    @XmlElement(name = "WorkstationNmbr", required = true)
    protected String workstationNmbr;
    @XmlElement(name = "TaNmbr", required = true)
    protected String taNmbr;
    @XmlElement(name = "Date", required = true)
    protected String date;
    @XmlElement(name = "Time", required = true)
    protected String time;
    @XmlElement(name = "OperatorID", required = true)
    protected String operatorID;
    @XmlElement(name = "SessionID", required = true)
    protected String sessionID;
    @XmlElement(name = "OrderInfo", required = true)
    protected OrderInfo orderInfo;
    // Each list collects every repeated element of its name; an element that is absent leaves the
    // field null until its getter is called.
    @XmlElement(name = "AddOnDialog", required = true)
    protected java.util.List<AddOnDialog> addOnDialog;
    @XmlElement(name = "Customer", required = true)
    protected java.util.List<Customer> customer;
    @XmlElement(name = "DiscountInfo", required = true)
    protected java.util.List<DiscountInfo> discountInfo;
    @XmlElement(name = "Deposit", required = true)
    protected Deposit deposit;
    @XmlElement(name = "EmplAsCust", required = true)
    protected java.util.List<EmplAsCust> emplAsCust;
    @XmlElement(name = "Media", required = true)
    protected java.util.List<Media> media;
    @XmlElement(name = "PayInOnCustomerAccount", required = true)
    protected java.util.List<PayInOnCustomerAccount> payInOnCustomerAccount;
    @XmlElement(name = "PayOnCustomerAccount", required = true)
    protected java.util.List<PayOnCustomerAccount> payOnCustomerAccount;
    @XmlElement(name = "ReasonCode", required = true)
    protected java.util.List<ReasonCode> reasonCode;
    // Named _return because return is a Java keyword; the propOrder entry uses the same _return
    // spelling and must match exactly.
    @XmlElement(name = "Return", required = true)
    protected java.util.List<Return> _return;
    @XmlElement(name = "Sale", required = true)
    protected java.util.List<Sale> sale;
    @XmlElement(name = "SellMedia", required = true)
    protected java.util.List<SellMedia> sellMedia;
    @XmlElement(name = "SerializedItem", required = true)
    protected java.util.List<SerializedItem> serializedItem;
    @XmlElement(name = "SerializedMedia", required = true)
    protected java.util.List<SerializedMedia> serializedMedia;
    // Holds every SessionData child element of this transaction, possibly several, in document
    // order.
    @XmlElement(name = "SessionData", required = true)
    protected java.util.List<SessionData> sessionData;

    /**
     * Gets the value of the storeID property.
     */
    public String getStoreID() {
        return storeID;
    }

    /**
     * Sets the value of the storeID property.
     */
    public void setStoreID(String value) {
        this.storeID = value;
    }

    /**
     * Gets the value of the workstationNmbr property.
     */
    public String getWorkstationNmbr() {
        return workstationNmbr;
    }

    /**
     * Sets the value of the workstationNmbr property.
     */
    public void setWorkstationNmbr(String value) {
        this.workstationNmbr = value;
    }

    /**
     * Gets the value of the taNmbr property.
     */
    public String getTaNmbr() {
        return taNmbr;
    }

    /**
     * Sets the value of the taNmbr property.
     */
    public void setTaNmbr(String value) {
        this.taNmbr = value;
    }

    /**
     * Gets the value of the date property.
     */
    public String getDate() {
        return date;
    }

    /**
     * Sets the value of the date property.
     */
    public void setDate(String value) {
        this.date = value;
    }

    /**
     * Gets the value of the time property.
     */
    public String getTime() {
        return time;
    }

    /**
     * Sets the value of the time property.
     */
    public void setTime(String value) {
        this.time = value;
    }

    /**
     * Gets the value of the operatorID property.
     */
    public String getOperatorID() {
        return operatorID;
    }

    /**
     * Sets the value of the operatorID property.
     */
    public void setOperatorID(String value) {
        this.operatorID = value;
    }

    /**
     * Gets the value of the sessionID property.
     */
    public String getSessionID() {
        return sessionID;
    }

    /**
     * Sets the value of the sessionID property.
     */
    public void setSessionID(String value) {
        this.sessionID = value;
    }

    /**
     * Gets the value of the orderInfo property.
     */
    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    /**
     * Sets the value of the orderInfo property.
     */
    public void setOrderInfo(OrderInfo value) {
        this.orderInfo = value;
    }

    /**
     * Gets the value of the addOnDialog property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the addOnDialog property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getAddOnDialog().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list {@link AddOnDialog }
     *
     *
     */
    public java.util.List<AddOnDialog> getAddOnDialog() {
        // Creating the list on first access means callers never get null and can add items
        // straight away, but the call itself changes the object.
        if (addOnDialog == null) {
            // A fresh empty list is written out as no elements, so calling the getter has no
            // effect on the marshalled document.
            addOnDialog = new ArrayList<AddOnDialog>();
        }
        // Returns the live list rather than a copy, so every change a caller makes is written out
        // on the next marshal.
        return this.addOnDialog;
    }

    /**
     * Gets the value of the customer property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the customer property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getCustomer().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list {@link Customer }
     *
     *
     */
    public java.util.List<Customer> getCustomer() {
        // Creates the list the first time it is asked for; a transaction with no Customer elements
        // then gives an empty list.
        if (customer == null) {
            customer = new ArrayList<Customer>();
        }
        return this.customer;
    }

    /**
     * Gets the value of the discountInfo property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the discountInfo property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getDiscountInfo().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list {@link DiscountInfo }
     *
     *
     */
    public java.util.List<DiscountInfo> getDiscountInfo() {
        // Same lazy creation as the other lists; there is no setter, so callers must change the
        // contents through this reference.
        if (discountInfo == null) {
            discountInfo = new ArrayList<DiscountInfo>();
        }
        return this.discountInfo;
    }

    /**
     * Gets the value of the deposit property.
     */
    public Deposit getDeposit() {
        // Deposit is a single object, not a list, so only one Deposit element is kept.
        return deposit;
    }

    /**
     * Sets the value of the deposit property.
     */
    public void setDeposit(Deposit value) {
        this.deposit = value;
    }

    /**
     * Gets the value of the emplAsCust property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the emplAsCust property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getEmplAsCust().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list {@link EmplAsCust }
     *
     *
     */
    public java.util.List<EmplAsCust> getEmplAsCust() {
        // Created on first read so callers can add to it without checking for null.
        if (emplAsCust == null) {
            emplAsCust = new ArrayList<EmplAsCust>();
        }
        return this.emplAsCust;
    }

    /**
     * Gets the value of the media property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the media property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getMedia().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list {@link Media }
     *
     *
     */
    public java.util.List<Media> getMedia() {
        // Every Media element of the transaction goes into this one list in document order.
        if (media == null) {
            media = new ArrayList<Media>();
        }
        return this.media;
    }

    /**
     * Gets the value of the payInOnCustomerAccount property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the payInOnCustomerAccount property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getPayInOnCustomerAccount().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list {@link PayInOnCustomerAccount }
     *
     *
     */
    public java.util.List<PayInOnCustomerAccount> getPayInOnCustomerAccount() {
        // Lazily creates the list, so reading an empty property still leaves a non-null field
        // afterward.
        if (payInOnCustomerAccount == null) {
            payInOnCustomerAccount = new ArrayList<PayInOnCustomerAccount>();
        }
        return this.payInOnCustomerAccount;
    }

    /**
     * Gets the value of the payOnCustomerAccount property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the payOnCustomerAccount property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getPayOnCustomerAccount().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list {@link PayOnCustomerAccount }
     *
     *
     */
    public java.util.List<PayOnCustomerAccount> getPayOnCustomerAccount() {
        // Kept apart from the pay-in list above because each maps to a different element name.
        if (payOnCustomerAccount == null) {
            payOnCustomerAccount = new ArrayList<PayOnCustomerAccount>();
        }
        return this.payOnCustomerAccount;
    }

    /**
     * Gets the value of the reasonCode property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the reasonCode property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getReasonCode().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list {@link ReasonCode }
     *
     *
     */
    public java.util.List<ReasonCode> getReasonCode() {
        // Callers can rely on getting a non-null list even when no ReasonCode was present.
        if (reasonCode == null) {
            reasonCode = new ArrayList<ReasonCode>();
        }
        return this.reasonCode;
    }

    /**
     * Gets the value of the return property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the return property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getReturn().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list {@link Return }
     *
     *
     */
    public java.util.List<Return> getReturn() {
        // Checks the _return field, not a field named return, because of the keyword clash.
        if (_return == null) {
            _return = new ArrayList<Return>();
        }
        return this._return;
    }

    /**
     * Gets the value of the sale property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the sale property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getSale().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list {@link Sale }
     *
     *
     */
    public java.util.List<Sale> getSale() {
        // Returns the live list, so sorting or removing here changes the order or content of the
        // output.
        if (sale == null) {
            sale = new ArrayList<Sale>();
        }
        return this.sale;
    }

    /**
     * Gets the value of the sellMedia property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the sellMedia property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getSellMedia().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list {@link SellMedia }
     *
     *
     */
    public java.util.List<SellMedia> getSellMedia() {
        // Created on demand; with no setter, the list can only be replaced by clearing it and
        // adding new items.
        if (sellMedia == null) {
            sellMedia = new ArrayList<SellMedia>();
        }
        return this.sellMedia;
    }

    /**
     * Gets the value of the serializedItem property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the serializedItem property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getSerializedItem().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list {@link SerializedItem }
     *
     *
     */
    public java.util.List<SerializedItem> getSerializedItem() {
        // Same lazy creation; an absent SerializedItem element and an empty list both produce no
        // output.
        if (serializedItem == null) {
            serializedItem = new ArrayList<SerializedItem>();
        }
        return this.serializedItem;
    }

    /**
     * Gets the value of the serializedMedia property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the serializedMedia property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getSerializedMedia().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list {@link SerializedMedia }
     *
     *
     */
    public java.util.List<SerializedMedia> getSerializedMedia() {
        // Each call after the first returns the same instance, so references held by callers stay
        // valid.
        if (serializedMedia == null) {
            serializedMedia = new ArrayList<SerializedMedia>();
        }
        return this.serializedMedia;
    }

    /**
     * Gets the value of the sessionData property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the sessionData property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getSessionData().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list {@link SessionData }
     *
     *
     */
    public java.util.List<SessionData> getSessionData() {
        // Lazily creates the list of SessionData entries; callers add sessions through this
        // reference.
        if (sessionData == null) {
            sessionData = new ArrayList<SessionData>();
        }
        return this.sessionData;
    }

}
