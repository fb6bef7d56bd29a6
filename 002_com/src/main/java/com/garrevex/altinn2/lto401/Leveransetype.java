package com.garrevex.altinn2.lto401;

public enum Leveransetype {

    INGENOPPGAVER,
    ORDINAER;

}
