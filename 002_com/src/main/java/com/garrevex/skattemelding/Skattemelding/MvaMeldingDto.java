package com.garrevex.skattemelding.Skattemelding;

import java.util.List;

public class MvaMeldingDto {
    private SkattegrunnlagOgBeregnetSkatt skattegrunnlagOgBeregnetSkatt;
    private Skattepliktig skattepliktig;
    private Betalingsinformasjon betalingsinformasjon;
    private Innsending innsending;
    private Meldingskategori meldingskategori;

    public SkattegrunnlagOgBeregnetSkatt getSkattegrunnlagOgBeregnetSkatt() {
        return skattegrunnlagOgBeregnetSkatt;
    }

    public void setSkattegrunnlagOgBeregnetSkatt(SkattegrunnlagOgBeregnetSkatt skattegrunnlagOgBeregnetSkatt) {
        this.skattegrunnlagOgBeregnetSkatt = skattegrunnlagOgBeregnetSkatt;
    }

    public Skattepliktig getSkattepliktig() {
        return skattepliktig;
    }

    public void setSkattepliktig(Skattepliktig skattepliktig) {
        this.skattepliktig = skattepliktig;
    }

    public void setBetalingsinformasjon(Betalingsinformasjon betalingsinformasjon) {
        this.betalingsinformasjon = betalingsinformasjon;
    }

    public void setInnsending(Innsending innsending) {
        this.innsending = innsending;
    }

    public void setMeldingskategori(Meldingskategori meldingskategori) {
        this.meldingskategori = meldingskategori;
    }

}
