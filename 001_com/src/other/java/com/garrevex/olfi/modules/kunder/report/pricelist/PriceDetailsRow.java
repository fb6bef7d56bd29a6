/*
 * Builds one row of a customer price list: it starts from an item's own fields and then overlays
 * the matching agreement entry. The two-argument constructor copies the item first and the
 * MerchandisePrice second, so any property both share ends up with the agreement's value. It then
 * works out the customer's net price and the line discount.
 */
package com.garrevex.olfi.modules.kunder.report.pricelist;

import com.garrevex.dataObjects.varerObject;
import com.garrevex.olfi.modules.varer.pris.customer.xml.MerchandisePrice;
import com.garrevex.olfi.modules.varer.pris.prisObject;

import java.math.BigDecimal;

import org.apache.commons.beanutils.PropertyUtils;

public class PriceDetailsRow extends varerObject {

    private String merchandiseEanCommaSeparated = null;
    private BigDecimal merchandiseCustomerPrice = BigDecimal.ZERO;
    private BigDecimal merchandiseCustomerDiscount = BigDecimal.ZERO;
    private prisObject priceObject = null;
    
    public PriceDetailsRow(varerObject varer, MerchandisePrice price) {
        setVarerObject(varer);
        setPrice(price);
    }
    
    /**
     * Leaves every field at its default: a null EAN text and price object, and a zero price and
     * discount.
     */
    public PriceDetailsRow() {
        
    }
    
    private void setVarerObject(varerObject varerObject) {
        try {
            // PropertyUtils copies, by name, each property that is readable on the source and
            // writable here. Any reflection failure is rethrown unchecked, so construction fails
            // instead of yielding a half-filled row.
            PropertyUtils.copyProperties(this, varerObject);
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }
    
    private void setPrice(MerchandisePrice mp) {
        try {
            PropertyUtils.copyProperties(this, mp);
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
        // For structured items the inherited sale price is replaced by the agreement price.
        if (getStrukturvare()) setSalgspris(mp.getPriceObject().getPris());
        if (mp.getPriceObject().getLinjerabatt().compareTo(BigDecimal.ZERO) != 0) {
            // The line discount is applied as a percentage: price 200 with discount 15 gives 200 ×
            // (100 − 15) / 100 = 200 × 0.85 = 170.00.
            BigDecimal price = mp.getPriceObject().getPris().multiply(new BigDecimal(100).subtract(mp.getPriceObject().getLinjerabatt()).divide(new BigDecimal(100)));
            merchandiseCustomerPrice = price;
        } else {
            merchandiseCustomerPrice = mp.getPriceObject().getPris();
        }
        // The raw discount percentage is kept for display next to the computed net price.
        merchandiseCustomerDiscount = mp.getPriceObject().getLinjerabatt();
    }
    
    public String getMerchandiseIdAndName() {
        return getVareid() + " - " + getVarenavn();
    }
    
    public String getMerchandiseGroupIdAndName() {
        return getVaregruppeid() + " - " + getVaregruppenavn();
    }
    
    public String getMerchandiseEanCommaSeparated() {
        return merchandiseEanCommaSeparated;
    }

    public void setMerchandiseEanCommaSeparated(String merchandiseEanCommaSeparated) {
        this.merchandiseEanCommaSeparated = merchandiseEanCommaSeparated;
    }

    public prisObject getPriceObject() {
        return priceObject;
    }

    public void setPriceObject(prisObject priceObject) {
        this.priceObject = priceObject;
    }

    public BigDecimal getMerchandiseCustomerPrice() {
        return merchandiseCustomerPrice;
    }

    public void setMerchandiseCustomerPrice(BigDecimal merchandiseCustomerPrice) {
        this.merchandiseCustomerPrice = merchandiseCustomerPrice;
    }

    public BigDecimal getMerchandiseCustomerDiscount() {
        return merchandiseCustomerDiscount;
    }

    public void setMerchandiseCustomerDiscount(BigDecimal merchandiseCuStomerDiscount) {
        this.merchandiseCustomerDiscount = merchandiseCuStomerDiscount;
    }
}
