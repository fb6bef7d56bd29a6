/*
 * Maps identification codes to XML, using each constant's name as its XML text.
 */
package com.garrevex.frakt.kgh.model;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for EIdentificationCode.
 * 
 */
@XmlType(name = "EIdentificationCode")
@XmlEnum
public enum EIdentificationCode {

    ITM,
    IVN,
    ODN,
    TRI,
    DPI,
    TUI,
    NIL,
    CON,
    VIN;

    public String value() {
        return name();
    }

    /**
     * Enum.valueOf throws IllegalArgumentException for unknown text and NullPointerException for
     * null.
     */
    public static EIdentificationCode fromValue(String v) {
        return valueOf(v);
    }

}
