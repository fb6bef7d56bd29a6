/*
 * Holds one order's identifiers, free texts, dates, waybills, status, notification settings, item
 * counts and warehouse data, each stored and returned unchanged by a getter and setter pair.
 * Compared with Order, it adds an orderId, created and shipped times, waybills, a status and three
 * item counters. It has no consignee, transporters, order lines, classes, goodsOwnerId, freight
 * price or advanced settings. Several fields are declared as Object, so whatever value is set is
 * kept with no type check, and callers must test and cast it themselves. Names outside the fixed
 * fields go into a name-to-object map.
 */
package com.zentano.model;

import java.util.HashMap;
import java.util.Map;

public class OrderInfo {
    /**
     * Boxed Integer with no default, so it reads null until a value is set.
     */
    private Integer orderId;
    private String orderNumber;
    private String goodsOwnerOrderId;
    private String referenceNumber;
    private String salesCode;
    private String orderRemark;
    private String deliveryInstruction;
    private String servicePointCode;
    private String freeText1;
    private String freeText2;
    private String freeText3;
    /**
     * Declared as Object, so setOrderType accepts any value, an OrderType instance or a String
     * alike, and getOrderType returns it unchanged. Code reading it must check its runtime type
     * before casting.
     */
    private Object orderType;
    private Object wayOfDelivery;
    private String deliveryDate;
    /**
     * Created and delivery dates are plain Strings with no parsing, while shippedTime is an
     * Object, so the two kinds of timestamp are read differently.
     */
    private String createdDate;
    private Object shippedTime;
    private String wayBill;
    private String returnWayBill;
    /**
     * This is the only status holder here, and nothing in this class updates it when the item
     * counts change.
     */
    private OrderStatus orderStatus;
    private EmailNotification emailNotification;
    private SmsNotification smsNotification;
    private TelephoneNotification telephoneNotification;
    /**
     * The three counters are independent Integers. Nothing here checks that picked is at most
     * allocated or that allocated is at most ordered, so values such as ordered 5, allocated 3 and
     * picked 4 are stored as given.
     */
    private Integer orderedNumberOfItems;
    private Integer allocatedNumberOfItems;
    private Integer pickedNumberOfItems;
    private Object customsInfo;
    private String preparedTransportDocumentId;
    /**
     * Holds the warehouse as an Object, whereas Order keeps only an Integer warehouseId, so the
     * shape of this value depends entirely on what was set.
     */
    private Object warehouse;
    private Object termsOfDeliveryType;
    private Integer customerPrice;
    private String consigneeOrderNumber;
    private String warehouseInstruction;
    /**
     * MarketPlace is the only model type declared identically here and in Order. The same instance
     * can therefore be set on both without conversion, and any change to it would then show
     * through both.
     */
    private MarketPlace marketPlace;
    /**
     * This is an Object here but an Integer in Order. Copying a value from this class into
     * Order.setPickingPriority needs a cast, which fails at runtime if a non-Integer was stored.
     */
    private Object pickingPriority;
    /**
     * Created once per instance and never replaced, since only single entries can be set. It
     * starts empty rather than null.
     */
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    public Integer getOrderId() {
        return orderId;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getGoodsOwnerOrderId() {
        return goodsOwnerOrderId;
    }

    public void setGoodsOwnerOrderId(String goodsOwnerOrderId) {
        this.goodsOwnerOrderId = goodsOwnerOrderId;
    }

    public String getReferenceNumber() {
        return referenceNumber;
    }

    public void setReferenceNumber(String referenceNumber) {
        this.referenceNumber = referenceNumber;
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

    public Object getOrderType() {
        return orderType;
    }

    public void setOrderType(Object orderType) {
        this.orderType = orderType;
    }

    public Object getWayOfDelivery() {
        return wayOfDelivery;
    }

    public void setWayOfDelivery(Object wayOfDelivery) {
        this.wayOfDelivery = wayOfDelivery;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public Object getShippedTime() {
        // Returns whatever was set, possibly null, with no conversion to a date or time type.
        return shippedTime;
    }

    public void setShippedTime(Object shippedTime) {
        this.shippedTime = shippedTime;
    }

    public String getWayBill() {
        return wayBill;
    }

    public void setWayBill(String wayBill) {
        this.wayBill = wayBill;
    }

    public String getReturnWayBill() {
        return returnWayBill;
    }

    public void setReturnWayBill(String returnWayBill) {
        this.returnWayBill = returnWayBill;
    }

    public OrderStatus getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(OrderStatus orderStatus) {
        this.orderStatus = orderStatus;
    }

    public EmailNotification getEmailNotification() {
        return emailNotification;
    }

    public void setEmailNotification(EmailNotification emailNotification) {
        this.emailNotification = emailNotification;
    }

    public SmsNotification getSmsNotification() {
        return smsNotification;
    }

    public void setSmsNotification(SmsNotification smsNotification) {
        this.smsNotification = smsNotification;
    }

    public TelephoneNotification getTelephoneNotification() {
        return telephoneNotification;
    }

    public void setTelephoneNotification(TelephoneNotification telephoneNotification) {
        this.telephoneNotification = telephoneNotification;
    }

    public Integer getOrderedNumberOfItems() {
        return orderedNumberOfItems;
    }

    public void setOrderedNumberOfItems(Integer orderedNumberOfItems) {
        this.orderedNumberOfItems = orderedNumberOfItems;
    }

    public Integer getAllocatedNumberOfItems() {
        return allocatedNumberOfItems;
    }

    public void setAllocatedNumberOfItems(Integer allocatedNumberOfItems) {
        this.allocatedNumberOfItems = allocatedNumberOfItems;
    }

    public Integer getPickedNumberOfItems() {
        return pickedNumberOfItems;
    }

    public void setPickedNumberOfItems(Integer pickedNumberOfItems) {
        this.pickedNumberOfItems = pickedNumberOfItems;
    }

    public Object getCustomsInfo() {
        return customsInfo;
    }

    public void setCustomsInfo(Object customsInfo) {
        this.customsInfo = customsInfo;
    }

    public String getPreparedTransportDocumentId() {
        return preparedTransportDocumentId;
    }

    public void setPreparedTransportDocumentId(String preparedTransportDocumentId) {
        this.preparedTransportDocumentId = preparedTransportDocumentId;
    }

    public Object getWarehouse() {
        return warehouse;
    }

    public void setWarehouse(Object warehouse) {
        this.warehouse = warehouse;
    }

    public Object getTermsOfDeliveryType() {
        return termsOfDeliveryType;
    }

    public void setTermsOfDeliveryType(Object termsOfDeliveryType) {
        this.termsOfDeliveryType = termsOfDeliveryType;
    }

    public Integer getCustomerPrice() {
        return customerPrice;
    }

    public void setCustomerPrice(Integer customerPrice) {
        this.customerPrice = customerPrice;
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

    public Object getPickingPriority() {
        return pickingPriority;
    }

    public void setPickingPriority(Object pickingPriority) {
        this.pickingPriority = pickingPriority;
    }

    public Map<String, Object> getAdditionalProperties() {
        // Hands out the live map, not a copy, so callers can add or remove entries that this
        // object then holds.
        return additionalProperties;
    }

    public void setAdditionalProperty(String name, Object value) {
        // Puts one entry, and a repeated name overwrites the earlier value. For example, ("a", 1)
        // followed by ("a", null) leaves a mapped to null.
        this.additionalProperties.put(name, value);
    }

}
