/*
 * Carries a product record: names and number, prices with and without tax, group, unit, accounting
 * code and tax slab references, labels, dimension settings, an image and a version. It does not
 * extend BaseDTO. Getters and setters store values as given. Nothing here derives one price from
 * the other or checks the tax slab id against its code.
 */
package com.garrevex.client.bag;

import java.util.ArrayList;
import java.util.List;
import javax.xml.datatype.XMLGregorianCalendar;

public class ProductDTO {
    private Long accountingCodeId;
    /**
     * Getter only; JAXB field binding fills it, and it is null for a product built in code.
     */
    private XMLGregorianCalendar deactivatedDateTime;
    private List<LabelDTO> labels;
    /**
     * priceExcTax and priceIncTax are independent doubles: calling setPriceExcTax(100.0) leaves
     * priceIncTax at its previous value, 0.0 if never set.
     */
    private double priceExcTax;
    private List<ProductDimensionSettingsDTO> productDimensionSettingsDTO;
    private long productGroupId;
    /**
     * Getter only, filled by unmarshalling; a new object reports 0.
     */
    private long productId;
    private String productIntName;
    private String productName;
    private String productNo;
    private String taxSlabCode;
    private long unitId;
    private Integer version;
    private boolean isActive;
    private double priceIncTax;
    /**
     * Stored by reference through setProductImage, with no getter here.
     */
    private File productImage;
    private int requesterId;
    private int taxSlabId;

    public Long getAccountingCodeId() {
        return accountingCodeId;
    }

    public void setAccountingCodeId(Long accountingCodeId) {
        this.accountingCodeId = accountingCodeId;
    }

    public XMLGregorianCalendar getDeactivatedDateTime() {
        return deactivatedDateTime;
    }

    /**
     * Lazily creates and keeps the list, so labels are added through the returned list; the result
     * is never null.
     */
    public List<LabelDTO> getLabels() {
        if (labels == null) {
            labels = new ArrayList<LabelDTO>();
        }
        return labels;
    }

    public double getPriceExcTax() {
        return priceExcTax;
    }

    public void setPriceExcTax(double priceExcTax) {
        this.priceExcTax = priceExcTax;
    }

    /**
     * Same lazy-creation pattern as getLabels.
     */
    public List<ProductDimensionSettingsDTO> getProductDimensionSettingsDTO() {
        if (productDimensionSettingsDTO == null) {
            productDimensionSettingsDTO = new ArrayList<ProductDimensionSettingsDTO>();
        }
        return productDimensionSettingsDTO;
    }

    public long getProductGroupId() {
        return productGroupId;
    }

    public void setProductGroupId(long productGroupId) {
        this.productGroupId = productGroupId;
    }

    public long getProductId() {
        return productId;
    }

    public String getProductIntName() {
        return productIntName;
    }

    public void setProductIntName(String productIntName) {
        this.productIntName = productIntName;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductNo() {
        return productNo;
    }

    public void setProductNo(String productNo) {
        this.productNo = productNo;
    }

    public String getTaxSlabCode() {
        return taxSlabCode;
    }

    public void setTaxSlabCode(String taxSlabCode) {
        this.taxSlabCode = taxSlabCode;
    }

    public long getUnitId() {
        return unitId;
    }

    public void setUnitId(long unitId) {
        this.unitId = unitId;
    }

    public Integer getVersion() {
        return version;
    }

    /**
     * Primitive boolean, so a product is inactive until setIsActive(true) is called or
     * unmarshalling sets it.
     */
    public boolean isIsActive() {
        return isActive;
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }

    public void setPriceIncTax(double priceIncTax) {
        this.priceIncTax = priceIncTax;
    }

    public void setProductImage(File productImage) {
        this.productImage = productImage;
    }

    public void setRequesterId(int requesterId) {
        this.requesterId = requesterId;
    }

    public void setTaxSlabId(int taxSlabId) {
        this.taxSlabId = taxSlabId;
    }

}
