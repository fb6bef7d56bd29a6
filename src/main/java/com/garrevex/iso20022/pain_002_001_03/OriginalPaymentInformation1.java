package com.garrevex.iso20022.pain_002_001_03;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OriginalPaymentInformation1", propOrder = {"orgnlPmtInfId", "txInfAndSts"})
public class OriginalPaymentInformation1 {
    @XmlElement(name = "OrgnlPmtInfId")
    protected String orgnlPmtInfId;
    @XmlElement(name = "TxInfAndSts")
    protected List<PaymentTransactionInformation25> txInfAndSts;

    // Echoes the PmtInfId of the originating payment instruction block.
    public String getOrgnlPmtInfId() {
        return orgnlPmtInfId;
    }

    // Never null. The list is empty when the report gives no per-transaction status for this
    // block.
    public List<PaymentTransactionInformation25> getTxInfAndSts() {
        if (txInfAndSts == null) {
            txInfAndSts = new ArrayList<PaymentTransactionInformation25>();
        }
        return txInfAndSts;
    }

}
