/*
 * Maps a supplier's own product name and number to a referenced product id, under a supplier id
 * and its own id.
 */
package com.garrevex.client.bag;

public class SupplierProductDTO extends BaseDTO {
    /**
     * A wrapper Long, so it is null until setRefProductId is called.
     */
    private Long refProductId;
    /**
     * supplierId and supplierProductId have getters only; they are null until unmarshalling fills
     * them.
     */
    private Long supplierId;
    private Long supplierProductId;
    private String supplierProductName;
    private String supplierProductNo;

    public Long getRefProductId() {
        return refProductId;
    }

    public void setRefProductId(Long refProductId) {
        this.refProductId = refProductId;
    }

    public Long getSupplierId() {
        return supplierId;
    }

    public Long getSupplierProductId() {
        return supplierProductId;
    }

    public String getSupplierProductName() {
        return supplierProductName;
    }

    public void setSupplierProductName(String supplierProductName) {
        this.supplierProductName = supplierProductName;
    }

    public String getSupplierProductNo() {
        return supplierProductNo;
    }

    public void setSupplierProductNo(String supplierProductNo) {
        this.supplierProductNo = supplierProductNo;
    }

}
