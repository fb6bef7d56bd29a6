package com.garrevex.skattemelding.envelope;

public enum Vedleggstype {

    BINAER_VEDLEGG,
    MVA_MELDING;

}
