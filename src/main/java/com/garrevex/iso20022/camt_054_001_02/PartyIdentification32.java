/*
 * Party of a notification, known only by its Id. The path to the organisation ids is getId, then
 * getOrgId, then getOthr.
 */
package com.garrevex.iso20022.camt_054_001_02;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PartyIdentification32", propOrder = {"id"})
public class PartyIdentification32 {
    @XmlElement(name = "Id")
    protected Party6Choice id;

    public Party6Choice getId() {
        return id;
    }

}
