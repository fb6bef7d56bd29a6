package com.garrevex.skattemelding.Skattemelding;

import java.math.BigDecimal;
import javax.xml.datatype.XMLGregorianCalendar;

public class Betalingsinformasjon {
    private BigDecimal beloep;
    private Object betaleTil;
    private Object betalesTilKonto;
    private XMLGregorianCalendar betalingsfrist;
    private Object innsendingsreferanse;
    private Object kundeidentifikasjonsnummer;
    private Object skattleggingsperiode;

    public BigDecimal getBeloep() {
        return beloep;
    }

    public Object getBetaleTil() {
        return betaleTil;
    }

    public Object getBetalesTilKonto() {
        return betalesTilKonto;
    }

    public XMLGregorianCalendar getBetalingsfrist() {
        return betalingsfrist;
    }

    public Object getInnsendingsreferanse() {
        return innsendingsreferanse;
    }

    public Object getKundeidentifikasjonsnummer() {
        return kundeidentifikasjonsnummer;
    }

    public Object getSkattleggingsperiode() {
        return skattleggingsperiode;
    }

}
