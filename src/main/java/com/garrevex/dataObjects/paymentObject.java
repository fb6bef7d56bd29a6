/*
 * Holds one payment row in memory: text, flag, whole-number, decimal-amount, date and timestamp
 * columns each live in a private field behind a getter and a setter. Every column setter runs the
 * same three steps: it saves the current value, stores the argument, then passes the column name
 * with old and new values to the inherited firePropertyChange. getTable and getKey supply the
 * fixed table and key-column names to GarrevexModel. dbkey is a separate string that only setDbkey
 * changes, with no event. No setter compares fields with each other, so limits such as the minimum
 * and maximum amounts are stored exactly as given.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Date;

/**
 * One row of the table payment, keyed by paymentid. Each column is a bound property named as the
 * lower-cased column.
 */
public class paymentObject extends GarrevexModel {

    /**
     * These are fixed names handed out by getTable and getKey. They identify the table and its key
     * column and are the same for every instance.
     */
    private static final String table = "payment";
    private static final String key = "paymentid";

    /**
     * Kept apart from the int paymentid. setPaymentid leaves it alone and setDbkey fires no
     * property change, so the two can disagree until both are set.
     */
    private String dbkey = null;

    /**
     * Primitive fields start at 0 or false and object fields at null, except the BigDecimal
     * amounts below, which start at zero. A fresh object therefore reads as a zero, false and null
     * record.
     */
    private int paymentid;
    private String valutanavn;
    private String paytype;
    private String mediadescription;
    /**
     * smallestdenomination and numberofdecimals are held as text, not numbers. Nothing in this
     * class parses, rounds or validates them, so any string, including null, is kept.
     */
    private String smallestdenomination;
    private String numberofdecimals;
    private String currsymbol;
    private String localvalue;
    private String foreignvalue;
    private String todeclare;
    private String printcode;
    /**
     * Amount fields start at BigDecimal.ZERO rather than null, so their getters return zero on a
     * fresh object. A setter can still store null, after which the getter returns null.
     */
    private BigDecimal presetfixamount = BigDecimal.ZERO;
    private BigDecimal maxamountperposting = BigDecimal.ZERO;
    private BigDecimal minamountperposting = BigDecimal.ZERO;
    private String cut;
    private String externalid;
    /**
     * Column names that begin with "is" keep that prefix inside the accessor names, giving
     * getIsdeferredpayment and getIsdocrm.
     */
    private boolean isdeferredpayment;
    private BigDecimal fixedfloatamount = BigDecimal.ZERO;
    private BigDecimal blockposforpickuphighamount = BigDecimal.ZERO;
    /**
     * The validity dates are typed java.util.Date. A Timestamp can be stored here because it
     * subclasses Date, but a plain Date cannot be passed to setEndretdato.
     */
    private Date validfromdate;
    private Date validtodate;
    private String specialusageonvoidreceipt;
    private boolean allowoverpayment;
    private String serializedtypecode;
    private boolean sellable;
    private boolean allowforchange;
    private boolean hasautochange;
    /**
     * This id is stored independently of hasautochange. No code here ties the flag and the id
     * together, so either can be set alone.
     */
    private int autochangemediaid;
    private boolean allowedforreturn;
    private String opencashdrawertypecode;
    private boolean finalpayment;
    private BigDecimal pickuphighamount = BigDecimal.ZERO;
    private BigDecimal pickuplowamount = BigDecimal.ZERO;
    private BigDecimal differencelowamount = BigDecimal.ZERO;
    private boolean inputrequired;
    private boolean voidallowed;
    private boolean allowedintraining;
    private boolean payinallowed;
    private boolean payoutallowed;
    private boolean pickupallowed;
    private boolean debitallowed;
    private boolean customerrequired;
    private boolean receiptvoidallowed;
    private boolean exclusiveusage;
    private boolean bspayinallowed;
    private boolean bspayoutallowed;
    private boolean isdocrm;
    private String bscountingtype;
    private String poscountingtype;
    private boolean createdonpos;
    private boolean sellingallowed;
    /**
     * The day counts are plain ints with no range check, so negative values are stored and
     * reported like any other.
     */
    private int daysbeforevalid;
    private int daysbeforeinvalid;
    private String printerdevice;
    /**
     * These four ids are separate ints that default to 0, and each setter reports only its own
     * property name.
     */
    private int expectedamountid;
    private int differenceamountid;
    private int pickupamountid;
    private int payinamountid;
    /**
     * Starts null and changes only through setEndretdato. It is not refreshed when any other
     * setter runs.
     */
    private Timestamp endretdato;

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

