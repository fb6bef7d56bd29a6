package com.garrevex.iso20022.pain_001_001_03;

import java.util.ArrayList;
import java.util.List;

public class PostalAddress6 {
    private List<String> adrLine;
    private AddressType2Code adrTp;
    private String ctry;
    private String pstCd;
    private String twnNm;

    public List<String> getAdrLine() {
        if (adrLine == null) {
            adrLine = new ArrayList<String>();
        }
        return adrLine;
    }

    public void setAdrTp(AddressType2Code adrTp) {
        this.adrTp = adrTp;
    }

    public void setCtry(String ctry) {
        this.ctry = ctry;
    }

    public void setPstCd(String pstCd) {
        this.pstCd = pstCd;
    }

    public void setTwnNm(String twnNm) {
        this.twnNm = twnNm;
    }

}
