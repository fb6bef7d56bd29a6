/*
 * Carries four BigDecimal cost figures and a user count through plain getters and setters,
 * alongside two int constants. No field is initialized, so each cost reads null and the count
 * reads 0 until its setter runs. Nothing in the class ties the fields to each other or to the
 * constants.
 */
package com.garrevex.license.client.http.responses.purchase;

import java.math.BigDecimal;

public class PriceResponseObject {

    public final static int INVALID_USER_ERROR_CODE = 1;
    public final static int INVALID_ID_ERROR_CODE = 2;

    /**
     * BigDecimal keeps these amounts exact in decimal, so a cost like 0.10 carries no binary
     * floating-point rounding.
     */
    private BigDecimal costPerMonth;
    private BigDecimal costPerQuarter;
    private BigDecimal costPerYear;
    private BigDecimal oneTimeCost;
    /**
     * A primitive int, so a count that was never set reads 0 and looks the same as a real zero.
     */
    private int numberOfUsersAffected;

    public BigDecimal getCostPerMonth() {
        return costPerMonth;
    }

    public void setCostPerMonth(BigDecimal costPerMonth) {
        this.costPerMonth = costPerMonth;
    }

    public BigDecimal getCostPerQuarter() {
        return costPerQuarter;
    }

    public void setCostPerQuarter(BigDecimal costPerQuarter) {
        this.costPerQuarter = costPerQuarter;
    }

    public BigDecimal getCostPerYear() {
        return costPerYear;
    }

    public void setCostPerYear(BigDecimal costPerYear) {
        this.costPerYear = costPerYear;
    }

    public int getNumberOfUsersAffected() {
        return numberOfUsersAffected;
    }

    public void setNumberOfUsersAffected(int numberOfUsersAffected) {
        this.numberOfUsersAffected = numberOfUsersAffected;
    }

    public BigDecimal getOneTimeCost() {
        return oneTimeCost;
    }

    public void setOneTimeCost(BigDecimal oneTimeCost) {
        this.oneTimeCost = oneTimeCost;
    }
}
