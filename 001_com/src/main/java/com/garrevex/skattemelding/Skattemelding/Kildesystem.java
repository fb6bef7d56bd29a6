package com.garrevex.skattemelding.Skattemelding;

public class Kildesystem {
    private String systemnavn;
    private String systemversjon;

    public void setSystemnavn(String systemnavn) {
        this.systemnavn = systemnavn;
    }

    public void setSystemversjon(String systemversjon) {
        this.systemversjon = systemversjon;
    }

}
