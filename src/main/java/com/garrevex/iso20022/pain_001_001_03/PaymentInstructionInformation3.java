package com.garrevex.iso20022.pain_001_001_03;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * One PmtInf block. propOrder fixes the element sequence the schema expects, from PmtInfId through
 * CdtTrfTxInf.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PaymentInstructionInformation3", propOrder = {"pmtInfId", "pmtMtd", "btchBookg", "nbOfTxs", "ctrlSum", "pmtTpInf", "reqdExctnDt", "dbtr", "dbtrAcct", "dbtrAgt", "cdtTrfTxInf"})
public class PaymentInstructionInformation3 {
    @XmlElement(name = "PmtInfId")
    protected String pmtInfId;
    @XmlElement(name = "PmtMtd")
    protected PaymentMethod3Code pmtMtd;
    // A primitive boolean, so BtchBookg is always written, as false unless setBtchBookg(true) is
    // called.
    @XmlElement(name = "BtchBookg")
    protected boolean btchBookg;
    // Formatted count of the CdtTrfTxInf entries in this block only; for example, two transactions
    // give "2".
    @XmlElement(name = "NbOfTxs")
    protected String nbOfTxs;
    // Sum of the transaction amounts in this block only. The group header total covers all blocks
    // together.
    @XmlElement(name = "CtrlSum")
    protected BigDecimal ctrlSum;
    @XmlElement(name = "PmtTpInf")
    protected PaymentTypeInformation19 pmtTpInf;
    // Bound as xsd:date, so only the date part is meant here, unlike the dateTime CreDtTm in the
    // header.
    @XmlElement(name = "ReqdExctnDt")
    @XmlSchemaType(name = "date")
    protected XMLGregorianCalendar reqdExctnDt;
    @XmlElement(name = "Dbtr")
    protected PartyIdentification32 dbtr;
    @XmlElement(name = "DbtrAcct")
    protected CashAccount16 dbtrAcct;
    @XmlElement(name = "DbtrAgt")
    protected BranchAndFinancialInstitutionIdentification4 dbtrAgt;
    @XmlElement(name = "CdtTrfTxInf")
    protected List<CreditTransferTransactionInformation10> cdtTrfTxInf;

    public List<CreditTransferTransactionInformation10> getCdtTrfTxInf() {
        if (cdtTrfTxInf == null) {
            cdtTrfTxInf = new ArrayList<CreditTransferTransactionInformation10>();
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
