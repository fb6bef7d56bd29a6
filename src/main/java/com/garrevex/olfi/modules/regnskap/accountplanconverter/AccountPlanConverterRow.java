/*
 * Holds one conversion pair: the account number to move from and the one to move to. The fields
 * are public and also exposed through getters and setters.
 */
package com.garrevex.olfi.modules.regnskap.accountplanconverter;

public class AccountPlanConverterRow {

    public int orignalAccount;
    public int newAccount;

    public AccountPlanConverterRow(int orignalAccount, int newAccount) {
        this.orignalAccount = orignalAccount;
        this.newAccount = newAccount;
    }

    /**
     * Leaves both accounts at 0; the table's insert action uses this for new blank rows.
     */
    public AccountPlanConverterRow() {
    }

    public int getOrignalAccount() {
        return orignalAccount;
    }

    public void setOrignalAccount(int orignalAccount) {
        this.orignalAccount = orignalAccount;
    }

    public int getNewAccount() {
        return newAccount;
    }

    public void setNewAccount(int newAccount) {
        this.newAccount = newAccount;
    }

}
