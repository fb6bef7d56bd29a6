package com.garrevex.altinn2.lto401;

public class Oppgavegiver {
    private String organisasjonsnavn;
    private String organisasjonsnummer;

    public void setOrganisasjonsnavn(String organisasjonsnavn) {
        this.organisasjonsnavn = organisasjonsnavn;
    }

    public void setOrganisasjonsnummer(String organisasjonsnummer) {
        this.organisasjonsnummer = organisasjonsnummer;
    }

}
