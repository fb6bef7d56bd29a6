package com.garrevex.olfi.modules.project.reports.XmlObjects;

import com.garrevex.dataObjects.firmaObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.dataObjects.timerObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Dette objektet er for å lagre timer-objektene neatly i xmlen
 *
 */

public class Timer {
    firmaObject firma = null;
    prosjektObject prosjekt = null;
    kundeObject kunde = null;
    /**
     * Starts as an empty list. setTimerListe replaces it with the caller's list, so later adds go
     * into that list, and null would make addTimerObject fail.
     */
    List<timerObject> timerListe = new ArrayList<timerObject>();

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
     * Returnerer listen med timeobjekter
     *
     * @return timerListe
     */

    public List<timerObject> getTimerListe() {
        return timerListe;
    }

    /**
     * Setter opp timelisten
     *
     * @param timerListe
     */

    public void setTimerListe(List<timerObject> timerListe) {
        this.timerListe = timerListe;
    }

    /**
     * Legger et timeobjekt i denne lista
     *
     * @param time
     */
    public void addTimerObject(timerObject time) {
        timerListe.add(time);
    }
}
