package com.garrevex.skattemelding.envelope;

public class Vedleggsfil {
    private String filekstensjon;
    private String filinnhold;
    private String filnavn;

    public String getFilekstensjon() {
        return filekstensjon;
    }

    public void setFilekstensjon(String filekstensjon) {
        this.filekstensjon = filekstensjon;
    }

    public String getFilinnhold() {
        return filinnhold;
    }

    public void setFilinnhold(String filinnhold) {
        this.filinnhold = filinnhold;
    }

    public String getFilnavn() {
        return filnavn;
    }

    public void setFilnavn(String filnavn) {
        this.filnavn = filnavn;
    }

}
