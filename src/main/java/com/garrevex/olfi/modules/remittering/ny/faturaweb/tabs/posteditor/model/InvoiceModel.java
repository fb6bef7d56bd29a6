/*
 * Defines the invoice data a post editor reads and edits: cash discount, complaint, due date and
 * amount getters, plus complaint setters and setMelding, setKid and setForfallsdato.
 */
package com.garrevex.olfi.modules.remittering.ny.faturaweb.tabs.posteditor.model;

import java.math.BigDecimal;
import java.util.Date;

public interface InvoiceModel {
  BigDecimal getCashDiscountAmount();

  Date getCashDiscountDate();

  BigDecimal getComplaintAmount();

  String getComplaintNote();

  Date getDueDate();

  BigDecimal getInvoiceAmount();

  void setComplaintAmount(BigDecimal complaintAmount);

  void setComplaintNote(String complaintNote);

  void setMelding(String text);

  void setKid(String text);

  void setForfallsdato(Date selectedDate);
}
