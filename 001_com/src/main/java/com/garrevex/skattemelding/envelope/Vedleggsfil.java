package com.garrevex.skattemelding.envelope;

public class Vedleggsfil {
    private String filekstensjon;
    private String filnavn;
    private String filinnhold;

    public String getFilekstensjon() {
        return filekstensjon;
    }

    public void setFilekstensjon(String filekstensjon) {
        this.filekstensjon = filekstensjon;
    }

    public String getFilnavn() {
        return filnavn;
    }

    public void setFilnavn(String filnavn) {
        this.filnavn = filnavn;
    }

    public void setFilinnhold(String filinnhold) {
        this.filinnhold = filinnhold;
    }

}
