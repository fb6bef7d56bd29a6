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
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java-Klasse für TInvoice complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TInvoice", propOrder = {
    "invoiceNo",
    "invoiceType",
    "optInvOrderId",
    "invoiceDate",
    "invoiceText1",
    "invoiceText2",
    "invoiceText3",
    "customsAuthorization",
    "seller",
    "buyer",
    "otherParty",
    "deliveryTermCode",
    "deliveryTermLocation",
    "freightToBorder",
    "freightFromBorder",
    "freightAmount",
    "freightCurrency",
    "freightEU",
    "deliveryTermPlace",
    "transportID",
    "transportUnitID",
    "currency",
    "totalExVat",
    "discount",
    "totGrossMass",
    "totNetMass",
    "weightUnit",
    "mrn",
    "warehouseCode",
    "totGrossVol",
    "totNetVol",
    "totPackages",
    "totNoOfIL",
    "exporterOrderNo",
    "exporterRefNo",
    "consigneeRefNo",
    "commercialReferenceNumber",
    "transportChargesMethod",
    "specificCircumstanceIndicator",
    "exitCustomsOffice",
    "travelRouting1",
    "travelRouting2",
    "travelRouting3",
    "travelRouting4",
    "travelRouting5",
    "travelRouting6",
    "invoiceLine"
})
public class TInvoice {

