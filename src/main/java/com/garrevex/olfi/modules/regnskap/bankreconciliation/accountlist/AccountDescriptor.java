package com.garrevex.olfi.modules.regnskap.bankreconciliation.accountlist;

/**
 * One account in the reconciliation account list: number, name and whether it is checked.
 * Stored in the client config as a bean, so it keeps a public no-argument constructor and
 * plain getters and setters. Two descriptors are equal when their account numbers are.
 */
public class AccountDescriptor {
    private int accountNumber;
    private String accountName;
    private boolean selected;

    public AccountDescriptor() {
    }

    public int getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(int accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AccountDescriptor && ((AccountDescriptor) o).accountNumber == accountNumber;
    }

    @Override
    public int hashCode() {
        return accountNumber;
    }

    @Override
    public String toString() {
        return accountNumber + " - " + accountName;
    }
}
