/*
 * Holds the values for one grouped row: a text of order numbers, the units, volume and weight to
 * deliver, a shipment-unit count, the suggestion date and delivery method, and customer, delivery
 * and ultimate party names and addresses. Nothing in it computes or checks a value: each field
 * enters through its setter and leaves unchanged through its getter. Compared with
 * SuggestionHeadDetailsRow it has no head, no line basis, no ordered totals and no third address
 * lines, so code copying a detail row into it carries over fewer fields.
 */
package com.garrevex.olfi.modules.ordre.transport.suggestion;

import java.math.BigDecimal;
import java.util.Date;

public class SuggestionHeadGroupedByLevRow {

    /**
     * Starts at zero and changes only through setShipmentUnits, so a row never given units reports
     * zero.
     */
    private int shipmentUnits = 0;

    /**
     * One text holding order numbers; it is null until setOrderNumbers is called, and the class
     * neither splits nor checks it.
     */
    private String orderNumbers;

    /**
     * These totals start at zero rather than null, so a caller can read one and add to it without
     * a null check unless null has been stored.
     */
    private BigDecimal unitsToDeliver = BigDecimal.ZERO;
    private BigDecimal volumeToDeliver = BigDecimal.ZERO;
    private BigDecimal weightToDeliver = BigDecimal.ZERO;

    /**
     * Null until set, since the only constructor takes no arguments.
     */
    private Date suggestionDate;

    /**
     * Ultimate party number is 0 and its texts are null until set; only two address lines are
     * kept.
     */
    private int ultimateCustomerNo;
    private String ultimateName;
    private String ultimateAddress1;
    private String ultimateAddress2;
    private String ultimateZipCode;
    private String ultimateZipArea;

    /**
     * Delivery fields are stored as given, with none of the customer-address fallback the detail
     * row applies.
     */
    private int deliveryCustomerNo;
    private String deliveryName;
    private String deliveryAddress1;
    private String deliveryAddress2;
    private String deliveryZipCode;
    private String deliveryZipArea;
    /**
     * Customer fields follow the same rule: 0 or null until set, and only two address lines.
     */
    private int customerNo;
    private String customerName;
    private String customerAddress1;
    private String customerAddress2;

    private String customerZipCode;
    private String customerZipArea;

    private String deliveryMethod;

    /**
     * Creates an empty row: the three totals and shipmentUnits at zero, every other field null or
     * 0.
     */
    public SuggestionHeadGroupedByLevRow() {
    }

    public String getOrderNumbers() {
        return orderNumbers;
    }

    /**
     * Replaces any earlier text rather than appending, so a caller gathering several orders must
     * build the full text first.
     */
    public void setOrderNumbers(String orderNumbers) {
        this.orderNumbers = orderNumbers;
    }

    public BigDecimal getUnitsToDeliver() {
        return unitsToDeliver;
    }

    /**
     * Replaces the total rather than adding to it: a caller summing 4 and 6 units across orders
     * must store 10 itself.
     */
    public void setUnitsToDeliver(BigDecimal unitsToDeliver) {
        this.unitsToDeliver = unitsToDeliver;
    }

    public BigDecimal getVolumeToDeliver() {
        return volumeToDeliver;
    }

    public void setVolumeToDeliver(BigDecimal volumeToDeliver) {
        this.volumeToDeliver = volumeToDeliver;
    }

    public BigDecimal getWeightToDeliver() {
        return weightToDeliver;
    }

    public void setWeightToDeliver(BigDecimal weightToDeliver) {
        this.weightToDeliver = weightToDeliver;
    }

    public Date getSuggestionDate() {
        return suggestionDate;
    }

    public void setSuggestionDate(Date suggestionDate) {
        this.suggestionDate = suggestionDate;
    }

    public int getDeliveryCustomerNo() {
        return deliveryCustomerNo;
    }

    public void setDeliveryCustomerNo(int deliveryCustomerNo) {
        this.deliveryCustomerNo = deliveryCustomerNo;
    }

    public String getDeliveryName() {
        return deliveryName;
    }

    public void setDeliveryName(String deliveryName) {
        this.deliveryName = deliveryName;
    }

    public String getDeliveryAddress1() {
        return deliveryAddress1;
    }

    public void setDeliveryAddress1(String deliveryAddress1) {
        this.deliveryAddress1 = deliveryAddress1;
    }

    public String getDeliveryAddress2() {
        return deliveryAddress2;
    }

    public void setDeliveryAddress2(String deliveryAddress2) {
        this.deliveryAddress2 = deliveryAddress2;
    }

    public String getDeliveryZipCode() {
        return deliveryZipCode;
    }

    public void setDeliveryZipCode(String deliveryZipCode) {
        this.deliveryZipCode = deliveryZipCode;
    }

    public String getDeliveryZipArea() {
        return deliveryZipArea;
    }

    public void setDeliveryZipArea(String deliveryZipArea) {
        this.deliveryZipArea = deliveryZipArea;
    }

    public String getDeliveryMethod() {
        return deliveryMethod;
    }

    public void setDeliveryMethod(String deliveryMethod) {
        this.deliveryMethod = deliveryMethod;
    }

    public int getShipmentUnits() {
        return shipmentUnits;
    }

    /**
     * Overwrites the count; like the totals, no adding is done here.
     */
    public void setShipmentUnits(int shipmentUnits) {
        this.shipmentUnits = shipmentUnits;
    }

    public int getUltimateCustomerNo() {
        return ultimateCustomerNo;
    }

    public void setUltimateCustomerNo(int ultimateCustomerNo) {
        this.ultimateCustomerNo = ultimateCustomerNo;
    }

    public String getUltimateName() {
        return ultimateName;
    }

    public void setUltimateName(String ultimateName) {
        this.ultimateName = ultimateName;
    }

    public String getUltimateAddress1() {
        return ultimateAddress1;
    }

    public void setUltimateAddress1(String ultimateAddress1) {
        this.ultimateAddress1 = ultimateAddress1;
    }

    public String getUltimateAddress2() {
        return ultimateAddress2;
    }

    public void setUltimateAddress2(String ultimateAddress2) {
        this.ultimateAddress2 = ultimateAddress2;
    }

    public String getUltimateZipCode() {
        return ultimateZipCode;
    }

    public void setUltimateZipCode(String ultimateZipCode) {
        this.ultimateZipCode = ultimateZipCode;
    }

    public String getUltimateZipArea() {
        return ultimateZipArea;
    }

    public void setUltimateZipArea(String ultimateZipArea) {
        this.ultimateZipArea = ultimateZipArea;
    }

    public int getCustomerNo() {
        return customerNo;
    }

    public void setCustomerNo(int customerNo) {
        this.customerNo = customerNo;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerAddress1() {
        return customerAddress1;
    }

    public void setCustomerAddress1(String customerAddress1) {
        this.customerAddress1 = customerAddress1;
    }

    public String getCustomerAddress2() {
        return customerAddress2;
    }

    public void setCustomerAddress2(String customerAddress2) {
        this.customerAddress2 = customerAddress2;
    }

    public String getCustomerZipCode() {
        return customerZipCode;
    }

    public void setCustomerZipCode(String customerZipCode) {
        this.customerZipCode = customerZipCode;
    }

    public String getCustomerZipArea() {
        return customerZipArea;
    }

    public void setCustomerZipArea(String customerZipArea) {
        this.customerZipArea = customerZipArea;
    }
}
