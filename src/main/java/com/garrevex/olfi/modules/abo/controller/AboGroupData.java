/*
 * Holds one row of abo group statistics: the group id, the yearly maintenance amount and the
 * counts for this year and last year. AboGroupDataModel reads each field for its own column and
 * calls setScale on the maintenance amount, so that value has to be non-null for the row to
 * display. All fields can be changed through setters, and toString joins the four fields with " ;
 * ".
 */
package com.garrevex.olfi.modules.abo.controller;

import java.math.BigDecimal;

/**
 * DataClass to hold data for an aboGroup
 */
public class AboGroupData {

    private String aboGroupId;
    private BigDecimal maintenancePerYear;

    private int newThisYear;
    private int newLastYear;

    public AboGroupData(String aboGroupId, BigDecimal maintenancePerYear, int newThisYear, int newLastYear) {
        this.aboGroupId = aboGroupId;
        this.maintenancePerYear = maintenancePerYear;
        this.newThisYear = newThisYear;
        this.newLastYear = newLastYear;
    }

    public String getAboGroupId() {
        return aboGroupId;
    }

    public void setAboGroupId(String aboGroupId) {
        this.aboGroupId = aboGroupId;
    }

    public BigDecimal getMaintenancePerYear() {
        return maintenancePerYear;
    }

    public void setMaintenancePerYear(BigDecimal maintenancePerYear) {
        this.maintenancePerYear = maintenancePerYear;
    }

    public int getNewLastYear() {
        return newLastYear;
    }

    public void setNewLastYear(int newLastYear) {
        this.newLastYear = newLastYear;
    }

    public int getNewThisYear() {
        return newThisYear;
    }

    public void setNewThisYear(int newThisYear) {
        this.newThisYear = newThisYear;
    }

    @Override
    public String toString() {
        return "aboGroupId: " + aboGroupId + " ; " + "maintenancePerYear: " + maintenancePerYear + " ; " + "newThisYear: " + newThisYear + " ; " + "newLastYear: " + newLastYear;
    }
}
