package com.garrevex.skattemelding.Skattemelding;

import generated.Oppgavetype;

public class Innsending {
    private Oppgavetype oppgavetype;
    private Kildesystem regnskapssystem;
    private String regnskapssystemsreferanse;

    public void setOppgavetype(Oppgavetype oppgavetype) {
        this.oppgavetype = oppgavetype;
    }

    public void setRegnskapssystem(Kildesystem regnskapssystem) {
        this.regnskapssystem = regnskapssystem;
    }

    public void setRegnskapssystemsreferanse(String regnskapssystemsreferanse) {
        this.regnskapssystemsreferanse = regnskapssystemsreferanse;
    }

}
