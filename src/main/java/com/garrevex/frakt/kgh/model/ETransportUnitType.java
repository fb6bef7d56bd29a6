/*
 * Maps transport unit kinds to XML, with each constant's name as its XML text.
 */
package com.garrevex.frakt.kgh.model;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ETransportUnitType.
 * 
 */
@XmlType(name = "ETransportUnitType")
@XmlEnum
public enum ETransportUnitType {

    CON,
    TRA;

    public String value() {
        return name();
    }

    /**
     * Unknown text throws IllegalArgumentException; null throws NullPointerException.
     */
    public static ETransportUnitType fromValue(String v) {
        return valueOf(v);
    }

}
