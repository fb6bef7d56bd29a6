/*
 * Holds one dimension value as a JAXB bean with field access, so the four fields are marshalled
 * directly in propOrder sequence; the setters are the only way to fill them.
 */
package com.torrinex.enterprise.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * One value of an accounting dimension (a department or a project).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"company", "costCentre", "value", "name"})
public class accDimension {

    @XmlElement(name = "company")
    protected int company;
    // This is a primitive int, so an unset cost centre is still written, as 0, while unset String
    // fields are left out.
    @XmlElement(name = "costCentre")
    protected int costCentre;
    @XmlElement(name = "value")
    protected String value;
    @XmlElement(name = "name")
    protected String name;

    public void setCompany(int value) {
        this.company = value;
    }

    public void setCostCentre(int value) {
        this.costCentre = value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setName(String value) {
        this.name = value;
    }
}
