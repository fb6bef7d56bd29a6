/*
 * Single-value enum for a yearly period, tied to the text aarlig that JAXB reads and writes.
 */
package com.garrevex.skattemelding.Skattemelding;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "SkattleggingsperiodeAar")
@XmlEnum
public enum SkattleggingsperiodeAar {

    @XmlEnumValue("aarlig")
    AARLIG("aarlig");

    private final String value;

    SkattleggingsperiodeAar(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Only the exact text aarlig matches; any other text, including a different case or null,
     * throws IllegalArgumentException.
     */
    public static SkattleggingsperiodeAar fromValue(String v) {
        for (SkattleggingsperiodeAar c : SkattleggingsperiodeAar.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