    public int getPaymentid() {
        return paymentid;
    }

    public void setPaymentid(int paymentid) {
        // The old value is read before overwriting so that listeners receive both. For example,
        // moving paymentid from 0 to 42 reports old 0, new 42; reading after the assignment would
        // report 42 twice.
        int OldValue = this.paymentid;
        this.paymentid = paymentid;
        // This string must match the lower-cased column name, as the class comment states.
        // Renaming the field without updating it leaves the event under the old name.
        firePropertyChange("paymentid", OldValue, paymentid);
    }

    public String getValutanavn() {
        return valutanavn;
    }

    public void setValutanavn(String valutanavn) {
        // For text columns the previous reference is captured even when it is null. The first set
        // on a fresh object therefore reports null as the old value.
        String OldValue = this.valutanavn;
        this.valutanavn = valutanavn;
        firePropertyChange("valutanavn", OldValue, valutanavn);
    }

    public String getPaytype() {
        return paytype;
    }

    public void setPaytype(String paytype) {
        String OldValue = this.paytype;
        this.paytype = paytype;
        firePropertyChange("paytype", OldValue, paytype);
    }

    public String getMediadescription() {
        return mediadescription;
    }

    public void setMediadescription(String mediadescription) {
        String OldValue = this.mediadescription;
        this.mediadescription = mediadescription;
        firePropertyChange("mediadescription", OldValue, mediadescription);
    }

    public String getSmallestdenomination() {
        return smallestdenomination;
    }

    public void setSmallestdenomination(String smallestdenomination) {
        String OldValue = this.smallestdenomination;
        this.smallestdenomination = smallestdenomination;
        firePropertyChange("smallestdenomination", OldValue, smallestdenomination);
    }

    public String getNumberofdecimals() {
        return numberofdecimals;
    }

    public void setNumberofdecimals(String numberofdecimals) {
        String OldValue = this.numberofdecimals;
        this.numberofdecimals = numberofdecimals;
        firePropertyChange("numberofdecimals", OldValue, numberofdecimals);
    }

    public String getCurrsymbol() {
        return currsymbol;
    }

    public void setCurrsymbol(String currsymbol) {
        String OldValue = this.currsymbol;
        this.currsymbol = currsymbol;
        firePropertyChange("currsymbol", OldValue, currsymbol);
    }

    public String getLocalvalue() {
        return localvalue;
    }

    public void setLocalvalue(String localvalue) {
        String OldValue = this.localvalue;
        this.localvalue = localvalue;
        firePropertyChange("localvalue", OldValue, localvalue);
    }

    public String getForeignvalue() {
        return foreignvalue;
    }

    public void setForeignvalue(String foreignvalue) {
        String OldValue = this.foreignvalue;
        this.foreignvalue = foreignvalue;
        firePropertyChange("foreignvalue", OldValue, foreignvalue);
    }

    public String getTodeclare() {
        return todeclare;
    }

    public void setTodeclare(String todeclare) {
        String OldValue = this.todeclare;
        this.todeclare = todeclare;
        firePropertyChange("todeclare", OldValue, todeclare);
    }

    public String getPrintcode() {
        return printcode;
    }

    public void setPrintcode(String printcode) {
        String OldValue = this.printcode;
        this.printcode = printcode;
        firePropertyChange("printcode", OldValue, printcode);
    }

    public BigDecimal getPresetfixamount() {
        // BigDecimal is immutable, so handing out the stored instance does not let callers change
        // the amount held here.
        return presetfixamount;
    }

