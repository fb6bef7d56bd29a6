package com.garrevex.olfi.modules.regnskap.services;

import java.math.BigDecimal;

/**
 * One line of an invoice created through the accounting service: the item number and the
 * amount. A negative amount makes a credit line.
 */
public class IncomminInvoiceLine {
    private String materialnumber;
    /**
     * Starts at zero rather than null, so a line whose amount is never set reads as zero.
     */
    private BigDecimal amount = BigDecimal.ZERO;

    public String getMaterialnumber() {
        return materialnumber;
    }

    public void setMaterialnumber(String materialnumber) {
        this.materialnumber = materialnumber;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    /**
     * Any value is kept as given, null included, which replaces the zero default.
     */
    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }
}
