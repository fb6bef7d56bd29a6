/*
 * One attachment in the envelope, made of its type, source group, creator and the file it carries.
 * JAXB writes them in that order, and null fields are left out.
 */
package com.garrevex.skattemelding.envelope;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Vedlegg", propOrder = {"vedleggstype", "kildegruppe", "opprettetAv", "vedleggsfil"})
public class Vedlegg {

    // Vedleggstype offers only MVA_MELDING and BINAER_VEDLEGG, so an attachment is one of those
    // two kinds.
    protected Vedleggstype vedleggstype;
    protected Kildegruppe kildegruppe;
    protected String opprettetAv;
    // Holds the name, extension and content of the file. A null value leaves the vedleggsfil
    // element out.
    protected Vedleggsfil vedleggsfil;

    public Vedleggstype getVedleggstype() {
        return vedleggstype;
    }

    public void setVedleggstype(Vedleggstype value) {
        this.vedleggstype = value;
    }

    public void setKildegruppe(Kildegruppe value) {
        this.kildegruppe = value;
    }

    public void setOpprettetAv(String value) {
        this.opprettetAv = value;
    }

    public Vedleggsfil getVedleggsfil() {
        return vedleggsfil;
    }

    public void setVedleggsfil(Vedleggsfil value) {
        this.vedleggsfil = value;
    }

}
