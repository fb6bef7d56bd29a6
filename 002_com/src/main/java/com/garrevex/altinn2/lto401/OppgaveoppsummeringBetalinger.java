package com.garrevex.altinn2.lto401;

import java.math.BigInteger;

public class OppgaveoppsummeringBetalinger {
    private BigInteger antallOppgaver;
    private BigInteger sumBetaltBeloep;

    public void setAntallOppgaver(BigInteger antallOppgaver) {
        this.antallOppgaver = antallOppgaver;
    }

    public void setSumBetaltBeloep(BigInteger sumBetaltBeloep) {
        this.sumBetaltBeloep = sumBetaltBeloep;
    }

}
