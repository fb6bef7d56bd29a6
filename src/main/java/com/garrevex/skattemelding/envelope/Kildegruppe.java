/*
 * JAXB enum for the source group of an attachment; its single constant maps to and from the XML
 * text sluttbrukersystem.
 */
package com.garrevex.skattemelding.envelope;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "Kildegruppe")
@XmlEnum
public enum Kildegruppe {

    @XmlEnumValue("sluttbrukersystem")
    SLUTTBRUKERSYSTEM("sluttbrukersystem");

    private final String value;

    Kildegruppe(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * The match is exact and case-sensitive against the lower-case XML text. "Sluttbrukersystem"
     * or null throws IllegalArgumentException carrying the input.
     */
    public static Kildegruppe fromValue(String v) {
        for (Kildegruppe c : Kildegruppe.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
