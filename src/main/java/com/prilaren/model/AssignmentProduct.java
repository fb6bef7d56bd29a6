/*
 * Holds one product line of an order as a plain bean that Gson turns into JSON and reads back from
 * it. PrilarenUtilV1 posts it with addOrdrelinje and saveVarelinje, and reads it with
 * getProductlinjer and getProductlinjeByFremmedref. Gson works on fields, so the field names are
 * the JSON keys, and renaming a field changes what is sent. By default Gson skips null fields, so
 * the boxed Integer, Float and BigDecimal fields are only sent once they are set. The primitive
 * showRecord is always written.
 */
package com.prilaren.model;

import java.math.BigDecimal;

/**
 * A product line of an assignment in PrilaRen.
 */
public class AssignmentProduct {

    private Integer assignmentProductID;
    /**
     * addOrdrelinje passes this value to addObject as the id of the line, so set it before adding.
     */
    private String assignmentProductIDExt;
    private String assignmentIDExt;
    private String productIDExt;
    private String productIDText;
    private String storageIDExt;
    /**
     * This is a Float rather than a float, so an unset quantity stays null and is left out of the
     * posted JSON instead of being sent as 0.
     */
    private Float quantity;
    private Float modPriceOut;
    private String modProductName;
    private String supplierIDExt;
    /**
     * Being primitive, this field is always in the posted JSON; a line built without
     * setShowRecord(true) goes out with false.
     */
    private boolean showRecord;
    private String assignmentProductIDText;
    private BigDecimal priceModified;
    /**
     * Held as text, so Gson passes the date through exactly as given, with no parsing or format
     * check.
     */
    private String regDate;
    private String regEmployeeIDExt;
    private BigDecimal updateInfoExt;

    public void setAssignmentProductID(Integer assignmentProductID) {
        this.assignmentProductID = assignmentProductID;
    }

    public String getAssignmentProductIDExt() {
        return assignmentProductIDExt;
    }

    public void setAssignmentProductIDExt(String assignmentProductIDExt) {
        this.assignmentProductIDExt = assignmentProductIDExt;
    }

    public void setAssignmentIDExt(String assignmentIDExt) {
        this.assignmentIDExt = assignmentIDExt;
    }

    public void setProductIDExt(String productIDExt) {
        this.productIDExt = productIDExt;
    }

    public void setProductIDText(String productIDText) {
        this.productIDText = productIDText;
    }

    public void setStorageIDExt(String storageIDExt) {
        this.storageIDExt = storageIDExt;
    }

    public void setQuantity(Float quantity) {
        this.quantity = quantity;
    }

    public void setModPriceOut(Float modPriceOut) {
        this.modPriceOut = modPriceOut;
    }

    public void setModProductName(String modProductName) {
        this.modProductName = modProductName;
    }

    public void setSupplierIDExt(String supplierIDExt) {
        this.supplierIDExt = supplierIDExt;
    }

    public void setShowRecord(boolean showRecord) {
        this.showRecord = showRecord;
    }

    public String getAssignmentIDExt() {
        return assignmentIDExt;
    }

    public Integer getAssignmentProductID() {
        return assignmentProductID;
    }

    public String getAssignmentProductIDText() {
        return assignmentProductIDText;
    }

    public Float getModPriceOut() {
        return modPriceOut;
    }

    public String getModProductName() {
        return modProductName;
    }

    public BigDecimal getPriceModified() {
        return priceModified;
    }

    public String getProductIDExt() {
        return productIDExt;
    }

    public String getProductIDText() {
        return productIDText;
    }

    public Float getQuantity() {
        return quantity;
    }

    public String getRegDate() {
        return regDate;
    }

    public String getRegEmployeeIDExt() {
        return regEmployeeIDExt;
    }

    public void setRegEmployeeIDExt(String regEmployeeIDExt) {
        this.regEmployeeIDExt = regEmployeeIDExt;
    }

    public String getStorageIDExt() {
        return storageIDExt;
    }

    public String getSupplierIDExt() {
        return supplierIDExt;
    }

    public void setUpdateInfoExt(BigDecimal updateInfoExt) {
        this.updateInfoExt = updateInfoExt;
    }
}
