package com.garrevex.skattemelding.Skattemelding;

import com.garrevex.skattemelding.Skattemelding;

public class MvaMeldingDto {
    private Skattemelding.SkattegrunnlagOgBeregnetSkatt skattegrunnlagOgBeregnetSkatt;
    private Skattemelding.Skattepliktig skattepliktig;
    private Skattemelding.Betalingsinformasjon betalingsinformasjon;
    private Skattemelding.Innsending innsending;
    private Skattemelding.Meldingskategori meldingskategori;

    public Skattemelding.SkattegrunnlagOgBeregnetSkatt getSkattegrunnlagOgBeregnetSkatt() {
        return skattegrunnlagOgBeregnetSkatt;
    }

    public void setSkattegrunnlagOgBeregnetSkatt(Skattemelding.SkattegrunnlagOgBeregnetSkatt skattegrunnlagOgBeregnetSkatt) {
        this.skattegrunnlagOgBeregnetSkatt = skattegrunnlagOgBeregnetSkatt;
    }

    public Skattemelding.Skattepliktig getSkattepliktig() {
        return skattepliktig;
    }

    public void setSkattepliktig(Skattemelding.Skattepliktig skattepliktig) {
        this.skattepliktig = skattepliktig;
    }

    public void setBetalingsinformasjon(Skattemelding.Betalingsinformasjon betalingsinformasjon) {
        this.betalingsinformasjon = betalingsinformasjon;
    }

    public void setInnsending(Skattemelding.Innsending innsending) {
        this.innsending = innsending;
    }

    public void setMeldingskategori(Skattemelding.Meldingskategori meldingskategori) {
        this.meldingskategori = meldingskategori;
    }

}
