/*
 * Stand-in for deltager.schemas.nobb._6.AdresseDataType, a data type generated from NOBB's (the
 * Norwegian building-products register's) schemas, which no registry serves. An address of a
 * participant.
 */
package deltager.schemas.nobb._6;

import java.util.ArrayList;
import java.util.List;

public class AdresseDataType {
    private List<String> adresse;
    private String postNr;
    private String postSted;
    private String land;
    private String telefon;
    private String telefax;

    /** The live list (never null). */
    public List<String> getAdresse() {
        if (adresse == null) {
            adresse = new ArrayList<>();
        }
        return adresse;
    }

    public String getPostNr() {
        return postNr;
    }

    public String getPostSted() {
        return postSted;
    }

    public String getLand() {
        return land;
    }

    public String getTelefon() {
        return telefon;
    }

    public String getTelefax() {
        return telefax;
    }
}
