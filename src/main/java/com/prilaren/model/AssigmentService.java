/*
 * Holds one service line of an assignment: external ids that link it to the assignment, employee
 * and service, plus a date, a quantity, price overrides, a comment and update info. Only the
 * external line id and the update info have setters; the other fields are read through getters
 * alone.
 */
package com.prilaren.model;

import java.math.BigDecimal;

/**
 * A service (hour) line of an assignment in PrilaRen.
 */
public class AssigmentService {

    /**
     * An int, so it reads 0 when nothing has set it.
     */
    private int assignmentServiceID;
    private String assignmentServiceIDExt;
    private String assignmentIDExt;
    private String employeeIDExt;
    private String serviceIDExt;
    /**
     * The date is kept as a string, and no format is checked here.
     */
    private String serviceDate;
    /**
     * Float wrappers may be null, unlike the int id.
     */
    private Float quantity;
    private Float modPrice;
    private Float modCostPrice;
    private String serviceComment;
    private BigDecimal updateInfoExt;

    public int getAssignmentServiceID() {
        return assignmentServiceID;
    }

    public String getAssignmentServiceIDExt() {
        return assignmentServiceIDExt;
    }

    public void setAssignmentServiceIDExt(String assignmentServiceIDExt) {
        this.assignmentServiceIDExt = assignmentServiceIDExt;
    }

    public String getAssignmentIDExt() {
        return assignmentIDExt;
    }

    public String getEmployeeIDExt() {
        return employeeIDExt;
    }

    public String getServiceIDExt() {
        return serviceIDExt;
    }

    public String getServiceDate() {
        return serviceDate;
    }

    public Float getQuantity() {
        return quantity;
    }

    public Float getModPrice() {
        return modPrice;
    }

    public Float getModCostPrice() {
        return modCostPrice;
    }

    public String getServiceComment() {
        return serviceComment;
    }

    public BigDecimal getUpdateInfoExt() {
        return updateInfoExt;
    }

    public void setUpdateInfoExt(BigDecimal updateInfoExt) {
        this.updateInfoExt = updateInfoExt;
    }
}
