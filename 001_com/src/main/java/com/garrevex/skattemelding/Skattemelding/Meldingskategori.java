package com.garrevex.skattemelding.Skattemelding;

public enum Meldingskategori {

    ALMINNELIG,
    PRIMAERNAERING;

}