    // Fields are bound directly because of FIELD access, so JAXB reads and writes them without
    // calling the getters and setters below. Logic added to an accessor is therefore skipped
    // during marshalling and unmarshalling. Each element is written in the order given by
    // propOrder, not in the order the fields are declared. A field renamed without also updating
    // propOrder makes JAXBContext creation fail.
    @XmlElement(name = "InvoiceNo", required = true)
    protected String invoiceNo;
    // Required only in the schema sense. The setter accepts null, and a null value simply leaves
    // the element out of the output. Marshalling does not reject that unless a schema has been set
    // on the marshaller.
    @XmlElement(name = "InvoiceType", required = true)
    protected EInvoiceType invoiceType;
    // Stays null until the getter is first called or the element is unmarshalled. Null and an
    // empty list both produce no OptInvOrderId elements.
    @XmlElement(name = "OptInvOrderId")
    protected List<TIdentificationEXT> optInvOrderId;
    // Written as an xs:dateTime. If the calendar's timezone is undefined, the text carries no
    // offset, and the receiver has to decide which zone applies.
    @XmlElement(name = "InvoiceDate")
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar invoiceDate;
    @XmlElement(name = "InvoiceText1")
    protected String invoiceText1;
    @XmlElement(name = "InvoiceText2")
    protected String invoiceText2;
    @XmlElement(name = "InvoiceText3")
    protected String invoiceText3;
    @XmlElement(name = "CustomsAuthorization")
    protected String customsAuthorization;
    // As with InvoiceNo, nothing in this class prevents a null seller. Only schema validation
    // would catch it.
    @XmlElement(name = "Seller", required = true)
    protected TParty seller;
    @XmlElement(name = "Buyer", required = true)
    protected TParty buyer;
    // Any number of OtherParty elements may follow Buyer, in list order. An empty list writes
    // none.
    @XmlElement(name = "OtherParty")
    protected List<TParty> otherParty;
    @XmlElement(name = "DeliveryTermCode")
    protected EIncoTerm deliveryTermCode;
    @XmlElement(name = "DeliveryTermLocation")
    protected String deliveryTermLocation;
    // The freight amounts are separate, independent fields. Nothing here links FreightToBorder,
    // FreightFromBorder, FreightAmount and FreightEU to each other or to the invoice currency.
    @XmlElement(name = "FreightToBorder")
    protected BigDecimal freightToBorder;
    @XmlElement(name = "FreightFromBorder")
    protected BigDecimal freightFromBorder;
    @XmlElement(name = "FreightAmount")
    protected BigDecimal freightAmount;
    // FreightCurrency is a plain string with no format check, and it can differ from Currency. No
    // conversion is done between the two.
    @XmlElement(name = "FreightCurrency")
    protected String freightCurrency;
    @XmlElement(name = "FreightEU")
    protected BigDecimal freightEU;
    @XmlElement(name = "DeliveryTermPlace")
    protected TAddress deliveryTermPlace;
    @XmlElement(name = "TransportID")
    protected String transportID;
    @XmlElement(name = "TransportUnitID")
    protected String transportUnitID;
    // Currency is free text here. Any string, including an empty one, is written out as given.
    @XmlElement(name = "Currency", required = true)
    protected String currency;
    // BigDecimal values are written from the number as held, so the scale set by the caller shows
    // in the output. Nothing here enforces that this total matches the sum of the invoice lines.
    @XmlElement(name = "TotalExVat", required = true)
    protected BigDecimal totalExVat;
    @XmlElement(name = "Discount")
    protected BigDecimal discount;
    // Gross and net mass are interpreted in WeightUnit. Nothing checks that net mass is no greater
    // than gross mass.
    @XmlElement(name = "TotGrossMass", required = true)
    protected BigDecimal totGrossMass;
    @XmlElement(name = "TotNetMass", required = true)
    protected BigDecimal totNetMass;
    // Applies to both totals above. Each invoice line carries its own WeightUnit, which may differ
    // from this one.
    @XmlElement(name = "WeightUnit", required = true)
    protected EWeightUnit weightUnit;
    // Mapped to the XML name MRN, and its getter is getMRN rather than following the field name.
    // Each string becomes one repeated MRN element, in list order.
    @XmlElement(name = "MRN")
    protected List<String> mrn;
    // Repeated WarehouseCode elements, in list order. Null and empty behave the same on output.
    @XmlElement(name = "WarehouseCode")
    protected List<TWarehouseCode> warehouseCode;
    // Unlike TotNetVol, this value may have a fractional part.
    @XmlElement(name = "TotGrossVol")
    protected BigDecimal totGrossVol;
    // Typed as a whole number, so a fractional net volume cannot be held at invoice level even
    // though TotGrossVol allows one. The schema type forbids negative values, but the setter does
    // not check the sign.
    @XmlElement(name = "TotNetVol")
    @XmlSchemaType(name = "nonNegativeInteger")
    protected BigInteger totNetVol;
    // Must be zero or more by schema type. BigInteger allows negative values, and the setter does
    // not reject them, so a negative count would only fail schema validation.
    @XmlElement(name = "TotPackages", required = true)
    @XmlSchemaType(name = "nonNegativeInteger")
    protected BigInteger totPackages;
    // Nothing keeps this count in step with getInvoiceLine().size(). The caller must set it to
    // match. For example, three lines added means setting BigInteger.valueOf(3).
    @XmlElement(name = "TotNoOfIL", required = true)
    @XmlSchemaType(name = "nonNegativeInteger")
    protected BigInteger totNoOfIL;
    @XmlElement(name = "ExporterOrderNo")
    protected String exporterOrderNo;
    @XmlElement(name = "ExporterRefNo")
    protected String exporterRefNo;
    @XmlElement(name = "ConsigneeRefNo")
    protected String consigneeRefNo;
    @XmlElement(name = "CommercialReferenceNumber")
    protected String commercialReferenceNumber;
    @XmlElement(name = "TransportChargesMethod")
    protected String transportChargesMethod;
    @XmlElement(name = "SpecificCircumstanceIndicator")
    protected String specificCircumstanceIndicator;
    @XmlElement(name = "ExitCustomsOffice")
    protected String exitCustomsOffice;
    // The six routing slots are independent fields written in numeric order. Leaving one null
    // omits only that element and does not shift the later ones up.
    @XmlElement(name = "TravelRouting1")
    protected String travelRouting1;
    @XmlElement(name = "TravelRouting2")
    protected String travelRouting2;
    @XmlElement(name = "TravelRouting3")
    protected String travelRouting3;
    @XmlElement(name = "TravelRouting4")
    protected String travelRouting4;
    @XmlElement(name = "TravelRouting5")
    protected String travelRouting5;
    @XmlElement(name = "TravelRouting6")
    protected String travelRouting6;
    // Required, so a valid document needs at least one InvoiceLine. An empty list still marshals,
    // just with no line elements. The lines are written in list order, whatever their LineNo
    // values.
    @XmlElement(name = "InvoiceLine", required = true)
    protected List<TInvoiceLine> invoiceLine;

    /**
     * Ruft den Wert der invoiceNo-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getInvoiceNo() {
        return invoiceNo;
    }

    /**
     * Legt den Wert der invoiceNo-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setInvoiceNo(String value) {
        this.invoiceNo = value;
    }

    /**
     * Ruft den Wert der invoiceType-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link EInvoiceType }
     *     
     */
    public EInvoiceType getInvoiceType() {
        return invoiceType;
    }

    /**
     * Legt den Wert der invoiceType-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link EInvoiceType }
     *     
     */
    public void setInvoiceType(EInvoiceType value) {
        this.invoiceType = value;
    }

