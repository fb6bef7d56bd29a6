/*
 * Extends a posting row with three calculated fields: a group currency code, its factor and a
 * currency amount, held by plain accessors for callers to fill. The copying constructor fills the
 * inherited properties from a source row; a null source leaves an empty row.
 */
package com.garrevex.olfi.modules.regnskap.kontoposter.extendedmodel;

import com.garrevex.dataObjects.kontoposterObject;

import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.beanutils.BeanUtils;

public class ExtendedKontoPosterRow extends kontoposterObject
{
    private String calc_group_currency_code;
    private BigDecimal calc_group_currency_factor;
    private BigDecimal calc_currency_amount;

    public ExtendedKontoPosterRow()
    {
    }

    public ExtendedKontoPosterRow(kontoposterObject source)
    {
        if(source == null)
            return;

        try
        {
            // BeanUtils copies each readable property of source onto a matching writable property
            // here. The calc fields are copied only if source itself has them. A failed copy is
            // logged at SEVERE and may leave the row partly filled.
            BeanUtils.copyProperties(this, source);
        }
        catch (IllegalAccessException ex) {
            Logger.getLogger(ExtendedKontoPosterRow.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InvocationTargetException ex) {
            Logger.getLogger(ExtendedKontoPosterRow.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public String getCalc_group_currency_code()
    {
        return calc_group_currency_code;
    }

    public void setCalc_group_currency_code(String calc_group_currency_code)
    {
        this.calc_group_currency_code = calc_group_currency_code;
    }

    public BigDecimal getCalc_group_currency_factor()
    {
        return calc_group_currency_factor;
    }

    public void setCalc_group_currency_factor(BigDecimal calc_group_currency_factor)
    {
        this.calc_group_currency_factor = calc_group_currency_factor;
    }

    public BigDecimal getCalc_currency_amount()
    {
        return calc_currency_amount;
    }

    public void setCalc_currency_amount(BigDecimal calc_currency_amount)
    {
        this.calc_currency_amount = calc_currency_amount;
    }
}
