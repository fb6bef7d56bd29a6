/*
 * JAXB type for one specification line: a code pair, a grunnlag amount, the rate text sats, a
 * merverdiavgift amount and a Merknad, written in that order.
 */
package com.garrevex.skattemelding.Skattemelding;

import java.math.BigDecimal;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MvaSpesifikasjonslinje", propOrder = {"mvaKode", "mvaKodeRegnskapsystem", "grunnlag", "sats", "merverdiavgift", "merknad"})
public class MvaSpesifikasjonslinje {

    protected String mvaKode;
    protected String mvaKodeRegnskapsystem;
    // Amounts are BigDecimal, so decimals keep their exact scale; for example, 100.00 is written
    // as 100.00 and not as a rounded double.
    protected BigDecimal grunnlag;
    // sats is text, not a number, so the rate is written exactly as the caller sets it.
    protected String sats;
    protected BigDecimal merverdiavgift;
    // A null merknad leaves the note element out.
    protected Merknad merknad;

    public String getMvaKode() {
        return mvaKode;
    }

    public void setMvaKode(String value) {
        this.mvaKode = value;
    }

    public String getMvaKodeRegnskapsystem() {
        return mvaKodeRegnskapsystem;
    }

    public void setMvaKodeRegnskapsystem(String value) {
        this.mvaKodeRegnskapsystem = value;
    }

    public BigDecimal getGrunnlag() {
        return grunnlag;
    }

    public void setGrunnlag(BigDecimal value) {
        this.grunnlag = value;
    }

    public String getSats() {
        return sats;
    }

    public void setSats(String value) {
        this.sats = value;
    }

    public BigDecimal getMerverdiavgift() {
        return merverdiavgift;
    }

    public void setMerverdiavgift(BigDecimal value) {
        this.merverdiavgift = value;
    }

    public Merknad getMerknad() {
        return merknad;
    }

    public void setMerknad(Merknad value) {
        this.merknad = value;
    }

}
