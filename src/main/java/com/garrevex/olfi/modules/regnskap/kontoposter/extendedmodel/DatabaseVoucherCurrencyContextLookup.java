/*
 * Finds the currency context of one voucher by querying its posting rows for the given update and
 * voucher number. It returns a context built from the first row that is in foreign currency and
 * yields a usable factor. That factor is the row's rate divided by the divisor from the injected
 * resolver, kept to eight decimals. An empty result, no qualifying row, or any exception all give
 * null.
 */
package com.garrevex.olfi.modules.regnskap.kontoposter.extendedmodel;

import com.garrevex.db.jData;

import java.math.BigDecimal;
import java.sql.ResultSet;

public class DatabaseVoucherCurrencyContextLookup implements VoucherCurrencyContextLookup
{
    private static final String LOOKUP_SQL = "select valutakode, valutakurs, valutaenhettype "
                                             + "from kontoposter where oppdateringsnr = ? and bilagsnr = ?";
    private final CurrencyUnitDivisorResolver currencyUnitDivisorResolver;

    public DatabaseVoucherCurrencyContextLookup(CurrencyUnitDivisorResolver currencyUnitDivisorResolver)
    {
        this.currencyUnitDivisorResolver = currencyUnitDivisorResolver;
    }

    @Override
    public VoucherCurrencyContext lookup(int oppdateringsnr, int bilagsnr)
    {
        try(jData sql = new jData())
        {
            ResultSet rs = sql.queryPreparedStatment(LOOKUP_SQL, oppdateringsnr, bilagsnr);

            // first() both tests for an empty result and positions on row one, which the do-while
            // then examines before advancing.
            if(!rs.first())
                return null;

            do
            {
                String currencyCode = normalizeCurrencyCode(rs.getString("valutakode"));
                BigDecimal currencyRate = rs.getBigDecimal("valutakurs");

                if(!isForeignCurrencyRelevant(currencyCode, currencyRate))
                    continue;

                // Rows whose rate is missing or not positive, or whose divisor is null or zero,
                // are skipped rather than ending the search.
                BigDecimal effectiveFactor = resolveEffectiveCurrencyFactor(currencyRate, rs.getBoolean("valutaenhettype"));

                if(effectiveFactor == null)
                    continue;

                return new VoucherCurrencyContext(true, currencyCode, effectiveFactor);
            }
            while(rs.next());
        }
        catch(Exception e)
        {
            // lookup failures yield no currency context
        }

        return null;
    }

    private boolean isForeignCurrencyRelevant(String currencyCode, BigDecimal currencyRate)
    {
        // A code other than NOK suffices on its own, as does a rate other than one with a NOK or
        // missing code.
        return (currencyCode != null && !"NOK".equalsIgnoreCase(currencyCode))
                || (currencyRate != null && currencyRate.compareTo(BigDecimal.ONE) != 0);
    }

    private BigDecimal resolveEffectiveCurrencyFactor(BigDecimal currencyRate, boolean valutaenhettype)
    {
        if(currencyRate == null || currencyRate.compareTo(BigDecimal.ZERO) <= 0)
            return null;

        VoucherCurrencyRow row = new VoucherCurrencyRow(currencyRate, valutaenhettype);
        BigDecimal divisor = currencyUnitDivisorResolver.resolveDivisor(row);

        if(divisor == null || divisor.compareTo(BigDecimal.ZERO) == 0)
            return null;

        // With the default resolver, a rate of 850 and a false unit flag give 850 / 100 =
        // 8.50000000.
        return currencyRate.divide(divisor, 8, BigDecimal.ROUND_HALF_UP);
    }

    private String normalizeCurrencyCode(String currencyCode)
    {
        if(currencyCode == null)
            return null;

        String trimmed = currencyCode.trim();

        if(trimmed.length() == 0)
            return null;

        return trimmed.toUpperCase();
    }
}
