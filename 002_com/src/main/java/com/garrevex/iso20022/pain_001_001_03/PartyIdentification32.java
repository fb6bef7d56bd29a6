package com.garrevex.iso20022.pain_001_001_03;

public class PartyIdentification32 {
    private String nm;
    private Party6Choice id;
    private PostalAddress6 pstlAdr;

    public String getNm() {
        return nm;
    }

    public void setNm(String nm) {
        this.nm = nm;
    }

    public void setId(Party6Choice id) {
        this.id = id;
    }

    public void setPstlAdr(PostalAddress6 pstlAdr) {
        this.pstlAdr = pstlAdr;
    }

}
