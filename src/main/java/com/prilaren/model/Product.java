/*
 * Holds a product as a Gson bean that addVare posts to /api/product/add, with /api/product/save as
 * the fallback when the add is refused. priceOut is a float, so it always goes into the JSON, as
 * 0.0 when never set, while an unset String field such as eaNCode is left out.
 */
package com.prilaren.model;

/**
 * A product in PrilaRen.
 */
public class Product {

    private String productIDExt;
    private String productIDText;
    private String productName;
    private String unit;
    private boolean showRecord;
    private float priceOut;
    private String defaultSupplierIDExt;
    private String eaNCode;

    public String getProductIDExt() {
        return productIDExt;
    }

    public void setProductIDExt(String productIDExt) {
        this.productIDExt = productIDExt;
    }

    public void setProductIDText(String productIDText) {
        this.productIDText = productIDText;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setShowRecord(boolean showRecord) {
        this.showRecord = showRecord;
    }

    public void setPriceOut(float priceOut) {
        this.priceOut = priceOut;
    }

    public void setDefaultSupplierIDExt(String defaultSupplierIDExt) {
        this.defaultSupplierIDExt = defaultSupplierIDExt;
    }

    public void setEaNCode(String eaNCode) {
        this.eaNCode = eaNCode;
    }
}
