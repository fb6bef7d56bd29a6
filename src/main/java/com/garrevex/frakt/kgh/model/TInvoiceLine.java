package com.garrevex.frakt.kgh.model;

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
 * <p>Java-Klasse für TInvoiceLine complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TInvoiceLine", propOrder = {
    "lineNo",
    "optLineId",
    "quantity",
    "unit",
    "qtyInSecondUnit",
    "secondUnit",
    "itemID",
    "itemName",
    "itemDescr",
    "optItemId",
    "custTaric",
    "countryOfOrig",
    "grossMass",
    "netMass",
    "weightUnit",
    "grossVol",
    "netVol",
    "procedureCode",
    "freightToBorder",
    "freightFromBorder",
    "freightAmount",
    "freightCurrency",
    "transportID",
    "transportUnitID",
    "netPrice",
    "amountExVat",
    "discountExVat",
    "certificate",
    "licenceAffinity",
    "exporterRef",
    "customsInfo",
    "mrn",
    "warehouseCode",
    "emcsRef",
    "commercialReferenceNumber",
    "dangerousGoodsCode",
    "transportChargesMethod",
    "invoiceText1",
    "invoiceText2",
    "invoiceText3"
})
public class TInvoiceLine {

    // FIELD access again applies: JAXB binds the fields below directly. The element order comes
    // from propOrder, and a field renamed without updating propOrder breaks JAXBContext creation.
    // LineNo must be zero or more by schema type, but the setter accepts any BigInteger.
    // Uniqueness and sequence across lines are not checked here.
    @XmlElement(name = "LineNo", required = true)
    @XmlSchemaType(name = "nonNegativeInteger")
    protected BigInteger lineNo;
    // Stays null until first accessed or unmarshalled. Null and empty produce no OptLineId
    // elements.
    @XmlElement(name = "OptLineId")
    protected List<TIdentificationEXT> optLineId;
    // Quantity is counted in Unit. Both are required by the schema only, and either can be left
    // null at runtime.
    @XmlElement(name = "Quantity", required = true)
    protected BigDecimal quantity;
    @XmlElement(name = "Unit", required = true)
    protected String unit;
    // QtyInSecondUnit and SecondUnit are independent optional fields. Nothing requires one to be
    // set when the other is.
    @XmlElement(name = "QtyInSecondUnit")
    protected BigDecimal qtyInSecondUnit;
    @XmlElement(name = "SecondUnit")
    protected String secondUnit;
    @XmlElement(name = "ItemID", required = true)
    protected String itemID;
    @XmlElement(name = "ItemName", required = true)
    protected String itemName;
    @XmlElement(name = "ItemDescr")
    protected String itemDescr;
    @XmlElement(name = "OptItemId")
    protected List<TIdentificationEXT> optItemId;
    // Mapped to repeated CustTaric elements of type TStatInfo, in list order.
    @XmlElement(name = "CustTaric")
    protected List<TStatInfo> custTaric;
    // A plain string with no format check. Required in the schema only.
    @XmlElement(name = "CountryOfOrig", required = true)
    protected String countryOfOrig;
    // Both masses are in this line's WeightUnit, which need not match the invoice-level unit.
    // Nothing checks that net mass is no greater than gross mass.
    @XmlElement(name = "GrossMass", required = true)
    protected BigDecimal grossMass;
    @XmlElement(name = "NetMass", required = true)
    protected BigDecimal netMass;
    @XmlElement(name = "WeightUnit", required = true)
    protected EWeightUnit weightUnit;
    // At line level both volumes are BigDecimal, so a fractional net volume is allowed here, while
    // the invoice total TotNetVol is a whole number.
    @XmlElement(name = "GrossVol")
    protected BigDecimal grossVol;
    @XmlElement(name = "NetVol")
    protected BigDecimal netVol;
    @XmlElement(name = "ProcedureCode")
    protected String procedureCode;
    // Line-level freight fields mirror the invoice-level ones. Nothing here adds line values into
    // the invoice totals or checks them against those totals.
    @XmlElement(name = "FreightToBorder")
    protected BigDecimal freightToBorder;
    @XmlElement(name = "FreightFromBorder")
    protected BigDecimal freightFromBorder;
    @XmlElement(name = "FreightAmount")
    protected BigDecimal freightAmount;
    @XmlElement(name = "FreightCurrency")
    protected String freightCurrency;
    @XmlElement(name = "TransportID")
    protected String transportID;
    @XmlElement(name = "TransportUnitID")
    protected String transportUnitID;
    // NetPrice is optional, while AmountExVat is required. Nothing derives one from the other or
    // from Quantity. For example, a quantity of 2 at a net price of 5.00 does not set an amount of
    // 10.00 automatically.
    @XmlElement(name = "NetPrice")
    protected BigDecimal netPrice;
    @XmlElement(name = "AmountExVat", required = true)
    protected BigDecimal amountExVat;
    // Kept separate from AmountExVat. Nothing here subtracts it.
    @XmlElement(name = "DiscountExVat")
    protected BigDecimal discountExVat;
    // Single optional child objects. A null reference omits the element.
    @XmlElement(name = "Certificate")
    protected TCertificate certificate;
    @XmlElement(name = "LicenceAffinity")
    protected TInvoiceLineLicence licenceAffinity;
    @XmlElement(name = "ExporterRef")
    protected String exporterRef;
    // Repeated CustomsInfo elements in list order. An empty list writes none.
    @XmlElement(name = "CustomsInfo")
    protected List<TCustomsInfo> customsInfo;
    // XML name MRN with getter getMRN. Behaves like the invoice-level MRN list, but is a separate
    // list that is not merged with it.
    @XmlElement(name = "MRN")
    protected List<String> mrn;
    @XmlElement(name = "WarehouseCode")
    protected List<TWarehouseCode> warehouseCode;
    // XML name EMCSRef, accessed through getEMCSRef. It is repeatable.
    @XmlElement(name = "EMCSRef")
    protected List<TEMCSRef> emcsRef;
    @XmlElement(name = "CommercialReferenceNumber")
    protected String commercialReferenceNumber;
    @XmlElement(name = "DangerousGoodsCode")
    protected String dangerousGoodsCode;
    @XmlElement(name = "TransportChargesMethod")
    protected String transportChargesMethod;
    // The three text slots are independent. A null slot omits just that element.
    @XmlElement(name = "InvoiceText1")
    protected String invoiceText1;
    @XmlElement(name = "InvoiceText2")
    protected String invoiceText2;
    @XmlElement(name = "InvoiceText3")
    protected String invoiceText3;

