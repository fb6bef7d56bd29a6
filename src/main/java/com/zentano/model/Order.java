/*
 * Holds the data of one order as plain mutable fields. Each field is read and written through a
 * getter and setter pair that stores or returns the value as given, with no validation, copying or
 * defaulting. Nested parts such as the consignee, transporters, notifications, customs info and
 * order lines are references to other model objects, so an order is built by creating those
 * objects first and passing them in. Values with no dedicated field go into a name-to-object map.
 * No rule links one field to another, so setters may be called in any order and any field may stay
 * null.
 */
package com.zentano.model;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Order {
    /**
     * Boxed Integer, so it is null until set. Unboxing it while unset, for example int id =
     * order.getGoodsOwnerId(), throws a NullPointerException.
     */
    private Integer goodsOwnerId;
    private String orderNumber;
    /**
     * Kept as a plain String: nothing here parses or checks the date format, so any text,
     * including an empty string, is accepted.
     */
    private String deliveryDate;
    private String referenceNumber;
    private String goodsOwnerOrderId;
    private String salesCode;
    private String orderRemark;
    private String deliveryInstruction;
    private String servicePointCode;
    private String freeText1;
    private String freeText2;
    private String freeText3;
    /**
     * This class keeps order type, way of delivery and terms of delivery as typed model objects,
     * whereas OrderInfo declares the same three as Object.
     */
    private OrderType orderType;
    private WayOfDelivery wayOfDelivery;
    private Consignee consignee;
    /**
     * The three notification fields use the __2 variant types, not the EmailNotification,
     * SmsNotification and TelephoneNotification types that OrderInfo declares.
     */
    private EmailNotification__2 emailNotification;
    private SmsNotification__2 smsNotification;
    private TelephoneNotification__2 telephoneNotification;
    private Transporter transporter;
    private ReturnTransporter returnTransporter;
    /**
     * Explicitly null rather than an empty list, so callers that iterate getOrderLines() on a
     * fresh Order must check for null first.
     */
    private List<OrderLine> orderLines = null;
    private CustomsInfo customsInfo;
    private String preparedTransportDocumentId;
    /**
     * Prices here are whole Integer values, so a fractional amount has to be converted by the
     * caller before it can be stored.
     */
    private Integer freightPrice;
    private Integer warehouseId;
    /**
     * Like orderLines, this starts as null and is only ever replaced as a whole by setClasses;
     * nothing here adds single entries.
     */
    private List<Class> classes = null;
    private TermsOfDeliveryType termsOfDeliveryType;
    private Integer customerPrice;
    private Advanced__2 advanced;
    private String consigneeOrderNumber;
    private String warehouseInstruction;
    private MarketPlace marketPlace;
    private Integer pickingPriority;
    /**
     * Catch-all store for named values that have no dedicated field. It is created once per
     * instance and never replaced, because no setter for the whole map exists.
     */
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    public Integer getGoodsOwnerId() {
        return goodsOwnerId;
    }

    public void setGoodsOwnerId(Integer goodsOwnerId) {
        this.goodsOwnerId = goodsOwnerId;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public String getReferenceNumber() {
        return referenceNumber;
    }

    public void setReferenceNumber(String referenceNumber) {
        this.referenceNumber = referenceNumber;
    }

    public String getGoodsOwnerOrderId() {
        return goodsOwnerOrderId;
    }

    public void setGoodsOwnerOrderId(String goodsOwnerOrderId) {
        this.goodsOwnerOrderId = goodsOwnerOrderId;
    }

    public String getSalesCode() {
        return salesCode;
    }

    public void setSalesCode(String salesCode) {
        this.salesCode = salesCode;
    }

    public String getOrderRemark() {
        return orderRemark;
    }

    public void setOrderRemark(String orderRemark) {
        this.orderRemark = orderRemark;
    }

    public String getDeliveryInstruction() {
        return deliveryInstruction;
    }

    public void setDeliveryInstruction(String deliveryInstruction) {
        this.deliveryInstruction = deliveryInstruction;
    }

    public String getServicePointCode() {
        return servicePointCode;
    }

    public void setServicePointCode(String servicePointCode) {
        this.servicePointCode = servicePointCode;
    }

    public String getFreeText1() {
        return freeText1;
    }

    public void setFreeText1(String freeText1) {
        this.freeText1 = freeText1;
    }

    public String getFreeText2() {
        return freeText2;
    }

    public void setFreeText2(String freeText2) {
        this.freeText2 = freeText2;
    }

    public String getFreeText3() {
        return freeText3;
    }

    public void setFreeText3(String freeText3) {
        this.freeText3 = freeText3;
    }

    public OrderType getOrderType() {
        return orderType;
    }

    public void setOrderType(OrderType orderType) {
        this.orderType = orderType;
    }

    public WayOfDelivery getWayOfDelivery() {
        return wayOfDelivery;
    }

    public void setWayOfDelivery(WayOfDelivery wayOfDelivery) {
        this.wayOfDelivery = wayOfDelivery;
    }

    public Consignee getConsignee() {
        return consignee;
    }

    public void setConsignee(Consignee consignee) {
        this.consignee = consignee;
    }

    public EmailNotification__2 getEmailNotification() {
        return emailNotification;
    }

    public void setEmailNotification(EmailNotification__2 emailNotification) {
        this.emailNotification = emailNotification;
    }

    public SmsNotification__2 getSmsNotification() {
        return smsNotification;
    }

    public void setSmsNotification(SmsNotification__2 smsNotification) {
        this.smsNotification = smsNotification;
    }

    public TelephoneNotification__2 getTelephoneNotification() {
        return telephoneNotification;
    }

    public void setTelephoneNotification(TelephoneNotification__2 telephoneNotification) {
        this.telephoneNotification = telephoneNotification;
    }

    public Transporter getTransporter() {
        return transporter;
    }

    public void setTransporter(Transporter transporter) {
        this.transporter = transporter;
    }

    public ReturnTransporter getReturnTransporter() {
        return returnTransporter;
    }

    public void setReturnTransporter(ReturnTransporter returnTransporter) {
        this.returnTransporter = returnTransporter;
    }

    public List<OrderLine> getOrderLines() {
        // Returns the stored list itself, not a copy, so adding or removing lines through the
        // result changes this order.
        return orderLines;
    }

    public void setOrderLines(List<OrderLine> orderLines) {
        // Keeps the caller's list reference as is, so later changes the caller makes to that list
        // show up in this order. Passing null returns it to its initial state.
        this.orderLines = orderLines;
    }

    public CustomsInfo getCustomsInfo() {
        return customsInfo;
    }

    public void setCustomsInfo(CustomsInfo customsInfo) {
        this.customsInfo = customsInfo;
    }

    public String getPreparedTransportDocumentId() {
        return preparedTransportDocumentId;
    }

    public void setPreparedTransportDocumentId(String preparedTransportDocumentId) {
        this.preparedTransportDocumentId = preparedTransportDocumentId;
    }

    public Integer getFreightPrice() {
        return freightPrice;
    }

    public void setFreightPrice(Integer freightPrice) {
        this.freightPrice = freightPrice;
    }

    public Integer getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(Integer warehouseId) {
        this.warehouseId = warehouseId;
    }

    public List<Class> getClasses() {
        return classes;
    }

    public void setClasses(List<Class> classes) {
        this.classes = classes;
    }

    public TermsOfDeliveryType getTermsOfDeliveryType() {
        return termsOfDeliveryType;
    }

    public void setTermsOfDeliveryType(TermsOfDeliveryType termsOfDeliveryType) {
        this.termsOfDeliveryType = termsOfDeliveryType;
    }

    public Integer getCustomerPrice() {
        return customerPrice;
    }

    public void setCustomerPrice(Integer customerPrice) {
        this.customerPrice = customerPrice;
    }

    public Advanced__2 getAdvanced() {
        return advanced;
    }

    public void setAdvanced(Advanced__2 advanced) {
        this.advanced = advanced;
    }

    public String getConsigneeOrderNumber() {
        return consigneeOrderNumber;
    }

    public void setConsigneeOrderNumber(String consigneeOrderNumber) {
        this.consigneeOrderNumber = consigneeOrderNumber;
    }

    public String getWarehouseInstruction() {
        return warehouseInstruction;
    }

    public void setWarehouseInstruction(String warehouseInstruction) {
        this.warehouseInstruction = warehouseInstruction;
    }

    public MarketPlace getMarketPlace() {
        return marketPlace;
    }

    public void setMarketPlace(MarketPlace marketPlace) {
        this.marketPlace = marketPlace;
    }

    public Integer getPickingPriority() {
        return pickingPriority;
    }

    public void setPickingPriority(Integer pickingPriority) {
        this.pickingPriority = pickingPriority;
    }

    public Map<String, Object> getAdditionalProperties() {
        // Returns the live map, so entries that callers put into it are seen by this object and by
        // later calls.
        return additionalProperties;
    }

    public void setAdditionalProperty(String name, Object value) {
        // Adds or overwrites one entry: calling it with ("x", 1) and then ("x", 2) leaves a single
        // entry x mapped to 2. A null name is accepted because the map is a HashMap.
        this.additionalProperties.put(name, value);
    }

}
