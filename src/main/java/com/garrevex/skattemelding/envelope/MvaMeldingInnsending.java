/*
 * Root element mvaMeldingInnsending of the envelope: it holds the organisation identifier, tax
 * period, category, submission type, status text, creator and a list of attachments. Callers fill
 * it through the setters and by adding Vedlegg objects to the list from getVedlegg. A JAXB
 * marshaller then writes the fields in propOrder order, and null fields are left out.
 */
package com.garrevex.skattemelding.envelope;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder fixes the element order in the XML. A field that is bound but not listed here makes
 * JAXB reject the context, so added or renamed fields must be listed too.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MvaMeldingInnsending", propOrder = {"norskIdentifikator", "skattleggingsperiode", "meldingskategori", "innsendingstype", "instansstatus", "opprettetAv", "vedlegg"})
@XmlRootElement(name = "mvaMeldingInnsending")
public class MvaMeldingInnsending {

    protected Identifikator norskIdentifikator;
    protected Skattleggingsperiode skattleggingsperiode;
    protected Meldingskategori meldingskategori;
    protected Innsendingstype innsendingstype;
    protected String instansstatus;
    protected String opprettetAv;
    protected List<Vedlegg> vedlegg;

    public Identifikator getNorskIdentifikator() {
        return norskIdentifikator;
    }

    public void setNorskIdentifikator(Identifikator value) {
        this.norskIdentifikator = value;
    }

    public Skattleggingsperiode getSkattleggingsperiode() {
        return skattleggingsperiode;
    }

    public void setSkattleggingsperiode(Skattleggingsperiode value) {
        this.skattleggingsperiode = value;
    }

    public void setMeldingskategori(Meldingskategori value) {
        this.meldingskategori = value;
    }

    public void setInnsendingstype(Innsendingstype value) {
        this.innsendingstype = value;
    }

    public void setInstansstatus(String value) {
        this.instansstatus = value;
    }

    public void setOpprettetAv(String value) {
        this.opprettetAv = value;
    }

    // Creates the list on first call and returns the live list; there is no setter, so attachments
    // are added to it directly. An empty list writes no vedlegg elements.
    public List<Vedlegg> getVedlegg() {
        if (vedlegg == null) {
            vedlegg = new ArrayList<Vedlegg>();
        }
        return this.vedlegg;
    }

}