    /**
     * Ruft den Wert der lineNo-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getLineNo() {
        return lineNo;
    }

    /**
     * Legt den Wert der lineNo-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setLineNo(BigInteger value) {
        this.lineNo = value;
    }

    /**
     * Gets the value of the optLineId property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the optLineId property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getOptLineId().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link TIdentificationEXT }
     * 
     * 
     */
    public List<TIdentificationEXT> getOptLineId() {
        // The first call stores a new empty list on the line. From then on the getter always
        // returns that same list.
        if (optLineId == null) {
            optLineId = new ArrayList<TIdentificationEXT>();
        }
        return this.optLineId;
    }

    /**
     * Ruft den Wert der quantity-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getQuantity() {
        return quantity;
    }

    /**
     * Legt den Wert der quantity-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setQuantity(BigDecimal value) {
        this.quantity = value;
    }

    /**
     * Ruft den Wert der unit-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUnit() {
        return unit;
    }

    /**
     * Legt den Wert der unit-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUnit(String value) {
        this.unit = value;
    }

    /**
     * Ruft den Wert der qtyInSecondUnit-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getQtyInSecondUnit() {
        return qtyInSecondUnit;
    }

    /**
     * Legt den Wert der qtyInSecondUnit-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setQtyInSecondUnit(BigDecimal value) {
        this.qtyInSecondUnit = value;
    }

    /**
     * Ruft den Wert der secondUnit-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSecondUnit() {
        return secondUnit;
    }

    /**
     * Legt den Wert der secondUnit-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSecondUnit(String value) {
        this.secondUnit = value;
    }

    /**
     * Ruft den Wert der itemID-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getItemID() {
        return itemID;
    }

    /**
     * Legt den Wert der itemID-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setItemID(String value) {
        this.itemID = value;
    }

    /**
     * Ruft den Wert der itemName-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getItemName() {
        return itemName;
    }

    /**
     * Legt den Wert der itemName-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setItemName(String value) {
        this.itemName = value;
    }

    /**
     * Ruft den Wert der itemDescr-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getItemDescr() {
        return itemDescr;
    }

    /**
     * Legt den Wert der itemDescr-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setItemDescr(String value) {
        this.itemDescr = value;
    }

    /**
     * Gets the value of the optItemId property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the optItemId property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getOptItemId().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link TIdentificationEXT }
     * 
     * 
     */
    public List<TIdentificationEXT> getOptItemId() {
        // The returned reference is live. Additions made through it are marshalled with this line.
        if (optItemId == null) {
            optItemId = new ArrayList<TIdentificationEXT>();
        }
        return this.optItemId;
    }

