package com.garrevex.iso20022.pain_002_001_03;

import java.util.ArrayList;
import java.util.List;

public class PaymentTransactionInformation25 {
    private Object orgnlEndToEndId;
    private String orgnlInstrId;
    private List<StatusReasonInformation8> stsRsnInf;
    private TransactionIndividualStatus3Code txSts;

    public Object getOrgnlEndToEndId() {
        return orgnlEndToEndId;
    }

    public String getOrgnlInstrId() {
        return orgnlInstrId;
    }

    public List<StatusReasonInformation8> getStsRsnInf() {
        if (stsRsnInf == null) {
            stsRsnInf = new ArrayList<StatusReasonInformation8>();
        }
        return stsRsnInf;
    }

    public TransactionIndividualStatus3Code getTxSts() {
        return txSts;
    }

}
