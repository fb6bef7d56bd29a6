package com.garrevex.iso20022.pain_002_001_03;

public class StatusReasonInformation8 {
    private Object addtlInf;

    public Object getAddtlInf() {
        return addtlInf;
    }

}
