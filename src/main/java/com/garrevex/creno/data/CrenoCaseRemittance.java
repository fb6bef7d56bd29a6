/*
 * Carries one remittance as a plain bean: invoice id, amount, RemitType kind, payment date,
 * outgoing flag, timestamp, sent flag and attached CrenoXMLFile objects, read and set through
 * accessors that store and return the values as given.
 */
package com.garrevex.creno.data;

import com.garrevex.creno.data.interfaces.CrenoEntity;
import no.creno.ns.RemitType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;

/**
 * A remittance (payment) on a Creno case: the invoice it pays, amount, kind, the day it was paid and whether it goes to Creno.
 */
public class CrenoCaseRemittance implements CrenoEntity {
  private String invoiceId = null;
  /**
   * Zero rather than null by default, so a new remittance has a usable amount before setAmount is
   * called.
   */
  private BigDecimal amount = BigDecimal.ZERO;
  /**
   * Null until setType is called; no default kind is chosen.
   */
  private RemitType type = null;
  private Date paymentReceived = null;
  private boolean outgoing = false;
  /**
   * Starts empty; getCrenoFileUid returns this same list and addCrenoFileUid appends to it, so
   * both see one list until setCrenoFileUid swaps it.
   */
  private ArrayList<CrenoXMLFile> crenoFileUid = new ArrayList<>();
  private Date timestamp = null;
  private boolean sent = false;

  public String getInvoiceId() {
    return invoiceId;
  }

  public void setInvoiceId(String invoiceId) {
    this.invoiceId = invoiceId;
  }

  public BigDecimal getAmount() {
    return amount;
  }

  public void setAmount(BigDecimal amount) {
    this.amount = amount;
  }

  public RemitType getType() {
    return type;
  }

  public void setType(RemitType type) {
    this.type = type;
  }

  public Date getPaymentReceived() {
    return paymentReceived;
  }

  public void setPaymentReceived(Date paymentReceived) {
    this.paymentReceived = paymentReceived;
  }

  public boolean isOutgoing() {
    return outgoing;
  }

  public void setOutgoing(boolean outgoing) {
    this.outgoing = outgoing;
  }

  public void setSent(boolean sent) {
    this.sent = sent;
  }

  public boolean isSent() {
    return sent;
  }

  public Date getTimestamp() {
    return timestamp;
  }

  public void setTimestamp(Date timestamp) {
    this.timestamp = timestamp;
  }

  public ArrayList<CrenoXMLFile> getCrenoFileUid() {
    return crenoFileUid;
  }

  public void setCrenoFileUid(ArrayList<CrenoXMLFile> crenoFileUid) {
    this.crenoFileUid = crenoFileUid;
  }

  public boolean addCrenoFileUid(CrenoXMLFile crenoFileUid) {
    return this.crenoFileUid.add(crenoFileUid);
  }
}
