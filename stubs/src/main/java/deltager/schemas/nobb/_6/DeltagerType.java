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

    public DeltagerTypeKode getDeltagerType() {
        return deltagerType;
    }

    public String getJuridiskNavn() {
        return juridiskNavn;
    }

    public String getForetagsNr() {
        return foretagsNr;
    }

    public String getFirmaEpost() {
        return firmaEpost;
    }

    public String getURL() {
        return uRL;
    }

    public String getBransje() {
        return bransje;
    }

    public String getKjede() {
        return kjede;
    }

    public String getEierGLNNr() {
        return eierGLNNr;
    }

    public boolean isGrontPunkt() {
        return grontPunkt;
    }

    /** The live list (never null). */
    public List<AdresseDataType> getAdresse() {
        if (adresse == null) {
            adresse = new ArrayList<>();
        }
        return adresse;
    }
}
