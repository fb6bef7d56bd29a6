/*
 * Root Document element of a camt.054 message and the entry point for reading. Unmarshalling
 * yields this class, and getBkToCstmrDbtCdtNtfctn leads down to the group header.
 */
package com.garrevex.iso20022.camt_054_001_02;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Document", propOrder = {"bkToCstmrDbtCdtNtfctn"})
@XmlRootElement(name = "Document")
public class Document {
    @XmlElement(name = "BkToCstmrDbtCdtNtfctn")
    protected BankToCustomerDebitCreditNotificationV02 bkToCstmrDbtCdtNtfctn;

    // Null if the element was absent.
    public BankToCustomerDebitCreditNotificationV02 getBkToCstmrDbtCdtNtfctn() {
        return bkToCstmrDbtCdtNtfctn;
    }

}
