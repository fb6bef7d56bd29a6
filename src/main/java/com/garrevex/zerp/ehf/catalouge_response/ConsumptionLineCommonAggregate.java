package com.garrevex.zerp.ehf.catalouge_response;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 *                 The total utility consumption during a period.
 *             
 * 
 * <p>Java class for ConsumptionLineType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ConsumptionLineType"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element ref="{urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2}ID"/&gt;
 *         &lt;element ref="{urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2}ParentDocumentLineReferenceID" minOccurs="0"/&gt;
 *         &lt;element ref="{urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2}InvoicedQuantity"/&gt;
 *         &lt;element ref="{urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2}LineExtensionAmount"/&gt;
 *         &lt;element ref="{urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2}Period" minOccurs="0"/&gt;
 *         &lt;element ref="{urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2}Delivery" maxOccurs="unbounded" minOccurs="0"/&gt;
 *         &lt;element ref="{urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2}AllowanceCharge" maxOccurs="unbounded" minOccurs="0"/&gt;
 *         &lt;element ref="{urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2}TaxTotal" maxOccurs="unbounded" minOccurs="0"/&gt;
 *         &lt;element ref="{urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2}UtilityItem"/&gt;
 *         &lt;element ref="{urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2}Price" minOccurs="0"/&gt;
 *         &lt;element ref="{urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2}UnstructuredPrice" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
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

    // ID, InvoicedQuantity, LineExtensionAmount and UtilityItem are marked required, but plain
    // setters accept null; JAXB does not check them unless a schema is set on the marshaller or
    // unmarshaller.
    @XmlElement(name = "ID", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2", required = true)
    protected IDCommonBasic id;
    // The order of fields in propOrder sets the XML element order, so a new field must be added
    // there in its schema position or marshalling fails.
    @XmlElement(name = "ParentDocumentLineReferenceID", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected ParentDocumentLineReferenceIDCommonBasic parentDocumentLineReferenceID;
    @XmlElement(name = "InvoicedQuantity", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2", required = true)
    protected InvoicedQuantityCommonBasic invoicedQuantity;
    @XmlElement(name = "LineExtensionAmount", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2", required = true)
    protected LineExtensionAmountCommonBasic lineExtensionAmount;
    // Period, Delivery, AllowanceCharge, TaxTotal, UtilityItem, Price and UnstructuredPrice carry
    // no namespace here, so they take the package default namespace and not the
    // CommonBasicComponents one used by the first four fields.
    @XmlElement(name = "Period")
    protected PeriodType period;
    // Null until getDeliveries() is called or unmarshalling sees a Delivery element; each list
    // entry becomes one repeated Delivery element, in list order.
    @XmlElement(name = "Delivery")
    protected List<DeliveryType> deliveries;
    @XmlElement(name = "AllowanceCharge")
    protected List<AllowanceChargeType> allowanceCharges;
    @XmlElement(name = "TaxTotal")
    protected List<TaxTotalType> taxTotals;
    // Required like ID; a line without a UtilityItem still marshals unless schema validation is
    // turned on.
    @XmlElement(name = "UtilityItem", required = true)
    protected UtilityItemCommonAggregate utilityItem;
    @XmlElement(name = "Price")
    protected PriceType price;
    // Price and UnstructuredPrice are two separate optional fields; nothing in this class stops
    // both being set or both being null.
    @XmlElement(name = "UnstructuredPrice")
    protected UnstructuredPriceCommonAggregate unstructuredPrice;

    /**
     * Gets the value of the id property.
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
     * Sets the value of the id property.
     * 
     * @param value
     *     allowed object is
     *     {@link IDCommonBasic }
     *     
     */
    public void setID(IDCommonBasic value) {
        // A null value removes the required ID from the output without raising an error here.
        this.id = value;
    }

    /**
     * Gets the value of the parentDocumentLineReferenceID property.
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
     * Sets the value of the parentDocumentLineReferenceID property.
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
     * Gets the value of the invoicedQuantity property.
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
     * Sets the value of the invoicedQuantity property.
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
     * Gets the value of the lineExtensionAmount property.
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
     * Sets the value of the lineExtensionAmount property.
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
     * Gets the value of the period property.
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
     * Sets the value of the period property.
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
        // Creating the list lazily means callers never see null; an empty list writes no Delivery
        // elements, the same as null.
        if (deliveries == null) {
            deliveries = new ArrayList<DeliveryType>();
        }
        // The live list is returned, not a copy, so changes made by the caller show up in the
        // marshalled output.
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
        // Follows the same lazy rule as deliveries: never returns null, and an empty list produces
        // no AllowanceCharge elements.
        if (allowanceCharges == null) {
            allowanceCharges = new ArrayList<AllowanceChargeType>();
        }
        // The live list is returned; removing an entry here drops that AllowanceCharge from the
        // output.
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
        // Follows the same lazy rule: never returns null, and an empty list writes no TaxTotal
        // elements.
        if (taxTotals == null) {
            taxTotals = new ArrayList<TaxTotalType>();
        }
        // The live list is returned; no setter exists, so this is the only way to fill TaxTotal.
        return this.taxTotals;
    }

    /**
     * Gets the value of the utilityItem property.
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
     * Sets the value of the utilityItem property.
     * 
     * @param value
     *     allowed object is
     *     {@link UtilityItemCommonAggregate }
     *     
     */
    public void setUtilityItem(UtilityItemCommonAggregate value) {
        // A null value leaves out the required UtilityItem element with no error at this point.
        this.utilityItem = value;
    }

    /**
     * Gets the value of the price property.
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
     * Sets the value of the price property.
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
     * Gets the value of the unstructuredPrice property.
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
     * Sets the value of the unstructuredPrice property.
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
