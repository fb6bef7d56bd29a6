/*
 * Holds one order line: discountPrice, price and vat are plain BigDecimals, while product sits in
 * a JAXBElement, so reaching it takes getValue() on the wrapper.
 */
package com.garrevex.webservices.firmanett;

import java.math.BigDecimal;
import javax.xml.bind.JAXBElement;

public class OrderLines {
    private BigDecimal discountPrice;
    private BigDecimal price;
    private JAXBElement<Product> product;
    private BigDecimal vat;

    public BigDecimal getDiscountPrice() {
        return discountPrice;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public JAXBElement<Product> getProduct() {
        return product;
    }

    public BigDecimal getVat() {
        return vat;
    }

}
