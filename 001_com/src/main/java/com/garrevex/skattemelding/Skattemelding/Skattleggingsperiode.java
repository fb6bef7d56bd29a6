package com.garrevex.skattemelding.Skattemelding;

public class Skattleggingsperiode {
    private int periode;

    public int getPeriode() {
        return periode;
    }

}
