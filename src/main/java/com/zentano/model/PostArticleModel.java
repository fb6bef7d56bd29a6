/*
 * Carries an article's data as public fields, each also reachable through a getter and setter that
 * read or write it directly with no checks. It groups identifiers, names and codes, physical
 * measures, prices, classification, inventory data and a last-update time, and links the nested
 * barcode and free-value objects. With no equals or hashCode, two instances compare by identity
 * only.
 */
package com.zentano.model;

import java.util.Date;

public class PostArticleModel {
    /**
     * Primitive fields start at 0 or false, so an unset id, quantity or measure cannot be told
     * apart from a real zero.
     */
    public int goodsOwnerId;
    public int articleSystemId;
    public String articleNumber;
    public String articleName;
    public String productCode;
    public String unitCode;
    public String description;
    /**
     * The getter for this flag is isIsStockArticle and the setter setIsStockArticle, so JavaBeans
     * introspection sees a property named isStockArticle.
     */
    public boolean isStockArticle;
    /**
     * Typed as Object, this field and the two price fields accept a value of any type; code
     * reading them has to know what was stored and cast it back.
     */
    public Object supplierInfo;
    /**
     * Held by reference, so changing the barcode object after setting it also changes what this
     * article holds.
     */
    public PostArticleBarCodeInfo barCodeInfo;
    public int quantityPerPackage;
    public int quantityPerPallet;
    /**
     * Measures are stored as given; volume is its own field and is not computed from length, width
     * and height.
     */
    public double weight;
    public double length;
    public double width;
    public double height;
    public double volume;
    public Object stockValuationPrice;
    public Object customerPrice;
    /**
     * This and the country-of-origin code are plain strings; nothing here checks their length,
     * format or case.
     */
    public String purcaseCurrencyCode;
    public String countryOfOriginCode;
    public String statisticsNumber;
    /**
     * Group and category share the CodeNamePair type and, like the other nested objects, are
     * stored by reference.
     */
    public CodeNamePair articleGroup;
    public CodeNamePair articleCategory;
    public InventoryInfo inventoryInfo;
    /**
     * java.util.Date is mutable and stored as given, so a caller keeping the same Date can still
     * change this timestamp.
     */
    public Date articleDataLastUpdated;
    public String articleKind;
    /**
     * A double, unlike the int package and pallet quantities, so a fractional amount such as 2.5
     * can be kept.
     */
    public double minimumReorderQuantity;
    /**
     * Null until set; nothing here creates the nested free-values or barcode objects, so readers
     * must check for null.
     */
    public PostArticleFreeValues freeValues;


    public int getGoodsOwnerId() {
        return goodsOwnerId;
    }

    public void setGoodsOwnerId(int goodsOwnerId) {
        this.goodsOwnerId = goodsOwnerId;
    }

    public int getArticleSystemId() {
        return articleSystemId;
    }

    public void setArticleSystemId(int articleSystemId) {
        this.articleSystemId = articleSystemId;
    }

    public String getArticleNumber() {
        return articleNumber;
    }

    public void setArticleNumber(String articleNumber) {
        this.articleNumber = articleNumber;
    }

    public String getArticleName() {
        return articleName;
    }

    public void setArticleName(String articleName) {
        this.articleName = articleName;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getUnitCode() {
        return unitCode;
    }

    public void setUnitCode(String unitCode) {
        this.unitCode = unitCode;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isIsStockArticle() {
        return isStockArticle;
    }

    public void setIsStockArticle(boolean isStockArticle) {
        this.isStockArticle = isStockArticle;
    }

    public Object getSupplierInfo() {
        return supplierInfo;
    }

    public void setSupplierInfo(Object supplierInfo) {
        this.supplierInfo = supplierInfo;
    }

    public PostArticleBarCodeInfo getBarCodeInfo() {
        return barCodeInfo;
    }

    public void setBarCodeInfo(PostArticleBarCodeInfo barCodeInfo) {
        this.barCodeInfo = barCodeInfo;
    }

    public int getQuantityPerPackage() {
        return quantityPerPackage;
    }

    public void setQuantityPerPackage(int quantityPerPackage) {
        this.quantityPerPackage = quantityPerPackage;
    }

    public Object getQuantityPerPallet() {
        return quantityPerPallet;
    }

    public void setQuantityPerPallet(int quantityPerPallet) {
        this.quantityPerPallet = quantityPerPallet;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public double getLength() {
        return length;
    }

    public void setLength(double length) {
        this.length = length;
    }

    public double getWidth() {
        return width;
    }

    public void setWidth(double width) {
        this.width = width;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public double getVolume() {
        return volume;
    }

    public void setVolume(double volume) {
        this.volume = volume;
    }

    public Object getStockValuationPrice() {
        return stockValuationPrice;
    }

    public void setStockValuationPrice(Object stockValuationPrice) {
        this.stockValuationPrice = stockValuationPrice;
    }

    public Object getCustomerPrice() {
        return customerPrice;
    }

    public void setCustomerPrice(Object customerPrice) {
        this.customerPrice = customerPrice;
    }

    public String getPurcaseCurrencyCode() {
        return purcaseCurrencyCode;
    }

    public void setPurcaseCurrencyCode(String purcaseCurrencyCode) {
        this.purcaseCurrencyCode = purcaseCurrencyCode;
    }

    public String getCountryOfOriginCode() {
        return countryOfOriginCode;
    }

    public void setCountryOfOriginCode(String countryOfOriginCode) {
        this.countryOfOriginCode = countryOfOriginCode;
    }

    public String getStatisticsNumber() {
        return statisticsNumber;
    }

    public void setStatisticsNumber(String statisticsNumber) {
        this.statisticsNumber = statisticsNumber;
    }

    public CodeNamePair getArticleGroup() {
        return articleGroup;
    }

    public void setArticleGroup(CodeNamePair articleGroup) {
        this.articleGroup = articleGroup;
    }

    public CodeNamePair getArticleCategory() {
        return articleCategory;
    }

    public void setArticleCategory(CodeNamePair articleCategory) {
        this.articleCategory = articleCategory;
    }

    public InventoryInfo getInventoryInfo() {
        return inventoryInfo;
    }

    public void setInventoryInfo(InventoryInfo inventoryInfo) {
        this.inventoryInfo = inventoryInfo;
    }

    public Date getArticleDataLastUpdated() {
        return articleDataLastUpdated;
    }

    public void setArticleDataLastUpdated(Date articleDataLastUpdated) {
        this.articleDataLastUpdated = articleDataLastUpdated;
    }

    public String getArticleKind() {
        return articleKind;
    }

    public void setArticleKind(String articleKind) {
        this.articleKind = articleKind;
    }

    public double getMinimumReorderQuantity() {
        return minimumReorderQuantity;
    }

    public void setMinimumReorderQuantity(double minimumReorderQuantity) {
        this.minimumReorderQuantity = minimumReorderQuantity;
    }

    public PostArticleFreeValues getFreeValues() {
        return freeValues;
    }

    public void setFreeValues(PostArticleFreeValues freeValues) {
        this.freeValues = freeValues;
    }
}
