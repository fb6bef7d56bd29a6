package com.garrevex.olfi.modules.regnskap.kontoposter.extendedmodel;

import com.garrevex.dataObjects.kontoposterObject;

import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;

/**
 * Turns postings into extended rows: every posting of a voucher with a foreign currency gets
 * that currency's code and rate per unit, and its amount in that currency.
 */
public class ExtendedKontoPosterRowBuilder
{
    private final VoucherCurrencyContextLookup lookup;

    public ExtendedKontoPosterRowBuilder()
    {
        // The default constructor reads currency data from the database. The other constructor
        // accepts any lookup.
        this(new DatabaseVoucherCurrencyContextLookup(new DefaultCurrencyUnitDivisorResolver()));
    }

    public ExtendedKontoPosterRowBuilder(VoucherCurrencyContextLookup lookup)
    {
        this.lookup = lookup;
    }

    /**
     * The result has the same length and order as the input. A null entry still gets a row
     * wrapping null, with no currency fields set.
     */
    public ExtendedKontoPosterRow[] buildRows(kontoposterObject[] rows)
    {
        // Each voucher is looked up once, also when it has no foreign currency.
        Map<String, VoucherCurrencyContext> contexts = new HashMap<String, VoucherCurrencyContext>();
        ExtendedKontoPosterRow[] out = new ExtendedKontoPosterRow[rows.length];

        for(int i = 0; i < rows.length; i++)
        {
            kontoposterObject row = rows[i];
            ExtendedKontoPosterRow extendedRow = new ExtendedKontoPosterRow(row);
            out[i] = extendedRow;

            if(row == null)
                continue;

            // The key joins update number and voucher number, e.g. "12/345", so the same voucher
            // number under two updates is looked up twice.
            String key = row.getOppdateringsnr() + "/" + row.getBilagsnr();
            // containsKey rather than get keeps a null lookup result in the map, so a voucher
            // without a context is not queried again.
            if(!contexts.containsKey(key))
                contexts.put(key, lookup.lookup(row.getOppdateringsnr(), row.getBilagsnr()));
            VoucherCurrencyContext context = contexts.get(key);

            if(context == null || !context.isForeignCurrency())
                continue;

            extendedRow.setCalc_group_currency_code(context.getCurrencyCode());
            extendedRow.setCalc_group_currency_factor(context.getCurrencyFactor());
            if(row.getBelop() != null)
                extendedRow.setCalc_currency_amount(row.getBelop().divide(context.getCurrencyFactor(), 2, RoundingMode.HALF_UP));
        }

        return out;
    }
}
