package com.garrevex.olfi.modules.project.storagetransaction.model;

import java.math.BigDecimal;
import java.util.Date;

/**
 * One stock transaction read from an import file: a quantity of an item from a storage and
 * location to a target (the project, with section and activity as target 2 and 3), with the
 * optional line values of the file.
 */
public class StorageTransaction {

    private int transactionType;
    private String merchandiseId;
    private String merchandiseName;
    private BigDecimal quantity;
    private int storageId;
    private int locationId;
    private String targetId;
    private String target2Id;
    private String target3Id;
    private BigDecimal unitPrice;
    private BigDecimal discountPercent;
    private Date deliveryDate;
    private String customerOrganizationNumber;

    public int getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(int transactionType) {
        this.transactionType = transactionType;
    }

    public String getMerchandiseId() {
        return merchandiseId;
    }

    public void setMerchandiseId(String merchandiseId) {
        this.merchandiseId = merchandiseId;
    }

    public String getMerchandiseName() {
        return merchandiseName;
    }

    public void setMerchandiseName(String merchandiseName) {
        this.merchandiseName = merchandiseName;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    public int getStorageId() {
        return storageId;
    }

    public void setStorageId(int storageId) {
        this.storageId = storageId;
    }

    public int getLocationId() {
        return locationId;
    }

    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getTarget2Id() {
        return target2Id;
    }

    public void setTarget2Id(String target2Id) {
        this.target2Id = target2Id;
    }

    public String getTarget3Id() {
        return target3Id;
    }

    public void setTarget3Id(String target3Id) {
        this.target3Id = target3Id;
    }

    public BigDecimal getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(BigDecimal unitPrice) {
        this.unitPrice = unitPrice;
    }

    public BigDecimal getDiscountPercent() {
        return discountPercent;
    }

    public void setDiscountPercent(BigDecimal discountPercent) {
        this.discountPercent = discountPercent;
    }

    public Date getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(Date deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public String getCustomerOrganizationNumber() {
        return customerOrganizationNumber;
    }

    public void setCustomerOrganizationNumber(String customerOrganizationNumber) {
        this.customerOrganizationNumber = customerOrganizationNumber;
    }
}
