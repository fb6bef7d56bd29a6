/*
 * Mutable record for one collection case: its ids, current and previous status, dates, handler,
 * flags for unseen messages, events, transactions and remittances, and lists of notes, invoices,
 * payments, events, remittances and linked XML file records. The list getters return the internal
 * lists, so the add methods and callers that change a returned list both change the case itself,
 * while the list setters swap in the caller's list. The CrenoEntity methods track the sent flag,
 * timestamp and file records in the same way as the payment class.
 */
package com.garrevex.creno.data;

import com.garrevex.creno.data.interfaces.CrenoEntity;

import java.util.ArrayList;
import java.util.Date;

public class CrenoCase implements CrenoEntity{
  public static void main(String[] args) {
    CrenoCase cCase = new CrenoCase();
    cCase.getCaseEvent();
  }
  
  private String description = null;
  private ArrayList<CrenoCaseNote> notes = new ArrayList<>();
  private ArrayList<CrenoCaseInvoice> invoice = new ArrayList<>();
  private ArrayList<CrenoCasePayment> payment = new ArrayList<>();
  private ArrayList<CrenoCaseEvent> caseEvent = new ArrayList<>();
  private ArrayList<CrenoCaseRemittance> remittance = new ArrayList<>();
  /**
   * Holds CrenoXMLFile objects (UID plus execution time), not bare UID strings, despite the field
   * name.
   */
  private ArrayList<CrenoXMLFile> crenoFileUid = new ArrayList<>();
  private int customerId = 0;
  /**
   * Stays 0 until set; CaseCache.loadCases skips payment import and archiving for any case whose
   * id is still 0.
   */
  private int caseId = 0;
  private int oldCaseId = 0;
  private int mergedCaseId = 0;
  /**
   * Null until set; CaseCache matches it against NOT_ACCEPTED when looking up pending receipts,
   * and against the FINISHED statuses when deciding to archive.
   */
  private CaseStatus status = null;
  private CaseStatus lastStatus = null;
  private Date timestamp = null;
  /**
   * Must be set before an active case with a nonzero id reaches CaseCache.loadCases, because the
   * archive check calls getTime on it.
   */
  private Date lastUpdate = null;
  private String caseHandler = null;
  private boolean newMessage = false;
  private boolean newEvent = false;
  private boolean newTransaction = false;
  private boolean newRemittance=false;
  private Date onHoldDate = null;
  private boolean sent = false;
  /**
   * One of the three ids folded into hashCode.
   */
  private int garrevexCrossReference = 0;
  private String garrevexCMSReference = null;
  private Date closeDate = null;

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public int getCaseId() {
    return caseId;
  }

  public void setCaseId(int caseId) {
    this.caseId = caseId;
  }

  public int getCustomerId() {
    return customerId;
  }

  public void setCustomerId(int customerId) {
    this.customerId = customerId;
  }

  public int getMergedCaseId() {
    return mergedCaseId;
  }

  public void setMergedCaseId(int mergedCaseId) {
    this.mergedCaseId = mergedCaseId;
  }

  public int getOldCaseId() {
    return oldCaseId;
  }

  public void setOldCaseId(int oldCaseId) {
    this.oldCaseId = oldCaseId;
  }

  public CaseStatus getStatus() {
    return status;
  }

  public void setStatus(CaseStatus status) {
    this.status = status;
  }
  
  /**
   * Writes the same field as setInvoices; the two are interchangeable.
   */
  public void setInvoice(ArrayList<CrenoCaseInvoice> invoice) {
    this.invoice = invoice;
  }

  public void setLastStatus(CaseStatus lastStatus) {
    this.lastStatus = lastStatus;
  }

  public CaseStatus getLastStatus() {
    return lastStatus;
  }

  public String getCaseHandler() {
    return caseHandler;
  }

  public void setCaseHandler(String caseHandler) {
    this.caseHandler = caseHandler;
  }

  public boolean isNewEvent() {
    return newEvent;
  }

  public void setNewEvent(boolean newEvent) {
    this.newEvent = newEvent;
  }

