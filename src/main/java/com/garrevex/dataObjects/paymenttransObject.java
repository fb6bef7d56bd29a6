/*
 * Carries one paymenttrans record between the persistence code and its users: the GarrevexModel
 * overrides supply the table name, key column and a per-instance dbkey, and every column has a
 * getter/setter pair. Each setter stores the new value and then hands the property name, previous
 * value and new value to the inherited firePropertyChange, so anything listening on the model sees
 * each edit as it happens. State is kept per instance except the two static names, which are
 * shared by every instance. No setter checks its argument, and none depends on another having run
 * first.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.math.BigDecimal;
import java.sql.Timestamp;

/**
 * One row of the table paymenttrans, keyed by paymenttransid. Each column is a bound property named as the
 * lower-cased column.
 */
public class paymenttransObject extends GarrevexModel {

    /**
     * Returned by getTable for every instance; being static final, it cannot differ between rows.
     */
    private static final String table = "paymenttrans";
    /**
     * Name of the key column returned by getKey; the property name fired by setPaymenttransid uses
     * the same text, so renaming one without the other makes them disagree.
     */
    private static final String key = "paymenttransid";

    /**
     * Per-instance key value kept for the base class; it starts null and changes only through
     * setDbkey, which, unlike the column setters, fires no property event.
     */
    private String dbkey = null;

    /**
     * As an int this defaults to 0, so a row whose key was never set reads 0 here rather than
     * null.
     */
    private int paymenttransid;
    private int medianmbr;
    private String accountnbr;
    private String avdelingid;
    private String banknbr;
    private String cardnmbr;
    private String chequenmbr;
    private String currencysymbol;
    private String sessionid;
    /**
     * Unlike the BigDecimal fields, the String columns and date_time start null.
     */
    private Timestamp date_time;
    private String description;
    private String expirydate;
    private int hodeid;
    private int mediamember;
    /**
     * The BigDecimal amounts start at zero rather than null, so a fresh object returns
     * BigDecimal.ZERO from getPaid and the other amount getters until a setter stores something
     * else, including null, which no setter rejects.
     */
    private BigDecimal paid = BigDecimal.ZERO;
    private BigDecimal paidforeigncurr = BigDecimal.ZERO;
    private BigDecimal paidtotal = BigDecimal.ZERO;
    private BigDecimal quantity = BigDecimal.ZERO;
    private BigDecimal returnamount = BigDecimal.ZERO;
    private String selgerid;
    private int tacreatenbr;
    /**
     * Defaults to false; it is read through getUpdated, which keeps the get prefix instead of is
     * for a boolean.
     */
    private boolean updated;
    private String workstationid;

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

    public int getPaymenttransid() {
        return paymenttransid;
    }

    public void setPaymenttransid(int paymenttransid) {
        // The old value must be read before the assignment on the next line; reading it afterwards
        // would pass the new value twice, so the event could not show what changed. For example,
        // going from 5 to 9 reports old 5 and new 9.
        int OldValue = this.paymenttransid;
        this.paymenttransid = paymenttransid;
        // The first argument is the property name that listeners filter on; it matches the field
        // name exactly, so a typo here would leave the field updated while the event reports a
        // different property.
        firePropertyChange("paymenttransid", OldValue, paymenttransid);
    }

    public int getMedianmbr() {
        return medianmbr;
    }

    public void setMedianmbr(int medianmbr) {
        int OldValue = this.medianmbr;
        this.medianmbr = medianmbr;
        firePropertyChange("medianmbr", OldValue, medianmbr);
    }

    public String getAccountnbr() {
        return accountnbr;
    }

    public void setAccountnbr(String accountnbr) {
        String OldValue = this.accountnbr;
        this.accountnbr = accountnbr;
        firePropertyChange("accountnbr", OldValue, accountnbr);
    }

    public String getAvdelingid() {
        return avdelingid;
    }

    public void setAvdelingid(String avdelingid) {
        String OldValue = this.avdelingid;
        this.avdelingid = avdelingid;
        firePropertyChange("avdelingid", OldValue, avdelingid);
    }

    public String getBanknbr() {
        return banknbr;
    }

    public void setBanknbr(String banknbr) {
        String OldValue = this.banknbr;
        this.banknbr = banknbr;
        firePropertyChange("banknbr", OldValue, banknbr);
    }

    public String getCardnmbr() {
        return cardnmbr;
    }

    public void setCardnmbr(String cardnmbr) {
        String OldValue = this.cardnmbr;
        this.cardnmbr = cardnmbr;
        firePropertyChange("cardnmbr", OldValue, cardnmbr);
    }

