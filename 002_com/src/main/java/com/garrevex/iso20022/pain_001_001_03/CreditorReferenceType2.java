package com.garrevex.iso20022.pain_001_001_03;

public class CreditorReferenceType2 {
    private CreditorReferenceType1Choice cdOrPrtry;

    public void setCdOrPrtry(CreditorReferenceType1Choice cdOrPrtry) {
        this.cdOrPrtry = cdOrPrtry;
    }

}
