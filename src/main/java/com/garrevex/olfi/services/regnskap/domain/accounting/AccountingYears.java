/*
 * Collects accounting year labels as strings in insertion order, keeping duplicates; the getter
 * hands out the live collection, not a copy.
 */
package com.garrevex.olfi.services.regnskap.domain.accounting;

import java.util.ArrayList;
import java.util.Collection;

public class AccountingYears {

    private Collection accountingYears;

    public AccountingYears() {
        accountingYears = new ArrayList();
    }

    public void addAccountingYear(String y) {
        accountingYears.add(y);
    }

    public Collection getAccountingYears() {
        return accountingYears;
    }

}
