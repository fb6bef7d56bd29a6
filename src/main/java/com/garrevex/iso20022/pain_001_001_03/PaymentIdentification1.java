package com.garrevex.iso20022.pain_001_001_03;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A pain.002 report echoes these values as OrgnlInstrId and OrgnlEndToEndId, which is what lets
 * statuses be matched back to transactions.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PaymentIdentification1", propOrder = {"instrId", "endToEndId"})
public class PaymentIdentification1 {
    @XmlElement(name = "InstrId")
    protected String instrId;
    @XmlElement(name = "EndToEndId")
    protected String endToEndId;

    public void setEndToEndId(String endToEndId) {
        this.endToEndId = endToEndId;
    }

    public void setInstrId(String instrId) {
        this.instrId = instrId;
    }

}