    /**
     * Gets the value of the optInvOrderId property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the optInvOrderId property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getOptInvOrderId().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link TIdentificationEXT }
     * 
     * 
     */
    public List<TIdentificationEXT> getOptInvOrderId() {
        // Lazy creation means calling the getter on an invoice that had no OptInvOrderId leaves an
        // empty list behind. After that, absent and empty cannot be told apart.
        if (optInvOrderId == null) {
            optInvOrderId = new ArrayList<TIdentificationEXT>();
        }
        return this.optInvOrderId;
    }

    /**
     * Ruft den Wert der invoiceDate-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getInvoiceDate() {
        return invoiceDate;
    }

    /**
     * Legt den Wert der invoiceDate-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setInvoiceDate(XMLGregorianCalendar value) {
        this.invoiceDate = value;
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

    /**
     * Ruft den Wert der customsAuthorization-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCustomsAuthorization() {
        return customsAuthorization;
    }

    /**
     * Legt den Wert der customsAuthorization-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCustomsAuthorization(String value) {
        this.customsAuthorization = value;
    }

    /**
     * Ruft den Wert der seller-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link TParty }
     *     
     */
    public TParty getSeller() {
        return seller;
    }

    /**
     * Legt den Wert der seller-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link TParty }
     *     
     */
    public void setSeller(TParty value) {
        this.seller = value;
    }

    /**
     * Ruft den Wert der buyer-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link TParty }
     *     
     */
    public TParty getBuyer() {
        return buyer;
    }

    /**
     * Legt den Wert der buyer-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link TParty }
     *     
     */
    public void setBuyer(TParty value) {
        this.buyer = value;
    }

    /**
     * Gets the value of the otherParty property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the otherParty property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getOtherParty().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link TParty }
     * 
     * 
     */
    public List<TParty> getOtherParty() {
        // Creating the list here lets callers add to it without a null check. To replace the
        // contents, clear the list and add again, because no setter exists.
        if (otherParty == null) {
            otherParty = new ArrayList<TParty>();
        }
        return this.otherParty;
    }

    /**
     * Ruft den Wert der deliveryTermCode-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link EIncoTerm }
     *     
     */
    public EIncoTerm getDeliveryTermCode() {
        return deliveryTermCode;
    }

    /**
     * Legt den Wert der deliveryTermCode-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link EIncoTerm }
     *     
     */
    public void setDeliveryTermCode(EIncoTerm value) {
        this.deliveryTermCode = value;
    }

    /**
     * Ruft den Wert der deliveryTermLocation-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDeliveryTermLocation() {
        return deliveryTermLocation;
    }

    /**
     * Legt den Wert der deliveryTermLocation-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDeliveryTermLocation(String value) {
        this.deliveryTermLocation = value;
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
     * Ruft den Wert der freightEU-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getFreightEU() {
        return freightEU;
    }

    /**
     * Legt den Wert der freightEU-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setFreightEU(BigDecimal value) {
        this.freightEU = value;
    }

    /**
     * Ruft den Wert der deliveryTermPlace-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link TAddress }
     *     
     */
    public TAddress getDeliveryTermPlace() {
        return deliveryTermPlace;
    }

