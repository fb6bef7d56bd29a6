package com.garrevex.zerp.ehf.catalouge;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The propOrder names fields, not element names, and must list every mapped field in the order
 * they are written out.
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

    // Marked required, yet nothing here enforces it; a null ID is only caught if schema validation
    // runs.
    @XmlElement(name = "ID", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2", required = true)
    protected IDCommonBasic id;
    // Optional, so it may be null; it is left out of the output when unset.
    @XmlElement(name = "ParentDocumentLineReferenceID", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected ParentDocumentLineReferenceIDCommonBasic parentDocumentLineReferenceID;
    // Required like ID and LineExtensionAmount; the setter still accepts null.
    @XmlElement(name = "InvoicedQuantity", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2", required = true)
    protected InvoicedQuantityCommonBasic invoicedQuantity;
    // Uses the basic-components namespace; the Period through UnstructuredPrice elements below set
    // no namespace and take the package default.
    @XmlElement(name = "LineExtensionAmount", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2", required = true)
    protected LineExtensionAmountCommonBasic lineExtensionAmount;
    // Has no explicit namespace, so it uses the package default rather than the basic-components
    // namespace of the fields above.
    @XmlElement(name = "Period")
    protected PeriodType period;
    // May repeat; each entry is written as its own Delivery element in list order.
    @XmlElement(name = "Delivery")
    protected List<DeliveryType> deliveries;
    // May repeat; the order of entries is kept when written out.
    @XmlElement(name = "AllowanceCharge")
    protected List<AllowanceChargeType> allowanceCharges;
    // May repeat; an empty or never-touched list produces no TaxTotal elements.
    @XmlElement(name = "TaxTotal")
    protected List<TaxTotalType> taxTotals;
    // The only required aggregate child; a line with no utility item fails schema validation, not
    // this setter.
    @XmlElement(name = "UtilityItem", required = true)
    protected UtilityItemCommonAggregate utilityItem;
    // Both Price and UnstructuredPrice may be set at once; the class does not make them exclusive.
    @XmlElement(name = "Price")
    protected PriceType price;
    // Written last, after Price, as propOrder requires.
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
     * returned list will be present inside the JAXB object .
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
        // Created lazily, so callers can add to the list without a null check and unread lists
        // cost nothing.
        if (this.deliveries == null) {
            this.deliveries = new ArrayList<>();
        }
        return this.deliveries;
    }

    /**
     * Gets the value of the allowanceCharges property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object .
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
        // Same lazy creation; the returned list is the field itself, so edits change what gets
        // marshalled.
        if (this.allowanceCharges == null) {
            this.allowanceCharges = new ArrayList<>();
        }
        return this.allowanceCharges;
    }

    /**
     * Gets the value of the taxTotals property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object .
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
        // Same lazy creation; clearing the returned list removes every TaxTotal from the output.
        if (this.taxTotals == null) {
            this.taxTotals = new ArrayList<>();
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
