/*
 * Fixed set of remittance statuses, each holding the integer id given in its constructor and
 * returned by getStatusId; ids run 1 to 10, then 14 for canceled.
 */
package com.garrevex.olfi.modules.remittering.ny.faturaweb;

public enum FWRemittanceStatus {
    inbox(1), forApproval(2), processing(3), transferred(4), rejected(5), paid(6), accountingOffice(7), manual(8), waitingForBankApproval(
            9), in_transit(10), canceled(14);

    int statusId;

    FWRemittanceStatus(int statusId) {
        this.statusId = statusId;
    }

    public int getStatusId() {
        return statusId;
    }
}
