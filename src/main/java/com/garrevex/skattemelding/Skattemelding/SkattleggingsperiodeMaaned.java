/*
 * Enum of the twelve months as lowercase text, one constant per month in calendar order, so
 * ordinal() runs from 0 for januar to 11 for desember.
 */
package com.garrevex.skattemelding.Skattemelding;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "SkattleggingsperiodeMaaned")
@XmlEnum
public enum SkattleggingsperiodeMaaned {

    @XmlEnumValue("januar")
    JANUAR("januar"),
    @XmlEnumValue("februar")
    FEBRUAR("februar"),
    @XmlEnumValue("mars")
    MARS("mars"),
    @XmlEnumValue("april")
    APRIL("april"),
    @XmlEnumValue("mai")
    MAI("mai"),
    @XmlEnumValue("juni")
    JUNI("juni"),
    @XmlEnumValue("juli")
    JULI("juli"),
    @XmlEnumValue("august")
    AUGUST("august"),
    @XmlEnumValue("september")
    SEPTEMBER("september"),
    @XmlEnumValue("oktober")
    OKTOBER("oktober"),
    @XmlEnumValue("november")
    NOVEMBER("november"),
    @XmlEnumValue("desember")
    DESEMBER("desember");

    private final String value;

    SkattleggingsperiodeMaaned(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Scans values() in order and compares case-sensitively: "mars" gives MARS, while "Mars" or
     * null throw IllegalArgumentException.
     */
    public static SkattleggingsperiodeMaaned fromValue(String v) {
        for (SkattleggingsperiodeMaaned c : SkattleggingsperiodeMaaned.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
