/*
 * Holds an order: the customer and the order-line array each sit in a JAXBElement wrapper, and
 * orderId is typed Object, so readers must test its runtime type.
 */
package com.garrevex.webservices.firmanett;

import javax.xml.bind.JAXBElement;

public class Order {
    private JAXBElement<Customer> customer;
    private Object orderId;
    private JAXBElement<ArrayOfOrderLines> orderlines;

    public JAXBElement<Customer> getCustomer() {
        return customer;
    }

    public Object getOrderId() {
        return orderId;
    }

    public JAXBElement<ArrayOfOrderLines> getOrderlines() {
        return orderlines;
    }

}
