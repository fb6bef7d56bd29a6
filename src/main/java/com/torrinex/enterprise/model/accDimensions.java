/*
 * Wraps a list of accDimension entries in a root element; each item is marshalled as its own
 * accDimension element directly under the root, with no extra list wrapper.
 */
package com.torrinex.enterprise.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Accounting dimension values sent to the HRM system before the transactions that use them.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"accDimensions"})
@XmlRootElement(name = "accDimensions")
public class accDimensions {

    @XmlElement(name = "accDimension")
    protected List<accDimension> accDimensions;

    // Creates the list on first call, so callers add entries to the returned live list; there is
    // no setter to replace it.
    public List<accDimension> getAccDimensions() {
        if (accDimensions == null) {
            accDimensions = new ArrayList<accDimension>();
        }
        return this.accDimensions;
    }
}
