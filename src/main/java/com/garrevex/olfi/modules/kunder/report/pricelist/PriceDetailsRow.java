/*
 * Turns one merchandise record and one customer price entry into a single row bean for the price
 * list report. The two-argument constructor copies the merchandise's properties first and the
 * price entry's second, so any property present in both ends up with the price entry's value. It
 * then derives the customer price and discount from the entry's price object. Two getters join id
 * and name into ready-made labels.
 */
package com.garrevex.olfi.modules.kunder.report.pricelist;

import com.garrevex.dataObjects.varerObject;
import com.garrevex.olfi.modules.varer.pris.customer.xml.MerchandisePrice;
import com.garrevex.olfi.modules.varer.pris.prisObject;

import java.math.BigDecimal;

import org.apache.commons.beanutils.PropertyUtils;

public class PriceDetailsRow extends varerObject{
    
    private String merchandiseEanCommaSeparated = null;
        
    private BigDecimal merchandiseCustomerPrice = BigDecimal.ZERO;
    private BigDecimal merchandiseCustomerDiscount = BigDecimal.ZERO;
    
    private prisObject priceObject = null;

    public PriceDetailsRow(varerObject varer, MerchandisePrice price) {
        setVarerObject(varer); 
        setPrice(price);
    }

    /**
     * Leaves both amounts at zero and the text and price object fields null.
     */
    public PriceDetailsRow() {
    }

    /**
     * Wraps the checked reflection exceptions of copyProperties in a RuntimeException, so a failed
     * copy aborts construction of the row.
     */
    private void setVarerObject(varerObject varer) {
        try {
            PropertyUtils.copyProperties(this, varer);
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
        
        // Needs a non-null price object with non-null pris and linjerabatt. A line discount of 25
        // on a pris of 200 gives 200 × (100 − 25) / 100 = 150. Dividing by 100 always terminates,
        // so divide needs no rounding mode here.
        if(mp.getPriceObject().getLinjerabatt().compareTo(BigDecimal.ZERO) != 0) {
                
            BigDecimal price = mp.getPriceObject().getPris().multiply(new BigDecimal(100).subtract(mp.getPriceObject().getLinjerabatt()).divide(new BigDecimal(100)));
            merchandiseCustomerPrice= price;
        }else {
            merchandiseCustomerPrice = mp.getPriceObject().getPris();
        }
        // Set after the copy, so this value and the price above override any same-named property
        // copied from either source.
        merchandiseCustomerDiscount = mp.getPriceObject().getLinjerabatt();

    }
    
    /**
     * Yields for example "123 - Hammer"; a null id or name prints as "null".
     */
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
