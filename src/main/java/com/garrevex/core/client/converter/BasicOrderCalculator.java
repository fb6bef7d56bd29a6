/*
 * Computes summary figures for a BasicOrderData: the order count, the earliest and latest due
 * dates, the total invoice amount and the total VAT. The constructor runs calc once; calc reads
 * the current order list, so it must be called again after the orders change.
 */
package com.garrevex.core.client.converter;

import java.math.BigDecimal;
import java.util.Date;

public class BasicOrderCalculator{

    private BasicOrderData bod;
    private Date firstDueDate = null;
    private Date lastDueDate = null;
    private BigDecimal totalSum = BigDecimal.ZERO;
    private BigDecimal totalVat = BigDecimal.ZERO;
    private int numberOfOrders = 0;

    public BasicOrderCalculator(BasicOrderData basicOrderData) {
        bod = basicOrderData;
        calc();
    }

    /**
     * Resets every figure before looping, so repeated calls do not add up. With no orders both
     * dates stay null and both sums stay zero.
     */
    public void calc(){
        numberOfOrders = bod.getOrders().size();
        firstDueDate = null;
        lastDueDate = null;
        totalSum = BigDecimal.ZERO;
        totalVat = BigDecimal.ZERO;
        for(EdiOrder e : bod.getOrders()){
            // The first order seeds both dates, and later orders can only widen the range; due
            // days 10, 5 and 20 give first 5 and last 20.
            if(firstDueDate == null)
                firstDueDate = e.getForfallsdato();
            if(lastDueDate == null)
                lastDueDate = e.getForfallsdato();
            if(firstDueDate.compareTo(e.getForfallsdato()) > 0)
                firstDueDate = e.getForfallsdato();
            if(lastDueDate.compareTo(e.getForfallsdato()) < 0)
                lastDueDate = e.getForfallsdato();
            totalSum = totalSum.add(e.getFakturabelop());
            // VAT per order is the invoice amount minus the amount without VAT; an invoice of 125
            // with 100 without VAT adds 25.
            totalVat = totalVat.add(e.getFakturabelop().subtract(e.getBelopeks()));
        }
    }
// ------------------------------ GETTERS/SETTERS ------------------------------
    public BasicOrderData getBod() {
        return bod;
    }

    public Date getFirstDueDate() {
        return firstDueDate;
    }

    public Date getLastDueDate() {
        return lastDueDate;
    }

    public BigDecimal getTotalSum() {
        return totalSum;
    }

    public BigDecimal getTotalVat() {
        return totalVat;
    }

    public int getNumberOfOrders() {
        return numberOfOrders;
    }

    /**
     * Changes only the count; the next calc overwrites it with the list size.
     */
    public void setNumberOfOrders(int numberOfOrders) {
        this.numberOfOrders = numberOfOrders;
    }
}
