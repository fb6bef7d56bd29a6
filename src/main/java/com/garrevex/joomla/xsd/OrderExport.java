package com.garrevex.joomla.xsd;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>
 * Java class for anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "order" })
@XmlRootElement(name = "OrderExport")
public class OrderExport {

    // Each Order maps to a repeated "Order" child element. The list stays null until getOrder is
    // called or unmarshalling fills it.
    @XmlElement(name = "Order")
    protected List<OrderExport.Order> order;

    /**
     * Gets the value of the order property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the order property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getOrder().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link OrderExport.Order }
     * 
     * 
     */
    public List<OrderExport.Order> getOrder() {
        // The list is created lazily, so callers always get a non-null list to add to.
        if (order == null) {
            order = new ArrayList<OrderExport.Order>();
        }
        return this.order;
    }

    /**
     * <p>
     * Java class for anonymous complex type.
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = { "orderId", "orderDateTime", "customerId", "mamutContactId", "mamutProjectId", "companyName",
	    "customerOrgnr", "customerExtId", "customerName", "customerAddress1", "customerAddress2", "customerZipCode",
	    "customerZipAddress", "customerCountry", "customerEmail", "customerPhone1", "customerPhone2", "customerMobile",
	    "customerFax", "customerSendInfo", "customerNotes", "invoiceStreetAddress", "invoiceZipCode", "invoiceZipAddress",
	    "invoiceCountry", "deliveryName", "deliveryStreetAddress", "deliveryZipCode", "deliveryZipAddress", "deliveryCountry",
	    "orderOurReference", "mamutEmployeeId", "orderYourReference", "orderReference", "orderAdditionalInfo",
	    "orderCurrencyCode", "orderCurrencyRate", "orderCurrencyUnit", "orderPaymentTerms", "orderPaymentCost",
	    "orderDeliveryMethod", "orderDeliveryTerms", "orderDeliveryCost", "orderAdministrationCost", "orderCostTaxPercent",
	    "orderKID", "localOrderFile", "activityLastPostedByName", "activityLastPostedByMamutEmployeeId",
	    "activityLastPostedDate", "activityLastPostedNote", "orderLine" })
    public static class Order {

	// orderId is a primitive int, so an absent element reads as 0, not null. Order lines use an
	// Integer for the same value.
	protected int orderId;
	protected String orderDateTime;
	protected String customerId;
	protected String mamutContactId;
	protected String mamutProjectId;
	protected String companyName;
	protected String customerOrgnr;
	protected String customerExtId;
	protected String customerName;
	protected String customerAddress1;
	protected String customerAddress2;
	protected String customerZipCode;
	protected String customerZipAddress;
	protected String customerCountry;
	protected String customerEmail;
	protected String customerPhone1;
	protected String customerPhone2;
	protected String customerMobile;
	protected String customerFax;
	protected String customerSendInfo;
	protected String customerNotes;
	protected String invoiceStreetAddress;
	protected String invoiceZipCode;
	protected String invoiceZipAddress;
	protected String invoiceCountry;
	protected String deliveryName;
	protected String deliveryStreetAddress;
	protected String deliveryZipCode;
	protected String deliveryZipAddress;
	protected String deliveryCountry;
	protected String orderOurReference;
	protected String mamutEmployeeId;
	protected String orderYourReference;
	protected String orderReference;
	protected String orderAdditionalInfo;
	protected String orderCurrencyCode;
	protected Double orderCurrencyRate;
	protected Long orderCurrencyUnit;
	protected String orderPaymentTerms;
	protected Double orderPaymentCost;
	protected String orderDeliveryMethod;
	protected String orderDeliveryTerms;
	protected Double orderDeliveryCost;
	protected Double orderAdministrationCost;
	protected Double orderCostTaxPercent;
	protected String orderKID;
	// The schema default is a pair of literal quote characters, not an empty string. JAXB applies
	// it only when the element is present but empty; when the element is absent, the field stays
	// null.
	@XmlElement(defaultValue = "\"\"")
	protected String localOrderFile;
	protected String activityLastPostedByName;
	protected String activityLastPostedByMamutEmployeeId;
	// Marshalled as xs:dateTime.
	@XmlSchemaType(name = "dateTime")
	protected XMLGregorianCalendar activityLastPostedDate;
	protected String activityLastPostedNote;
	// Order lines are the repeated "OrderLine" child elements, listed last in propOrder.
	@XmlElement(name = "OrderLine")
	protected List<OrderExport.Order.OrderLine> orderLine;

	/**
	 * Gets the value of the orderId property.
	 * 
	 */
	public int getOrderId() {
	    return orderId;
	}

