/*
 * Maps invoice type codes to XML, with each constant's name as its XML text.
 */
package com.garrevex.frakt.kgh.model;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for EInvoiceType.
 * 
 */
@XmlType(name = "EInvoiceType")
@XmlEnum
public enum EInvoiceType {

    CI,
    CN,
    CU,
    PI,
    NW;

    public String value() {
        return name();
    }

    /**
     * Unknown text throws IllegalArgumentException; null throws NullPointerException.
     */
    public static EInvoiceType fromValue(String v) {
        return valueOf(v);
    }

}
