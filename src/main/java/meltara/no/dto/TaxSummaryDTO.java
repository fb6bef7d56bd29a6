/*
 * Holds one tax category's code, type names, rate and amounts as nullable fields, read and written
 * through accessors that do no arithmetic, so the values are stored exactly as given.
 */
package meltara.no.dto;

/**
 * The totals of one tax category of a document.
 */
public class TaxSummaryDTO extends BaseDTO {

    private String taxCode;
    private String taxType;
    private String taxTypeIntName;
    /**
     * Boxed Double, so null means not set; unboxing a null value into a primitive double throws
     * NullPointerException.
     */
    private Double taxPercent;
    /**
     * The three amounts are not tied together here: totalExcTax 100.0 and taxAmount 25.0 can sit
     * beside any totalAmount, not only 125.0.
     */
    private Double totalExcTax;
    private Double taxAmount;
    private Double totalAmount;
    /**
     * The exemption reason is free text with no link to taxPercent, so nothing here requires it
     * when the rate is zero.
     */
    private String taxExcemptionReasion;

    public TaxSummaryDTO() {
    }

    public String getTaxCode() {
        return taxCode;
    }

    public void setTaxCode(String taxCode) {
        this.taxCode = taxCode;
    }

    public String getTaxType() {
        return taxType;
    }

    public void setTaxType(String taxType) {
        this.taxType = taxType;
    }

    public String getTaxTypeIntName() {
        return taxTypeIntName;
    }

    public void setTaxTypeIntName(String taxTypeIntName) {
        this.taxTypeIntName = taxTypeIntName;
    }

    public Double getTaxPercent() {
        return taxPercent;
    }

    public void setTaxPercent(Double taxPercent) {
        this.taxPercent = taxPercent;
    }

    public Double getTotalExcTax() {
        return totalExcTax;
    }

    public void setTotalExcTax(Double totalExcTax) {
        this.totalExcTax = totalExcTax;
    }

    public Double getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(Double taxAmount) {
        this.taxAmount = taxAmount;
    }

    public void setTotalAmount(Double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getTaxExcemptionReasion() {
        return taxExcemptionReasion;
    }

    public void setTaxExcemptionReasion(String taxExcemptionReasion) {
        this.taxExcemptionReasion = taxExcemptionReasion;
    }
}
