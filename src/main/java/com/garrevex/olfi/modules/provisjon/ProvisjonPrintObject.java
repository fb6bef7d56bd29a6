/*
 * Carries the data for printing a commission note: the company, the supplier, a header text, a
 * body text and the commission journal lines to list. The constructors only differ in how the
 * journal list is first filled.
 */
package com.garrevex.olfi.modules.provisjon;

import com.garrevex.dataObjects.firmaObject;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.provisjonsjournalObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Clasten som inneholder info til utskrift av provisjon
 */
public class ProvisjonPrintObject {

    public firmaObject firmaobject  = null;
    public leverandorObject leverandorobject = null;
    /**
     * Default texts that stay in place unless setHeader or setTxt replace them before printing.
     */
    public String header = "Dette er provisjonsheader";
    public String txt = "Dette er provisjonstext";
    /**
     * Starts as an empty, non-null list so that the constructors can add into it directly;
     * setProvisjonsjournalobject replaces the list itself rather than copying into it.
     */
    public List<provisjonsjournalObject> provisjonsjournalobject = new ArrayList<provisjonsjournalObject>();


    public List<provisjonsjournalObject> getProvisjonsjournalobject() {
        return provisjonsjournalobject;
    }

    public void setProvisjonsjournalobject(List<provisjonsjournalObject> provisjonsjournalobject) {
        this.provisjonsjournalobject = provisjonsjournalobject;
    }


    public firmaObject getFirmaobject() {
        return firmaobject;
    }

    public void setFirmaobject(firmaObject firmaobject) {
        this.firmaobject = firmaobject;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public leverandorObject getLeverandorobject() {
        return leverandorobject;
    }

    public void setLeverandorobject(leverandorObject leverandorobject) {
        this.leverandorobject = leverandorobject;
    }

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    /**
     * Builds a note for one journal line; the company and supplier stay null until they are set.
     */
    public ProvisjonPrintObject( provisjonsjournalObject p ) {

        this.getProvisjonsjournalobject().add(p);

    }

    /**
     * Appends every element of p to the object's own list, so later changes to p's membership do
     * not reach this object; a null p throws a NullPointerException.
     */
    public ProvisjonPrintObject(List<provisjonsjournalObject> p) {
        this.getProvisjonsjournalobject().addAll(p);
    }

    public ProvisjonPrintObject() {
    }

}
