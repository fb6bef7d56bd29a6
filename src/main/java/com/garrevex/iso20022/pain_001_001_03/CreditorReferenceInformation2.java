/*
 * Structured creditor reference: a type Tp and the reference text Ref, written in that order. The
 * type chain runs CreditorReferenceType2, then CreditorReferenceType1Choice, then a
 * DocumentType3Code such as SCOR.
 */
package com.garrevex.iso20022.pain_001_001_03;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CreditorReferenceInformation2", propOrder = {"tp", "ref"})
public class CreditorReferenceInformation2 {
    @XmlElement(name = "Tp")
    protected CreditorReferenceType2 tp;
    @XmlElement(name = "Ref")
    protected String ref;

    public void setRef(String ref) {
        this.ref = ref;
    }

    public void setTp(CreditorReferenceType2 tp) {
        this.tp = tp;
    }

}
