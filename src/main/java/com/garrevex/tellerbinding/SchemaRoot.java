/*
 * Binds the root element, whose only child is one Merchants element.
 */
package com.garrevex.tellerbinding;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A Teller settlement file: the merchants and their settlements.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"merchants"})
@XmlRootElement(name = "SchemaRoot")
public class SchemaRoot {

    // The empty type name makes the root type anonymous, and this single element is its whole
    // content.
    @XmlElement(name = "Merchants")
    protected Merchants merchants;

    // Null when the file holds no Merchants element.
    public Merchants getMerchants() {
        return merchants;
    }
}
