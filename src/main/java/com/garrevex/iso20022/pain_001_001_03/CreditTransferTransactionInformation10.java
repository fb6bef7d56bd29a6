/*
 * One credit transfer, built with setters and written by JAXB straight from its fields. propOrder
 * fixes the output order PmtId, Amt, ChrgBr, Cdtr, CdtrAcct, RgltryRptg, RmtInf, whatever order
 * the setters are called in. Fields left null are not written.
 */
package com.garrevex.iso20022.pain_001_001_03;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CreditTransferTransactionInformation10", propOrder = {"pmtId", "amt", "chrgBr", "cdtr", "cdtrAcct", "rgltryRptg", "rmtInf"})
public class CreditTransferTransactionInformation10 {
    @XmlElement(name = "PmtId")
    protected PaymentIdentification1 pmtId;
    @XmlElement(name = "Amt")
    protected AmountType3Choice amt;
    @XmlElement(name = "ChrgBr")
    protected ChargeBearerType1Code chrgBr;
    @XmlElement(name = "Cdtr")
    protected PartyIdentification32 cdtr;
    @XmlElement(name = "CdtrAcct")
    protected CashAccount16 cdtrAcct;
    @XmlElement(name = "RgltryRptg")
    protected List<RegulatoryReporting3> rgltryRptg;
    @XmlElement(name = "RmtInf")
    protected RemittanceInformation5 rmtInf;

    // Regulatory reporting entries have no setter; callers add them to the list this method
    // returns. The list is created empty on the first call and kept, so repeated calls share one
    // list. An empty list writes no RgltryRptg elements.
    public List<RegulatoryReporting3> getRgltryRptg() {
        if (rgltryRptg == null) {
            rgltryRptg = new ArrayList<RegulatoryReporting3>();
        }
        return rgltryRptg;
    }

    public void setAmt(AmountType3Choice amt) {
        this.amt = amt;
    }

    public void setCdtr(PartyIdentification32 cdtr) {
        this.cdtr = cdtr;
    }

    public void setCdtrAcct(CashAccount16 cdtrAcct) {
        this.cdtrAcct = cdtrAcct;
    }

    public void setChrgBr(ChargeBearerType1Code chrgBr) {
        this.chrgBr = chrgBr;
    }

    public void setPmtId(PaymentIdentification1 pmtId) {
        this.pmtId = pmtId;
    }

    public void setRmtInf(RemittanceInformation5 rmtInf) {
        this.rmtInf = rmtInf;
    }

}