    /**
     * Legt den Wert der deliveryTermPlace-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link TAddress }
     *     
     */
    public void setDeliveryTermPlace(TAddress value) {
        this.deliveryTermPlace = value;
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
     * Ruft den Wert der currency-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCurrency() {
        return currency;
    }

    /**
     * Legt den Wert der currency-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCurrency(String value) {
        this.currency = value;
    }

    /**
     * Ruft den Wert der totalExVat-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getTotalExVat() {
        return totalExVat;
    }

    /**
     * Legt den Wert der totalExVat-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setTotalExVat(BigDecimal value) {
        this.totalExVat = value;
    }

    /**
     * Ruft den Wert der discount-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getDiscount() {
        return discount;
    }

    /**
     * Legt den Wert der discount-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setDiscount(BigDecimal value) {
        this.discount = value;
    }

    /**
     * Ruft den Wert der totGrossMass-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getTotGrossMass() {
        return totGrossMass;
    }

    /**
     * Legt den Wert der totGrossMass-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setTotGrossMass(BigDecimal value) {
        this.totGrossMass = value;
    }

    /**
     * Ruft den Wert der totNetMass-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getTotNetMass() {
        return totNetMass;
    }

    /**
     * Legt den Wert der totNetMass-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setTotNetMass(BigDecimal value) {
        this.totNetMass = value;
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
        // Same lazy pattern. An empty list marshals to no MRN elements, so reading the list never
        // adds output by itself.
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
        // The returned list is the field itself. Adding to it changes what is marshalled.
        if (warehouseCode == null) {
            warehouseCode = new ArrayList<TWarehouseCode>();
        }
        return this.warehouseCode;
    }

    /**
     * Ruft den Wert der totGrossVol-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getTotGrossVol() {
        return totGrossVol;
    }

    /**
     * Legt den Wert der totGrossVol-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setTotGrossVol(BigDecimal value) {
        this.totGrossVol = value;
    }

    /**
     * Ruft den Wert der totNetVol-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getTotNetVol() {
        return totNetVol;
    }

    /**
     * Legt den Wert der totNetVol-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setTotNetVol(BigInteger value) {
        this.totNetVol = value;
    }

    /**
     * Ruft den Wert der totPackages-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getTotPackages() {
        return totPackages;
    }

    /**
     * Legt den Wert der totPackages-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setTotPackages(BigInteger value) {
        this.totPackages = value;
    }

    /**
     * Ruft den Wert der totNoOfIL-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getTotNoOfIL() {
        return totNoOfIL;
    }

    /**
     * Legt den Wert der totNoOfIL-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setTotNoOfIL(BigInteger value) {
        this.totNoOfIL = value;
    }

    /**
     * Ruft den Wert der exporterOrderNo-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getExporterOrderNo() {
        return exporterOrderNo;
    }

    /**
     * Legt den Wert der exporterOrderNo-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setExporterOrderNo(String value) {
        this.exporterOrderNo = value;
    }

    /**
     * Ruft den Wert der exporterRefNo-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getExporterRefNo() {
        return exporterRefNo;
    }

    /**
     * Legt den Wert der exporterRefNo-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setExporterRefNo(String value) {
        this.exporterRefNo = value;
    }

    /**
     * Ruft den Wert der consigneeRefNo-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getConsigneeRefNo() {
        return consigneeRefNo;
    }

    /**
     * Legt den Wert der consigneeRefNo-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setConsigneeRefNo(String value) {
        this.consigneeRefNo = value;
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
     * Ruft den Wert der specificCircumstanceIndicator-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSpecificCircumstanceIndicator() {
        return specificCircumstanceIndicator;
    }

    /**
     * Legt den Wert der specificCircumstanceIndicator-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSpecificCircumstanceIndicator(String value) {
        this.specificCircumstanceIndicator = value;
    }

    /**
     * Ruft den Wert der exitCustomsOffice-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getExitCustomsOffice() {
        return exitCustomsOffice;
    }

    /**
     * Legt den Wert der exitCustomsOffice-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setExitCustomsOffice(String value) {
        this.exitCustomsOffice = value;
    }

    /**
     * Ruft den Wert der travelRouting1-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTravelRouting1() {
        return travelRouting1;
    }

    /**
     * Legt den Wert der travelRouting1-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTravelRouting1(String value) {
        this.travelRouting1 = value;
    }

    /**
     * Ruft den Wert der travelRouting2-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTravelRouting2() {
        return travelRouting2;
    }

    /**
     * Legt den Wert der travelRouting2-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTravelRouting2(String value) {
        this.travelRouting2 = value;
    }

    /**
     * Ruft den Wert der travelRouting3-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTravelRouting3() {
        return travelRouting3;
    }

    /**
     * Legt den Wert der travelRouting3-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTravelRouting3(String value) {
        this.travelRouting3 = value;
    }

    /**
     * Ruft den Wert der travelRouting4-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTravelRouting4() {
        return travelRouting4;
    }

    /**
     * Legt den Wert der travelRouting4-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTravelRouting4(String value) {
        this.travelRouting4 = value;
    }

    /**
     * Ruft den Wert der travelRouting5-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTravelRouting5() {
        return travelRouting5;
    }

    /**
     * Legt den Wert der travelRouting5-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTravelRouting5(String value) {
        this.travelRouting5 = value;
    }

    /**
     * Ruft den Wert der travelRouting6-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTravelRouting6() {
        return travelRouting6;
    }

    /**
     * Legt den Wert der travelRouting6-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTravelRouting6(String value) {
        this.travelRouting6 = value;
    }

    /**
     * Gets the value of the invoiceLine property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the invoiceLine property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getInvoiceLine().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link TInvoiceLine }
     * 
     * 
     */
    public List<TInvoiceLine> getInvoiceLine() {
        // The only way to attach lines. Removing a line from this list drops it from the output,
        // but TotNoOfIL must then be adjusted by hand.
        if (invoiceLine == null) {
            invoiceLine = new ArrayList<TInvoiceLine>();
        }
        return this.invoiceLine;
    }

}
