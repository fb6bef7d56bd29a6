/*
 * Holds product data in two sets of fields. costPrice, descr, name, number and price are
 * JAXBElement wrappers with getters only. Of the plain fields, productId has only a getter,
 * productIDExt and productName have both getter and setter, and defaultSupplierIDExt, eaNCode,
 * priceOut, productIDText, showRecord and unit have setters only, so their values can be written
 * but not read back through this class.
 */
package com.garrevex.webservices.firmanett;

import java.math.BigDecimal;
import javax.xml.bind.JAXBElement;

public class Product {
    private JAXBElement<BigDecimal> costPrice;
    private JAXBElement<String> descr;
    private JAXBElement<String> name;
    private JAXBElement<String> number;
    private JAXBElement<BigDecimal> price;
    private String productIDExt;
    private Integer productId;
    private String productName;
    private String defaultSupplierIDExt;
    private String eaNCode;
    /**
     * A primitive float, unlike the BigDecimal prices, so it starts at 0 and can never be null.
     */
    private float priceOut;
    private String productIDText;
    /**
     * Primitive, so it reads as false until setShowRecord is called.
     */
    private boolean showRecord;
    private String unit;

    public JAXBElement<BigDecimal> getCostPrice() {
        return costPrice;
    }

    public JAXBElement<String> getDescr() {
        return descr;
    }

    public JAXBElement<String> getName() {
        return name;
    }

    public JAXBElement<String> getNumber() {
        return number;
    }

    public JAXBElement<BigDecimal> getPrice() {
        return price;
    }

    public String getProductIDExt() {
        return productIDExt;
    }

    public void setProductIDExt(String productIDExt) {
        this.productIDExt = productIDExt;
    }

    public Integer getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setDefaultSupplierIDExt(String defaultSupplierIDExt) {
        this.defaultSupplierIDExt = defaultSupplierIDExt;
    }

    public void setEaNCode(String eaNCode) {
        this.eaNCode = eaNCode;
    }

    public void setPriceOut(float priceOut) {
        this.priceOut = priceOut;
    }

    public void setProductIDText(String productIDText) {
        this.productIDText = productIDText;
    }

    public void setShowRecord(boolean showRecord) {
        this.showRecord = showRecord;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

}
