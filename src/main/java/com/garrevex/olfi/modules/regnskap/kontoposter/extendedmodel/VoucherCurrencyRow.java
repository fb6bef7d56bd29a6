package com.garrevex.olfi.modules.regnskap.kontoposter.extendedmodel;

import com.garrevex.dataObjects.kontoposterObject;

import java.math.BigDecimal;

/**
 * A posting holding only the rate and its unit type, for resolving the unit the rate is quoted
 * per.
 */
public class VoucherCurrencyRow extends kontoposterObject
{
    /**
     * Only the rate and its unit type are set; no other posting field is filled in here.
     */
    public VoucherCurrencyRow(BigDecimal valutakurs, boolean valutaenhettype)
    {
        setValutakurs(valutakurs);
        setValutaenhettype(valutaenhettype);
    }
}
