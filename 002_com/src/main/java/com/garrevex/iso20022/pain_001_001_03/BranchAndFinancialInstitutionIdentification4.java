package com.garrevex.iso20022.pain_001_001_03;

public class BranchAndFinancialInstitutionIdentification4 {
    private FinancialInstitutionIdentification7 finInstnId;

    public void setFinInstnId(FinancialInstitutionIdentification7 finInstnId) {
        this.finInstnId = finInstnId;
    }

}
