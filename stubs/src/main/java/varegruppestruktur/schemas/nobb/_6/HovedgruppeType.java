/*
 * Stand-in for varegruppestruktur.schemas.nobb._6.HovedgruppeType, a data type generated from
 * NOBB's (the Norwegian building-products register's) schemas, which no registry serves. A main
 * product group and its product groups.
 */
package varegruppestruktur.schemas.nobb._6;

import java.util.ArrayList;
import java.util.List;

public class HovedgruppeType {
    private int hovedgruppeNr;
    private String beskrivelse;
    private List<VaregruppeType> varegruppe;

    public int getHovedgruppeNr() {
        return hovedgruppeNr;
    }

    public String getBeskrivelse() {
        return beskrivelse;
    }

    /** The live list (never null). */
    public List<VaregruppeType> getVaregruppe() {
        if (varegruppe == null) {
            varegruppe = new ArrayList<>();
        }
        return varegruppe;
    }
}
