package com.garrevex.iso20022.pain_001_001_03;

public class CreditorReferenceType1Choice {
    private DocumentType3Code cd;

    public void setCd(DocumentType3Code cd) {
        this.cd = cd;
    }

}
