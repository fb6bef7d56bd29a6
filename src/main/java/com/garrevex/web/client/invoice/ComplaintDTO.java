/*
 * Holds a complaint amount and free-text remarks on top of BaseModel, both readable and writable.
 */
package com.garrevex.web.client.invoice;

public class ComplaintDTO extends BaseModel {
    /**
     * Primitive double, so an unset amount reads 0.0.
     */
    private double complaintAmount;
    private String remarks;

    public double getComplaintAmount() {
        return complaintAmount;
    }

    public void setComplaintAmount(double complaintAmount) {
        this.complaintAmount = complaintAmount;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

}
