package com.garrevex.nixdorf.export;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * The CustomerGroupID element sent to the POS; the value is the element text.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"value"})
@XmlRootElement(name = "CustomerGroupID")
public class CustomerGroupID {

    // @XmlValue makes the string the element text, so this class can carry no child-element
    // fields.
    @XmlValue
    protected String value;

    // The lowercase name is the one callers use; renaming it breaks them.
    public void setvalue(String value) {
        this.value = value;
    }
}
