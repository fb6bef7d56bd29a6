/*
 * Stand-in for varegruppestruktur.schemas.nobb._6.OvergruppeType, a data type generated from
 * NOBB's (the Norwegian building-products register's) schemas, which no registry serves. A top
 * product group and its main groups.
 */
package varegruppestruktur.schemas.nobb._6;

import java.util.ArrayList;
import java.util.List;

public class OvergruppeType {
    private int overgruppeNr;
    private String beskrivelse;
    private List<HovedgruppeType> hovedgruppe;

    public int getOvergruppeNr() {
        return overgruppeNr;
    }

    public String getBeskrivelse() {
        return beskrivelse;
    }

    /** The live list (never null). */
    public List<HovedgruppeType> getHovedgruppe() {
        if (hovedgruppe == null) {
            hovedgruppe = new ArrayList<>();
        }
        return hovedgruppe;
    }
}