    public String getChequenmbr() {
        return chequenmbr;
    }

    public void setChequenmbr(String chequenmbr) {
        String OldValue = this.chequenmbr;
        this.chequenmbr = chequenmbr;
        firePropertyChange("chequenmbr", OldValue, chequenmbr);
    }

    public String getCurrencysymbol() {
        return currencysymbol;
    }

    public void setCurrencysymbol(String currencysymbol) {
        String OldValue = this.currencysymbol;
        this.currencysymbol = currencysymbol;
        firePropertyChange("currencysymbol", OldValue, currencysymbol);
    }

    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(String sessionid) {
        String OldValue = this.sessionid;
        this.sessionid = sessionid;
        firePropertyChange("sessionid", OldValue, sessionid);
    }

    /**
     * Returns the stored Timestamp itself, not a copy; changing it through its own setters alters
     * this field with no property event.
     */
    public Timestamp getDate_time() {
        return date_time;
    }

    public void setDate_time(Timestamp date_time) {
        Timestamp OldValue = this.date_time;
        this.date_time = date_time;
        firePropertyChange("date_time", OldValue, date_time);
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        String OldValue = this.description;
        this.description = description;
        firePropertyChange("description", OldValue, description);
    }

    public String getExpirydate() {
        return expirydate;
    }

    public void setExpirydate(String expirydate) {
        String OldValue = this.expirydate;
        this.expirydate = expirydate;
        firePropertyChange("expirydate", OldValue, expirydate);
    }

    public int getHodeid() {
        return hodeid;
    }

    public void setHodeid(int hodeid) {
        int OldValue = this.hodeid;
        this.hodeid = hodeid;
        firePropertyChange("hodeid", OldValue, hodeid);
    }

    public int getMediamember() {
        return mediamember;
    }

    public void setMediamember(int mediamember) {
        int OldValue = this.mediamember;
        this.mediamember = mediamember;
        firePropertyChange("mediamember", OldValue, mediamember);
    }

    public BigDecimal getPaid() {
        return paid;
    }

    /**
     * Accepts null, after which getPaid returns null instead of the zero it started with; calling
     * compareTo or add on that result would then throw NullPointerException.
     */
    public void setPaid(BigDecimal paid) {
        BigDecimal OldValue = this.paid;
        this.paid = paid;
        firePropertyChange("paid", OldValue, paid);
    }

    public BigDecimal getPaidforeigncurr() {
        return paidforeigncurr;
    }

    public void setPaidforeigncurr(BigDecimal paidforeigncurr) {
        BigDecimal OldValue = this.paidforeigncurr;
        this.paidforeigncurr = paidforeigncurr;
        firePropertyChange("paidforeigncurr", OldValue, paidforeigncurr);
    }

    public BigDecimal getPaidtotal() {
        return paidtotal;
    }

    public void setPaidtotal(BigDecimal paidtotal) {
        BigDecimal OldValue = this.paidtotal;
        this.paidtotal = paidtotal;
        firePropertyChange("paidtotal", OldValue, paidtotal);
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public void setQuantity(BigDecimal quantity) {
        BigDecimal OldValue = this.quantity;
        this.quantity = quantity;
        firePropertyChange("quantity", OldValue, quantity);
    }

    public BigDecimal getReturnamount() {
        return returnamount;
    }

    public void setReturnamount(BigDecimal returnamount) {
        BigDecimal OldValue = this.returnamount;
        this.returnamount = returnamount;
        firePropertyChange("returnamount", OldValue, returnamount);
    }

    public String getSelgerid() {
        return selgerid;
    }

    public void setSelgerid(String selgerid) {
        String OldValue = this.selgerid;
        this.selgerid = selgerid;
        firePropertyChange("selgerid", OldValue, selgerid);
    }

    public int getTacreatenbr() {
        return tacreatenbr;
    }

    public void setTacreatenbr(int tacreatenbr) {
        int OldValue = this.tacreatenbr;
        this.tacreatenbr = tacreatenbr;
        firePropertyChange("tacreatenbr", OldValue, tacreatenbr);
    }

    public boolean getUpdated() {
        return updated;
    }

    public void setUpdated(boolean updated) {
        boolean OldValue = this.updated;
        this.updated = updated;
        firePropertyChange("updated", OldValue, updated);
    }

    public String getWorkstationid() {
        return workstationid;
    }

    public void setWorkstationid(String workstationid) {
        String OldValue = this.workstationid;
        this.workstationid = workstationid;
        firePropertyChange("workstationid", OldValue, workstationid);
    }
}
