package meltara.no.ehf.invoiceresponse;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access means JAXB reads and writes the fields directly, bypassing the accessors; propOrder
 * lists field names, not element names, and fixes the output order, so a renamed field must be
 * renamed here too.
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

    // required = true marks ID as mandatory in the generated schema, but the field is still null
    // until it is set or read.
    @XmlElement(name = "ID", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2", required = true)
    protected IDCommonBasic id;
    // This element is optional, so null here simply means it was absent from the document.
    @XmlElement(name = "ParentDocumentLineReferenceID", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected ParentDocumentLineReferenceIDCommonBasic parentDocumentLineReferenceID;
    // InvoicedQuantity is marked required, yet nothing in this class stops it from being left
    // null.
    @XmlElement(name = "InvoicedQuantity", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2", required = true)
    protected InvoicedQuantityCommonBasic invoicedQuantity;
    // LineExtensionAmount is marked required, yet nothing in this class stops it from being left
    // null.
    @XmlElement(name = "LineExtensionAmount", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2", required = true)
    protected LineExtensionAmountCommonBasic lineExtensionAmount;
    // This element has no namespace attribute, so it takes the default namespace of the package
    // rather than the basic-components namespace used by the fields above.
    @XmlElement(name = "Period")
    protected PeriodType period;
    // Repeated Delivery elements collect into this list in document order; like the other lists it
    // has no setter.
    @XmlElement(name = "Delivery")
    protected List<DeliveryType> deliveries;
    // Repeated AllowanceCharge elements collect into this list, in the order they appear in the
    // document.
    @XmlElement(name = "AllowanceCharge")
    protected List<AllowanceChargeType> allowanceCharges;
    // Repeated TaxTotal elements collect into this list, in the order they appear in the document.
    @XmlElement(name = "TaxTotal")
    protected List<TaxTotalType> taxTotals;
    // UtilityItem is marked required but takes the package default namespace, unlike the
    // basic-component fields above.
    @XmlElement(name = "UtilityItem", required = true)
    protected UtilityItemCommonAggregate utilityItem;
    // Price and UnstructuredPrice are separate optional fields, and this class does not stop both
    // from being set at once.
    @XmlElement(name = "Price")
    protected PriceType price;
    @XmlElement(name = "UnstructuredPrice")
    protected UnstructuredPriceCommonAggregate unstructuredPrice;

    /**
     * HÃ¤mtar vÃ¤rdet fÃ¶r egenskapen id.
     * 
     * @return
     *     possible object is
     *     {@link IDCommonBasic }
     *     
     */
    public IDCommonBasic getID() {
        // Returns null until an ID has been set or unmarshalled, despite the required marking.
        return id;
    }

    /**
     * Anger vÃ¤rdet fÃ¶r egenskapen id.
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
     * HÃ¤mtar vÃ¤rdet fÃ¶r egenskapen parentDocumentLineReferenceID.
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
     * Anger vÃ¤rdet fÃ¶r egenskapen parentDocumentLineReferenceID.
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
     * HÃ¤mtar vÃ¤rdet fÃ¶r egenskapen invoicedQuantity.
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
     * Anger vÃ¤rdet fÃ¶r egenskapen invoicedQuantity.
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
     * HÃ¤mtar vÃ¤rdet fÃ¶r egenskapen lineExtensionAmount.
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
     * Anger vÃ¤rdet fÃ¶r egenskapen lineExtensionAmount.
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
     * HÃ¤mtar vÃ¤rdet fÃ¶r egenskapen period.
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
     * Anger vÃ¤rdet fÃ¶r egenskapen period.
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
     * This is why there is not a <CODE>set</CODE> method for the delivery property.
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
        // The list is created lazily, so a line with no deliveries keeps the field null until this
        // getter is first called.
        if (deliveries == null) {
            // Once created, this list replaces the null field, so later calls return the same
            // instance.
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
     * This is why there is not a <CODE>set</CODE> method for the allowanceCharge property.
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
        // The list is created lazily, so it stays null until this getter is first called.
        if (allowanceCharges == null) {
            // Items added to the returned list are marshalled in the same order they were added.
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
     * This is why there is not a <CODE>set</CODE> method for the taxTotal property.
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
        // The list is created lazily, so it stays null until this getter is first called.
        if (taxTotals == null) {
            // Once created, this list replaces the null field, so later calls return the same
            // instance.
            taxTotals = new ArrayList<TaxTotalType>();
        }
        return this.taxTotals;
    }

    /**
     * HÃ¤mtar vÃ¤rdet fÃ¶r egenskapen utilityItem.
     * 
     * @return
     *     possible object is
     *     {@link UtilityItemCommonAggregate }
     *     
     */
    public UtilityItemCommonAggregate getUtilityItem() {
        // May return null if no UtilityItem was set, even though the element is marked required.
        return utilityItem;
    }

    /**
     * Anger vÃ¤rdet fÃ¶r egenskapen utilityItem.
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
     * HÃ¤mtar vÃ¤rdet fÃ¶r egenskapen price.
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
     * Anger vÃ¤rdet fÃ¶r egenskapen price.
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
     * HÃ¤mtar vÃ¤rdet fÃ¶r egenskapen unstructuredPrice.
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
     * Anger vÃ¤rdet fÃ¶r egenskapen unstructuredPrice.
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
