/*
 * Two constants, each mapped by @XmlEnumValue to its XML text, "ordinaer" or "ingenOppgaver".
 * value() gives that text and fromValue maps it back.
 */
package com.garrevex.altinn2.lto401;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "Leveransetype")
@XmlEnum
public enum Leveransetype {

    @XmlEnumValue("ordinaer")
    ORDINAER("ordinaer"),
    @XmlEnumValue("ingenOppgaver")
    INGENOPPGAVER("ingenOppgaver");

    private final String value;

    Leveransetype(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * The match is exact and case-sensitive, so "Ordinaer" or null throws IllegalArgumentException
     * with the input as its message.
     */
    public static Leveransetype fromValue(String v) {
        for (Leveransetype c : Leveransetype.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
