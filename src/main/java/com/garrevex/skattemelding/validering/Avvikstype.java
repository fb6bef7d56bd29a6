/*
 * JAXB enum for the delivery deviation type; its single constant maps to the XML text ingenAvvik.
 */
package com.garrevex.skattemelding.validering;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "Avvikstype")
@XmlEnum
public enum Avvikstype {

    @XmlEnumValue("ingenAvvik")
    INGEN_AVVIK("ingenAvvik");

    private final String value;

    Avvikstype(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Compares the exact camel-case text, so "ingenavvik" or null throws IllegalArgumentException
     * carrying the input.
     */
    public static Avvikstype fromValue(String v) {
        for (Avvikstype c : Avvikstype.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
