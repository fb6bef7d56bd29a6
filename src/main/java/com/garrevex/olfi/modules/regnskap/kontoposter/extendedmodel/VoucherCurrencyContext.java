package com.garrevex.olfi.modules.regnskap.kontoposter.extendedmodel;

import java.math.BigDecimal;

/**
 * The currency of a voucher: whether it is foreign, its code and the rate per single unit.
 */
public class VoucherCurrencyContext
{
    /**
     * All three values are fixed at construction. The builder reads code and factor only when
     * foreignCurrency is true.
     */
    private final boolean foreignCurrency;
    private final String currencyCode;
    private final BigDecimal currencyFactor;

    public VoucherCurrencyContext(boolean foreignCurrency, String currencyCode, BigDecimal currencyFactor)
    {
        this.foreignCurrency = foreignCurrency;
        this.currencyCode = currencyCode;
        this.currencyFactor = currencyFactor;
    }

    public boolean isForeignCurrency()
    {
        return foreignCurrency;
    }

    public String getCurrencyCode()
    {
        return currencyCode;
    }

    public BigDecimal getCurrencyFactor()
    {
        return currencyFactor;
    }
}
