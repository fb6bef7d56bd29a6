package com.garrevex.olfi.modules.project.reports.XmlObjects;

import com.garrevex.dataObjects.firmaObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.prosjektObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Dette objektet er for å lagre linje-objektene neatly i xmlen
 *
 */

public class Varer {
    firmaObject firma = null;
    prosjektObject prosjekt = null;
    kundeObject kunde = null;
    /**
     * Starts as an empty list. setVareListe replaces it with the caller's list, so later adds go
     * into that list, and null would make addLinjeObject fail.
     */
    List<linjeObject> vareListe = new ArrayList<linjeObject>();

    /**
     * Returnerer firmaobjektet
     *
     * @return firma
     */

    public firmaObject getFirma() {
        return firma;
    }

    /**
     * Setter firmaobjektet
     *
     * @param firma
     */

    public void setFirma(firmaObject firma) {
        this.firma = firma;
    }

    /**
     * Returnerer kundeobjektet
     *
     * @return kunde
     */

    public kundeObject getKunde() {
        return kunde;
    }

    /**
     * Setter kundeobjektet
     *
     * @param kunde
     */

    public void setKunde(kundeObject kunde) {
        this.kunde = kunde;
    }

    /**
     * Returnerer prosjektobjektet
     *
     * @return prosjekt
     */

    public prosjektObject getProsjekt() {
        return prosjekt;
    }

    /**
     * Setter prosjektobjektet
     *
     * @param prosjekt
     */

    public void setProsjekt(prosjektObject prosjekt) {
        this.prosjekt = prosjekt;
    }

    /**
     * Returnerer listen med linjeobjekter
     *
     * @return vareListe
     */

    public List<linjeObject> getVareListe() {
        return vareListe;
    }

    /**
     * Setter opp varelisten
     *
     * @param vareListe
     */

    public void setVareListe(List<linjeObject> vareListe) {
        this.vareListe = vareListe;
    }

    /**
     * Legger et linjeobjekt i denne lista
     *
     * @param linje
     */
    public void addLinjeObject(linjeObject linje) {
        vareListe.add(linje);
    }
}
