package com.garrevex.altinn2.lto401;

public class ObjectFactory {

    public Leveranse createLeveranse() {
        // TODO-PC
        return null;
    }

    public Melding createMelding() {
        // TODO-PC
        return null;
    }

    public Oppgaveeier createOppgaveeier() {
        // TODO-PC
        return null;
    }

    public Oppgavegiver createOppgavegiver() {
        // TODO-PC
        return null;
    }

    public OppgaveoppsummeringBetalinger createOppgaveoppsummeringBetalinger() {
        // TODO-PC
        return null;
    }

}
