/*
 * Carries an organisation number and an organisation name as strings. JAXB writes them from the
 * fields, number first and then name.
 */
package com.garrevex.altinn2.lto401;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Oppgavegiver", propOrder = {"organisasjonsnummer", "organisasjonsnavn"})
public class Oppgavegiver {

    // A null field produces no element, so a field left unset is missing from the output.
    protected String organisasjonsnummer;
    protected String organisasjonsnavn;

    public void setOrganisasjonsnummer(String value) {
        this.organisasjonsnummer = value;
    }

    public void setOrganisasjonsnavn(String value) {
        this.organisasjonsnavn = value;
    }

}
