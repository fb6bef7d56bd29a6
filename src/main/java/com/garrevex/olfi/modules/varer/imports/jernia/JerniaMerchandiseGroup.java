package com.garrevex.olfi.modules.varer.imports.jernia;

/**
 * A Jernia merchandise group; it is imported as a merchandise catalogue.
 */
public class JerniaMerchandiseGroup {

    /**
     * 0 when the column is empty.
     */
    private int varegruppe;
    private String varegruppenavn;

    public int getVaregruppe() {
        return varegruppe;
    }

    public void setVaregruppe(int varegruppe) {
        this.varegruppe = varegruppe;
    }

    public String getVaregruppenavn() {
        return varegruppenavn;
    }

    public void setVaregruppenavn(String varegruppenavn) {
        this.varegruppenavn = varegruppenavn;
    }
}
