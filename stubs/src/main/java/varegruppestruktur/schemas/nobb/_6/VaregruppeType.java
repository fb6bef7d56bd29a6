/*
 * Stand-in for varegruppestruktur.schemas.nobb._6.VaregruppeType, a data type generated from
 * NOBB's (the Norwegian building-products register's) schemas, which no registry serves. A product
 * group.
 */
package varegruppestruktur.schemas.nobb._6;

public class VaregruppeType {
    private int varegruppeNr;
    private String beskrivelse;

    public int getVaregruppeNr() {
        return varegruppeNr;
    }

    public String getBeskrivelse() {
        return beskrivelse;
    }
}
