/*
 * Top of a three-level tree: a PriceAgreement lists CustomersPrices, and each of those lists
 * MerchandisePrice entries. The list starts empty, and add appends to whichever list is current.
 */
package com.garrevex.olfi.modules.varer.pris.customer.xml;

import java.util.ArrayList;
import java.util.List;

public class PriceAgreement {
       private List<CustomersPrices> customersPrices = new ArrayList<>();

    public List<CustomersPrices> getCustomersPrices() {
        return customersPrices;
    }

    public void setCustomersPrices(List<CustomersPrices> customerPrice) {
        this.customersPrices = customerPrice;
    }

    public boolean addCustomersPrices(CustomersPrices e) {
        return customersPrices.add(e);
    }
}
