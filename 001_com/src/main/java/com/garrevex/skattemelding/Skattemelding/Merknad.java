package com.garrevex.skattemelding.Skattemelding;

public class Merknad {
    private String beskrivelse;

    public String getBeskrivelse() {
        return beskrivelse;
    }

    public void setBeskrivelse(String beskrivelse) {
        this.beskrivelse = beskrivelse;
    }

}