    public void setPresetfixamount(BigDecimal presetfixamount) {
        // On a fresh object, setPresetfixamount(new BigDecimal("5.00")) reports old 0 and new
        // 5.00, because the field began at BigDecimal.ZERO.
        BigDecimal OldValue = this.presetfixamount;
        this.presetfixamount = presetfixamount;
        firePropertyChange("presetfixamount", OldValue, presetfixamount);
    }

    public BigDecimal getMaxamountperposting() {
        return maxamountperposting;
    }

    public void setMaxamountperposting(BigDecimal maxamountperposting) {
        // No check keeps maxamountperposting at or above minamountperposting. For example, a max
        // of 10 and a min of 50 are both stored as given.
        BigDecimal OldValue = this.maxamountperposting;
        this.maxamountperposting = maxamountperposting;
        firePropertyChange("maxamountperposting", OldValue, maxamountperposting);
    }

    public BigDecimal getMinamountperposting() {
        return minamountperposting;
    }

    public void setMinamountperposting(BigDecimal minamountperposting) {
        BigDecimal OldValue = this.minamountperposting;
        this.minamountperposting = minamountperposting;
        firePropertyChange("minamountperposting", OldValue, minamountperposting);
    }

    public String getCut() {
        return cut;
    }

    public void setCut(String cut) {
        String OldValue = this.cut;
        this.cut = cut;
        firePropertyChange("cut", OldValue, cut);
    }

    public String getExternalid() {
        return externalid;
    }

    public void setExternalid(String externalid) {
        String OldValue = this.externalid;
        this.externalid = externalid;
        firePropertyChange("externalid", OldValue, externalid);
    }

    public boolean getIsdeferredpayment() {
        return isdeferredpayment;
    }

    public void setIsdeferredpayment(boolean isdeferredpayment) {
        boolean OldValue = this.isdeferredpayment;
        this.isdeferredpayment = isdeferredpayment;
        firePropertyChange("isdeferredpayment", OldValue, isdeferredpayment);
    }

    public BigDecimal getFixedfloatamount() {
        return fixedfloatamount;
    }

    public void setFixedfloatamount(BigDecimal fixedfloatamount) {
        // The amount keeps whatever scale the caller used, so 2 and 2.00 are stored as given.
        // Nothing here normalizes or rounds.
        BigDecimal OldValue = this.fixedfloatamount;
        this.fixedfloatamount = fixedfloatamount;
        firePropertyChange("fixedfloatamount", OldValue, fixedfloatamount);
    }

    public BigDecimal getBlockposforpickuphighamount() {
        return blockposforpickuphighamount;
    }

    public void setBlockposforpickuphighamount(BigDecimal blockposforpickuphighamount) {
        BigDecimal OldValue = this.blockposforpickuphighamount;
        this.blockposforpickuphighamount = blockposforpickuphighamount;
        firePropertyChange("blockposforpickuphighamount", OldValue, blockposforpickuphighamount);
    }

    public Date getValidfromdate() {
        // Returns the stored Date instance itself. Because Date is mutable, changing the returned
        // object changes this field without any property change event.
        return validfromdate;
    }

    public void setValidfromdate(Date validfromdate) {
        Date OldValue = this.validfromdate;
        // The argument reference is kept as passed, so the caller and this object share one Date.
        // Later edits through the caller's reference bypass firePropertyChange.
        this.validfromdate = validfromdate;
        firePropertyChange("validfromdate", OldValue, validfromdate);
    }

    public Date getValidtodate() {
        return validtodate;
    }

    public void setValidtodate(Date validtodate) {
        // validtodate is not compared with validfromdate, so an end date before the start date is
        // accepted.
        Date OldValue = this.validtodate;
        this.validtodate = validtodate;
        firePropertyChange("validtodate", OldValue, validtodate);
    }

    public String getSpecialusageonvoidreceipt() {
        return specialusageonvoidreceipt;
    }

    public void setSpecialusageonvoidreceipt(String specialusageonvoidreceipt) {
        String OldValue = this.specialusageonvoidreceipt;
        this.specialusageonvoidreceipt = specialusageonvoidreceipt;
        firePropertyChange("specialusageonvoidreceipt", OldValue, specialusageonvoidreceipt);
    }

