package com.garrevex.iso20022.pain_001_001_03;

import java.util.ArrayList;
import java.util.List;

public class CustomerCreditTransferInitiationV03 {
    private List<PaymentInstructionInformation3> pmtInf;
    private GroupHeader32 grpHdr;

    public List<PaymentInstructionInformation3> getPmtInf() {
        if (pmtInf == null) {
            pmtInf = new ArrayList<PaymentInstructionInformation3>();
        }
        return pmtInf;
    }

    public void setGrpHdr(GroupHeader32 grpHdr) {
        this.grpHdr = grpHdr;
    }

}
