/*
 * Pairs a list of ledger postings with a list of bank transactions. Unlike ReconSelected, both
 * lists start null, so callers must set them before iterating. Setters store the reference they
 * are given.
 */
package com.garrevex.olfi.modules.regnskap.bankreconciliation.reconciliation;

import com.garrevex.dataObjects.banktransactionObject;
import com.garrevex.dataObjects.kontoposterObject;

import java.util.List;

public class ReconciliationTransactions {

    private List<kontoposterObject> regnskapsposter = null;
    private List<banktransactionObject> bankposter = null;

    public List<kontoposterObject> getRegnskapsposter() {
        return regnskapsposter;
    }

    public void setRegnskapsposter(List<kontoposterObject> regnskapsposter) {
        this.regnskapsposter = regnskapsposter;
    }

    public List<banktransactionObject> getBankposter() {
        return bankposter;
    }

    public void setBankposter(List<banktransactionObject> bankposter) {
        this.bankposter = bankposter;
    }
    
    
}