	/**
	 * Sets the value of the orderId property.
	 * 
	 */
	public void setOrderId(int value) {
	    this.orderId = value;
	}

	/**
	 * Gets the value of the orderDateTime property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getOrderDateTime() {
	    return orderDateTime;
	}

	/**
	 * Sets the value of the orderDateTime property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setOrderDateTime(String value) {
	    this.orderDateTime = value;
	}

	/**
	 * Gets the value of the customerId property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getCustomerId() {
	    return customerId;
	}

	/**
	 * Sets the value of the customerId property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setCustomerId(String value) {
	    this.customerId = value;
	}

	/**
	 * Gets the value of the mamutContactId property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getMamutContactId() {
	    return mamutContactId;
	}

	/**
	 * Sets the value of the mamutContactId property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setMamutContactId(String value) {
	    this.mamutContactId = value;
	}

	/**
	 * Gets the value of the mamutProjectId property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getMamutProjectId() {
	    return mamutProjectId;
	}

	/**
	 * Sets the value of the mamutProjectId property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setMamutProjectId(String value) {
	    this.mamutProjectId = value;
	}

	/**
	 * Gets the value of the companyName property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getCompanyName() {
	    return companyName;
	}

	/**
	 * Sets the value of the companyName property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setCompanyName(String value) {
	    this.companyName = value;
	}

	/**
	 * Gets the value of the customerOrgnr property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getCustomerOrgnr() {
	    return customerOrgnr;
	}

	/**
	 * Sets the value of the customerOrgnr property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setCustomerOrgnr(String value) {
	    this.customerOrgnr = value;
	}

	/**
	 * Gets the value of the customerExtId property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getCustomerExtId() {
	    return customerExtId;
	}

	/**
	 * Sets the value of the customerExtId property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setCustomerExtId(String value) {
	    this.customerExtId = value;
	}

	/**
	 * Gets the value of the customerName property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getCustomerName() {
	    return customerName;
	}

	/**
	 * Sets the value of the customerName property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setCustomerName(String value) {
	    this.customerName = value;
	}

	/**
	 * Gets the value of the customerAddress1 property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getCustomerAddress1() {
	    return customerAddress1;
	}

	/**
	 * Sets the value of the customerAddress1 property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setCustomerAddress1(String value) {
	    this.customerAddress1 = value;
	}

	/**
	 * Gets the value of the customerAddress2 property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getCustomerAddress2() {
	    return customerAddress2;
	}

	/**
	 * Sets the value of the customerAddress2 property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setCustomerAddress2(String value) {
	    this.customerAddress2 = value;
	}

	/**
	 * Gets the value of the customerZipCode property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getCustomerZipCode() {
	    return customerZipCode;
	}

	/**
	 * Sets the value of the customerZipCode property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setCustomerZipCode(String value) {
	    this.customerZipCode = value;
	}

	/**
	 * Gets the value of the customerZipAddress property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getCustomerZipAddress() {
	    return customerZipAddress;
	}

	/**
	 * Sets the value of the customerZipAddress property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setCustomerZipAddress(String value) {
	    this.customerZipAddress = value;
	}

	/**
	 * Gets the value of the customerCountry property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getCustomerCountry() {
	    return customerCountry;
	}

	/**
	 * Sets the value of the customerCountry property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setCustomerCountry(String value) {
	    this.customerCountry = value;
	}

	/**
	 * Gets the value of the customerEmail property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getCustomerEmail() {
	    return customerEmail;
	}

	/**
	 * Sets the value of the customerEmail property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setCustomerEmail(String value) {
	    this.customerEmail = value;
	}

	/**
	 * Gets the value of the customerPhone1 property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getCustomerPhone1() {
	    return customerPhone1;
	}

	/**
	 * Sets the value of the customerPhone1 property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setCustomerPhone1(String value) {
	    this.customerPhone1 = value;
	}

	/**
	 * Gets the value of the customerPhone2 property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getCustomerPhone2() {
	    return customerPhone2;
	}

	/**
	 * Sets the value of the customerPhone2 property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setCustomerPhone2(String value) {
	    this.customerPhone2 = value;
	}

	/**
	 * Gets the value of the customerMobile property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getCustomerMobile() {
	    return customerMobile;
	}

	/**
	 * Sets the value of the customerMobile property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setCustomerMobile(String value) {
	    this.customerMobile = value;
	}

	/**
	 * Gets the value of the customerFax property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getCustomerFax() {
	    return customerFax;
	}

	/**
	 * Sets the value of the customerFax property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setCustomerFax(String value) {
	    this.customerFax = value;
	}

	/**
	 * Gets the value of the customerSendInfo property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getCustomerSendInfo() {
	    return customerSendInfo;
	}

	/**
	 * Sets the value of the customerSendInfo property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setCustomerSendInfo(String value) {
	    this.customerSendInfo = value;
	}

	/**
	 * Gets the value of the customerNotes property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getCustomerNotes() {
	    return customerNotes;
	}

	/**
	 * Sets the value of the customerNotes property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setCustomerNotes(String value) {
	    this.customerNotes = value;
	}

	/**
	 * Gets the value of the invoiceStreetAddress property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getInvoiceStreetAddress() {
	    return invoiceStreetAddress;
	}

	/**
	 * Sets the value of the invoiceStreetAddress property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setInvoiceStreetAddress(String value) {
	    this.invoiceStreetAddress = value;
	}

	/**
	 * Gets the value of the invoiceZipCode property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getInvoiceZipCode() {
	    return invoiceZipCode;
	}

	/**
	 * Sets the value of the invoiceZipCode property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setInvoiceZipCode(String value) {
	    this.invoiceZipCode = value;
	}

	/**
	 * Gets the value of the invoiceZipAddress property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getInvoiceZipAddress() {
	    return invoiceZipAddress;
	}

	/**
	 * Sets the value of the invoiceZipAddress property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setInvoiceZipAddress(String value) {
	    this.invoiceZipAddress = value;
	}

	/**
	 * Gets the value of the invoiceCountry property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getInvoiceCountry() {
	    return invoiceCountry;
	}

	/**
	 * Sets the value of the invoiceCountry property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setInvoiceCountry(String value) {
	    this.invoiceCountry = value;
	}

	/**
	 * Gets the value of the deliveryName property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getDeliveryName() {
	    return deliveryName;
	}

	/**
	 * Sets the value of the deliveryName property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setDeliveryName(String value) {
	    this.deliveryName = value;
	}

	/**
	 * Gets the value of the deliveryStreetAddress property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getDeliveryStreetAddress() {
	    return deliveryStreetAddress;
	}

	/**
	 * Sets the value of the deliveryStreetAddress property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setDeliveryStreetAddress(String value) {
	    this.deliveryStreetAddress = value;
	}

	/**
	 * Gets the value of the deliveryZipCode property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getDeliveryZipCode() {
	    return deliveryZipCode;
	}

	/**
	 * Sets the value of the deliveryZipCode property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setDeliveryZipCode(String value) {
	    this.deliveryZipCode = value;
	}

	/**
	 * Gets the value of the deliveryZipAddress property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getDeliveryZipAddress() {
	    return deliveryZipAddress;
	}

	/**
	 * Sets the value of the deliveryZipAddress property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setDeliveryZipAddress(String value) {
	    this.deliveryZipAddress = value;
	}

	/**
	 * Gets the value of the deliveryCountry property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getDeliveryCountry() {
	    return deliveryCountry;
	}

	/**
	 * Sets the value of the deliveryCountry property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setDeliveryCountry(String value) {
	    this.deliveryCountry = value;
	}

	/**
	 * Gets the value of the orderOurReference property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getOrderOurReference() {
	    return orderOurReference;
	}

	/**
	 * Sets the value of the orderOurReference property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setOrderOurReference(String value) {
	    this.orderOurReference = value;
	}

	/**
	 * Gets the value of the mamutEmployeeId property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getMamutEmployeeId() {
	    return mamutEmployeeId;
	}

	/**
	 * Sets the value of the mamutEmployeeId property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setMamutEmployeeId(String value) {
	    this.mamutEmployeeId = value;
	}

	/**
	 * Gets the value of the orderYourReference property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getOrderYourReference() {
	    return orderYourReference;
	}

	/**
	 * Sets the value of the orderYourReference property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setOrderYourReference(String value) {
	    this.orderYourReference = value;
	}

	/**
	 * Gets the value of the orderReference property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getOrderReference() {
	    return orderReference;
	}

	/**
	 * Sets the value of the orderReference property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setOrderReference(String value) {
	    this.orderReference = value;
	}

	/**
	 * Gets the value of the orderAdditionalInfo property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getOrderAdditionalInfo() {
	    return orderAdditionalInfo;
	}

	/**
	 * Sets the value of the orderAdditionalInfo property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setOrderAdditionalInfo(String value) {
	    this.orderAdditionalInfo = value;
	}

	/**
	 * Gets the value of the orderCurrencyCode property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getOrderCurrencyCode() {
	    return orderCurrencyCode;
	}

	/**
	 * Sets the value of the orderCurrencyCode property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setOrderCurrencyCode(String value) {
	    this.orderCurrencyCode = value;
	}

	/**
	 * Gets the value of the orderCurrencyRate property.
	 * 
	 * @return possible object is {@link Double }
	 * 
	 */
	public Double getOrderCurrencyRate() {
	    return orderCurrencyRate;
	}

