package com.garrevex.skattemelding.envelope;

public enum Innsendingstype {

    KOMPLETT;

}
