package com.garrevex.nixdorf.export;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Java-Klasse für anonymous complex type.
 * 
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="MediaNmbr" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="PayType" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="MediaDescription" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="SmallestDenomination" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="NumberOfDecimals" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="CurrSymbol" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="LocalValue" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="ForeignValue" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="ToDeclare" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="PrintCode" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="PresetFixAmount" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="MaxAmountPerPosting" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="MinAmountPerPosting" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="AllowOverpayment" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="SerializedTypeCode" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Sellable" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="AllowForChange" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="HasAutoChange" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="AutoChangeMediaID" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="AllowedForReturn" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="OpenCashDrawerTypeCode" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="FinalPayment" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="PickupHighAmount" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="PickupLowAmount" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="DifferenceLowAmount" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="InputRequired" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="VoidAllowed" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="AllowedInTraining" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="PayInAllowed" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="PayOutAllowed" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="PickupAllowed" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="DebitAllowed" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="CustomerRequired" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="ReceiptVoidAllowed" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="ExclusiveUsage" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="BSPayInAllowed" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="BSPayOutAllowed" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="IsDocRM" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="BSCountingType" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="POSCountingType" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="CreatedOnPOS" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="PayAllowed" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="DaysBeforeValid" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="DaysBeforeInvalid" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="PrinterDevice" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Cut" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="ExternalID" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="IsDeferredPayment" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="FixedFloatAmount" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="BlockPOSForPickupHighAmount" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="ValidFromDate" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="ValidFromTime" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="ValidToDate" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="ValidToTime" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="SpecialUsageOnVoidReceipt" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element ref="{}Denomination" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="Action" use="required" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "mediaNmbr",
    "payType",
    "mediaDescription",
    "smallestDenomination",
    "numberOfDecimals",
    "currSymbol",
    "localValue",
    "foreignValue",
    "toDeclare",
    "printCode",
    "presetFixAmount",
    "maxAmountPerPosting",
    "minAmountPerPosting",
    "allowOverpayment",
    "serializedTypeCode",
    "sellable",
    "allowForChange",
    "hasAutoChange",
    "autoChangeMediaID",
    "allowedForReturn",
    "openCashDrawerTypeCode",
    "finalPayment",
    "pickupHighAmount",
    "pickupLowAmount",
    "differenceLowAmount",
    "inputRequired",
    "voidAllowed",
    "allowedInTraining",
    "payInAllowed",
    "payOutAllowed",
    "pickupAllowed",
    "debitAllowed",
    "customerRequired",
    "receiptVoidAllowed",
    "exclusiveUsage",
    "bsPayInAllowed",
    "bsPayOutAllowed",
    "isDocRM",
    "bsCountingType",
    "posCountingType",
    "createdOnPOS",
    "payAllowed",
    "daysBeforeValid",
    "daysBeforeInvalid",
    "printerDevice",
    "cut",
    "externalID",
    "isDeferredPayment",
    "fixedFloatAmount",
    "blockPOSForPickupHighAmount",
    "validFromDate",
    "validFromTime",
    "validToDate",
    "validToTime",
    "specialUsageOnVoidReceipt",
    "denomination"
})
@XmlRootElement(name = "PaymentMedia")
public class PaymentMedia {

