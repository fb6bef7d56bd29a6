package com.garrevex.iso20022.pain_001_001_03;

import java.util.ArrayList;
import java.util.List;

public class CreditTransferTransactionInformation10 {
    private List<Object> rgltryRptg;
    private AmountType3Choice amt;
    private PartyIdentification32 cdtr;
    private CashAccount16 cdtrAcct;
    private ChargeBearerType1Code chrgBr;
    private PaymentIdentification1 pmtId;
    private RemittanceInformation5 rmtInf;

    public List<Object> getRgltryRptg() {
        if (rgltryRptg == null) {
            rgltryRptg = new ArrayList<Object>();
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
