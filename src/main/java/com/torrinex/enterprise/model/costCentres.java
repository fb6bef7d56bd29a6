/*
 * Holds two cost centre codes as text in a nested JAXB element, written with costCentre2 before
 * costCentre3; a transaction holds it in its costCentres field.
 */
package com.torrinex.enterprise.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The cost centres of a transaction: 2 is the department, 3 the project.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"costCentre2", "costCentre3"})
public class costCentres {

    // If this is left null, the element is omitted from the output rather than written empty.
    @XmlElement(name = "costCentre2")
    protected String costCentre2;
    @XmlElement(name = "costCentre3")
    protected String costCentre3;

    public void setCostCentre2(String value) {
        this.costCentre2 = value;
    }

    public void setCostCentre3(String value) {
        this.costCentre3 = value;
    }
}
