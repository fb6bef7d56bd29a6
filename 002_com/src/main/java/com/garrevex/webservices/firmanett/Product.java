package com.garrevex.webservices.firmanett;

import java.math.BigDecimal;
import javax.xml.bind.JAXBElement;

public class Product {
    private JAXBElement<BigDecimal> costPrice;
    private JAXBElement<String> descr;
    private JAXBElement<String> name;
    private JAXBElement<String> number;
    private JAXBElement<BigDecimal> price;
    private Integer productId;

    public JAXBElement<BigDecimal> getCostPrice() {
        return costPrice;
    }

    public JAXBElement<String> getDescr() {
        return descr;
    }

    public JAXBElement<String> getName() {
        return name;
    }

    public JAXBElement<String> getNumber() {
        return number;
    }

    public JAXBElement<BigDecimal> getPrice() {
        return price;
    }

    public Integer getProductId() {
        return productId;
    }

}
