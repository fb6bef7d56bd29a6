package com.garrevex.altinn2.lto401;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

public class Leveranse {
    private List<OppgaveBetalinger> oppgave;
    private BigInteger inntektsaar;
    private String kildesystem;
    private Leveransetype leveransetype;
    private Oppgavegiver oppgavegiver;
    private String oppgavegiversLeveranseReferanse;
    private OppgaveoppsummeringBetalinger oppgaveoppsummering;

    public List<OppgaveBetalinger> getOppgave() {
        if (oppgave == null) {
            oppgave = new ArrayList<OppgaveBetalinger>();
        }
        return oppgave;
    }

    public void setInntektsaar(BigInteger inntektsaar) {
        this.inntektsaar = inntektsaar;
    }

    public void setKildesystem(String kildesystem) {
        this.kildesystem = kildesystem;
    }

    public void setLeveransetype(Leveransetype leveransetype) {
        this.leveransetype = leveransetype;
    }

    public void setOppgavegiver(Oppgavegiver oppgavegiver) {
        this.oppgavegiver = oppgavegiver;
    }

    public void setOppgavegiversLeveranseReferanse(String oppgavegiversLeveranseReferanse) {
        this.oppgavegiversLeveranseReferanse = oppgavegiversLeveranseReferanse;
    }

    public void setOppgaveoppsummering(OppgaveoppsummeringBetalinger oppgaveoppsummering) {
        this.oppgaveoppsummering = oppgaveoppsummering;
    }

}
