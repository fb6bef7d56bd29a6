/*
 * Account for writing: Id, then Ccy. The element order comes from propOrder, not from the order in
 * which the setters are declared or called.
 */
package com.garrevex.iso20022.pain_001_001_03;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CashAccount16", propOrder = {"id", "ccy"})
public class CashAccount16 {
    @XmlElement(name = "Id")
    protected AccountIdentification4Choice id;
    @XmlElement(name = "Ccy")
    protected String ccy;

    public void setCcy(String ccy) {
        this.ccy = ccy;
    }

    public void setId(AccountIdentification4Choice id) {
        this.id = id;
    }

}
