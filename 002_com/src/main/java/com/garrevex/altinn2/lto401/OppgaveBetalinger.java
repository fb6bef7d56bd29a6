package com.garrevex.altinn2.lto401;

import java.math.BigInteger;

public class OppgaveBetalinger {
    private BigInteger betaltBeloep;
    private Oppgaveeier oppgaveeier;

    public void setBetaltBeloep(BigInteger betaltBeloep) {
        this.betaltBeloep = betaltBeloep;
    }

    public void setOppgaveeier(Oppgaveeier oppgaveeier) {
        this.oppgaveeier = oppgaveeier;
    }

}
