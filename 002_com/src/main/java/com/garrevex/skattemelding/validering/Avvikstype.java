package com.garrevex.skattemelding.validering;

public enum Avvikstype {

    INGEN_AVVIK;

    public String value() {
        // TODO-PC
        return null;
    }

}
