/*
 * Holds one bankstatement row: an id, the account it belongs to by id and by number, and opening
 * and closing balances and dates. getTable and getKey report the fixed table and key column. dbkey
 * is an extra string that starts null and changes only through setDbkey. Each column setter saves
 * the old value, assigns the new one and passes both to the inherited firePropertyChange under the
 * column name. The class stores balances and dates side by side but does no arithmetic on them and
 * does not compare opening with closing.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.math.BigDecimal;
import java.util.Date;

/**
 * One row of the table bankstatement, keyed by bankstatementid. Each column is a bound property named as the
 * lower-cased column.
 */
public class bankstatementObject extends GarrevexModel {

    private static final String table = "bankstatement";
    private static final String key = "bankstatementid";

    private String dbkey = null;

    private int bankstatementid;
    /**
     * Both balances start as BigDecimal.ZERO rather than null, so a new statement reads as zero
     * until a setter runs; a setter can still store null.
     */
    private BigDecimal closingbalance = BigDecimal.ZERO;
    private BigDecimal openingbalance = BigDecimal.ZERO;
    /**
     * bankaccountid is an int and reads 0 until set; bankaccountnbr is held separately, and the
     * class does not keep the two consistent.
     */
    private int bankaccountid;
    private String bankaccountnbr;
    /**
     * The dates are java.util.Date values and start null.
     */
    private Date closingdate;
    private Date openingdate;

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

    public int getBankstatementid() {
        return bankstatementid;
    }

    public void setBankstatementid(int bankstatementid) {
        int OldValue = this.bankstatementid;
        this.bankstatementid = bankstatementid;
        firePropertyChange("bankstatementid", OldValue, bankstatementid);
    }

    public BigDecimal getClosingbalance() {
        return closingbalance;
    }

    public void setClosingbalance(BigDecimal closingbalance) {
        // The old balance is captured before the assignment; going from ZERO to 100.00 passes ZERO
        // and then 100.00 to firePropertyChange.
        BigDecimal OldValue = this.closingbalance;
        this.closingbalance = closingbalance;
        firePropertyChange("closingbalance", OldValue, closingbalance);
    }

    public BigDecimal getOpeningbalance() {
        return openingbalance;
    }

    public void setOpeningbalance(BigDecimal openingbalance) {
        BigDecimal OldValue = this.openingbalance;
        this.openingbalance = openingbalance;
        firePropertyChange("openingbalance", OldValue, openingbalance);
    }

    public int getBankaccountid() {
        return bankaccountid;
    }

    public void setBankaccountid(int bankaccountid) {
        int OldValue = this.bankaccountid;
        this.bankaccountid = bankaccountid;
        firePropertyChange("bankaccountid", OldValue, bankaccountid);
    }

    public String getBankaccountnbr() {
        return bankaccountnbr;
    }

    public void setBankaccountnbr(String bankaccountnbr) {
        String OldValue = this.bankaccountnbr;
        this.bankaccountnbr = bankaccountnbr;
        firePropertyChange("bankaccountnbr", OldValue, bankaccountnbr);
    }

    public Date getClosingdate() {
        return closingdate;
    }

    public void setClosingdate(Date closingdate) {
        Date OldValue = this.closingdate;
        this.closingdate = closingdate;
        firePropertyChange("closingdate", OldValue, closingdate);
    }

    public Date getOpeningdate() {
        return openingdate;
    }

    public void setOpeningdate(Date openingdate) {
        Date OldValue = this.openingdate;
        this.openingdate = openingdate;
        firePropertyChange("openingdate", OldValue, openingdate);
    }
}
