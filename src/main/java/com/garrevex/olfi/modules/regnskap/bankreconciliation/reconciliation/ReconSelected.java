/*
 * Pairs a list of ledger postings with a list of bank transactions. Both lists start as empty
 * ArrayLists, so the getters return non-null lists until a setter is called. A setter stores the
 * list it is given and makes no copy.
 */
package com.garrevex.olfi.modules.regnskap.bankreconciliation.reconciliation;

import com.garrevex.dataObjects.banktransactionObject;
import com.garrevex.dataObjects.kontoposterObject;

import java.util.ArrayList;
import java.util.List;

public class ReconSelected {

    private List<kontoposterObject> regnskapsposter = new ArrayList<>();
    private List<banktransactionObject> bankposter = new ArrayList<>();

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
