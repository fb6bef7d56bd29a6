/*
 * Supplies the divisor by which a posting row's currency rate is scaled.
 */
package com.garrevex.olfi.modules.regnskap.kontoposter.extendedmodel;

import com.garrevex.dataObjects.kontoposterObject;

import java.math.BigDecimal;

public interface CurrencyUnitDivisorResolver
{
    BigDecimal resolveDivisor(kontoposterObject row);
}
