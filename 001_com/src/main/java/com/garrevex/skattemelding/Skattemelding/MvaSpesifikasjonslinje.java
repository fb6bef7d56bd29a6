package com.garrevex.skattemelding.Skattemelding;

import java.math.BigDecimal;

public class MvaSpesifikasjonslinje {
    private BigDecimal grunnlag;
    private Merknad merknad;
    private BigDecimal merverdiavgift;
    private String mvaKode;
    private String mvaKodeRegnskapsystem;
    private String sats;

    public BigDecimal getGrunnlag() {
        return grunnlag;
    }

    public void setGrunnlag(BigDecimal grunnlag) {
        this.grunnlag = grunnlag;
    }

    public Merknad getMerknad() {
        return merknad;
    }

    public void setMerknad(Merknad merknad) {
        this.merknad = merknad;
    }

    public BigDecimal getMerverdiavgift() {
        return merverdiavgift;
    }

    public void setMerverdiavgift(BigDecimal merverdiavgift) {
        this.merverdiavgift = merverdiavgift;
    }

    public String getMvaKode() {
        return mvaKode;
    }

    public void setMvaKode(String mvaKode) {
        this.mvaKode = mvaKode;
    }

    public String getMvaKodeRegnskapsystem() {
        return mvaKodeRegnskapsystem;
    }

    public void setMvaKodeRegnskapsystem(String mvaKodeRegnskapsystem) {
        this.mvaKodeRegnskapsystem = mvaKodeRegnskapsystem;
    }

    public String getSats() {
        return sats;
    }

    public void setSats(String sats) {
        this.sats = sats;
    }

}
