/*
 * Wraps one stored inkassoObject record and adds values that record does not hold: a customer
 * name, the text and time of the latest event, two amounts, and three lists of events, payments
 * and invoices. Status, ids, dates and references are read straight from the wrapped record. Two
 * setters also write through to it, so their changes reach every holder of that record.
 */
package com.garrevex.olfi.modules.purre.lindorff.model;

import com.garrevex.dataObjects.inkassoObject;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LindorffCase  {

    /**
     * Null after the no-argument constructor, and every delegating getter and setter dereferences
     * it, so setSource must come before any of them.
     */
    private inkassoObject source;

    /**
     * Nothing in this class computes the two amounts from the payments or invoices; callers set
     * both through the setters.
     */
    private BigDecimal totalOutstandingNOK;
    private BigDecimal remainingOutstandingNOK;
    private String customerName;
    private String lastEventText;
    private Timestamp  lastUpdated;


    /**
     * The three lists are created once, never replaced, and returned as they are by their getters,
     * so callers fill a case by adding to the returned list.
     */
    private final List<LindorffEvent> lindorffEvents = new ArrayList<LindorffEvent>();
    private final List<LindorffCasePayment> payments = new ArrayList<LindorffCasePayment>();
    private final List<LindorffCaseInvoice> claimedInvoices = new ArrayList<LindorffCaseInvoice>();

    public LindorffCase() {
    }

    public LindorffCase(inkassoObject source) {
        this.source = source;
    }

    public int getStatus() {
        return source.getStatus();
    }

    public Date getOpprettet_dato() {
        return source.getOpprettet_dato();
    }

    public int getKundeid() {
        return source.getKundeid();
    }

    public int getInkassoid() {
        return source.getInkassoid();
    }

    public String getInkasso_selskap() {
        return source.getInkasso_selskap();
    }

    public String getInkasso_ref() {
        return source.getInkasso_ref();
    }

    public boolean getAvsluttet() {
        return source.getAvsluttet();
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getLastEventText() {
        return lastEventText;
    }

    public void setLastEventText(String lastEventText) {
        this.lastEventText = lastEventText;
    }

    public Timestamp getLastUpdated() {
        return lastUpdated;
    }

    public void setLastUpdated(Timestamp lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public BigDecimal getRemainingOutstandingNOK() {
        return remainingOutstandingNOK;
    }

    public void setRemainingOutstandingNOK(BigDecimal remainingOutstandingNOK) {
        this.remainingOutstandingNOK = remainingOutstandingNOK;
    }

    public inkassoObject getSource() {
        return source;
    }

    public void setSource(inkassoObject source) {
        this.source = source;
    }

    public BigDecimal getTotalOutstandingNOK() {
        return totalOutstandingNOK;
    }

    public void setTotalOutstandingNOK(BigDecimal totalOutstandingNOK) {
        this.totalOutstandingNOK = totalOutstandingNOK;
    }

    public List<LindorffCaseInvoice> getClaimedInvoices() {
        return claimedInvoices;
    }

    public List<LindorffEvent> getLindorffEvents() {
        return lindorffEvents;
    }

    public List<LindorffCasePayment> getPayments() {
        return payments;
    }

    /**
     * Changes the wrapped record rather than a field here, so getAvsluttet shows the new value at
     * once.
     */
    public void setAvsluttet(boolean avsluttet) {
        source.setAvsluttet(avsluttet);
    }

    public void setInkasso_internal_ref(String inkasso_internal_ref) {
        source.setInkasso_internal_ref(inkasso_internal_ref);
    }

    public String getInkasso_internal_ref() {
        return source.getInkasso_internal_ref();
    }
    
    
}
