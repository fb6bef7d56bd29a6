/*
 * Describes a payment type by code, name and active flag, each with getter and setter, plus a
 * read-only boxed id and version.
 */
package com.garrevex.web.client.config;

public class PaymentTypeDTO extends BaseDTO {
    private String paymentTypeCode;
    private Long paymentTypeId;
    private String paymentTypeName;
    private Integer version;
    private Boolean isActive;

    public String getPaymentTypeCode() {
        return paymentTypeCode;
    }

    public void setPaymentTypeCode(String paymentTypeCode) {
        this.paymentTypeCode = paymentTypeCode;
    }

    public Long getPaymentTypeId() {
        return paymentTypeId;
    }

    public String getPaymentTypeName() {
        return paymentTypeName;
    }

    public void setPaymentTypeName(String paymentTypeName) {
        this.paymentTypeName = paymentTypeName;
    }

    public Integer getVersion() {
        return version;
    }

    /**
     * Returns the boxed Boolean, which is null when unset; using it directly in a condition
     * unboxes it and throws NullPointerException.
     */
    public Boolean isIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

}
