/*
 * Root valideringsresultat element as read by JAXB: a deviation type for the delivery and a list
 * of Avvik entries.
 */
package com.garrevex.skattemelding.validering;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Valideringsresultat", propOrder = {"avvikVedMeldingslevering", "avvik"})
@XmlRootElement(name = "valideringsresultat")
public class Valideringsresultat {

    protected Avvikstype avvikVedMeldingslevering;
    protected List<Avvik> avvik;

    public Avvikstype getAvvikVedMeldingslevering() {
        return avvikVedMeldingslevering;
    }

    // Never returns null. An absent avvik section gives an empty list, which is created on first
    // call and shared with later calls.
    public List<Avvik> getAvvik() {
        if (avvik == null) {
            avvik = new ArrayList<Avvik>();
        }
        return this.avvik;
    }

}
