package com.garrevex.olfi.modules.regnskap.kontoposter.extendedmodel;

/**
 * Finds the foreign currency of a voucher, by update number and voucher number.
 */
public interface VoucherCurrencyContextLookup
{
    /**
     * Returns null when the voucher has no posting in a foreign currency.
     */
    VoucherCurrencyContext lookup(int oppdateringsnr, int bilagsnr);
}
