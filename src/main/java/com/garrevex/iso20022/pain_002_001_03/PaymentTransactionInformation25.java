package com.garrevex.iso20022.pain_002_001_03;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Status of one original transaction, matched back through OrgnlInstrId or OrgnlEndToEndId.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PaymentTransactionInformation25", propOrder = {"orgnlInstrId", "orgnlEndToEndId", "txSts", "stsRsnInf"})
public class PaymentTransactionInformation25 {
    @XmlElement(name = "OrgnlInstrId")
    protected String orgnlInstrId;
    @XmlElement(name = "OrgnlEndToEndId")
    protected String orgnlEndToEndId;
    @XmlElement(name = "TxSts")
    protected TransactionIndividualStatus3Code txSts;
    @XmlElement(name = "StsRsnInf")
    protected List<StatusReasonInformation8> stsRsnInf;

    public String getOrgnlInstrId() {
        return orgnlInstrId;
    }

    public String getOrgnlEndToEndId() {
        return orgnlEndToEndId;
    }

    // Null when the TxSts element is absent, so do not assume every entry carries a status.
    public TransactionIndividualStatus3Code getTxSts() {
        return txSts;
    }

    // Never null. The list is empty when no status reasons are given.
    public List<StatusReasonInformation8> getStsRsnInf() {
        if (stsRsnInf == null) {
            stsRsnInf = new ArrayList<StatusReasonInformation8>();
        }
        return stsRsnInf;
    }

}