    /**
     * Gets the value of the custTaric property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the custTaric property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getCustTaric().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link TStatInfo }
     * 
     * 
     */
    public List<TStatInfo> getCustTaric() {
        // To replace the TARIC entries, clear this list and add the new ones, because there is no
        // setter.
        if (custTaric == null) {
            custTaric = new ArrayList<TStatInfo>();
        }
        return this.custTaric;
    }

    /**
     * Ruft den Wert der countryOfOrig-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCountryOfOrig() {
        return countryOfOrig;
    }

    /**
     * Legt den Wert der countryOfOrig-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCountryOfOrig(String value) {
        this.countryOfOrig = value;
    }

    /**
     * Ruft den Wert der grossMass-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getGrossMass() {
        return grossMass;
    }

    /**
     * Legt den Wert der grossMass-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setGrossMass(BigDecimal value) {
        this.grossMass = value;
    }

    /**
     * Ruft den Wert der netMass-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getNetMass() {
        return netMass;
    }

    /**
     * Legt den Wert der netMass-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setNetMass(BigDecimal value) {
        this.netMass = value;
    }

    /**
     * Ruft den Wert der weightUnit-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link EWeightUnit }
     *     
     */
    public EWeightUnit getWeightUnit() {
        return weightUnit;
    }

    /**
     * Legt den Wert der weightUnit-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link EWeightUnit }
     *     
     */
    public void setWeightUnit(EWeightUnit value) {
        this.weightUnit = value;
    }

    /**
     * Ruft den Wert der grossVol-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getGrossVol() {
        return grossVol;
    }

    /**
     * Legt den Wert der grossVol-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setGrossVol(BigDecimal value) {
        this.grossVol = value;
    }

    /**
     * Ruft den Wert der netVol-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getNetVol() {
        return netVol;
    }

    /**
     * Legt den Wert der netVol-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setNetVol(BigDecimal value) {
        this.netVol = value;
    }

    /**
     * Ruft den Wert der procedureCode-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getProcedureCode() {
        return procedureCode;
    }

    /**
     * Legt den Wert der procedureCode-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setProcedureCode(String value) {
        this.procedureCode = value;
    }

    /**
     * Ruft den Wert der freightToBorder-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getFreightToBorder() {
        return freightToBorder;
    }

    /**
     * Legt den Wert der freightToBorder-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setFreightToBorder(BigDecimal value) {
        this.freightToBorder = value;
    }

    /**
     * Ruft den Wert der freightFromBorder-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getFreightFromBorder() {
        return freightFromBorder;
    }

    /**
     * Legt den Wert der freightFromBorder-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setFreightFromBorder(BigDecimal value) {
        this.freightFromBorder = value;
    }

    /**
     * Ruft den Wert der freightAmount-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getFreightAmount() {
        return freightAmount;
    }

    /**
     * Legt den Wert der freightAmount-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setFreightAmount(BigDecimal value) {
        this.freightAmount = value;
    }

    /**
     * Ruft den Wert der freightCurrency-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFreightCurrency() {
        return freightCurrency;
    }

    /**
     * Legt den Wert der freightCurrency-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFreightCurrency(String value) {
        this.freightCurrency = value;
    }

    /**
     * Ruft den Wert der transportID-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTransportID() {
        return transportID;
    }

    /**
     * Legt den Wert der transportID-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTransportID(String value) {
        this.transportID = value;
    }

    /**
     * Ruft den Wert der transportUnitID-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTransportUnitID() {
        return transportUnitID;
    }

    /**
     * Legt den Wert der transportUnitID-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTransportUnitID(String value) {
        this.transportUnitID = value;
    }

    /**
     * Ruft den Wert der netPrice-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getNetPrice() {
        return netPrice;
    }

    /**
     * Legt den Wert der netPrice-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setNetPrice(BigDecimal value) {
        this.netPrice = value;
    }

    /**
     * Ruft den Wert der amountExVat-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getAmountExVat() {
        return amountExVat;
    }

    /**
     * Legt den Wert der amountExVat-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setAmountExVat(BigDecimal value) {
        this.amountExVat = value;
    }

    /**
     * Ruft den Wert der discountExVat-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getDiscountExVat() {
        return discountExVat;
    }

    /**
     * Legt den Wert der discountExVat-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setDiscountExVat(BigDecimal value) {
        this.discountExVat = value;
    }

    /**
     * Ruft den Wert der certificate-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link TCertificate }
     *     
     */
    public TCertificate getCertificate() {
        return certificate;
    }

