/*
 * Amount of one transfer, holding only the instructed amount. The InstdAmt element carries the
 * currency attribute and value set on ActiveOrHistoricCurrencyAndAmount.
 */
package com.garrevex.iso20022.pain_001_001_03;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AmountType3Choice", propOrder = {"instdAmt"})
public class AmountType3Choice {
    @XmlElement(name = "InstdAmt")
    protected ActiveOrHistoricCurrencyAndAmount instdAmt;

    public void setInstdAmt(ActiveOrHistoricCurrencyAndAmount instdAmt) {
        this.instdAmt = instdAmt;
    }

}
