package com.garrevex.nixdorf.imp;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * The amount returned to the customer on a payment medium of a POS transaction.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "value"
})
@XmlRootElement(name = "Return")
public class Return {

    // The amount stays the raw element text. Parsing it, and handling null when it is absent, is
    // left to the caller.
    @XmlValue
    protected String value;

    public String getvalue() {
        return value;
    }
}
