/*
 * Describes one part of a payment: the amount applied, the invoice number, and the ledger entry,
 * which has the same type that getReskontroPost returns.
 */
package com.garrevex.olfi.modules.regnskap.services;

import com.garrevex.dataObjects.reskontroposterObject;

import java.math.BigDecimal;

public class PaymentSubObject
{

    private reskontroposterObject reskontropost;
    private BigDecimal amount;
    private String invoiceNumber;

    /**
     * All three fields start null; reskontropost gets no explicit assignment here but is null as
     * an unset reference.
     */
    public PaymentSubObject()
    {
        invoiceNumber = null;
        amount = null;
    }

    public String getInvoiceNumber()
    {
        return invoiceNumber;
    }

    public void setInvoiceNumber(String invnumber)
    {
        invoiceNumber = invnumber;
    }

    public reskontroposterObject getReskontropost()
    {
        return reskontropost;
    }

    public void setReskontropost(reskontroposterObject reskontropost)
    {
        this.reskontropost = reskontropost;
    }

    public BigDecimal getAmount()
    {
        return amount;
    }

    public void setAmount(BigDecimal amount)
    {
        this.amount = amount;
    }
}
