/*
 * Stand-in for deltager.schemas.nobb._6.DeltagerType, a data type generated from NOBB's (the
 * Norwegian building-products register's) schemas, which no registry serves. A participant in the
 * register.
 */
package deltager.schemas.nobb._6;

import java.util.ArrayList;
import java.util.List;

public class DeltagerType {
    private String deltagerNr;
    private DeltagerTypeKode deltagerType;
    private String juridiskNavn;
    private String foretagsNr;
    private String firmaEpost;
    private String uRL;
    private String bransje;
    private String kjede;
    private String eierGLNNr;
    private boolean grontPunkt;
    private List<AdresseDataType> adresse;

    public String getDeltagerNr() {
        return deltagerNr;
    }

    public void setDeltagerNr(String deltagerNr) {
        this.deltagerNr = deltagerNr;
    }

    public DeltagerTypeKode getDeltagerType() {
        return deltagerType;
    }

    public void setDeltagerType(DeltagerTypeKode deltagerType) {
        this.deltagerType = deltagerType;
    }

    public String getJuridiskNavn() {
        return juridiskNavn;
    }

    public void setJuridiskNavn(String juridiskNavn) {
        this.juridiskNavn = juridiskNavn;
    }

    public String getForetagsNr() {
        return foretagsNr;
    }

    public void setForetagsNr(String foretagsNr) {
        this.foretagsNr = foretagsNr;
    }

    public String getFirmaEpost() {
        return firmaEpost;
    }

    public void setFirmaEpost(String firmaEpost) {
        this.firmaEpost = firmaEpost;
    }

    public String getURL() {
        return uRL;
    }

    public void setURL(String uRL) {
        this.uRL = uRL;
    }

    public String getBransje() {
        return bransje;
    }

    public void setBransje(String bransje) {
        this.bransje = bransje;
    }

    public String getKjede() {
        return kjede;
    }

    public void setKjede(String kjede) {
        this.kjede = kjede;
    }

    public String getEierGLNNr() {
        return eierGLNNr;
    }

    public void setEierGLNNr(String eierGLNNr) {
        this.eierGLNNr = eierGLNNr;
    }

    public boolean isGrontPunkt() {
        return grontPunkt;
    }

    public void setGrontPunkt(boolean grontPunkt) {
        this.grontPunkt = grontPunkt;
    }

    /** The live list (never null). */
    public List<AdresseDataType> getAdresse() {
        if (adresse == null) {
            adresse = new ArrayList<>();
        }
        return adresse;
    }
}
