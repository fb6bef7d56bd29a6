package com.garrevex.skattemelding.envelope;

public enum Meldingskategori {

    ;

}
