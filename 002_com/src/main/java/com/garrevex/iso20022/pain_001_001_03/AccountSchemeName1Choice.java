package com.garrevex.iso20022.pain_001_001_03;

public class AccountSchemeName1Choice {
    private String cd;

    public void setCd(String cd) {
        this.cd = cd;
    }

}
