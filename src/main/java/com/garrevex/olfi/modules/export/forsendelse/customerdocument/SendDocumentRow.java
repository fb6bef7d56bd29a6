/*
 * Holds one customer's table row: the customer, a summary of earlier jobs, whether to create a job
 * and the latest status text.
 */
package com.garrevex.olfi.modules.export.forsendelse.customerdocument;

import com.garrevex.dataObjects.kundeObject;

public class SendDocumentRow {

    private final kundeObject customer;
    private final String existingJobs;
    /**
     * Every row starts marked, and null texts are stored as empty strings so cells never show
     * null.
     */
    private boolean create = true;
    private String status = "";

    public SendDocumentRow(kundeObject customer, String existingJobs) {
        this.customer = customer;
        this.existingJobs = existingJobs == null ? "" : existingJobs;
    }

    public kundeObject getCustomer() {
        return customer;
    }

    public boolean isCreate() {
        return create;
    }

    public void setCreate(boolean create) {
        this.create = create;
    }

    public String getExistingJobs() {
        return existingJobs;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status == null ? "" : status;
    }
}
