/*
 * JAXB type naming the taxpayer by organisasjonsnummer, a plain string written as its only child
 * element.
 */
package com.garrevex.skattemelding.Skattemelding;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Skattepliktig", propOrder = {"organisasjonsnummer"})
public class Skattepliktig {

    // No format check happens here; whatever string is set is written as it is.
    protected String organisasjonsnummer;

    public String getOrganisasjonsnummer() {
        return organisasjonsnummer;
    }

    public void setOrganisasjonsnummer(String value) {
        this.organisasjonsnummer = value;
    }

}
