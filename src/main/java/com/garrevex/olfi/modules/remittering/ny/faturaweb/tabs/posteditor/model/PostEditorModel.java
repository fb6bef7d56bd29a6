/*
 * Holds the four inputs a post editor works from: a telepayObject payment record, a supplier, an
 * invoice balance and an InvoiceModel. All fields are final and have no setters, and each getter
 * returns the reference the constructor was given.
 */
package com.garrevex.olfi.modules.remittering.ny.faturaweb.tabs.posteditor.model;

import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.telepayObject;

import java.math.BigDecimal;

public class PostEditorModel {
  private final telepayObject paymentRecord;
  private final leverandorObject supplier;
  private final BigDecimal invoiceBalance;
  private final InvoiceModel invoiceDetailsModel;

  /**
   * No argument is checked, so a null passes straight through to the matching getter.
   */
  public PostEditorModel(telepayObject paymentRecord, leverandorObject supplier,
          BigDecimal invoiceBalance,
          InvoiceModel invoiceDetailsModel) {
    this.paymentRecord = paymentRecord;
    this.supplier = supplier;
    this.invoiceBalance = invoiceBalance;
    this.invoiceDetailsModel = invoiceDetailsModel;
  }

  public telepayObject getPaymentRecord() {
    return paymentRecord;
  }

  public leverandorObject getSupplier() {
    return supplier;
  }

  public BigDecimal getInvoiceBalance() {
    return invoiceBalance;
  }

  public InvoiceModel getInvoiceModel() {
    return invoiceDetailsModel;
  }
}
