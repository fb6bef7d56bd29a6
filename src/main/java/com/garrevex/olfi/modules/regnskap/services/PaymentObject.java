/*
 * Groups one payment: a total amount, a ledger number, and the list of PaymentSubObject parts it
 * is split into.
 */
package com.garrevex.olfi.modules.regnskap.services;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PaymentObject
{

    /**
     * amount is not set by the constructor and stays null until setAmount is called.
     */
    private BigDecimal amount;
    private int reskontronumber;
    private List<PaymentSubObject> paymentlist;

    public PaymentObject()
    {
        reskontronumber = 0;
        // The list starts empty, and getPaymentlist hands back this same list, so changes made
        // through it show here. After setPaymentlist(null), addPaymentSubObject throws
        // NullPointerException.
        paymentlist = new ArrayList<>();
    }

    public BigDecimal getAmount()
    {
        return amount;
    }

    public void setAmount(BigDecimal amount)
    {
        this.amount = amount;
    }

    public List<PaymentSubObject> getPaymentlist()
    {
        return paymentlist;
    }

    public void setPaymentlist(List<PaymentSubObject> paymentlist)
    {
        this.paymentlist = paymentlist;
    }

    public void addPaymentSubObject(PaymentSubObject paymentSubObject)
    {
        paymentlist.add(paymentSubObject);
    }

    public int getReskontronumber()
    {
        return reskontronumber;
    }

    public void setReskontronumber(int reskontronumber)
    {
        this.reskontronumber = reskontronumber;
    }
}
