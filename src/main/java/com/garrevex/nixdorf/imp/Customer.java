/*
 * Reads the Customer element of an imported POS transaction through JAXB, which fills the two
 * fields directly.
 */
package com.garrevex.nixdorf.imp;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The customer of a POS transaction.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"customerID", "lastName"})
@XmlRootElement(name = "Customer")
public class Customer {

    // There are only getters, because the values come from unmarshalling; either is null when its
    // element is absent from the file.
    @XmlElement(name = "CustomerID")
    protected String customerID;
    @XmlElement(name = "LastName")
    protected String lastName;

    public String getCustomerID() {
        return customerID;
    }

    public String getLastName() {
        return lastName;
    }
}
