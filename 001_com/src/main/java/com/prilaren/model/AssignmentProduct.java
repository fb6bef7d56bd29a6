package com.prilaren.model;

/**
 * A product line of an assignment in PrilaRen.
 */
public class AssignmentProduct {

    private int assignmentProductID;
    private String assignmentProductIDExt;
    private String assignmentIDExt;
    private String productIDExt;
    private String productIDText;
    private String storageIDExt;
    private float quantity;
    private float modPriceOut;
    private String modProductName;
    private String supplierIDExt;
    private boolean showRecord;

    public void setAssignmentProductID(int assignmentProductID) {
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

    public void setQuantity(float quantity) {
        this.quantity = quantity;
    }

    public void setModPriceOut(float modPriceOut) {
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
}