    public boolean getAllowoverpayment() {
        return allowoverpayment;
    }

    public void setAllowoverpayment(boolean allowoverpayment) {
        // Boolean setters report the flag before and after. For example, the first
        // setAllowoverpayment(true) on a fresh object reports false, then true.
        boolean OldValue = this.allowoverpayment;
        this.allowoverpayment = allowoverpayment;
        firePropertyChange("allowoverpayment", OldValue, allowoverpayment);
    }

    public String getSerializedtypecode() {
        return serializedtypecode;
    }

    public void setSerializedtypecode(String serializedtypecode) {
        String OldValue = this.serializedtypecode;
        this.serializedtypecode = serializedtypecode;
        firePropertyChange("serializedtypecode", OldValue, serializedtypecode);
    }

    public boolean getSellable() {
        return sellable;
    }

    public void setSellable(boolean sellable) {
        boolean OldValue = this.sellable;
        this.sellable = sellable;
        firePropertyChange("sellable", OldValue, sellable);
    }

    public boolean getAllowforchange() {
        return allowforchange;
    }

    public void setAllowforchange(boolean allowforchange) {
        boolean OldValue = this.allowforchange;
        this.allowforchange = allowforchange;
        firePropertyChange("allowforchange", OldValue, allowforchange);
    }

    public boolean getHasautochange() {
        return hasautochange;
    }

    public void setHasautochange(boolean hasautochange) {
        boolean OldValue = this.hasautochange;
        this.hasautochange = hasautochange;
        firePropertyChange("hasautochange", OldValue, hasautochange);
    }

    public int getAutochangemediaid() {
        return autochangemediaid;
    }

    public void setAutochangemediaid(int autochangemediaid) {
        // Changing this id does not alter hasautochange or allowforchange. Callers that need them
        // consistent must set each one.
        int OldValue = this.autochangemediaid;
        this.autochangemediaid = autochangemediaid;
        firePropertyChange("autochangemediaid", OldValue, autochangemediaid);
    }

    public boolean getAllowedforreturn() {
        return allowedforreturn;
    }

    public void setAllowedforreturn(boolean allowedforreturn) {
        boolean OldValue = this.allowedforreturn;
        this.allowedforreturn = allowedforreturn;
        firePropertyChange("allowedforreturn", OldValue, allowedforreturn);
    }

    public String getOpencashdrawertypecode() {
        return opencashdrawertypecode;
    }

    public void setOpencashdrawertypecode(String opencashdrawertypecode) {
        String OldValue = this.opencashdrawertypecode;
        this.opencashdrawertypecode = opencashdrawertypecode;
        firePropertyChange("opencashdrawertypecode", OldValue, opencashdrawertypecode);
    }

    public boolean getFinalpayment() {
        return finalpayment;
    }

    public void setFinalpayment(boolean finalpayment) {
        boolean OldValue = this.finalpayment;
        this.finalpayment = finalpayment;
        firePropertyChange("finalpayment", OldValue, finalpayment);
    }

    public BigDecimal getPickuphighamount() {
        return pickuphighamount;
    }

    public void setPickuphighamount(BigDecimal pickuphighamount) {
        // pickuphighamount and pickuplowamount are stored independently; no rule here keeps the
        // high amount above the low one.
        BigDecimal OldValue = this.pickuphighamount;
        this.pickuphighamount = pickuphighamount;
        firePropertyChange("pickuphighamount", OldValue, pickuphighamount);
    }

    public BigDecimal getPickuplowamount() {
        return pickuplowamount;
    }

    public void setPickuplowamount(BigDecimal pickuplowamount) {
        BigDecimal OldValue = this.pickuplowamount;
        this.pickuplowamount = pickuplowamount;
        firePropertyChange("pickuplowamount", OldValue, pickuplowamount);
    }

    public BigDecimal getDifferencelowamount() {
        return differencelowamount;
    }

    public void setDifferencelowamount(BigDecimal differencelowamount) {
        BigDecimal OldValue = this.differencelowamount;
        this.differencelowamount = differencelowamount;
        firePropertyChange("differencelowamount", OldValue, differencelowamount);
    }

