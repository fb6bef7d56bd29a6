/*
 * Holds one banktransaction row: amount, date, description, references, reconciliation fields, and
 * the ids that link it to a statement and an account. getTable and getKey report the fixed table
 * and key column names. dbkey is a separate string that starts null and is changed only by
 * setDbkey, with no event. Each column setter copies the current value into a local, assigns the
 * new one and then calls the inherited firePropertyChange with the column name and both values.
 * The class keeps reconciled and reconciliation_id as independent fields and does not tie one to
 * the other.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.math.BigDecimal;
import java.util.Date;

/**
 * One row of the table banktransaction, keyed by banktransactionid. Each column is a bound property named as the
 * lower-cased column.
 */
public class banktransactionObject extends GarrevexModel {

    private static final String table = "banktransaction";
    private static final String key = "banktransactionid";

    private String dbkey = null;

    private int banktransactionid;
    /**
     * reconciled is a primitive boolean, so an unset transaction reads false.
     */
    private boolean reconciled;
    private String description;
    /**
     * amount starts at BigDecimal.ZERO rather than null; its sign and scale are stored as given,
     * with no rounding here.
     */
    private BigDecimal amount = BigDecimal.ZERO;
    /**
     * reconciliation_id is a String, unlike the int ids below, so it starts null rather than 0.
     */
    private String reconciliation_id;
    private Date date;
    /**
     * bankstatementid and bankaccountnumberid are int and read 0 until set; nothing here checks
     * that they match an existing statement or account.
     */
    private int bankstatementid;
    private String bankaccountnbr;
    private int bankaccountnumberid;
    private String accountownerreference;
    private String originatingbankreference;
    private String transactiontype;

    @Override
    public String getTable() {
        return table;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public String getDbkey() {
        return dbkey;
    }

    @Override
    public void setDbkey(String dbkey) {
        this.dbkey = dbkey;
    }

    public int getBanktransactionid() {
        return banktransactionid;
    }

    public void setBanktransactionid(int banktransactionid) {
        int OldValue = this.banktransactionid;
        this.banktransactionid = banktransactionid;
        firePropertyChange("banktransactionid", OldValue, banktransactionid);
    }

    public boolean getReconciled() {
        return reconciled;
    }

    public void setReconciled(boolean reconciled) {
        // The flag is read before the assignment, so clearing it on a reconciled row passes true
        // and then false to firePropertyChange.
        boolean OldValue = this.reconciled;
        this.reconciled = reconciled;
        firePropertyChange("reconciled", OldValue, reconciled);
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        String OldValue = this.description;
        this.description = description;
        firePropertyChange("description", OldValue, description);
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        // The old amount is kept first; setting 25.50 on a fresh object reports ZERO as the old
        // value and 25.50 as the new one.
        BigDecimal OldValue = this.amount;
        this.amount = amount;
        firePropertyChange("amount", OldValue, amount);
    }

    public String getReconciliation_id() {
        return reconciliation_id;
    }

    public void setReconciliation_id(String reconciliation_id) {
        String OldValue = this.reconciliation_id;
        this.reconciliation_id = reconciliation_id;
        firePropertyChange("reconciliation_id", OldValue, reconciliation_id);
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        // null is accepted and replaces any earlier date.
        Date OldValue = this.date;
        this.date = date;
        firePropertyChange("date", OldValue, date);
    }

    public int getBankstatementid() {
        return bankstatementid;
    }

    public void setBankstatementid(int bankstatementid) {
        int OldValue = this.bankstatementid;
        this.bankstatementid = bankstatementid;
        firePropertyChange("bankstatementid", OldValue, bankstatementid);
    }

    public String getBankaccountnbr() {
        return bankaccountnbr;
    }

    public void setBankaccountnbr(String bankaccountnbr) {
        String OldValue = this.bankaccountnbr;
        this.bankaccountnbr = bankaccountnbr;
        firePropertyChange("bankaccountnbr", OldValue, bankaccountnbr);
    }

    public int getBankaccountnumberid() {
        return bankaccountnumberid;
    }

    public void setBankaccountnumberid(int bankaccountnumberid) {
        int OldValue = this.bankaccountnumberid;
        this.bankaccountnumberid = bankaccountnumberid;
        firePropertyChange("bankaccountnumberid", OldValue, bankaccountnumberid);
    }

    public String getAccountownerreference() {
        return accountownerreference;
    }

    public void setAccountownerreference(String accountownerreference) {
        String OldValue = this.accountownerreference;
        this.accountownerreference = accountownerreference;
        firePropertyChange("accountownerreference", OldValue, accountownerreference);
    }

    public String getOriginatingbankreference() {
        return originatingbankreference;
    }

    public void setOriginatingbankreference(String originatingbankreference) {
        String OldValue = this.originatingbankreference;
        this.originatingbankreference = originatingbankreference;
        firePropertyChange("originatingbankreference", OldValue, originatingbankreference);
    }

    public String getTransactiontype() {
        return transactiontype;
    }

    public void setTransactiontype(String transactiontype) {
        // transactiontype is free text; the class accepts any string or null, and the literal
        // passed below must follow the field if it is renamed.
        String OldValue = this.transactiontype;
        this.transactiontype = transactiontype;
        firePropertyChange("transactiontype", OldValue, transactiontype);
    }
}
