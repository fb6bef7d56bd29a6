/*
 * Header of a payment initiation: message id, creation time, number of transactions, control sum
 * and initiating party, written in that order. Nothing here computes or checks the count or the
 * sum, so the caller sets both to match the payment entries.
 */
package com.garrevex.iso20022.pain_001_001_03;

import java.math.BigDecimal;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GroupHeader32", propOrder = {"msgId", "creDtTm", "nbOfTxs", "ctrlSum", "initgPty"})
public class GroupHeader32 {
    @XmlElement(name = "MsgId")
    protected String msgId;
    @XmlElement(name = "CreDtTm")
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar creDtTm;
    // NbOfTxs is text, not a number. A caller sending three transfers of 100.00, 250.50 and 49.50
    // sets nbOfTxs to the string 3 and ctrlSum to 400.00.
    @XmlElement(name = "NbOfTxs")
    protected String nbOfTxs;
    @XmlElement(name = "CtrlSum")
    protected BigDecimal ctrlSum;
    @XmlElement(name = "InitgPty")
    protected PartyIdentification32 initgPty;

    public void setCreDtTm(XMLGregorianCalendar creDtTm) {
        this.creDtTm = creDtTm;
    }

    public void setCtrlSum(BigDecimal ctrlSum) {
        this.ctrlSum = ctrlSum;
    }

    public void setInitgPty(PartyIdentification32 initgPty) {
        this.initgPty = initgPty;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setNbOfTxs(String nbOfTxs) {
        this.nbOfTxs = nbOfTxs;
    }

}
