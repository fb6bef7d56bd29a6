package com.garrevex.iso20022.pain_001_001_03;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import javax.xml.datatype.XMLGregorianCalendar;

public class PaymentInstructionInformation3 {
    private List<Object> cdtTrfTxInf;
    private boolean btchBookg;
    private BigDecimal ctrlSum;
    private PartyIdentification32 dbtr;
    private CashAccount16 dbtrAcct;
    private BranchAndFinancialInstitutionIdentification4 dbtrAgt;
    private String nbOfTxs;
    private String pmtInfId;
    private PaymentMethod3Code pmtMtd;
    private PaymentTypeInformation19 pmtTpInf;
    private XMLGregorianCalendar reqdExctnDt;

    public List<Object> getCdtTrfTxInf() {
        if (cdtTrfTxInf == null) {
            cdtTrfTxInf = new ArrayList<Object>();
        }
        return cdtTrfTxInf;
    }

    public void setBtchBookg(boolean btchBookg) {
        this.btchBookg = btchBookg;
    }

    public void setCtrlSum(BigDecimal ctrlSum) {
        this.ctrlSum = ctrlSum;
    }

    public void setDbtr(PartyIdentification32 dbtr) {
        this.dbtr = dbtr;
    }

    public void setDbtrAcct(CashAccount16 dbtrAcct) {
        this.dbtrAcct = dbtrAcct;
    }

    public void setDbtrAgt(BranchAndFinancialInstitutionIdentification4 dbtrAgt) {
        this.dbtrAgt = dbtrAgt;
    }

    public void setNbOfTxs(String nbOfTxs) {
        this.nbOfTxs = nbOfTxs;
    }

    public void setPmtInfId(String pmtInfId) {
        this.pmtInfId = pmtInfId;
    }

    public void setPmtMtd(PaymentMethod3Code pmtMtd) {
        this.pmtMtd = pmtMtd;
    }

    public void setPmtTpInf(PaymentTypeInformation19 pmtTpInf) {
        this.pmtTpInf = pmtTpInf;
    }

    public void setReqdExctnDt(XMLGregorianCalendar reqdExctnDt) {
        this.reqdExctnDt = reqdExctnDt;
    }

}
