package com.garrevex.iso20022.pain_001_001_03;

public class GenericAccountIdentification1 {
    private String id;
    private AccountSchemeName1Choice schmeNm;

    public void setId(String id) {
        this.id = id;
    }

    public void setSchmeNm(AccountSchemeName1Choice schmeNm) {
        this.schmeNm = schmeNm;
    }

}
