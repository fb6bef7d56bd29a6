/*
 * Maps item transaction kinds to XML, with each constant's name as its XML text.
 */
package com.garrevex.frakt.kgh.model;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for EItemTransactionType.
 * 
 */
@XmlType(name = "EItemTransactionType")
@XmlEnum
public enum EItemTransactionType {

    DUMP,
    ADD,
    DEL;

    public String value() {
        return name();
    }

    /**
     * Matching is case-sensitive, so "add" throws IllegalArgumentException.
     */
    public static EItemTransactionType fromValue(String v) {
        return valueOf(v);
    }

}