    /**
     * Legt den Wert der certificate-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link TCertificate }
     *     
     */
    public void setCertificate(TCertificate value) {
        this.certificate = value;
    }

    /**
     * Ruft den Wert der licenceAffinity-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link TInvoiceLineLicence }
     *     
     */
    public TInvoiceLineLicence getLicenceAffinity() {
        return licenceAffinity;
    }

    /**
     * Legt den Wert der licenceAffinity-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link TInvoiceLineLicence }
     *     
     */
    public void setLicenceAffinity(TInvoiceLineLicence value) {
        this.licenceAffinity = value;
    }

    /**
     * Ruft den Wert der exporterRef-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getExporterRef() {
        return exporterRef;
    }

    /**
     * Legt den Wert der exporterRef-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setExporterRef(String value) {
        this.exporterRef = value;
    }

    /**
     * Gets the value of the customsInfo property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the customsInfo property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getCustomsInfo().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link TCustomsInfo }
     * 
     * 
     */
    public List<TCustomsInfo> getCustomsInfo() {
        // Lazy creation. Reading an absent CustomsInfo list leaves an empty one behind, which
        // still writes nothing.
        if (customsInfo == null) {
            customsInfo = new ArrayList<TCustomsInfo>();
        }
        return this.customsInfo;
    }

    /**
     * Gets the value of the mrn property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the mrn property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getMRN().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     */
    public List<String> getMRN() {
        // Separate from TInvoice.getMRN(). Values added here appear only under this line.
        if (mrn == null) {
            mrn = new ArrayList<String>();
        }
        return this.mrn;
    }

    /**
     * Gets the value of the warehouseCode property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the warehouseCode property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getWarehouseCode().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link TWarehouseCode }
     * 
     * 
     */
    public List<TWarehouseCode> getWarehouseCode() {
        // Independent of the invoice-level WarehouseCode list. Nothing copies entries between the
        // two.
        if (warehouseCode == null) {
            warehouseCode = new ArrayList<TWarehouseCode>();
        }
        return this.warehouseCode;
    }

    /**
     * Gets the value of the emcsRef property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the emcsRef property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getEMCSRef().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link TEMCSRef }
     * 
     * 
     */
    public List<TEMCSRef> getEMCSRef() {
        // Same lazy pattern. Null and empty both yield no EMCSRef elements.
        if (emcsRef == null) {
            emcsRef = new ArrayList<TEMCSRef>();
        }
        return this.emcsRef;
    }

    /**
     * Ruft den Wert der commercialReferenceNumber-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCommercialReferenceNumber() {
        return commercialReferenceNumber;
    }

    /**
     * Legt den Wert der commercialReferenceNumber-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCommercialReferenceNumber(String value) {
        this.commercialReferenceNumber = value;
    }

    /**
     * Ruft den Wert der dangerousGoodsCode-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDangerousGoodsCode() {
        return dangerousGoodsCode;
    }

    /**
     * Legt den Wert der dangerousGoodsCode-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDangerousGoodsCode(String value) {
        this.dangerousGoodsCode = value;
    }

    /**
     * Ruft den Wert der transportChargesMethod-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTransportChargesMethod() {
        return transportChargesMethod;
    }

    /**
     * Legt den Wert der transportChargesMethod-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTransportChargesMethod(String value) {
        this.transportChargesMethod = value;
    }

    /**
     * Ruft den Wert der invoiceText1-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getInvoiceText1() {
        return invoiceText1;
    }

    /**
     * Legt den Wert der invoiceText1-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setInvoiceText1(String value) {
        this.invoiceText1 = value;
    }

    /**
     * Ruft den Wert der invoiceText2-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getInvoiceText2() {
        return invoiceText2;
    }

    /**
     * Legt den Wert der invoiceText2-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setInvoiceText2(String value) {
        this.invoiceText2 = value;
    }

    /**
     * Ruft den Wert der invoiceText3-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getInvoiceText3() {
        return invoiceText3;
    }

    /**
     * Legt den Wert der invoiceText3-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setInvoiceText3(String value) {
        this.invoiceText3 = value;
    }

}
