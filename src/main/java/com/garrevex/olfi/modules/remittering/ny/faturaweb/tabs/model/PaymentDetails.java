/*
 * Read-only view of one payment's related data: a reskontroposterObject, the telepayObject for
 * this payment, a leverandorObject and the invoice balance as a BigDecimal.
 */
package com.garrevex.olfi.modules.remittering.ny.faturaweb.tabs.model;

import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.dataObjects.telepayObject;

import java.math.BigDecimal;

public interface PaymentDetails {

    public reskontroposterObject getReskoPost();

    public telepayObject getThisPaymentRecord();

    public leverandorObject getSupplier();

    public BigDecimal getInvoiceBalance();
}
