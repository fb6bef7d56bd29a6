/*
 * Groups the state of one reconciliation: the bank account, the ledger account, the date range,
 * the details and the transactions. The details and both accounts start null. The transactions
 * start as an empty ReconciliationTransactions whose own lists are null. The end date is moved to
 * the last day of its month, while the start date is stored as given.
 */
package com.garrevex.olfi.modules.regnskap.bankreconciliation.reconciliation;

import com.garrevex.dataObjects.bankkontoObject;
import com.garrevex.dataObjects.kontoObject;

import java.time.LocalDate;

public class ReconciliationModel {
    private ReconciliationDetails reconciliationDetails = null;

    private bankkontoObject bankkonto = null;
    private kontoObject regnskapskonto = null;

    private LocalDate from;
    private LocalDate too;

    private ReconciliationTransactions reconciliationTransactions = new ReconciliationTransactions();

    public ReconciliationDetails getReconciliationDetails() {
        return reconciliationDetails;
    }


    public void setReconciliationDetails(ReconciliationDetails reconciliationDetails) {
        this.reconciliationDetails = reconciliationDetails;
    }

    public bankkontoObject getBankkonto() {
        return bankkonto;
    }

    public void setBankkonto(bankkontoObject bankkonto) {
        this.bankkonto = bankkonto;
    }

    public kontoObject getRegnskapskonto() {
        return regnskapskonto;
    }

    public void setRegnskapskonto(kontoObject regnskapskonto) {
        this.regnskapskonto = regnskapskonto;
    }

    public LocalDate getFrom() {
        return from;
    }


    public void setFrom(LocalDate from) {
        this.from = from;
    }


    // Last day of the month
    public LocalDate getToo() {
        // setToo has already stored a month end, so repeating the calculation here returns the
        // same value. This throws NullPointerException if setToo was never called.
        return too.withDayOfMonth(1).plusMonths(1).minusDays(1);
    }


    public void setToo(LocalDate too) {
        // Example: the 10th of February in a leap year becomes the 1st of February, then the 1st
        // of March, then the 29th of February. A null argument throws NullPointerException.
        this.too = too.withDayOfMonth(1).plusMonths(1).minusDays(1);
    }

    public ReconciliationTransactions getReconciliationTransactions() {
        return reconciliationTransactions;
    }

    public void setReconciliationTransactions(ReconciliationTransactions reconciliationTransactions) {
        this.reconciliationTransactions = reconciliationTransactions;
    }


    
}
