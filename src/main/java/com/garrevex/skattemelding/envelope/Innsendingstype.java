/*
 * JAXB enum for the submission type; its single constant maps to and from the XML text komplett.
 */
package com.garrevex.skattemelding.envelope;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "Innsendingstype")
@XmlEnum
public enum Innsendingstype {

    @XmlEnumValue("komplett")
    KOMPLETT("komplett");

    private final String value;

    Innsendingstype(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * The match on the XML text is exact and case-sensitive. Any other input, null included,
     * throws IllegalArgumentException with the input as its message, so "Komplett" fails.
     */
    public static Innsendingstype fromValue(String v) {
        for (Innsendingstype c : Innsendingstype.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
