package com.garrevex.zerp.ehf.application_response;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Binding is by field. JAXB writes the child elements in exactly this propOrder, so reordering it
 * changes the XML output. Anything checked against the UBL sequence would then reject it.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConsumptionLineType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2", propOrder = {
    "id",
    "parentDocumentLineReferenceID",
    "invoicedQuantity",
    "lineExtensionAmount",
    "period",
    "deliveries",
    "allowanceCharges",
    "taxTotals",
    "utilityItem",
    "price",
    "unstructuredPrice"
})
@XmlRootElement(name = "ConsumptionLine", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
public class ConsumptionLineCommonAggregate {

    // Marked required, but the setters do not enforce this. A null ID is only caught, if at all,
    // when the XML is validated against the schema.
    @XmlElement(name = "ID", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2", required = true)
    protected IDCommonBasic id;
    @XmlElement(name = "ParentDocumentLineReferenceID", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected ParentDocumentLineReferenceIDCommonBasic parentDocumentLineReferenceID;
    // Required in the same way as ID. Null is still allowed in memory.
    @XmlElement(name = "InvoicedQuantity", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2", required = true)
    protected InvoicedQuantityCommonBasic invoicedQuantity;
    // Required. As with the other required fields, nothing in this class blocks null.
    @XmlElement(name = "LineExtensionAmount", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2", required = true)
    protected LineExtensionAmountCommonBasic lineExtensionAmount;
    // These element names have no namespace attribute, unlike the basic components above, so their
    // namespace depends on package-level settings.
    @XmlElement(name = "Period")
    protected PeriodType period;
    // The repeated Delivery elements are held in order. The field stays null until getDeliveries
    // is called, or until JAXB finds at least one Delivery.
    @XmlElement(name = "Delivery")
    protected List<DeliveryType> deliveries;
    // Allowances and charges may repeat any number of times, including zero.
    @XmlElement(name = "AllowanceCharge")
    protected List<AllowanceChargeType> allowanceCharges;
    // TaxTotal may repeat. Like the other lists here, it has no setter.
    @XmlElement(name = "TaxTotal")
    protected List<TaxTotalType> taxTotals;
    // UtilityItem is the only required aggregate on the line. A null value is written without the
    // element.
    @XmlElement(name = "UtilityItem", required = true)
    protected UtilityItemCommonAggregate utilityItem;
    // Price and UnstructuredPrice are separate optional fields, and this class does not require
    // either one.
    @XmlElement(name = "Price")
    protected PriceType price;
    @XmlElement(name = "UnstructuredPrice")
    protected UnstructuredPriceCommonAggregate unstructuredPrice;

    /**
     * Ruft den Wert der id-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link IDCommonBasic }
     *     
     */
    public IDCommonBasic getID() {
        return id;
    }

    /**
     * Legt den Wert der id-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link IDCommonBasic }
     *     
     */
    public void setID(IDCommonBasic value) {
        this.id = value;
    }

    /**
     * Ruft den Wert der parentDocumentLineReferenceID-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link ParentDocumentLineReferenceIDCommonBasic }
     *     
     */
    public ParentDocumentLineReferenceIDCommonBasic getParentDocumentLineReferenceID() {
        return parentDocumentLineReferenceID;
    }

    /**
     * Legt den Wert der parentDocumentLineReferenceID-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link ParentDocumentLineReferenceIDCommonBasic }
     *     
     */
    public void setParentDocumentLineReferenceID(ParentDocumentLineReferenceIDCommonBasic value) {
        this.parentDocumentLineReferenceID = value;
    }

    /**
     * Ruft den Wert der invoicedQuantity-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link InvoicedQuantityCommonBasic }
     *     
     */
    public InvoicedQuantityCommonBasic getInvoicedQuantity() {
        return invoicedQuantity;
    }

    /**
     * Legt den Wert der invoicedQuantity-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link InvoicedQuantityCommonBasic }
     *     
     */
    public void setInvoicedQuantity(InvoicedQuantityCommonBasic value) {
        this.invoicedQuantity = value;
    }

    /**
     * Ruft den Wert der lineExtensionAmount-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link LineExtensionAmountCommonBasic }
     *     
     */
    public LineExtensionAmountCommonBasic getLineExtensionAmount() {
        return lineExtensionAmount;
    }

    /**
     * Legt den Wert der lineExtensionAmount-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link LineExtensionAmountCommonBasic }
     *     
     */
    public void setLineExtensionAmount(LineExtensionAmountCommonBasic value) {
        this.lineExtensionAmount = value;
    }

    /**
     * Ruft den Wert der period-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link PeriodType }
     *     
     */
    public PeriodType getPeriod() {
        return period;
    }

    /**
     * Legt den Wert der period-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link PeriodType }
     *     
     */
    public void setPeriod(PeriodType value) {
        this.period = value;
    }

    /**
     * Gets the value of the deliveries property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the deliveries property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getDeliveries().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link DeliveryType }
     * 
     * 
     */
    public List<DeliveryType> getDeliveries() {
        // A lazy empty list means callers never get null. Returning the live list means additions
        // appear when marshalling.
        if (deliveries == null) {
            deliveries = new ArrayList<DeliveryType>();
        }
        return this.deliveries;
    }

    /**
     * Gets the value of the allowanceCharges property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the allowanceCharges property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getAllowanceCharges().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link AllowanceChargeType }
     * 
     * 
     */
    public List<AllowanceChargeType> getAllowanceCharges() {
        // This follows the same lazy pattern, and an untouched line never allocates the list.
        if (allowanceCharges == null) {
            allowanceCharges = new ArrayList<AllowanceChargeType>();
        }
        return this.allowanceCharges;
    }

    /**
     * Gets the value of the taxTotals property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the taxTotals property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getTaxTotals().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link TaxTotalType }
     * 
     * 
     */
    public List<TaxTotalType> getTaxTotals() {
        // An empty list writes no TaxTotal elements, which is the same as leaving the field null.
        if (taxTotals == null) {
            taxTotals = new ArrayList<TaxTotalType>();
        }
        return this.taxTotals;
    }

    /**
     * Ruft den Wert der utilityItem-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link UtilityItemCommonAggregate }
     *     
     */
    public UtilityItemCommonAggregate getUtilityItem() {
        return utilityItem;
    }

    /**
     * Legt den Wert der utilityItem-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link UtilityItemCommonAggregate }
     *     
     */
    public void setUtilityItem(UtilityItemCommonAggregate value) {
        this.utilityItem = value;
    }

    /**
     * Ruft den Wert der price-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link PriceType }
     *     
     */
    public PriceType getPrice() {
        return price;
    }

    /**
     * Legt den Wert der price-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link PriceType }
     *     
     */
    public void setPrice(PriceType value) {
        this.price = value;
    }

    /**
     * Ruft den Wert der unstructuredPrice-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link UnstructuredPriceCommonAggregate }
     *     
     */
    public UnstructuredPriceCommonAggregate getUnstructuredPrice() {
        return unstructuredPrice;
    }

    /**
     * Legt den Wert der unstructuredPrice-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link UnstructuredPriceCommonAggregate }
     *     
     */
    public void setUnstructuredPrice(UnstructuredPriceCommonAggregate value) {
        this.unstructuredPrice = value;
    }

}