  public boolean isNewMessage() {
    return newMessage;
  }

  public void setNewMessage(boolean newMessage) {
    this.newMessage = newMessage;
  }
  
   public boolean isNewRemittance() {
    return newRemittance;
  }

  public void setNewRemittance(boolean newRemittance) {
    this.newRemittance = newRemittance;
  }

  public boolean isNewTransaction() {
    return newTransaction;
  }

  public void setNewTransaction(boolean newTransaction) {
    this.newTransaction = newTransaction;
  }

  public Date getOnHoldDate() {
    return onHoldDate;
  }

  public void setOnHoldDate(Date onHoldDate) {
    this.onHoldDate = onHoldDate;
  }
  
  /**
   * Returns the live list, so appending to it is the same as calling addCaseEvent.
   */
  public ArrayList<CrenoCaseEvent> getCaseEvent() {
    return caseEvent;
  }
  
  public void setCaseEvent(ArrayList<CrenoCaseEvent> caseEvent) {
    this.caseEvent = caseEvent;
  }

  public ArrayList<CrenoCaseNote> getNotes() {
    return notes;
  }

  public void setNotes(ArrayList<CrenoCaseNote> messages) {
    notes = messages;
  }

  public ArrayList<CrenoCaseInvoice> getInvoice() {
    return invoice;
  }
  
  public void setInvoices(ArrayList<CrenoCaseInvoice> invoice) {
    this.invoice = invoice;
  }
  
  /**
   * Appends to whatever list is currently held, so after setInvoice(s) the item goes into the
   * caller's list; returns the result of ArrayList.add.
   */
  public boolean addInvoice(CrenoCaseInvoice item) {
    return invoice.add(item);
  }

  public ArrayList<CrenoCasePayment> getPayment() {
    return payment;
  }

  public void setPayment(ArrayList<CrenoCasePayment> payment) {
    this.payment = payment;
  }
  
  public boolean addPayment(CrenoCasePayment item) {
    return payment.add(item);
  }

   public ArrayList<CrenoCaseRemittance> getRemittance() {
    return remittance;
  }
   
  public void setRemittance(ArrayList<CrenoCaseRemittance> remittance) {
    this.remittance = remittance;
  }

  public boolean addCaseEvent(CrenoCaseEvent item) {
    return caseEvent.add(item);
  }

  public boolean addNotes(CrenoCaseNote item) {
    return notes.add(item);
  }
  
  public boolean addRemittance(CrenoCaseRemittance item) {
    return remittance.add(item);
  }

  public Date getLastUpdate() {
    return lastUpdate;
  }

  public void setLastUpdate(Date lastUpdate) {
    this.lastUpdate = lastUpdate;
  }

  public int getGarrevexCrossReference() {
    return garrevexCrossReference;
  }

  public void setGarrevexCrossReference(int garrevexCrossReference) {
    this.garrevexCrossReference = garrevexCrossReference;
  }

  public String getGarrevexCMSReference() {
    return garrevexCMSReference;
  }

  public void setGarrevexCMSReference(String garrevexCMSReference) {
    this.garrevexCMSReference = garrevexCMSReference;
  }
  
  public Date getCloseDate() {
    return closeDate;
  }
  
  public void setCloseDate(Date closeDate) {
    this.closeDate = closeDate;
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
  
  /**
   * Returns the live list; addCrenoFileUid appends to this same list.
   */
  @Override
  public ArrayList<CrenoXMLFile> getCrenoFileUid() {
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
  
  @Override
  public boolean equals(Object obj) {
    if (obj instanceof CrenoCase) {
    
    }
    return super.equals(obj);
  }

  /**
   * Combines customerId, caseId and garrevexCrossReference with the usual multiply by 59 step. For
   * example, with all three at zero the hash is 5*59*59*59 = 1026895. It changes if any of these
   * ids is set after the case is put in a hash set or map.
   */
  @Override
  public int hashCode() {
    int hash = 5;
    hash = 59 * hash + this.customerId;
    hash = 59 * hash + this.caseId;
    hash = 59 * hash + this.garrevexCrossReference;
    return hash;
  }
}
