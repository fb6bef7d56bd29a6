/*
 * Creditor reference type, holding only CdOrPrtry. It sits between
 * CreditorReferenceInformation2.setTp and the code choice that carries the document type code.
 */
package com.garrevex.iso20022.pain_001_001_03;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CreditorReferenceType2", propOrder = {"cdOrPrtry"})
public class CreditorReferenceType2 {
    @XmlElement(name = "CdOrPrtry")
    protected CreditorReferenceType1Choice cdOrPrtry;

    public void setCdOrPrtry(CreditorReferenceType1Choice cdOrPrtry) {
        this.cdOrPrtry = cdOrPrtry;
    }

}
