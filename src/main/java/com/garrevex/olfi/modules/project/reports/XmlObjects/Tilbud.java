package com.garrevex.olfi.modules.project.reports.XmlObjects;

import com.garrevex.dataObjects.firmaObject;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.olfi.modules.project.structure.ProjectStructure;

/**
 * Dette er en klasse for å bygge xml-tilbud
 *
 */

public class Tilbud {
    private firmaObject firma = null;
    private hodeObject hode = null;
    private ProjectStructure prosjekt = null;

    /**
     * Returnerer firmaobjekt om dette har blitt satt.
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
     * Returnerer hodeobjekt
     *
     * @return hode
     */

    public hodeObject getHode() {
        return hode;
    }

    /**
     * Setter HodeObjekt
     *
     * @param hode
     */

    public void setHode(hodeObject hode) {
        this.hode = hode;
    }

    /**
     * Returnerer prosjektet
     *
     * @return prosjekt
     */

    public ProjectStructure getProsjekt() {
        return prosjekt;
    }

    /**
     * Setter prosjektet
     *
     * @param prosjekt
     */

    public void setProsjekt(ProjectStructure prosjekt) {
        this.prosjekt = prosjekt;
    }
}