	/**
	 * Sets the value of the orderCurrencyRate property.
	 * 
	 * @param value
	 *            allowed object is {@link Double }
	 * 
	 */
	public void setOrderCurrencyRate(Double value) {
	    this.orderCurrencyRate = value;
	}

	/**
	 * Gets the value of the orderCurrencyUnit property.
	 * 
	 * @return possible object is {@link Long }
	 * 
	 */
	public Long getOrderCurrencyUnit() {
	    return orderCurrencyUnit;
	}

	/**
	 * Sets the value of the orderCurrencyUnit property.
	 * 
	 * @param value
	 *            allowed object is {@link Long }
	 * 
	 */
	public void setOrderCurrencyUnit(Long value) {
	    this.orderCurrencyUnit = value;
	}

	/**
	 * Gets the value of the orderPaymentTerms property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getOrderPaymentTerms() {
	    return orderPaymentTerms;
	}

	/**
	 * Sets the value of the orderPaymentTerms property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setOrderPaymentTerms(String value) {
	    this.orderPaymentTerms = value;
	}

	/**
	 * Gets the value of the orderPaymentCost property.
	 * 
	 * @return possible object is {@link Double }
	 * 
	 */
	public Double getOrderPaymentCost() {
	    return orderPaymentCost;
	}

	/**
	 * Sets the value of the orderPaymentCost property.
	 * 
	 * @param value
	 *            allowed object is {@link Double }
	 * 
	 */
	public void setOrderPaymentCost(Double value) {
	    this.orderPaymentCost = value;
	}

