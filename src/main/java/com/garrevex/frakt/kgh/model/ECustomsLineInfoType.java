/*
 * Maps two customs line info codes to XML, each constant holding the exact text written in the
 * XML.
 */
package com.garrevex.frakt.kgh.model;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ECustomsLineInfoType.
 * 
 */
@XmlType(name = "ECustomsLineInfoType")
@XmlEnum
public enum ECustomsLineInfoType {

    /**
     * The constant names (F_40) differ from their XML text ("F40"), so use value() and fromValue
     * rather than name() and valueOf.
     */
    @XmlEnumValue("F40")
    F_40("F40"),
    @XmlEnumValue("F44")
    F_44("F44");
    private final String value;

    ECustomsLineInfoType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Compares the text exactly and case-sensitively; null or unknown text throws
     * IllegalArgumentException with that text.
     */
    public static ECustomsLineInfoType fromValue(String v) {
        for (ECustomsLineInfoType c: ECustomsLineInfoType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
