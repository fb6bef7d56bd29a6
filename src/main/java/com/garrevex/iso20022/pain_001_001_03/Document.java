/*
 * Root Document element of a payment initiation and the object handed to marshalling. Its only
 * child is the CstmrCdtTrfInitn body.
 */
package com.garrevex.iso20022.pain_001_001_03;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Document", propOrder = {"cstmrCdtTrfInitn"})
@XmlRootElement(name = "Document")
public class Document {
    @XmlElement(name = "CstmrCdtTrfInitn")
    protected CustomerCreditTransferInitiationV03 cstmrCdtTrfInitn;

    // A null body writes an empty Document element.
    public void setCstmrCdtTrfInitn(CustomerCreditTransferInitiationV03 cstmrCdtTrfInitn) {
        this.cstmrCdtTrfInitn = cstmrCdtTrfInitn;
    }

}
