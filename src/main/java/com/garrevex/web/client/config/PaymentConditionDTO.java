/*
 * Describes a payment condition by code, name, international name and number of days, with a
 * read-only id and version.
 */
package com.garrevex.web.client.config;

public class PaymentConditionDTO extends BaseDTO {
    /**
     * A primitive int with no range check; it defaults to 0 and accepts negative values.
     */
    private int noOfDays;
    private String paymentConditionCode;
    private long paymentConditionId;
    private String paymentConditionName;
    /**
     * A boxed Integer with a getter only, so it reads null until filled from outside this class.
     */
    private Integer version;
    private String internationalName;

    public int getNoOfDays() {
        return noOfDays;
    }

    public void setNoOfDays(int noOfDays) {
        this.noOfDays = noOfDays;
    }

    public String getPaymentConditionCode() {
        return paymentConditionCode;
    }

    public void setPaymentConditionCode(String paymentConditionCode) {
        this.paymentConditionCode = paymentConditionCode;
    }

    public long getPaymentConditionId() {
        return paymentConditionId;
    }

    public String getPaymentConditionName() {
        return paymentConditionName;
    }

    public void setPaymentConditionName(String paymentConditionName) {
        this.paymentConditionName = paymentConditionName;
    }

    public Integer getVersion() {
        return version;
    }

    public void setInternationalName(String internationalName) {
        this.internationalName = internationalName;
    }

}
