package com.garrevex.skattemelding.envelope;

public class PeriodeBeskrivelse {
    private Object skattleggingsperiodeAar;
    private Object skattleggingsperiodeMaaned;
    private Object skattleggingsperiodeToMaaneder;

    public Object getSkattleggingsperiodeAar() {
        return skattleggingsperiodeAar;
    }

    public Object getSkattleggingsperiodeMaaned() {
        return skattleggingsperiodeMaaned;
    }

    public Object getSkattleggingsperiodeToMaaneder() {
        return skattleggingsperiodeToMaaneder;
    }

}
