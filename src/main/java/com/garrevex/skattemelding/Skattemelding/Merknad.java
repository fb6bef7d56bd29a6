/*
 * JAXB type holding one free-text note, written as a single beskrivelse element, which
 * MvaSpesifikasjonslinje attaches to a line.
 */
package com.garrevex.skattemelding.Skattemelding;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Merknad", propOrder = {"beskrivelse"})
public class Merknad {

    protected String beskrivelse;

    public String getBeskrivelse() {
        return beskrivelse;
    }

    public void setBeskrivelse(String value) {
        this.beskrivelse = value;
    }

}
