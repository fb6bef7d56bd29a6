/*
 * Group header of a notification, read only for its message recipient. getMsgRcpt returns null if
 * MsgRcpt is absent.
 */
package com.garrevex.iso20022.camt_054_001_02;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GroupHeader42", propOrder = {"msgRcpt"})
public class GroupHeader42 {
    @XmlElement(name = "MsgRcpt")
    protected PartyIdentification32 msgRcpt;

    public PartyIdentification32 getMsgRcpt() {
        return msgRcpt;
    }

}
