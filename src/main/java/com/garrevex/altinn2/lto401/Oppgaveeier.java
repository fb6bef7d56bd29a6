/*
 * Carries an organisation number and a name as two strings. JAXB marshals them from the fields in
 * the order propOrder gives.
 */
package com.garrevex.altinn2.lto401;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Oppgaveeier", propOrder = {"organisasjonsnummer", "navn"})
public class Oppgaveeier {

    // A null value leaves its element out of the XML.
    protected String organisasjonsnummer;
    protected String navn;

    public void setOrganisasjonsnummer(String value) {
        this.organisasjonsnummer = value;
    }

    public void setNavn(String value) {
        this.navn = value;
    }

}
