/*
 * Maps delivery terms to XML, each constant holding its XML text, which fromValue uses for lookup.
 */
package com.garrevex.frakt.kgh.model;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for EIncoTerm.
 * 
 */
@XmlType(name = "EIncoTerm")
@XmlEnum
public enum EIncoTerm {

    /**
     * The only constant whose name differs from its text, since "&" can't appear in a Java name;
     * valueOf("C&F") fails where fromValue("C&F") returns C_F.
     */
    @XmlEnumValue("C&F")
    C_F("C&F"),
    CIF("CIF"),
    CIP("CIP"),
    DDP("DDP"),
    DDU("DDU"),
    EXW("EXW"),
    FOB("FOB"),
    FAS("FAS"),
    FCA("FCA"),
    CFR("CFR"),
    CPT("CPT"),
    DAF("DAF"),
    DAP("DAP"),
    DAT("DAT"),
    DES("DES"),
    DEQ("DEQ");
    private final String value;

    EIncoTerm(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Linear, case-sensitive scan; null or unknown text throws IllegalArgumentException.
     */
    public static EIncoTerm fromValue(String v) {
        for (EIncoTerm c: EIncoTerm.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
