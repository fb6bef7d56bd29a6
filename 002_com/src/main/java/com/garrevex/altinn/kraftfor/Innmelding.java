package com.garrevex.altinn.kraftfor;

public class Innmelding {
    private Object hode;
    private String versjon;

    public Object getHode() {
        return hode;
    }

    public void setHode(Object hode) {
        this.hode = hode;
    }

    public void setVersjon(String versjon) {
        this.versjon = versjon;
    }

}
