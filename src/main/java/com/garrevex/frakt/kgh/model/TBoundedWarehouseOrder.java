package com.garrevex.frakt.kgh.model;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>
 * Java class for TBoundedWarehouseOrder complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TBoundedWarehouseOrder", propOrder = {
    "withdrawalID",
    "optInvOrderID",
    "withdrawalDate",
    "reqCustomsProcedure",
    "destinationCountry",
    "invoiceNo",
    "currency",
    "transpMode",
    "transpModeCode",
    "deliveryGroup",
    "deliveryGroupDescr",
    "deliveryTermCode",
    "deliveryTermLocation",
    "consignee",
    "warehouseOrderLine",
    "totGrossMass"
})
public class TBoundedWarehouseOrder {

    // Field access and propOrder together fix the XML layout. Renaming a field means updating
    // propOrder, or the JAXB context fails to build.
    @XmlElement(name = "WithdrawalID", required = true)
    protected String withdrawalID;
    // Starts as null and is created lazily by its getter. An order with no entries writes no
    // OptInvOrderID elements.
    @XmlElement(name = "OptInvOrderID")
    protected List<TIdentificationEXT> optInvOrderID;
    // Mapped as xs:dateTime. The calendar's time zone, if set, is written with the value.
    @XmlElement(name = "WithdrawalDate", required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar withdrawalDate;
    // A primitive int, so it can never be absent. An unset value is written as 0 on every marshal,
    // even though the element is not marked required.
    @XmlElement(name = "ReqCustomsProcedure")
    protected int reqCustomsProcedure;
    @XmlElement(name = "DestinationCountry", required = true)
    protected String destinationCountry;
    @XmlElement(name = "InvoiceNo")
    protected String invoiceNo;
    @XmlElement(name = "Currency")
    protected String currency;
    // TranspMode and TranspModeCode are separate elements. Setting one does not fill or clear the
    // other.
    @XmlElement(name = "TranspMode")
    protected EModeOfTransport transpMode;
    // A boxed Integer, unlike reqCustomsProcedure, so null leaves the element out of the output.
    @XmlElement(name = "TranspModeCode")
    protected Integer transpModeCode;
    @XmlElement(name = "DeliveryGroup")
    protected String deliveryGroup;
    @XmlElement(name = "DeliveryGroupDescr")
    protected String deliveryGroupDescr;
    // An enum-typed element. Input values outside EIncoTerm's constants cannot be held in this
    // field.
    @XmlElement(name = "DeliveryTermCode")
    protected EIncoTerm deliveryTermCode;
    @XmlElement(name = "DeliveryTermLocation")
    protected String deliveryTermLocation;
    // Required in the binding, but nothing stops it being null before marshalling.
    @XmlElement(name = "Consignee", required = true)
    protected TParty consignee;
    // Required, yet created lazily by its getter. An order with no lines added marshals with no
    // WarehouseOrderLine elements at all.
    @XmlElement(name = "WarehouseOrderLine", required = true)
    protected List<TBoundedWarehouseOrderLine> warehouseOrderLine;
    // The total gross mass is stored as given. It is not computed from the order lines.
    @XmlElement(name = "TotGrossMass")
    protected BigDecimal totGrossMass;

    /**
     * Gets the value of the withdrawalID property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getWithdrawalID() {
        return withdrawalID;
    }

    /**
     * Sets the value of the withdrawalID property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setWithdrawalID(String value) {
        this.withdrawalID = value;
    }

    /**
     * Gets the value of the optInvOrderID property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the optInvOrderID property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getOptInvOrderID().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link TIdentificationEXT }
     * 
     * 
     */
    public List<TIdentificationEXT> getOptInvOrderID() {
        // Creating the list on first access means callers never receive null, and they add items
        // through the returned reference. Replacing the list requires field access, because there
        // is no setter.
        if (optInvOrderID == null) {
            optInvOrderID = new ArrayList<TIdentificationEXT>();
        }
        // Returns the live list, not a copy, so changes made by the caller are part of what gets
        // marshalled.
        return this.optInvOrderID;
    }

    /**
     * Gets the value of the withdrawalDate property.
     * 
     * @return possible object is {@link XMLGregorianCalendar }
     * 
     */
    public XMLGregorianCalendar getWithdrawalDate() {
        // Returns the stored calendar itself. Mutating it changes this order's withdrawal date.
        return withdrawalDate;
    }

    /**
     * Sets the value of the withdrawalDate property.
     * 
     * @param value allowed object is {@link XMLGregorianCalendar }
     * 
     */
    public void setWithdrawalDate(XMLGregorianCalendar value) {
        this.withdrawalDate = value;
    }

    /**
     * Gets the value of the reqCustomsProcedure property.
     * 
     */
    public int getReqCustomsProcedure() {
        // Returns 0 both when the value was never set and when it was explicitly set to 0. The two
        // cases cannot be told apart.
        return reqCustomsProcedure;
    }

    /**
     * Sets the value of the reqCustomsProcedure property.
     * 
     */
    public void setReqCustomsProcedure(int value) {
        this.reqCustomsProcedure = value;
    }

    /**
     * Gets the value of the destinationCountry property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getDestinationCountry() {
        return destinationCountry;
    }

    /**
     * Sets the value of the destinationCountry property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setDestinationCountry(String value) {
        this.destinationCountry = value;
    }

    /**
     * Gets the value of the invoiceNo property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getInvoiceNo() {
        return invoiceNo;
    }

    /**
     * Sets the value of the invoiceNo property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setInvoiceNo(String value) {
        this.invoiceNo = value;
    }

    /**
     * Gets the value of the currency property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getCurrency() {
        return currency;
    }

    /**
     * Sets the value of the currency property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setCurrency(String value) {
        this.currency = value;
    }

    /**
     * Gets the value of the transpMode property.
     * 
     * @return possible object is {@link EModeOfTransport }
     * 
     */
    public EModeOfTransport getTranspMode() {
        return transpMode;
    }

    /**
     * Sets the value of the transpMode property.
     * 
     * @param value allowed object is {@link EModeOfTransport }
     * 
     */
    public void setTranspMode(EModeOfTransport value) {
        this.transpMode = value;
    }

    /**
     * Gets the value of the transpModeCode property.
     * 
     * @return possible object is {@link Integer }
     * 
     */
    public Integer getTranspModeCode() {
        return transpModeCode;
    }

    /**
     * Sets the value of the transpModeCode property.
     * 
     * @param value allowed object is {@link Integer }
     * 
     */
    public void setTranspModeCode(Integer value) {
        this.transpModeCode = value;
    }

    /**
     * Gets the value of the deliveryGroup property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getDeliveryGroup() {
        return deliveryGroup;
    }

    /**
     * Sets the value of the deliveryGroup property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setDeliveryGroup(String value) {
        this.deliveryGroup = value;
    }

    /**
     * Gets the value of the deliveryGroupDescr property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getDeliveryGroupDescr() {
        return deliveryGroupDescr;
    }

    /**
     * Sets the value of the deliveryGroupDescr property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setDeliveryGroupDescr(String value) {
        this.deliveryGroupDescr = value;
    }

    /**
     * Gets the value of the deliveryTermCode property.
     * 
     * @return possible object is {@link EIncoTerm }
     * 
     */
    public EIncoTerm getDeliveryTermCode() {
        return deliveryTermCode;
    }

    /**
     * Sets the value of the deliveryTermCode property.
     * 
     * @param value allowed object is {@link EIncoTerm }
     * 
     */
    public void setDeliveryTermCode(EIncoTerm value) {
        this.deliveryTermCode = value;
    }

    /**
     * Gets the value of the deliveryTermLocation property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getDeliveryTermLocation() {
        return deliveryTermLocation;
    }

    /**
     * Sets the value of the deliveryTermLocation property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setDeliveryTermLocation(String value) {
        this.deliveryTermLocation = value;
    }

    /**
     * Gets the value of the consignee property.
     * 
     * @return possible object is {@link TParty }
     * 
     */
    public TParty getConsignee() {
        return consignee;
    }

    /**
     * Sets the value of the consignee property.
     * 
     * @param value allowed object is {@link TParty }
     * 
     */
    public void setConsignee(TParty value) {
        this.consignee = value;
    }

    /**
     * Gets the value of the warehouseOrderLine property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the warehouseOrderLine property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getWarehouseOrderLine().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link TBoundedWarehouseOrderLine }
     * 
     * 
     */
    public List<TBoundedWarehouseOrderLine> getWarehouseOrderLine() {
        // Same lazy creation as optInvOrderID. Checking isEmpty() on the result, rather than
        // checking for null, is the way to test for "no lines".
        if (warehouseOrderLine == null) {
            warehouseOrderLine = new ArrayList<TBoundedWarehouseOrderLine>();
        }
        // Live reference. Lines added through it are written in insertion order.
        return this.warehouseOrderLine;
    }

    /**
     * Gets the value of the totGrossMass property.
     * 
     * @return possible object is {@link BigDecimal }
     * 
     */
    public BigDecimal getTotGrossMass() {
        return totGrossMass;
    }

    /**
     * Sets the value of the totGrossMass property.
     * 
     * @param value allowed object is {@link BigDecimal }
     * 
     */
    public void setTotGrossMass(BigDecimal value) {
        this.totGrossMass = value;
    }

}
