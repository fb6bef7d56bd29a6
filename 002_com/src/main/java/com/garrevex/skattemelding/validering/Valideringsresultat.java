package com.garrevex.skattemelding.validering;

import java.util.ArrayList;
import java.util.List;

public class Valideringsresultat {
    private List<Avvik> avvik;
    private Avvikstype avvikVedMeldingslevering;

    public List<Avvik> getAvvik() {
        if (avvik == null) {
            avvik = new ArrayList<Avvik>();
        }
        return avvik;
    }

    public Avvikstype getAvvikVedMeldingslevering() {
        return avvikVedMeldingslevering;
    }

}
