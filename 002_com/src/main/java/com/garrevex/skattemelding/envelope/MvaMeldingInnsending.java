package com.garrevex.skattemelding.envelope;

import java.util.ArrayList;
import java.util.List;

public class MvaMeldingInnsending {
    private Identifikator norskIdentifikator;
    private Object skattleggingsperiode;
    private List<Vedlegg> vedlegg;
    private Innsendingstype innsendingstype;
    private String instansstatus;
    private String opprettetAv;

    public Identifikator getNorskIdentifikator() {
        return norskIdentifikator;
    }

    public void setNorskIdentifikator(Identifikator norskIdentifikator) {
        this.norskIdentifikator = norskIdentifikator;
    }

    public Object getSkattleggingsperiode() {
        return skattleggingsperiode;
    }

    public List<Vedlegg> getVedlegg() {
        if (vedlegg == null) {
            vedlegg = new ArrayList<Vedlegg>();
        }
        return vedlegg;
    }

    public void setInnsendingstype(Innsendingstype innsendingstype) {
        this.innsendingstype = innsendingstype;
    }

    public void setInstansstatus(String instansstatus) {
        this.instansstatus = instansstatus;
    }

    public void setOpprettetAv(String opprettetAv) {
        this.opprettetAv = opprettetAv;
    }

}
