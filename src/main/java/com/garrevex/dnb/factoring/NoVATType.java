/*
 * Maps the two accepted XML text values of a no-VAT marker to enum constants, so JAXB reads and
 * writes exactly those strings.
 */
package com.garrevex.dnb.factoring;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "NoVATType")
@XmlEnum
public enum NoVATType {

    @XmlEnumValue("NotApplicable")
    NOT_APPLICABLE("NotApplicable"),
    @XmlEnumValue("N/A")
    N_A("N/A");
    private final String value;

    NoVATType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matches the XML text exactly, case included. Any other string, or null, throws
     * IllegalArgumentException.
     */
    public static NoVATType fromValue(String v) {
        for (NoVATType c: NoVATType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
