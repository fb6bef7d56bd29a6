package com.garrevex.olfi.modules.agency.report.changedbankaccount;

import com.garrevex.olfi.modules.agency.models.AgencyWorkListDisplayModel;

import java.sql.Timestamp;

public class ChangedBankAccountRow {
    private int bankAccountId;
    private String bankAccountName;
    private String bban;
    private String changedBy;
    private Timestamp changedTime;
    private String createdBy;
    private Timestamp createdTime;
    private String iban;

    public ChangedBankAccountRow(AgencyWorkListDisplayModel arg0) {
        // TODO-PC ctor
    }

    public ChangedBankAccountRow() {
    }

    public void setBankAccountId(int bankAccountId) {
        this.bankAccountId = bankAccountId;
    }

    public void setBankAccountName(String bankAccountName) {
        this.bankAccountName = bankAccountName;
    }

    public void setBban(String bban) {
        this.bban = bban;
    }

    public void setChangedBy(String changedBy) {
        this.changedBy = changedBy;
    }

    public void setChangedTime(Timestamp changedTime) {
        this.changedTime = changedTime;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setCreatedTime(Timestamp createdTime) {
        this.createdTime = createdTime;
    }

    public void setIban(String iban) {
        this.iban = iban;
    }

}