	/**
	 * Gets the value of the orderDeliveryMethod property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getOrderDeliveryMethod() {
	    return orderDeliveryMethod;
	}

	/**
	 * Sets the value of the orderDeliveryMethod property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setOrderDeliveryMethod(String value) {
	    this.orderDeliveryMethod = value;
	}

	/**
	 * Gets the value of the orderDeliveryTerms property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getOrderDeliveryTerms() {
	    return orderDeliveryTerms;
	}

	/**
	 * Sets the value of the orderDeliveryTerms property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setOrderDeliveryTerms(String value) {
	    this.orderDeliveryTerms = value;
	}

	/**
	 * Gets the value of the orderDeliveryCost property.
	 * 
	 * @return possible object is {@link Double }
	 * 
	 */
	public Double getOrderDeliveryCost() {
	    return orderDeliveryCost;
	}

	/**
	 * Sets the value of the orderDeliveryCost property.
	 * 
	 * @param value
	 *            allowed object is {@link Double }
	 * 
	 */
	public void setOrderDeliveryCost(Double value) {
	    this.orderDeliveryCost = value;
	}

	/**
	 * Gets the value of the orderAdministrationCost property.
	 * 
	 * @return possible object is {@link Double }
	 * 
	 */
	public Double getOrderAdministrationCost() {
	    return orderAdministrationCost;
	}

	/**
	 * Sets the value of the orderAdministrationCost property.
	 * 
	 * @param value
	 *            allowed object is {@link Double }
	 * 
	 */
	public void setOrderAdministrationCost(Double value) {
	    this.orderAdministrationCost = value;
	}

