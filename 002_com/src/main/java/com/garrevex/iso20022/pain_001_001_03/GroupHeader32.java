package com.garrevex.iso20022.pain_001_001_03;

import java.math.BigDecimal;
import javax.xml.datatype.XMLGregorianCalendar;

public class GroupHeader32 {
    private XMLGregorianCalendar creDtTm;
    private BigDecimal ctrlSum;
    private PartyIdentification32 initgPty;
    private String msgId;
    private String nbOfTxs;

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
