/*
 * Enum of the six two-month periods, each the hyphen-joined text of its two months; for example,
 * januar-februar belongs to JANUAR_FEBRUAR.
 */
package com.garrevex.skattemelding.Skattemelding;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "SkattleggingsperiodeToMaaneder")
@XmlEnum
public enum SkattleggingsperiodeToMaaneder {

    /**
     * Constant names use an underscore where the XML text uses a hyphen, since a Java name cannot
     * contain a hyphen.
     */
    @XmlEnumValue("januar-februar")
    JANUAR_FEBRUAR("januar-februar"),
    @XmlEnumValue("mars-april")
    MARS_APRIL("mars-april"),
    @XmlEnumValue("mai-juni")
    MAI_JUNI("mai-juni"),
    @XmlEnumValue("juli-august")
    JULI_AUGUST("juli-august"),
    @XmlEnumValue("september-oktober")
    SEPTEMBER_OKTOBER("september-oktober"),
    @XmlEnumValue("november-desember")
    NOVEMBER_DESEMBER("november-desember");

    private final String value;

    SkattleggingsperiodeToMaaneder(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matching needs the full hyphenated text: "mars-april" gives MARS_APRIL, while "mars" alone
     * throws IllegalArgumentException.
     */
    public static SkattleggingsperiodeToMaaneder fromValue(String v) {
        for (SkattleggingsperiodeToMaaneder c : SkattleggingsperiodeToMaaneder.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