	/**
	 * Gets the value of the orderCostTaxPercent property.
	 * 
	 * @return possible object is {@link Double }
	 * 
	 */
	public Double getOrderCostTaxPercent() {
	    return orderCostTaxPercent;
	}

	/**
	 * Sets the value of the orderCostTaxPercent property.
	 * 
	 * @param value
	 *            allowed object is {@link Double }
	 * 
	 */
	public void setOrderCostTaxPercent(Double value) {
	    this.orderCostTaxPercent = value;
	}

	/**
	 * Gets the value of the orderKID property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getOrderKID() {
	    return orderKID;
	}

	/**
	 * Sets the value of the orderKID property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setOrderKID(String value) {
	    this.orderKID = value;
	}

	/**
	 * Gets the value of the localOrderFile property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getLocalOrderFile() {
	    return localOrderFile;
	}

	/**
	 * Sets the value of the localOrderFile property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setLocalOrderFile(String value) {
	    this.localOrderFile = value;
	}

	/**
	 * Gets the value of the activityLastPostedByName property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getActivityLastPostedByName() {
	    return activityLastPostedByName;
	}

	/**
	 * Sets the value of the activityLastPostedByName property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setActivityLastPostedByName(String value) {
	    this.activityLastPostedByName = value;
	}

	/**
	 * Gets the value of the activityLastPostedByMamutEmployeeId property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getActivityLastPostedByMamutEmployeeId() {
	    return activityLastPostedByMamutEmployeeId;
	}

	/**
	 * Sets the value of the activityLastPostedByMamutEmployeeId property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setActivityLastPostedByMamutEmployeeId(String value) {
	    this.activityLastPostedByMamutEmployeeId = value;
	}

	/**
	 * Gets the value of the activityLastPostedDate property.
	 * 
	 * @return possible object is {@link XMLGregorianCalendar }
	 * 
	 */
	public XMLGregorianCalendar getActivityLastPostedDate() {
	    return activityLastPostedDate;
	}

	/**
	 * Sets the value of the activityLastPostedDate property.
	 * 
	 * @param value
	 *            allowed object is {@link XMLGregorianCalendar }
	 * 
	 */
	public void setActivityLastPostedDate(XMLGregorianCalendar value) {
	    this.activityLastPostedDate = value;
	}

	/**
	 * Gets the value of the activityLastPostedNote property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getActivityLastPostedNote() {
	    return activityLastPostedNote;
	}

	/**
	 * Sets the value of the activityLastPostedNote property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setActivityLastPostedNote(String value) {
	    this.activityLastPostedNote = value;
	}

	/**
	 * Gets the value of the orderLine property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the
	 * returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the orderLine property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getOrderLine().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link OrderExport.Order.OrderLine }
	 * 
	 * 
	 */
	public List<OrderExport.Order.OrderLine> getOrderLine() {
	    // Created lazily, like the order list, so the getter never returns null.
	    if (orderLine == null) {
		orderLine = new ArrayList<OrderExport.Order.OrderLine>();
	    }
	    return this.orderLine;
	}

	/**
	 * <p>
	 * Java class for anonymous complex type.
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "orderId", "orderLineId", "productId", "productNumber", "productEANCode",
		"mamutProductNumber", "productName", "orderLineDescription", "orderLineMemo", "quantity", "retailPrice", "inPrice",
		"costPrice", "customerPrice", "discountPercentOnRetailPrice", "taxPercent", "taxCode", "deliveryDate", "stockValue" })
	public static class OrderLine {

	    // Nullable wrapper types are used, so missing elements stay null instead of becoming 0.
	    protected Integer orderId;
	    protected Integer orderLineId;
	    protected String productId;
	    protected String productNumber;
	    protected String productEANCode;
	    protected String mamutProductNumber;
	    protected String productName;
	    protected String orderLineDescription;
	    protected String orderLineMemo;
	    protected Double quantity;
	    protected Double retailPrice;
	    protected Double inPrice;
	    protected Double costPrice;
	    protected Double customerPrice;
	    protected Double discountPercentOnRetailPrice;
	    protected Double taxPercent;
	    protected String taxCode;
	    // Marshalled as xs:dateTime.
	    @XmlSchemaType(name = "dateTime")
	    protected XMLGregorianCalendar deliveryDate;
	    protected Integer stockValue;

	    /**
	     * Gets the value of the orderId property.
	     * 
	     * @return possible object is {@link Integer }
	     * 
	     */
	    public Integer getOrderId() {
		return orderId;
	    }

