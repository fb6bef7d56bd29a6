/*
 * Holds one allowance or charge as mutable bean properties, read and written through plain getters
 * and setters with no checks. The chargeIndicator flag decides which of the two it is. The tax
 * code, percent and type describe the tax that applies to the amount.
 */
package meltara.no.dto;

/**
 * One allowance (chargeIndicator false) or charge (true) on a document or a line, with its tax category.
 */
public class AllowanceChargeDTO extends BaseDTO {

    /**
     * A primitive boolean, so a new instance reads as an allowance (false) until it is set to
     * true.
     */
    private boolean chargeIndicator;
    private String allowanceChargeReason;
    /**
     * Null when no amount was set, unlike the boolean above.
     */
    private Double amount;
    private String taxCode;
    /**
     * A nullable wrapper; unboxing a null here into a double throws NullPointerException.
     */
    private Double taxPercent;
    private String taxType;

    public AllowanceChargeDTO() {
    }

    public boolean isChargeIndicator() {
        return chargeIndicator;
    }

    public void setChargeIndicator(boolean chargeIndicator) {
        this.chargeIndicator = chargeIndicator;
    }

    public String getAllowanceChargeReason() {
        return allowanceChargeReason;
    }

    public void setAllowanceChargeReason(String allowanceChargeReason) {
        this.allowanceChargeReason = allowanceChargeReason;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public String getTaxCode() {
        return taxCode;
    }

    public void setTaxCode(String taxCode) {
        this.taxCode = taxCode;
    }

    public Double getTaxPercent() {
        return taxPercent;
    }

    public void setTaxPercent(Double taxPercent) {
        this.taxPercent = taxPercent;
    }

    public String getTaxType() {
        return taxType;
    }

    public void setTaxType(String taxType) {
        this.taxType = taxType;
    }
}
