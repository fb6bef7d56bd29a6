/*
 * JAXB enum for the attachment type, mapping MVA_MELDING and BINAER_VEDLEGG to hyphenated
 * lower-case XML texts.
 */
package com.garrevex.skattemelding.envelope;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "Vedleggstype")
@XmlEnum
public enum Vedleggstype {

    @XmlEnumValue("mva-melding")
    MVA_MELDING("mva-melding"),
    @XmlEnumValue("binaer-vedlegg")
    BINAER_VEDLEGG("binaer-vedlegg");

    private final String value;

    Vedleggstype(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matches the hyphenated XML text, not the constant name. "mva-melding" gives MVA_MELDING,
     * while "MVA_MELDING" or null throws IllegalArgumentException.
     */
    public static Vedleggstype fromValue(String v) {
        for (Vedleggstype c : Vedleggstype.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
