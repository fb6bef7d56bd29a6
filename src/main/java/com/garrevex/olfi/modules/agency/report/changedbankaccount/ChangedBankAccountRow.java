/*
 * Holds one report row. The client's project id and name are fixed by the first constructor, and
 * the bank account fields are filled afterwards through setters. projectId and clientName have no
 * setters, so a row made with the no-argument constructor keeps them null.
 */
package com.garrevex.olfi.modules.agency.report.changedbankaccount;

import com.garrevex.olfi.modules.agency.models.AgencyWorkListDisplayModel;

import java.sql.Timestamp;

/**
 * One bank account of a client that was created or changed after the chosen time, with the
 * client it belongs to.
 */
public class ChangedBankAccountRow {
    private String projectId;
    private String clientName;
    /**
     * Kept as an int, so a row whose id was never set reports 0, not null.
     */
    private int bankAccountId;
    private String bankAccountName;
    private String bban;
    private String changedBy;
    /**
     * The setter stores the Timestamp it is given and the getter returns that same object, so a
     * caller that changes the object also changes the row.
     */
    private Timestamp changedTime;
    private String createdBy;
    private Timestamp createdTime;
    private String iban;

    /**
     * Reads the project id and display name from the client once. The row keeps the strings
     * returned at this moment.
     */
    public ChangedBankAccountRow(AgencyWorkListDisplayModel client) {
        this.projectId = client.getProsjektid();
        this.clientName = client.getNameToUse();
    }

    public ChangedBankAccountRow() {
    }

    public String getProjectId() {
        return projectId;
    }

    public String getClientName() {
        return clientName;
    }

    public int getBankAccountId() {
        return bankAccountId;
    }

    public void setBankAccountId(int bankAccountId) {
        this.bankAccountId = bankAccountId;
    }

    public String getBankAccountName() {
        return bankAccountName;
    }

    public void setBankAccountName(String bankAccountName) {
        this.bankAccountName = bankAccountName;
    }

    public String getBban() {
        return bban;
    }

    public void setBban(String bban) {
        this.bban = bban;
    }

    public String getChangedBy() {
        return changedBy;
    }

    public void setChangedBy(String changedBy) {
        this.changedBy = changedBy;
    }

    public Timestamp getChangedTime() {
        return changedTime;
    }

    public void setChangedTime(Timestamp changedTime) {
        this.changedTime = changedTime;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public Timestamp getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(Timestamp createdTime) {
        this.createdTime = createdTime;
    }

    public String getIban() {
        return iban;
    }

    public void setIban(String iban) {
        this.iban = iban;
    }

}
