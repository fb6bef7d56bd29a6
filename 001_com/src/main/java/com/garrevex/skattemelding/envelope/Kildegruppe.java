package com.garrevex.skattemelding.envelope;

public enum Kildegruppe {

    SLUTTBRUKERSYSTEM;

}
