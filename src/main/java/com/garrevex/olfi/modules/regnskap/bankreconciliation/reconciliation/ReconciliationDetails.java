/*
 * Holds two bankstatementObject references and two ledger amounts, each in an IB and a UB variant.
 * The statements start null and the amounts start at zero, so callers must check the statements
 * for null but can do arithmetic on the amounts without a null check.
 */
package com.garrevex.olfi.modules.regnskap.bankreconciliation.reconciliation;

import com.garrevex.dataObjects.bankstatementObject;

import java.math.BigDecimal;

public class ReconciliationDetails {
    private bankstatementObject bankstatementObjectIB = null;
    private bankstatementObject bankstatementObjectUB = null;

    /**
     * A zero default means an amount that is never set adds nothing to a sum.
     */
    private BigDecimal ledgerAmountIB = BigDecimal.ZERO;
    private BigDecimal ledgerAmountUB = BigDecimal.ZERO;

    public bankstatementObject getBankstatementObjectIB() {
        return bankstatementObjectIB;
    }

    public void setBankstatementObjectIB(bankstatementObject bankstatementObjectIB) {
        this.bankstatementObjectIB = bankstatementObjectIB;
    }

    public bankstatementObject getBankstatementObjectUB() {
        return bankstatementObjectUB;
    }

    public void setBankstatementObjectUB(bankstatementObject bankstatementObjectUB) {
        this.bankstatementObjectUB = bankstatementObjectUB;
    }

    public BigDecimal getLedgerAmountIB() {
        return ledgerAmountIB;
    }

    public void setLedgerAmountIB(BigDecimal ledgerAmountIB) {
        this.ledgerAmountIB = ledgerAmountIB;
    }

    public BigDecimal getLedgerAmountUB() {
        return ledgerAmountUB;
    }

    public void setLedgerAmountUB(BigDecimal ledgerAmountUB) {
        this.ledgerAmountUB = ledgerAmountUB;
    }
}
