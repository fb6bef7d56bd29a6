/*
 * Table row bean for the variant dialog: a varerObject whose bean properties are copied from a
 * variant item and extended with the user's count, two stock figures, this year's sales, a sales
 * price, a cost price and the price currency. The status constructor copies the item through the
 * copying constructor, then fills the extra fields from MerchandiseStatus and the supplied prices.
 * count stays null until the table editor sets it.
 */
package com.garrevex.olfi.modules.varer.variant.ordre.dialog;

import com.garrevex.dataObjects.varerObject;
import com.garrevex.olfi.modules.varer.variant.table.MerchandiseStatus;

import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.beanutils.PropertyUtils;

public class VariantRow extends varerObject
{

    private BigDecimal count;
    private BigDecimal disp1;
    private BigDecimal disp2;
    private BigDecimal soldThisYear;
    private BigDecimal salesPrice;
    private BigDecimal kostPrice;
    private String valuta;

    /**
     * Leaves every field null; the dialog passes such an empty row to the table factory together
     * with the real rows.
     */
    public VariantRow()
    {
    }

    public VariantRow( varerObject merch )
    {
        try {
            // Each readable property of merch is copied onto a same-named writable property here;
            // a failure is logged instead of thrown, so the row may be left only partly filled.
            PropertyUtils.copyProperties(this, merch);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(VariantRow.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InvocationTargetException ex) {
            Logger.getLogger(VariantRow.class.getName()).log(Level.SEVERE, null, ex);
        } catch (NoSuchMethodException ex) {
            Logger.getLogger(VariantRow.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public VariantRow(MerchandiseStatus status, BigDecimal salesPrice, BigDecimal kostPrice, String valuta)
    {
        this(status.getMerchandise());
        // disp1 holds the plain storage count and disp2 the count including purchases and orders,
        // and both appear as columns.
        this.disp1 = status.getStorageCount();
        this.disp2 = status.getStorageCountWithPurchasedAndOrders();
        this.soldThisYear = status.getTotalSoldThisYear();
        this.salesPrice = salesPrice;
        this.kostPrice = kostPrice;
        this.valuta = valuta;
    }

    /**
     * @return the valuta
     */
    public String getValuta()
    {
        return valuta;
    }

    /**
     * @param valuta the valuta to set
     */
    public void setValuta( String valuta )
    {
        this.valuta = valuta;
    }

    /**
     * Null until the user edits the cell; okAction skips rows whose count is null or zero.
     */
    public BigDecimal getCount()
    {
        return count;
    }

    public void setCount( BigDecimal count )
    {
        this.count = count;
    }

    public BigDecimal getDisp1()
    {
        return disp1;
    }

    public void setDisp1( BigDecimal disp1 )
    {
        this.disp1 = disp1;
    }

    public BigDecimal getDisp2()
    {
        return disp2;
    }

    public void setDisp2( BigDecimal disp2 )
    {
        this.disp2 = disp2;
    }

    public BigDecimal getSoldThisYear()
    {
        return soldThisYear;
    }

    public void setSoldThisYear( BigDecimal soldThisYear )
    {
        this.soldThisYear = soldThisYear;
    }

    /**
     * Editable outside innkjop mode, and used as the unit price of the new line.
     */
    public BigDecimal getSalesPrice()
    {
        return salesPrice;
    }

    public void setSalesPrice( BigDecimal salesPrice )
    {
        this.salesPrice = salesPrice;
    }

    /**
     * Editable in innkjop mode, and used as the line's cost or unit price depending on the
     * currency.
     */
    public BigDecimal getKostPrice()
    {
        return kostPrice;
    }

    public void setKostPrice( BigDecimal kostPrice )
    {
        this.kostPrice = kostPrice;
    }
}
