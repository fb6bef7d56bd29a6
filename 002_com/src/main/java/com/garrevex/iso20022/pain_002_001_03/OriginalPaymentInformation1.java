package com.garrevex.iso20022.pain_002_001_03;

import java.util.ArrayList;
import java.util.List;

public class OriginalPaymentInformation1 {
    private String orgnlPmtInfId;
    private List<PaymentTransactionInformation25> txInfAndSts;

    public String getOrgnlPmtInfId() {
        return orgnlPmtInfId;
    }

    public List<PaymentTransactionInformation25> getTxInfAndSts() {
        if (txInfAndSts == null) {
            txInfAndSts = new ArrayList<PaymentTransactionInformation25>();
        }
        return txInfAndSts;
    }

}
