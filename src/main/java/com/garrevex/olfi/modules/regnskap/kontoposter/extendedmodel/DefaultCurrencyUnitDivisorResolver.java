/*
 * Gives divisor 1 for a null row or one whose valutaenhettype flag is true, and 100 otherwise, so
 * callers divide the rate by 100 when the flag is false.
 */
package com.garrevex.olfi.modules.regnskap.kontoposter.extendedmodel;

import com.garrevex.dataObjects.kontoposterObject;

import java.math.BigDecimal;

public class DefaultCurrencyUnitDivisorResolver implements CurrencyUnitDivisorResolver
{
    private static final BigDecimal ONE = BigDecimal.ONE;
    private static final BigDecimal ONE_HUNDRED = new BigDecimal("100");

    @Override
    public BigDecimal resolveDivisor(kontoposterObject row)
    {
        if(row == null)
            return ONE;

        if(row.getValutaenhettype())
            return ONE;

        return ONE_HUNDRED;
    }
}
