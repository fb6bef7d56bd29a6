/*
 * Mutable record for one payment on a case: invoice reference, amount, kid, accounting date,
 * payment id and a receipt flag, plus the CrenoEntity sent flag, timestamp and list of linked XML
 * file records.
 */
package com.garrevex.creno.data;

import com.garrevex.creno.data.interfaces.CrenoEntity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;

public class CrenoCasePayment implements CrenoEntity {
  private String invoiceId = null;
  /**
   * Starts at zero rather than null, so arithmetic on a fresh payment has a value to use.
   */
  private BigDecimal amount = BigDecimal.ZERO;
  private ArrayList<CrenoXMLFile> crenoFileUid = new ArrayList<>();
  private Date timestamp = null;
  private boolean sent = false;
  private String kid = null;
  private Date accountingDate = null;
  /**
   * CaseCache.getCaseFromInvoice matches lookup ids against this value with equals.
   */
  private String paymentId = null;
  private boolean receiptReceived = false;

  public BigDecimal getAmount() {
    return amount;
  }

  public void setAmount(BigDecimal amount) {
    this.amount = amount;
  }

  public String getInvoiceId() {
    return invoiceId;
  }

  public void setInvoiceId(String invoiceId) {
    this.invoiceId = invoiceId;
  }
  
  public String getKid() {
    return kid;
  }
  
  public void setKid(String kid) {
    this.kid = kid;
  }
  
  public Date getAccountingDate() {
    return accountingDate;
  }

  public void setAccountingDate(Date accountingDate) {
    this.accountingDate = accountingDate;
  }
  
  public String getPaymentId() {
    return paymentId;
  }

  public void setPaymentId(String paymentId) {
    this.paymentId = paymentId;
  }

  public boolean isReceiptReceived() {
    return receiptReceived;
  }

  public void setReceiptReceived(boolean receiptReceived) {
    this.receiptReceived = receiptReceived;
  }
  
  @Override
  public void setSent(boolean sent) {
    this.sent = sent;
  }
  
  @Override
  public boolean isSent() {
    return this.sent;
  }
  
  @Override
  public Date getTimestamp() {
    return this.timestamp;
  }
  
  @Override
  public void setTimestamp(Date timestamp) {
    this.timestamp = timestamp;
  }
  
  @Override
  public ArrayList<CrenoXMLFile> getCrenoFileUid() {
    // Returns the live list, so addCrenoFileUid and callers share it.
    return this.crenoFileUid;
  }
  
  @Override
  public void setCrenoFileUid(ArrayList<CrenoXMLFile> crenoFileUid) {
    this.crenoFileUid = crenoFileUid;
  }
  
  @Override
  public boolean addCrenoFileUid(CrenoXMLFile crenoFileUid) {
    return this.crenoFileUid.add(crenoFileUid);
  }
}
