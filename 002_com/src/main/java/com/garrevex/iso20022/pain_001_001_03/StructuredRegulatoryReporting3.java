package com.garrevex.iso20022.pain_001_001_03;

public class StructuredRegulatoryReporting3 {
    private String cd;
    private String tp;

    public void setCd(String cd) {
        this.cd = cd;
    }

    public void setTp(String tp) {
        this.tp = tp;
    }

}
