/*
 * File part of an attachment: name, extension and content as three plain strings, written by JAXB
 * in that order.
 */
package com.garrevex.skattemelding.envelope;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Vedleggsfil", propOrder = {"filnavn", "filekstensjon", "filinnhold"})
public class Vedleggsfil {

    protected String filnavn;
    protected String filekstensjon;
    // The content is held as a String, so the caller must turn any binary or XML payload into text
    // before setting it.
    protected String filinnhold;

    public String getFilnavn() {
        return filnavn;
    }

    public void setFilnavn(String value) {
        this.filnavn = value;
    }

    public String getFilekstensjon() {
        return filekstensjon;
    }

    public void setFilekstensjon(String value) {
        this.filekstensjon = value;
    }

    public String getFilinnhold() {
        return filinnhold;
    }

    public void setFilinnhold(String value) {
        this.filinnhold = value;
    }

}
