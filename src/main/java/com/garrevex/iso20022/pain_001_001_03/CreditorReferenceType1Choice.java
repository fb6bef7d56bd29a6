/*
 * Code branch of a creditor reference type. The Cd element takes its text from the name of the
 * DocumentType3Code constant, which is SCOR.
 */
package com.garrevex.iso20022.pain_001_001_03;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CreditorReferenceType1Choice", propOrder = {"cd"})
public class CreditorReferenceType1Choice {
    @XmlElement(name = "Cd")
    protected DocumentType3Code cd;

    public void setCd(DocumentType3Code cd) {
        this.cd = cd;
    }

}
