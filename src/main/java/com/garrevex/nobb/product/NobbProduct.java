/*
 * Holds one product decoded from a NOBB API answer, which callers can only read through its
 * getters. NobbVareService.getProduct fills it with Gson, which matches each field by name against
 * the JSON keys and reads dates in the yyyy-MM-dd'T'HH:mm:ss pattern set on the client. The field
 * names are therefore the contract with the API, and renaming one silently leaves that value
 * unset.
 */
package com.garrevex.nobb.product;

import common.schemas.nobb._6.VareTekstType;

import java.util.Date;
import java.util.List;

/**
 * A product of the NOBB register as the NOBB services give it: numbers, names and texts, dates,
 * its suppliers with their packages, and its documents.
 */
public class NobbProduct {

    private String nobbNumber;
    private String nobbNumberReplacedBy;
    private String productName;
    private String productDescription;
    /**
     * Stays null when the answer lacks the key; unlike the register wrappers, these getters create
     * nothing, so callers must check the lists for null.
     */
    private List<VareTekstType> productText;
    private String brandName;
    private String productOwner;
    private String producerId;
    private String producerProductId;
    private String nobbModuleNumber;
    private String nobbModuleText;
    private String productGroupId;
    private String priceUnit;
    private String statisticUnit;
    /**
     * A primitive, so a product whose answer omits this key reads as not on stock.
     */
    private boolean onStock;
    /**
     * These dates are decoded with the client's date pattern, not by code in this class.
     */
    private Date dateCreated;
    private Date dateChanged;
    private Date dateExpire;
    private String imageUrlXLarge;
    private List<NobbSupplier> supplierContent;
    private List<NobbDocument> productDocuments;

    public String getNobbNumber() {
        return nobbNumber;
    }

    public String getNobbNumberReplacedBy() {
        return nobbNumberReplacedBy;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductDescription() {
        return productDescription;
    }

    public List<VareTekstType> getProductText() {
        return productText;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getProductOwner() {
        return productOwner;
    }

    public String getProducerId() {
        return producerId;
    }

    public String getProducerProductId() {
        return producerProductId;
    }

    public String getNobbModuleNumber() {
        return nobbModuleNumber;
    }

    public String getNobbModuleText() {
        return nobbModuleText;
    }

    public String getProductGroupId() {
        return productGroupId;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public String getStatisticUnit() {
        return statisticUnit;
    }

    public boolean isOnStock() {
        return onStock;
    }

    public Date getDateCreated() {
        return dateCreated;
    }

    public Date getDateChanged() {
        return dateChanged;
    }

    public Date getDateExpire() {
        return dateExpire;
    }

    public String getImageUrlXLarge() {
        return imageUrlXLarge;
    }

    /**
     * Returns the decoded list itself, so a caller that changes it changes this product.
     */
    public List<NobbSupplier> getSupplierContent() {
        return supplierContent;
    }

    public List<NobbDocument> getProductDocuments() {
        return productDocuments;
    }
}
