package com.garrevex.skattemelding.Skattemelding;

import com.garrevex.skattemelding.Skattemelding;

public class Innsending {
    private Skattemelding.Kildesystem regnskapssystem;
    private String regnskapssystemsreferanse;

    public void setRegnskapssystem(Skattemelding.Kildesystem regnskapssystem) {
        this.regnskapssystem = regnskapssystem;
    }

    public void setRegnskapssystemsreferanse(String regnskapssystemsreferanse) {
        this.regnskapssystemsreferanse = regnskapssystemsreferanse;
    }

}