	    /**
	     * Sets the value of the orderId property.
	     * 
	     * @param value
	     *            allowed object is {@link Integer }
	     * 
	     */
	    public void setOrderId(Integer value) {
		this.orderId = value;
	    }

	    /**
	     * Gets the value of the orderLineId property.
	     * 
	     * @return possible object is {@link Integer }
	     * 
	     */
	    public Integer getOrderLineId() {
		return orderLineId;
	    }

	    /**
	     * Sets the value of the orderLineId property.
	     * 
	     * @param value
	     *            allowed object is {@link Integer }
	     * 
	     */
	    public void setOrderLineId(Integer value) {
		this.orderLineId = value;
	    }

	    /**
	     * Gets the value of the productId property.
	     * 
	     * @return possible object is {@link String }
	     * 
	     */
	    public String getProductId() {
		return productId;
	    }

	    /**
	     * Sets the value of the productId property.
	     * 
	     * @param value
	     *            allowed object is {@link String }
	     * 
	     */
	    public void setProductId(String value) {
		this.productId = value;
	    }

	    /**
	     * Gets the value of the productNumber property.
	     * 
	     * @return possible object is {@link String }
	     * 
	     */
	    public String getProductNumber() {
		return productNumber;
	    }

	    /**
	     * Sets the value of the productNumber property.
	     * 
	     * @param value
	     *            allowed object is {@link String }
	     * 
	     */
	    public void setProductNumber(String value) {
		this.productNumber = value;
	    }

	    /**
	     * Gets the value of the productEANCode property.
	     * 
	     * @return possible object is {@link String }
	     * 
	     */
	    public String getProductEANCode() {
		return productEANCode;
	    }

	    /**
	     * Sets the value of the productEANCode property.
	     * 
	     * @param value
	     *            allowed object is {@link String }
	     * 
	     */
	    public void setProductEANCode(String value) {
		this.productEANCode = value;
	    }

	    /**
	     * Gets the value of the mamutProductNumber property.
	     * 
	     * @return possible object is {@link String }
	     * 
	     */
	    public String getMamutProductNumber() {
		return mamutProductNumber;
	    }

	    /**
	     * Sets the value of the mamutProductNumber property.
	     * 
	     * @param value
	     *            allowed object is {@link String }
	     * 
	     */
	    public void setMamutProductNumber(String value) {
		this.mamutProductNumber = value;
	    }

	    /**
	     * Gets the value of the productName property.
	     * 
	     * @return possible object is {@link String }
	     * 
	     */
	    public String getProductName() {
		return productName;
	    }

	    /**
	     * Sets the value of the productName property.
	     * 
	     * @param value
	     *            allowed object is {@link String }
	     * 
	     */
	    public void setProductName(String value) {
		this.productName = value;
	    }

	    /**
	     * Gets the value of the orderLineDescription property.
	     * 
	     * @return possible object is {@link String }
	     * 
	     */
	    public String getOrderLineDescription() {
		return orderLineDescription;
	    }

	    /**
	     * Sets the value of the orderLineDescription property.
	     * 
	     * @param value
	     *            allowed object is {@link String }
	     * 
	     */
	    public void setOrderLineDescription(String value) {
		this.orderLineDescription = value;
	    }

	    /**
	     * Gets the value of the orderLineMemo property.
	     * 
	     * @return possible object is {@link String }
	     * 
	     */
	    public String getOrderLineMemo() {
		return orderLineMemo;
	    }

	    /**
	     * Sets the value of the orderLineMemo property.
	     * 
	     * @param value
	     *            allowed object is {@link String }
	     * 
	     */
	    public void setOrderLineMemo(String value) {
		this.orderLineMemo = value;
	    }

	    /**
	     * Gets the value of the quantity property.
	     * 
	     * @return possible object is {@link Double }
	     * 
	     */
	    public Double getQuantity() {
		return quantity;
	    }

