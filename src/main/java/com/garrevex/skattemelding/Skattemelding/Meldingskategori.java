/*
 * Enum of the two message categories, each tied to the exact text that JAXB reads and writes.
 */
package com.garrevex.skattemelding.Skattemelding;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "Meldingskategori")
@XmlEnum
public enum Meldingskategori {

    @XmlEnumValue("alminnelig")
    ALMINNELIG("alminnelig"),
    @XmlEnumValue("primaernaering")
    PRIMAERNAERING("primaernaering");

    private final String value;

    Meldingskategori(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matches case-sensitively: "alminnelig" gives ALMINNELIG, while "Alminnelig" or null find no
     * match and throw IllegalArgumentException.
     */
    public static Meldingskategori fromValue(String v) {
        for (Meldingskategori c : Meldingskategori.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
