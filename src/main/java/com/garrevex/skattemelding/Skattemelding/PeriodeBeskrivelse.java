/*
 * Holds the period kind as three enum fields in propOrder order; the getter for each kind that is
 * not chosen returns null.
 */
package com.garrevex.skattemelding.Skattemelding;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The kind of tax period: one month, two months or the whole year; one of them is set.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PeriodeBeskrivelse", propOrder = {"skattleggingsperiodeMaaned", "skattleggingsperiodeToMaaneder", "skattleggingsperiodeAar"})
public class PeriodeBeskrivelse {

    // The setters don't clear the other fields, so keeping one kind set is up to the caller; if
    // two are set, both are written, month first.
    protected SkattleggingsperiodeMaaned skattleggingsperiodeMaaned;
    protected SkattleggingsperiodeToMaaneder skattleggingsperiodeToMaaneder;
    // The year kind has the single value AARLIG, so setting it just marks a whole-year period.
    protected SkattleggingsperiodeAar skattleggingsperiodeAar;

    public SkattleggingsperiodeMaaned getSkattleggingsperiodeMaaned() {
        return skattleggingsperiodeMaaned;
    }

    public void setSkattleggingsperiodeMaaned(SkattleggingsperiodeMaaned value) {
        this.skattleggingsperiodeMaaned = value;
    }

    public SkattleggingsperiodeToMaaneder getSkattleggingsperiodeToMaaneder() {
        return skattleggingsperiodeToMaaneder;
    }

    public void setSkattleggingsperiodeToMaaneder(SkattleggingsperiodeToMaaneder value) {
        this.skattleggingsperiodeToMaaneder = value;
    }

    public SkattleggingsperiodeAar getSkattleggingsperiodeAar() {
        return skattleggingsperiodeAar;
    }

    public void setSkattleggingsperiodeAar(SkattleggingsperiodeAar value) {
        this.skattleggingsperiodeAar = value;
    }

}
