/*
 * Write-only JAXB type holding a system name and version, which are set through its two setters.
 */
package com.garrevex.skattemelding.Skattemelding;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder writes systemnavn before systemversjon; a null field is left out of the XML.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Kildesystem", propOrder = {"systemnavn", "systemversjon"})
public class Kildesystem {

    protected String systemnavn;
    protected String systemversjon;

    public void setSystemnavn(String value) {
        this.systemnavn = value;
    }

    public void setSystemversjon(String value) {
        this.systemversjon = value;
    }

}
