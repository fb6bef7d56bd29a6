/*
 * Holds one customer and the merchandise prices that apply to that customer, as one entry of a
 * PriceAgreement. The price list starts empty, not null, unless a caller sets null.
 */
package com.garrevex.olfi.modules.varer.pris.customer.xml;

import com.garrevex.dataObjects.kundeObject;

import java.util.ArrayList;
import java.util.List;

public class CustomersPrices {
    private kundeObject customer = null;
    private List<MerchandisePrice> merchandisePrices = new ArrayList<>();

    public kundeObject getCustomer() {
        return customer;
    }

    public void setCustomer(kundeObject customer) {
        this.customer = customer;
    }

    public List<MerchandisePrice> getMerchandisePrices() {
        return merchandisePrices;
    }

    public void setMerchandisePrices(List<MerchandisePrice> merchandisePrices) {
        this.merchandisePrices = merchandisePrices;
    }

    /**
     * Appends to whichever list is current, including one passed to the setter.
     */
    public boolean addMerchandisePrices(MerchandisePrice e) {
        return merchandisePrices.add(e);
    }
    
}
