/*
 * Adapts a reskontroposterObject to InvoiceModel by passing each getter and setter straight
 * through to the wrapped object, so every edit writes into that object itself. Only
 * getInvoiceAmount computes a value rather than forwarding one.
 */
package com.garrevex.olfi.modules.remittering.ny.faturaweb.tabs.posteditor.model;

import com.garrevex.dataObjects.reskontroposterObject;

import java.math.BigDecimal;
import java.util.Date;

public class ReskoPostInvoiceModel implements InvoiceModel {
  private final reskontroposterObject details;

  public ReskoPostInvoiceModel(reskontroposterObject details) {

    this.details = details;
  }

  @Override
  public BigDecimal getCashDiscountAmount() {
    return details.getKontanrabbatbelop();
  }

  @Override
  public Date getCashDiscountDate() {
    return details.getKontantrabattdato();
  }

  @Override
  public BigDecimal getComplaintAmount() {
    return details.getReklamasjon_belop();
  }

  @Override
  public String getComplaintNote() {
    return details.getReklamasjon_notat();
  }

  @Override
  public Date getDueDate() {
    return details.getForfallsdato();
  }

  @Override
  public BigDecimal getInvoiceAmount() {
    // The sign comes from belop but the magnitude from valutabelop. For example, belop -100 or 0
    // with valutabelop 85 gives 85, and belop 100 with valutabelop -85 gives -85.
    BigDecimal belop = details.getBelop();

    if (belop.signum() <= 0) {
      return details.getValutabelop().abs();
    }

    return details.getValutabelop().abs().negate();
  }

  @Override
  public void setComplaintAmount(BigDecimal complaintAmount) {
    details.setReklamasjon_belop(complaintAmount);
  }

  @Override
  public void setComplaintNote(String complaintNote) {
    details.setReklamasjon_notat(complaintNote);
  }

  /**
   * setMelding stores its text in the wrapped object's referansenr field.
   */
  @Override
  public void setMelding(String text) {
    details.setReferansenr(text);
  }

  @Override
  public void setKid(String text) {
    details.setKid(text);
  }

  @Override
  public void setForfallsdato(Date selectedDate) {
    details.setForfallsdato(selectedDate);
  }
}
