/*
 * Carries one invoice as a plain bean whose getters and setters store and return each value as
 * given, including a receipt flag, a sent flag and a list of attached CrenoXMLFile objects.
 */
package com.garrevex.creno.data;

import com.garrevex.creno.data.interfaces.CrenoEntity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;

/**
 * An invoice of a Creno case: its id, amount, KID and due date, and whether Creno has confirmed it.
 */
public class CrenoCaseInvoice implements CrenoEntity {
  private String invoiceId = null;
  /**
   * Defaults to zero rather than null, so a new invoice has an amount to show or sum before one is
   * set; setAmount can still store null.
   */
  private BigDecimal amount = BigDecimal.ZERO;
  private String kid = null;
  private Date dueDate = null;
  private boolean receiptReceived = false;
  /**
   * Starts empty so addCrenoFileUid can append at once; the getter returns this same list, not a
   * copy, and setCrenoFileUid replaces it with the caller's list.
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

  public String getKid() {
    return kid;
  }

  public void setKid(String kid) {
    this.kid = kid;
  }

  public Date getDueDate() {
    return dueDate;
  }

  public void setDueDate(Date dueDate) {
    this.dueDate = dueDate;
  }

  public boolean isReceiptReceived() {
    return receiptReceived;
  }

  public void setReceiptReceived(boolean receiptReceived) {
    this.receiptReceived = receiptReceived;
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

  /**
   * Appends in place; ArrayList.add always returns true, so the result tells nothing.
   */
  public boolean addCrenoFileUid(CrenoXMLFile crenoFileUid) {
    return this.crenoFileUid.add(crenoFileUid);
  }
}
