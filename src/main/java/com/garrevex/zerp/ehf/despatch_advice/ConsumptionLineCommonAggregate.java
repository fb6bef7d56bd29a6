package com.garrevex.zerp.ehf.despatch_advice;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for ConsumptionLineType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ConsumptionLineType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2}ID"/>
 *         &lt;element ref="{urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2}ParentDocumentLineReferenceID" minOccurs="0"/>
 *         &lt;element ref="{urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2}InvoicedQuantity"/>
 *         &lt;element ref="{urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2}LineExtensionAmount"/>
 *         &lt;element ref="{urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2}Period" minOccurs="0"/>
 *         &lt;element ref="{urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2}Delivery" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2}AllowanceCharge" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2}TaxTotal" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2}UtilityItem"/>
 *         &lt;element ref="{urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2}Price" minOccurs="0"/>
 *         &lt;element ref="{urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2}UnstructuredPrice" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConsumptionLineType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2",
        propOrder = { "id", "parentDocumentLineReferenceID", "invoicedQuantity", "lineExtensionAmount", "period", "deliveries",
                "allowanceCharges", "taxTotals", "utilityItem", "price", "unstructuredPrice" })
@XmlRootElement(name = "ConsumptionLine",
        namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
public class ConsumptionLineCommonAggregate {

    // Required by the schema, but nothing here enforces it: a null id still marshals, just without
    // the ID element, and the document will not validate.
    @XmlElement(name = "ID",
            namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2",
            required = true)
    protected IDCommonBasic id;
    // Optional; null leaves the element out.
    @XmlElement(name = "ParentDocumentLineReferenceID",
            namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected ParentDocumentLineReferenceIDCommonBasic parentDocumentLineReferenceID;
    // Required together with LineExtensionAmount; setting either to null gives output that is
    // missing a mandatory element.
    @XmlElement(name = "InvoicedQuantity",
            namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2",
            required = true)
    protected InvoicedQuantityCommonBasic invoicedQuantity;
    @XmlElement(name = "LineExtensionAmount",
            namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2",
            required = true)
    protected LineExtensionAmountCommonBasic lineExtensionAmount;
    // Period, Delivery, AllowanceCharge, TaxTotal, UtilityItem, Price and UnstructuredPrice name
    // no namespace here, so they take the element namespace of the package or the class, unlike
    // the four basic components above that name theirs explicitly.
    @XmlElement(name = "Period")
    protected PeriodType period;
    // Repeating element with no setter; the list is filled through getDeliveries, and an empty
    // list writes no Delivery elements.
    @XmlElement(name = "Delivery")
    protected List<DeliveryType> deliveries;
    @XmlElement(name = "AllowanceCharge")
    protected List<AllowanceChargeType> allowanceCharges;
    @XmlElement(name = "TaxTotal")
    protected List<TaxTotalType> taxTotals;
    // Required as well; UtilityItem sits between the repeating lists and Price in propOrder, so
    // moving a field in that order changes element order and breaks schema validation.
    @XmlElement(name = "UtilityItem", required = true)
    protected UtilityItemCommonAggregate utilityItem;
    // Price and UnstructuredPrice are each optional and independent of each other in this class;
    // nothing stops both or neither from being set.
    @XmlElement(name = "Price")
    protected PriceType price;
    @XmlElement(name = "UnstructuredPrice")
    protected UnstructuredPriceCommonAggregate unstructuredPrice;

    /**
     * Gets the value of the id property.
     * 
     * @return possible object is {@link IDCommonBasic }
     * 
     */
    public IDCommonBasic getID() {
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     * @param value
     *            allowed object is {@link IDCommonBasic }
     * 
     */
    public void setID(IDCommonBasic value) {
        // Null is accepted here even though ID is required.
        id = value;
    }

    /**
     * Gets the value of the parentDocumentLineReferenceID property.
     * 
     * @return possible object is {@link ParentDocumentLineReferenceIDCommonBasic }
     * 
     */
    public ParentDocumentLineReferenceIDCommonBasic getParentDocumentLineReferenceID() {
        return parentDocumentLineReferenceID;
    }

    /**
     * Sets the value of the parentDocumentLineReferenceID property.
     * 
     * @param value
     *            allowed object is {@link ParentDocumentLineReferenceIDCommonBasic }
     * 
     */
    public void setParentDocumentLineReferenceID(ParentDocumentLineReferenceIDCommonBasic value) {
        parentDocumentLineReferenceID = value;
    }

    /**
     * Gets the value of the invoicedQuantity property.
     * 
     * @return possible object is {@link InvoicedQuantityCommonBasic }
     * 
     */
    public InvoicedQuantityCommonBasic getInvoicedQuantity() {
        return invoicedQuantity;
    }

    /**
     * Sets the value of the invoicedQuantity property.
     * 
     * @param value
     *            allowed object is {@link InvoicedQuantityCommonBasic }
     * 
     */
    public void setInvoicedQuantity(InvoicedQuantityCommonBasic value) {
        invoicedQuantity = value;
    }

    /**
     * Gets the value of the lineExtensionAmount property.
     * 
     * @return possible object is {@link LineExtensionAmountCommonBasic }
     * 
     */
    public LineExtensionAmountCommonBasic getLineExtensionAmount() {
        return lineExtensionAmount;
    }

    /**
     * Sets the value of the lineExtensionAmount property.
     * 
     * @param value
     *            allowed object is {@link LineExtensionAmountCommonBasic }
     * 
     */
    public void setLineExtensionAmount(LineExtensionAmountCommonBasic value) {
        lineExtensionAmount = value;
    }

    /**
     * Gets the value of the period property.
     * 
     * @return possible object is {@link PeriodType }
     * 
     */
    public PeriodType getPeriod() {
        return period;
    }

    /**
     * Sets the value of the period property.
     * 
     * @param value
     *            allowed object is {@link PeriodType }
     * 
     */
    public void setPeriod(PeriodType value) {
        period = value;
    }

    /**
     * Gets the value of the deliveries property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the
     * JAXB object. This is why there is not a <CODE>set</CODE> method for the delivery property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getDeliveries().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link DeliveryType }
     * 
     * 
     */
    public List<DeliveryType> getDeliveries() {
        // Lazily created so callers can add to it straight away; the same list is returned on
        // every call until the object is discarded, and changes to it show up in the marshalled
        // output.
        if (deliveries == null) {
            deliveries = new ArrayList<DeliveryType>();
        }
        return deliveries;
    }

    /**
     * Gets the value of the allowanceCharges property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the
     * JAXB object. This is why there is not a <CODE>set</CODE> method for the allowanceCharge property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getAllowanceCharges().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link AllowanceChargeType }
     * 
     * 
     */
    public List<AllowanceChargeType> getAllowanceCharges() {
        // Same lazy creation as the deliveries list; an untouched line keeps a null field and
        // marshals no AllowanceCharge elements.
        if (allowanceCharges == null) {
            allowanceCharges = new ArrayList<AllowanceChargeType>();
        }
        return allowanceCharges;
    }

    /**
     * Gets the value of the taxTotals property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the
     * JAXB object. This is why there is not a <CODE>set</CODE> method for the taxTotal property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getTaxTotals().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link TaxTotalType }
     * 
     * 
     */
    public List<TaxTotalType> getTaxTotals() {
        // Same lazy creation; several TaxTotal entries may be added, and their list order is the
        // order they are written in.
        if (taxTotals == null) {
            taxTotals = new ArrayList<TaxTotalType>();
        }
        return taxTotals;
    }

    /**
     * Gets the value of the utilityItem property.
     * 
     * @return possible object is {@link UtilityItemCommonAggregate }
     * 
     */
    public UtilityItemCommonAggregate getUtilityItem() {
        return utilityItem;
    }

    /**
     * Sets the value of the utilityItem property.
     * 
     * @param value
     *            allowed object is {@link UtilityItemCommonAggregate }
     * 
     */
    public void setUtilityItem(UtilityItemCommonAggregate value) {
        utilityItem = value;
    }

    /**
     * Gets the value of the price property.
     * 
     * @return possible object is {@link PriceType }
     * 
     */
    public PriceType getPrice() {
        return price;
    }

    /**
     * Sets the value of the price property.
     * 
     * @param value
     *            allowed object is {@link PriceType }
     * 
     */
    public void setPrice(PriceType value) {
        price = value;
    }

    /**
     * Gets the value of the unstructuredPrice property.
     * 
     * @return possible object is {@link UnstructuredPriceCommonAggregate }
     * 
     */
    public UnstructuredPriceCommonAggregate getUnstructuredPrice() {
        return unstructuredPrice;
    }

    /**
     * Sets the value of the unstructuredPrice property.
     * 
     * @param value
     *            allowed object is {@link UnstructuredPriceCommonAggregate }
     * 
     */
    public void setUnstructuredPrice(UnstructuredPriceCommonAggregate value) {
        unstructuredPrice = value;
    }

}