	    /**
	     * Sets the value of the quantity property.
	     * 
	     * @param value
	     *            allowed object is {@link Double }
	     * 
	     */
	    public void setQuantity(Double value) {
		this.quantity = value;
	    }

	    /**
	     * Gets the value of the retailPrice property.
	     * 
	     * @return possible object is {@link Double }
	     * 
	     */
	    public Double getRetailPrice() {
		return retailPrice;
	    }

	    /**
	     * Sets the value of the retailPrice property.
	     * 
	     * @param value
	     *            allowed object is {@link Double }
	     * 
	     */
	    public void setRetailPrice(Double value) {
		this.retailPrice = value;
	    }

	    /**
	     * Gets the value of the inPrice property.
	     * 
	     * @return possible object is {@link Double }
	     * 
	     */
	    public Double getInPrice() {
		return inPrice;
	    }

	    /**
	     * Sets the value of the inPrice property.
	     * 
	     * @param value
	     *            allowed object is {@link Double }
	     * 
	     */
	    public void setInPrice(Double value) {
		this.inPrice = value;
	    }

	    /**
	     * Gets the value of the costPrice property.
	     * 
	     * @return possible object is {@link Double }
	     * 
	     */
	    public Double getCostPrice() {
		return costPrice;
	    }

	    /**
	     * Sets the value of the costPrice property.
	     * 
	     * @param value
	     *            allowed object is {@link Double }
	     * 
	     */
	    public void setCostPrice(Double value) {
		this.costPrice = value;
	    }

	    /**
	     * Gets the value of the customerPrice property.
	     * 
	     * @return possible object is {@link Double }
	     * 
	     */
	    public Double getCustomerPrice() {
		return customerPrice;
	    }

	    /**
	     * Sets the value of the customerPrice property.
	     * 
	     * @param value
	     *            allowed object is {@link Double }
	     * 
	     */
	    public void setCustomerPrice(Double value) {
		this.customerPrice = value;
	    }

	    /**
	     * Gets the value of the discountPercentOnRetailPrice property.
	     * 
	     * @return possible object is {@link Double }
	     * 
	     */
	    public Double getDiscountPercentOnRetailPrice() {
		return discountPercentOnRetailPrice;
	    }

	    /**
	     * Sets the value of the discountPercentOnRetailPrice property.
	     * 
	     * @param value
	     *            allowed object is {@link Double }
	     * 
	     */
	    public void setDiscountPercentOnRetailPrice(Double value) {
		this.discountPercentOnRetailPrice = value;
	    }

	    /**
	     * Gets the value of the taxPercent property.
	     * 
	     * @return possible object is {@link Double }
	     * 
	     */
	    public Double getTaxPercent() {
		return taxPercent;
	    }

	    /**
	     * Sets the value of the taxPercent property.
	     * 
	     * @param value
	     *            allowed object is {@link Double }
	     * 
	     */
	    public void setTaxPercent(Double value) {
		this.taxPercent = value;
	    }

	    /**
	     * Gets the value of the taxCode property.
	     * 
	     * @return possible object is {@link String }
	     * 
	     */
	    public String getTaxCode() {
		return taxCode;
	    }

	    /**
	     * Sets the value of the taxCode property.
	     * 
	     * @param value
	     *            allowed object is {@link String }
	     * 
	     */
	    public void setTaxCode(String value) {
		this.taxCode = value;
	    }

	    /**
	     * Gets the value of the deliveryDate property.
	     * 
	     * @return possible object is {@link XMLGregorianCalendar }
	     * 
	     */
	    public XMLGregorianCalendar getDeliveryDate() {
		return deliveryDate;
	    }

	    /**
	     * Sets the value of the deliveryDate property.
	     * 
	     * @param value
	     *            allowed object is {@link XMLGregorianCalendar }
	     * 
	     */
	    public void setDeliveryDate(XMLGregorianCalendar value) {
		this.deliveryDate = value;
	    }

	    /**
	     * Gets the value of the stockValue property.
	     * 
	     * @return possible object is {@link Integer }
	     * 
	     */
	    public Integer getStockValue() {
		return stockValue;
	    }

	    /**
	     * Sets the value of the stockValue property.
	     * 
	     * @param value
	     *            allowed object is {@link Integer }
	     * 
	     */
	    public void setStockValue(Integer value) {
		this.stockValue = value;
	    }

	}

    }

}
