/*
 * Maps transport modes to XML, with each constant's name as its XML text.
 */
package com.garrevex.frakt.kgh.model;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for EModeOfTransport.
 * 
 */
@XmlType(name = "EModeOfTransport")
@XmlEnum
public enum EModeOfTransport {

    AIR,
    MAIL,
    MRT,
    RAIL,
    ROAD;

    public String value() {
        return name();
    }

    /**
     * Unknown text throws IllegalArgumentException; null throws NullPointerException.
     */
    public static EModeOfTransport fromValue(String v) {
        return valueOf(v);
    }

}
