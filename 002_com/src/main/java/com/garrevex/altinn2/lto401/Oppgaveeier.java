package com.garrevex.altinn2.lto401;

public class Oppgaveeier {
    private String navn;
    private String organisasjonsnummer;

    public void setNavn(String navn) {
        this.navn = navn;
    }

    public void setOrganisasjonsnummer(String organisasjonsnummer) {
        this.organisasjonsnummer = organisasjonsnummer;
    }

}
