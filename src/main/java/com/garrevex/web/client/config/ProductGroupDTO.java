/*
 * Describes a product group by code, name, description and boxed id, all settable, plus a
 * read-only version. The description has no getter.
 */
package com.garrevex.web.client.config;

public class ProductGroupDTO extends BaseDTO {
    private String productGroupCode;
    /**
     * A boxed Long, so null marks an unset id; the accessors keep the capital spelling,
     * getProductGroupID and setProductGroupID.
     */
    private Long productGroupID;
    private String productGroupName;
    private Integer version;
    private String productGroupDesc;

    public String getProductGroupCode() {
        return productGroupCode;
    }

    public void setProductGroupCode(String productGroupCode) {
        this.productGroupCode = productGroupCode;
    }

    public Long getProductGroupID() {
        return productGroupID;
    }

    public void setProductGroupID(Long productGroupID) {
        this.productGroupID = productGroupID;
    }

    public String getProductGroupName() {
        return productGroupName;
    }

    public void setProductGroupName(String productGroupName) {
        this.productGroupName = productGroupName;
    }

    public Integer getVersion() {
        return version;
    }

    public void setProductGroupDesc(String productGroupDesc) {
        this.productGroupDesc = productGroupDesc;
    }

}
