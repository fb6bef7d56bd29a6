/*
 * Read-only account details, norskKontonummer, IBAN and swiftBIC, which JAXB fills from the XML.
 */
package com.garrevex.skattemelding.betalingsinformasjon;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Konto", propOrder = {"norskKontonummer", "iban", "swiftBIC"})
public class Konto {

    protected String norskKontonummer;
    // @XmlElement maps the upper-case IBAN element to the lower-case field; without it, JAXB would
    // look for an element named iban.
    @XmlElement(name = "IBAN")
    protected String iban;
    protected String swiftBIC;

    public String getNorskKontonummer() {
        return norskKontonummer;
    }

    public String getIBAN() {
        return iban;
    }

    public String getSwiftBIC() {
        return swiftBIC;
    }

}
