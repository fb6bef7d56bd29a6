/*
 * Account id for writing: an IBAN or an Othr id. Whichever fields are non-null are written, IBAN
 * before Othr as propOrder sets. The class does not check that only one of them is set.
 */
package com.garrevex.iso20022.pain_001_001_03;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AccountIdentification4Choice", propOrder = {"iban", "othr"})
public class AccountIdentification4Choice {
    @XmlElement(name = "IBAN")
    protected String iban;
    @XmlElement(name = "Othr")
    protected GenericAccountIdentification1 othr;

    public void setIBAN(String iban) {
        this.iban = iban;
    }

    public void setOthr(GenericAccountIdentification1 othr) {
        this.othr = othr;
    }

}
