package com.garrevex.iso20022.pain_001_001_03;

public class FinancialInstitutionIdentification7 {
    private String bic;
    private PostalAddress6 pstlAdr;

    public void setBIC(String bic) {
        this.bic = bic;
    }

    public void setPstlAdr(PostalAddress6 pstlAdr) {
        this.pstlAdr = pstlAdr;
    }

}
