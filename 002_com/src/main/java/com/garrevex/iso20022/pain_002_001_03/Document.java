package com.garrevex.iso20022.pain_002_001_03;

public class Document {
    private Object cstmrPmtStsRpt;

    public Object getCstmrPmtStsRpt() {
        return cstmrPmtStsRpt;
    }

}