    // Attribute, not an element. The adapter collapses whitespace on unmarshal, so "  U " becomes
    // "U".
    @XmlAttribute(name = "Action", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String action;
    // All the String fields below are emitted in exactly the propOrder sequence. Add or move a
    // field in both places, or the JAXB context fails to build.
    @XmlElement(name = "MediaNmbr", required = true)
    protected String mediaNmbr;
    @XmlElement(name = "PayType", required = true)
    protected String payType;
    @XmlElement(name = "MediaDescription", required = true)
    protected String mediaDescription;
    @XmlElement(name = "SmallestDenomination", required = true)
    protected String smallestDenomination;
    // Kept as text. A consumer must parse it; a value such as "2" is not checked against the
    // amount fields.
    @XmlElement(name = "NumberOfDecimals", required = true)
    protected String numberOfDecimals;
    @XmlElement(name = "CurrSymbol", required = true)
    protected String currSymbol;
    @XmlElement(name = "LocalValue", required = true)
    protected String localValue;
    @XmlElement(name = "ForeignValue", required = true)
    protected String foreignValue;
    @XmlElement(name = "ToDeclare", required = true)
    protected String toDeclare;
    @XmlElement(name = "PrintCode", required = true)
    protected String printCode;
    @XmlElement(name = "PresetFixAmount", required = true)
    protected String presetFixAmount;
    @XmlElement(name = "MaxAmountPerPosting", required = true)
    protected String maxAmountPerPosting;
    @XmlElement(name = "MinAmountPerPosting", required = true)
    protected String minAmountPerPosting;
    @XmlElement(name = "AllowOverpayment", required = true)
    protected String allowOverpayment;
    @XmlElement(name = "SerializedTypeCode", required = true)
    protected String serializedTypeCode;
    @XmlElement(name = "Sellable", required = true)
    protected String sellable;
    @XmlElement(name = "AllowForChange", required = true)
    protected String allowForChange;
    @XmlElement(name = "HasAutoChange", required = true)
    protected String hasAutoChange;
    @XmlElement(name = "AutoChangeMediaID", required = true)
    protected String autoChangeMediaID;
    @XmlElement(name = "AllowedForReturn", required = true)
    protected String allowedForReturn;
    @XmlElement(name = "OpenCashDrawerTypeCode", required = true)
    protected String openCashDrawerTypeCode;
    @XmlElement(name = "FinalPayment", required = true)
    protected String finalPayment;
    // The pickup, difference and posting limits are independent strings. Nothing here enforces
    // that the low value is not above the high value.
    @XmlElement(name = "PickupHighAmount", required = true)
    protected String pickupHighAmount;
    @XmlElement(name = "PickupLowAmount", required = true)
    protected String pickupLowAmount;
    @XmlElement(name = "DifferenceLowAmount", required = true)
    protected String differenceLowAmount;
    @XmlElement(name = "InputRequired", required = true)
    protected String inputRequired;
    @XmlElement(name = "VoidAllowed", required = true)
    protected String voidAllowed;
    @XmlElement(name = "AllowedInTraining", required = true)
    protected String allowedInTraining;
    @XmlElement(name = "PayInAllowed", required = true)
    protected String payInAllowed;
    @XmlElement(name = "PayOutAllowed", required = true)
    protected String payOutAllowed;
    @XmlElement(name = "PickupAllowed", required = true)
    protected String pickupAllowed;
    @XmlElement(name = "DebitAllowed", required = true)
    protected String debitAllowed;
    @XmlElement(name = "CustomerRequired", required = true)
    protected String customerRequired;
    @XmlElement(name = "ReceiptVoidAllowed", required = true)
    protected String receiptVoidAllowed;
    @XmlElement(name = "ExclusiveUsage", required = true)
    protected String exclusiveUsage;
    // The field name is lower-case bs, but the accessors use BS and the element is BSPayInAllowed.
    // propOrder refers to the field name, bsPayInAllowed.
    @XmlElement(name = "BSPayInAllowed", required = true)
    protected String bsPayInAllowed;
    @XmlElement(name = "BSPayOutAllowed", required = true)
    protected String bsPayOutAllowed;
    @XmlElement(name = "IsDocRM", required = true)
    protected String isDocRM;
    @XmlElement(name = "BSCountingType", required = true)
    protected String bsCountingType;
    // Same naming split as above: the field is posCountingType, the accessors use POS, and the
    // element is POSCountingType.
    @XmlElement(name = "POSCountingType", required = true)
    protected String posCountingType;
    @XmlElement(name = "CreatedOnPOS", required = true)
    protected String createdOnPOS;
    @XmlElement(name = "PayAllowed", required = true)
    protected String payAllowed;
    @XmlElement(name = "DaysBeforeValid", required = true)
    protected String daysBeforeValid;
    @XmlElement(name = "DaysBeforeInvalid", required = true)
    protected String daysBeforeInvalid;
    @XmlElement(name = "PrinterDevice", required = true)
    protected String printerDevice;
    @XmlElement(name = "Cut", required = true)
    protected String cut;
    @XmlElement(name = "ExternalID", required = true)
    protected String externalID;
    @XmlElement(name = "IsDeferredPayment", required = true)
    protected String isDeferredPayment;
    @XmlElement(name = "FixedFloatAmount", required = true)
    protected String fixedFloatAmount;
    @XmlElement(name = "BlockPOSForPickupHighAmount", required = true)
    protected String blockPOSForPickupHighAmount;
    // The dates and times are four separate strings. No combined range or ordering check exists
    // here.
    @XmlElement(name = "ValidFromDate", required = true)
    protected String validFromDate;
    @XmlElement(name = "ValidFromTime", required = true)
    protected String validFromTime;
    @XmlElement(name = "ValidToDate", required = true)
    protected String validToDate;
    @XmlElement(name = "ValidToTime", required = true)
    protected String validToTime;
    @XmlElement(name = "SpecialUsageOnVoidReceipt", required = true)
    protected String specialUsageOnVoidReceipt;
    // The list is the last child in propOrder, so every Denomination element follows
    // SpecialUsageOnVoidReceipt.
    @XmlElement(name = "Denomination", required = true)
    protected List<Denomination> denomination;

    /**
     * Ruft den Wert der action-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAction() {
        return action;
    }

    /**
     * Legt den Wert der action-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAction(String value) {
        this.action = value;
    }

    /**
     * Ruft den Wert der mediaNmbr-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMediaNmbr() {
        return mediaNmbr;
    }

    /**
     * Legt den Wert der mediaNmbr-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMediaNmbr(String value) {
        this.mediaNmbr = value;
    }

    /**
     * Ruft den Wert der payType-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPayType() {
        return payType;
    }

    /**
     * Legt den Wert der payType-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPayType(String value) {
        this.payType = value;
    }

    /**
     * Ruft den Wert der mediaDescription-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMediaDescription() {
        return mediaDescription;
    }

    /**
     * Legt den Wert der mediaDescription-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMediaDescription(String value) {
        this.mediaDescription = value;
    }

    /**
     * Ruft den Wert der smallestDenomination-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSmallestDenomination() {
        return smallestDenomination;
    }

    /**
     * Legt den Wert der smallestDenomination-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSmallestDenomination(String value) {
        this.smallestDenomination = value;
    }

    /**
     * Ruft den Wert der numberOfDecimals-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getNumberOfDecimals() {
        return numberOfDecimals;
    }

    /**
     * Legt den Wert der numberOfDecimals-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setNumberOfDecimals(String value) {
        this.numberOfDecimals = value;
    }

    /**
     * Ruft den Wert der currSymbol-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCurrSymbol() {
        return currSymbol;
    }

    /**
     * Legt den Wert der currSymbol-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCurrSymbol(String value) {
        this.currSymbol = value;
    }

    /**
     * Ruft den Wert der localValue-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLocalValue() {
        return localValue;
    }

    /**
     * Legt den Wert der localValue-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLocalValue(String value) {
        this.localValue = value;
    }

    /**
     * Ruft den Wert der foreignValue-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getForeignValue() {
        return foreignValue;
    }

    /**
     * Legt den Wert der foreignValue-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setForeignValue(String value) {
        this.foreignValue = value;
    }

    /**
     * Ruft den Wert der toDeclare-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getToDeclare() {
        return toDeclare;
    }

    /**
     * Legt den Wert der toDeclare-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setToDeclare(String value) {
        this.toDeclare = value;
    }

    /**
     * Ruft den Wert der printCode-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPrintCode() {
        return printCode;
    }

    /**
     * Legt den Wert der printCode-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPrintCode(String value) {
        this.printCode = value;
    }

    /**
     * Ruft den Wert der presetFixAmount-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPresetFixAmount() {
        return presetFixAmount;
    }

    /**
     * Legt den Wert der presetFixAmount-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPresetFixAmount(String value) {
        this.presetFixAmount = value;
    }

    /**
     * Ruft den Wert der maxAmountPerPosting-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMaxAmountPerPosting() {
        return maxAmountPerPosting;
    }

    /**
     * Legt den Wert der maxAmountPerPosting-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMaxAmountPerPosting(String value) {
        this.maxAmountPerPosting = value;
    }

    /**
     * Ruft den Wert der minAmountPerPosting-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMinAmountPerPosting() {
        return minAmountPerPosting;
    }

    /**
     * Legt den Wert der minAmountPerPosting-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMinAmountPerPosting(String value) {
        this.minAmountPerPosting = value;
    }

    /**
     * Ruft den Wert der allowOverpayment-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAllowOverpayment() {
        return allowOverpayment;
    }

    /**
     * Legt den Wert der allowOverpayment-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAllowOverpayment(String value) {
        this.allowOverpayment = value;
    }

    /**
     * Ruft den Wert der serializedTypeCode-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSerializedTypeCode() {
        return serializedTypeCode;
    }

    /**
     * Legt den Wert der serializedTypeCode-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSerializedTypeCode(String value) {
        this.serializedTypeCode = value;
    }

    /**
     * Ruft den Wert der sellable-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSellable() {
        return sellable;
    }

    /**
     * Legt den Wert der sellable-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSellable(String value) {
        this.sellable = value;
    }

    /**
     * Ruft den Wert der allowForChange-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAllowForChange() {
        return allowForChange;
    }

    /**
     * Legt den Wert der allowForChange-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAllowForChange(String value) {
        this.allowForChange = value;
    }

    /**
     * Ruft den Wert der hasAutoChange-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getHasAutoChange() {
        return hasAutoChange;
    }

    /**
     * Legt den Wert der hasAutoChange-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setHasAutoChange(String value) {
        this.hasAutoChange = value;
    }

    /**
     * Ruft den Wert der autoChangeMediaID-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAutoChangeMediaID() {
        return autoChangeMediaID;
    }

    /**
     * Legt den Wert der autoChangeMediaID-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAutoChangeMediaID(String value) {
        this.autoChangeMediaID = value;
    }

    /**
     * Ruft den Wert der allowedForReturn-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAllowedForReturn() {
        return allowedForReturn;
    }

    /**
     * Legt den Wert der allowedForReturn-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAllowedForReturn(String value) {
        this.allowedForReturn = value;
    }

    /**
     * Ruft den Wert der openCashDrawerTypeCode-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getOpenCashDrawerTypeCode() {
        return openCashDrawerTypeCode;
    }

    /**
     * Legt den Wert der openCashDrawerTypeCode-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setOpenCashDrawerTypeCode(String value) {
        this.openCashDrawerTypeCode = value;
    }

    /**
     * Ruft den Wert der finalPayment-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFinalPayment() {
        return finalPayment;
    }

    /**
     * Legt den Wert der finalPayment-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFinalPayment(String value) {
        this.finalPayment = value;
    }

    /**
     * Ruft den Wert der pickupHighAmount-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPickupHighAmount() {
        return pickupHighAmount;
    }

    /**
     * Legt den Wert der pickupHighAmount-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPickupHighAmount(String value) {
        this.pickupHighAmount = value;
    }

    /**
     * Ruft den Wert der pickupLowAmount-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPickupLowAmount() {
        return pickupLowAmount;
    }

    /**
     * Legt den Wert der pickupLowAmount-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPickupLowAmount(String value) {
        this.pickupLowAmount = value;
    }

    /**
     * Ruft den Wert der differenceLowAmount-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDifferenceLowAmount() {
        return differenceLowAmount;
    }

    /**
     * Legt den Wert der differenceLowAmount-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDifferenceLowAmount(String value) {
        this.differenceLowAmount = value;
    }

    /**
     * Ruft den Wert der inputRequired-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getInputRequired() {
        return inputRequired;
    }

    /**
     * Legt den Wert der inputRequired-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setInputRequired(String value) {
        this.inputRequired = value;
    }

    /**
     * Ruft den Wert der voidAllowed-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getVoidAllowed() {
        return voidAllowed;
    }

    /**
     * Legt den Wert der voidAllowed-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setVoidAllowed(String value) {
        this.voidAllowed = value;
    }

    /**
     * Ruft den Wert der allowedInTraining-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAllowedInTraining() {
        return allowedInTraining;
    }

    /**
     * Legt den Wert der allowedInTraining-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAllowedInTraining(String value) {
        this.allowedInTraining = value;
    }

    /**
     * Ruft den Wert der payInAllowed-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPayInAllowed() {
        return payInAllowed;
    }

    /**
     * Legt den Wert der payInAllowed-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPayInAllowed(String value) {
        this.payInAllowed = value;
    }

    /**
     * Ruft den Wert der payOutAllowed-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPayOutAllowed() {
        return payOutAllowed;
    }

    /**
     * Legt den Wert der payOutAllowed-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPayOutAllowed(String value) {
        this.payOutAllowed = value;
    }

    /**
     * Ruft den Wert der pickupAllowed-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPickupAllowed() {
        return pickupAllowed;
    }

    /**
     * Legt den Wert der pickupAllowed-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPickupAllowed(String value) {
        this.pickupAllowed = value;
    }

    /**
     * Ruft den Wert der debitAllowed-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDebitAllowed() {
        return debitAllowed;
    }

    /**
     * Legt den Wert der debitAllowed-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDebitAllowed(String value) {
        this.debitAllowed = value;
    }

    /**
     * Ruft den Wert der customerRequired-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCustomerRequired() {
        return customerRequired;
    }

    /**
     * Legt den Wert der customerRequired-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCustomerRequired(String value) {
        this.customerRequired = value;
    }

    /**
     * Ruft den Wert der receiptVoidAllowed-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getReceiptVoidAllowed() {
        return receiptVoidAllowed;
    }

    /**
     * Legt den Wert der receiptVoidAllowed-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setReceiptVoidAllowed(String value) {
        this.receiptVoidAllowed = value;
    }

    /**
     * Ruft den Wert der exclusiveUsage-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getExclusiveUsage() {
        return exclusiveUsage;
    }

    /**
     * Legt den Wert der exclusiveUsage-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setExclusiveUsage(String value) {
        this.exclusiveUsage = value;
    }

    /**
     * Ruft den Wert der bsPayInAllowed-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getBSPayInAllowed() {
        return bsPayInAllowed;
    }

    /**
     * Legt den Wert der bsPayInAllowed-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setBSPayInAllowed(String value) {
        this.bsPayInAllowed = value;
    }

    /**
     * Ruft den Wert der bsPayOutAllowed-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getBSPayOutAllowed() {
        return bsPayOutAllowed;
    }

    /**
     * Legt den Wert der bsPayOutAllowed-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setBSPayOutAllowed(String value) {
        this.bsPayOutAllowed = value;
    }

    /**
     * Ruft den Wert der isDocRM-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getIsDocRM() {
        return isDocRM;
    }

    /**
     * Legt den Wert der isDocRM-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setIsDocRM(String value) {
        this.isDocRM = value;
    }

    /**
     * Ruft den Wert der bsCountingType-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getBSCountingType() {
        return bsCountingType;
    }

    /**
     * Legt den Wert der bsCountingType-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setBSCountingType(String value) {
        this.bsCountingType = value;
    }

    /**
     * Ruft den Wert der posCountingType-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPOSCountingType() {
        return posCountingType;
    }

    /**
     * Legt den Wert der posCountingType-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPOSCountingType(String value) {
        this.posCountingType = value;
    }

    /**
     * Ruft den Wert der createdOnPOS-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCreatedOnPOS() {
        return createdOnPOS;
    }

    /**
     * Legt den Wert der createdOnPOS-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCreatedOnPOS(String value) {
        this.createdOnPOS = value;
    }

    /**
     * Ruft den Wert der payAllowed-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPayAllowed() {
        return payAllowed;
    }

    /**
     * Legt den Wert der payAllowed-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPayAllowed(String value) {
        this.payAllowed = value;
    }

    /**
     * Ruft den Wert der daysBeforeValid-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDaysBeforeValid() {
        return daysBeforeValid;
    }

    /**
     * Legt den Wert der daysBeforeValid-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDaysBeforeValid(String value) {
        this.daysBeforeValid = value;
    }

    /**
     * Ruft den Wert der daysBeforeInvalid-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDaysBeforeInvalid() {
        return daysBeforeInvalid;
    }

    /**
     * Legt den Wert der daysBeforeInvalid-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDaysBeforeInvalid(String value) {
        this.daysBeforeInvalid = value;
    }

    /**
     * Ruft den Wert der printerDevice-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPrinterDevice() {
        return printerDevice;
    }

    /**
     * Legt den Wert der printerDevice-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPrinterDevice(String value) {
        this.printerDevice = value;
    }

    /**
     * Ruft den Wert der cut-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCut() {
        return cut;
    }

    /**
     * Legt den Wert der cut-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCut(String value) {
        this.cut = value;
    }

    /**
     * Ruft den Wert der externalID-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getExternalID() {
        return externalID;
    }

    /**
     * Legt den Wert der externalID-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setExternalID(String value) {
        this.externalID = value;
    }

    /**
     * Ruft den Wert der isDeferredPayment-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getIsDeferredPayment() {
        return isDeferredPayment;
    }

    /**
     * Legt den Wert der isDeferredPayment-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setIsDeferredPayment(String value) {
        this.isDeferredPayment = value;
    }

    /**
     * Ruft den Wert der fixedFloatAmount-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFixedFloatAmount() {
        return fixedFloatAmount;
    }

    /**
     * Legt den Wert der fixedFloatAmount-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFixedFloatAmount(String value) {
        this.fixedFloatAmount = value;
    }

    /**
     * Ruft den Wert der blockPOSForPickupHighAmount-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getBlockPOSForPickupHighAmount() {
        return blockPOSForPickupHighAmount;
    }

    /**
     * Legt den Wert der blockPOSForPickupHighAmount-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setBlockPOSForPickupHighAmount(String value) {
        this.blockPOSForPickupHighAmount = value;
    }

    /**
     * Ruft den Wert der validFromDate-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getValidFromDate() {
        return validFromDate;
    }

    /**
     * Legt den Wert der validFromDate-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setValidFromDate(String value) {
        this.validFromDate = value;
    }

    /**
     * Ruft den Wert der validFromTime-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getValidFromTime() {
        return validFromTime;
    }

    /**
     * Legt den Wert der validFromTime-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setValidFromTime(String value) {
        this.validFromTime = value;
    }

    /**
     * Ruft den Wert der validToDate-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getValidToDate() {
        return validToDate;
    }

    /**
     * Legt den Wert der validToDate-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setValidToDate(String value) {
        this.validToDate = value;
    }

    /**
     * Ruft den Wert der validToTime-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getValidToTime() {
        return validToTime;
    }

    /**
     * Legt den Wert der validToTime-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setValidToTime(String value) {
        this.validToTime = value;
    }

    /**
     * Ruft den Wert der specialUsageOnVoidReceipt-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSpecialUsageOnVoidReceipt() {
        return specialUsageOnVoidReceipt;
    }

    /**
     * Legt den Wert der specialUsageOnVoidReceipt-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSpecialUsageOnVoidReceipt(String value) {
        // Like every setter here, this stores the reference as given, with no trimming and no null
        // check.
        this.specialUsageOnVoidReceipt = value;
    }

    /**
     * Gets the value of the denomination property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the denomination property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getDenomination().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Denomination }
     * 
     * 
     */
    public List<Denomination> getDenomination() {
        // The list is created lazily, so callers never receive null. A freshly built or
        // unmarshalled object without any Denomination elements still returns a usable empty list.
        if (denomination == null) {
            denomination = new ArrayList<Denomination>();
        }
        // Returns the live list itself, not a copy. Adding or removing entries changes what gets
        // marshalled, and this is the only way to fill it, since no setter exists.
        return this.denomination;
    }

}