    public boolean getInputrequired() {
        return inputrequired;
    }

    public void setInputrequired(boolean inputrequired) {
        boolean OldValue = this.inputrequired;
        this.inputrequired = inputrequired;
        firePropertyChange("inputrequired", OldValue, inputrequired);
    }

    public boolean getVoidallowed() {
        return voidallowed;
    }

    public void setVoidallowed(boolean voidallowed) {
        boolean OldValue = this.voidallowed;
        this.voidallowed = voidallowed;
        firePropertyChange("voidallowed", OldValue, voidallowed);
    }

    public boolean getAllowedintraining() {
        return allowedintraining;
    }

    public void setAllowedintraining(boolean allowedintraining) {
        boolean OldValue = this.allowedintraining;
        this.allowedintraining = allowedintraining;
        firePropertyChange("allowedintraining", OldValue, allowedintraining);
    }

    public boolean getPayinallowed() {
        return payinallowed;
    }

    public void setPayinallowed(boolean payinallowed) {
        boolean OldValue = this.payinallowed;
        this.payinallowed = payinallowed;
        firePropertyChange("payinallowed", OldValue, payinallowed);
    }

    public boolean getPayoutallowed() {
        return payoutallowed;
    }

    public void setPayoutallowed(boolean payoutallowed) {
        boolean OldValue = this.payoutallowed;
        this.payoutallowed = payoutallowed;
        firePropertyChange("payoutallowed", OldValue, payoutallowed);
    }

    public boolean getPickupallowed() {
        return pickupallowed;
    }

    public void setPickupallowed(boolean pickupallowed) {
        boolean OldValue = this.pickupallowed;
        this.pickupallowed = pickupallowed;
        firePropertyChange("pickupallowed", OldValue, pickupallowed);
    }

    public boolean getDebitallowed() {
        return debitallowed;
    }

    public void setDebitallowed(boolean debitallowed) {
        boolean OldValue = this.debitallowed;
        this.debitallowed = debitallowed;
        firePropertyChange("debitallowed", OldValue, debitallowed);
    }

    public boolean getCustomerrequired() {
        return customerrequired;
    }

    public void setCustomerrequired(boolean customerrequired) {
        boolean OldValue = this.customerrequired;
        this.customerrequired = customerrequired;
        firePropertyChange("customerrequired", OldValue, customerrequired);
    }

    public boolean getReceiptvoidallowed() {
        return receiptvoidallowed;
    }

    public void setReceiptvoidallowed(boolean receiptvoidallowed) {
        boolean OldValue = this.receiptvoidallowed;
        this.receiptvoidallowed = receiptvoidallowed;
        firePropertyChange("receiptvoidallowed", OldValue, receiptvoidallowed);
    }

    public boolean getExclusiveusage() {
        return exclusiveusage;
    }

    public void setExclusiveusage(boolean exclusiveusage) {
        boolean OldValue = this.exclusiveusage;
        this.exclusiveusage = exclusiveusage;
        firePropertyChange("exclusiveusage", OldValue, exclusiveusage);
    }

    public boolean getBspayinallowed() {
        return bspayinallowed;
    }

    public void setBspayinallowed(boolean bspayinallowed) {
        // The bs-prefixed flags are separate from payinallowed and payoutallowed. Setting one pair
        // leaves the other pair unchanged.
        boolean OldValue = this.bspayinallowed;
        this.bspayinallowed = bspayinallowed;
        firePropertyChange("bspayinallowed", OldValue, bspayinallowed);
    }

    public boolean getBspayoutallowed() {
        return bspayoutallowed;
    }

    public void setBspayoutallowed(boolean bspayoutallowed) {
        boolean OldValue = this.bspayoutallowed;
        this.bspayoutallowed = bspayoutallowed;
        firePropertyChange("bspayoutallowed", OldValue, bspayoutallowed);
    }

    public boolean getIsdocrm() {
        return isdocrm;
    }

    public void setIsdocrm(boolean isdocrm) {
        boolean OldValue = this.isdocrm;
        this.isdocrm = isdocrm;
        firePropertyChange("isdocrm", OldValue, isdocrm);
    }

