/*
 * Maps weight units to XML, with each constant's name as its XML text.
 */
package com.garrevex.frakt.kgh.model;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for EWeightUnit.
 * 
 */
@XmlType(name = "EWeightUnit")
@XmlEnum
public enum EWeightUnit {

    G,
    KG,
    TON;

    public String value() {
        return name();
    }

    /**
     * Case-sensitive, so "kg" throws IllegalArgumentException.
     */
    public static EWeightUnit fromValue(String v) {
        return valueOf(v);
    }

}
