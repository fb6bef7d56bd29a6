/*
 * Maps party roles to XML, with each constant's name as its XML text.
 */
package com.garrevex.frakt.kgh.model;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for EPartyRole.
 * 
 */
@XmlType(name = "EPartyRole")
@XmlEnum
public enum EPartyRole {

    BUY,
    SEL,
    CEE,
    CON,
    MTR,
    ATR,
    NPY,
    FPY,
    KCU,
    SUP,
    IDC;

    public String value() {
        return name();
    }

    /**
     * "CON" also exists in other enums here, but this returns only an EPartyRole.
     */
    public static EPartyRole fromValue(String v) {
        return valueOf(v);
    }

}
