/*
 * Notification level of a camt.054 message, mapped only for its group header.
 */
package com.garrevex.iso20022.camt_054_001_02;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BankToCustomerDebitCreditNotificationV02", propOrder = {"grpHdr"})
public class BankToCustomerDebitCreditNotificationV02 {
    @XmlElement(name = "GrpHdr")
    protected GroupHeader42 grpHdr;

    // Null when the message had no GrpHdr element.
    public GroupHeader42 getGrpHdr() {
        return grpHdr;
    }

}