    /**
     * bscountingtype and poscountingtype are free text, and no list of allowed values is enforced
     * here.
     */
    public String getBscountingtype() {
        return bscountingtype;
    }

    public void setBscountingtype(String bscountingtype) {
        String OldValue = this.bscountingtype;
        this.bscountingtype = bscountingtype;
        firePropertyChange("bscountingtype", OldValue, bscountingtype);
    }

    public String getPoscountingtype() {
        return poscountingtype;
    }

    public void setPoscountingtype(String poscountingtype) {
        String OldValue = this.poscountingtype;
        this.poscountingtype = poscountingtype;
        firePropertyChange("poscountingtype", OldValue, poscountingtype);
    }

    public boolean getCreatedonpos() {
        return createdonpos;
    }

    public void setCreatedonpos(boolean createdonpos) {
        boolean OldValue = this.createdonpos;
        this.createdonpos = createdonpos;
        firePropertyChange("createdonpos", OldValue, createdonpos);
    }

    public boolean getSellingallowed() {
        return sellingallowed;
    }

    public void setSellingallowed(boolean sellingallowed) {
        boolean OldValue = this.sellingallowed;
        this.sellingallowed = sellingallowed;
        firePropertyChange("sellingallowed", OldValue, sellingallowed);
    }

    public int getDaysbeforevalid() {
        return daysbeforevalid;
    }

    public void setDaysbeforevalid(int daysbeforevalid) {
        // The two day counts are not related to validfromdate or validtodate in this class; they
        // are stored as plain numbers.
        int OldValue = this.daysbeforevalid;
        this.daysbeforevalid = daysbeforevalid;
        firePropertyChange("daysbeforevalid", OldValue, daysbeforevalid);
    }

    public int getDaysbeforeinvalid() {
        return daysbeforeinvalid;
    }

    public void setDaysbeforeinvalid(int daysbeforeinvalid) {
        int OldValue = this.daysbeforeinvalid;
        this.daysbeforeinvalid = daysbeforeinvalid;
        firePropertyChange("daysbeforeinvalid", OldValue, daysbeforeinvalid);
    }

    public String getPrinterdevice() {
        return printerdevice;
    }

    public void setPrinterdevice(String printerdevice) {
        String OldValue = this.printerdevice;
        this.printerdevice = printerdevice;
        firePropertyChange("printerdevice", OldValue, printerdevice);
    }

    public int getExpectedamountid() {
        return expectedamountid;
    }

    public void setExpectedamountid(int expectedamountid) {
        // Each amount id setter reports only its own name. Setting expectedamountid leaves
        // differenceamountid, pickupamountid and payinamountid as they were.
        int OldValue = this.expectedamountid;
        this.expectedamountid = expectedamountid;
        firePropertyChange("expectedamountid", OldValue, expectedamountid);
    }

    public int getDifferenceamountid() {
        return differenceamountid;
    }

    public void setDifferenceamountid(int differenceamountid) {
        int OldValue = this.differenceamountid;
        this.differenceamountid = differenceamountid;
        firePropertyChange("differenceamountid", OldValue, differenceamountid);
    }

    public int getPickupamountid() {
        return pickupamountid;
    }

    public void setPickupamountid(int pickupamountid) {
        int OldValue = this.pickupamountid;
        this.pickupamountid = pickupamountid;
        firePropertyChange("pickupamountid", OldValue, pickupamountid);
    }

    public int getPayinamountid() {
        return payinamountid;
    }

    public void setPayinamountid(int payinamountid) {
        int OldValue = this.payinamountid;
        this.payinamountid = payinamountid;
        firePropertyChange("payinamountid", OldValue, payinamountid);
    }

    public Timestamp getEndretdato() {
        return endretdato;
    }

    public void setEndretdato(Timestamp endretdato) {
        // A Timestamp argument is stored by reference, like the Date fields, and Timestamp is
        // mutable. Edits made through the caller's reference therefore change this field without
        // an event.
        Timestamp OldValue = this.endretdato;
        this.endretdato = endretdato;
        firePropertyChange("endretdato", OldValue, endretdato);
    }
}
