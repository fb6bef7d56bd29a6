package com.garrevex.skattemelding.envelope;

public class Vedlegg {
    private Vedleggsfil vedleggsfil;
    private Vedleggstype vedleggstype;
    private Kildegruppe kildegruppe;
    private String opprettetAv;

    public Vedleggsfil getVedleggsfil() {
        return vedleggsfil;
    }

    public void setVedleggsfil(Vedleggsfil vedleggsfil) {
        this.vedleggsfil = vedleggsfil;
    }

    public Vedleggstype getVedleggstype() {
        return vedleggstype;
    }

    public void setVedleggstype(Vedleggstype vedleggstype) {
        this.vedleggstype = vedleggstype;
    }

    public void setKildegruppe(Kildegruppe kildegruppe) {
        this.kildegruppe = kildegruppe;
    }

    public void setOpprettetAv(String opprettetAv) {
        this.opprettetAv = opprettetAv;
    }

}
