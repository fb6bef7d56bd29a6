/*
 * Describes the span of a tax period through three optional slots: a month, a two-month or a
 * whole-year period, each typed by a nested class of Skattemelding. JAXB writes every non-null
 * slot, in the order month, two months, year. The class itself does not stop more than one slot
 * from being set.
 */
package com.garrevex.skattemelding.envelope;

import com.garrevex.skattemelding.Skattemelding.SkattleggingsperiodeAar;
import com.garrevex.skattemelding.Skattemelding.SkattleggingsperiodeMaaned;
import com.garrevex.skattemelding.Skattemelding.SkattleggingsperiodeToMaaneder;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PeriodeBeskrivelse", propOrder = {"skattleggingsperiodeMaaned", "skattleggingsperiodeToMaaneder", "skattleggingsperiodeAar"})
public class PeriodeBeskrivelse {

    // Null fields are left out of the XML, so the caller picks the period kind by setting only the
    // matching field.
    protected SkattleggingsperiodeMaaned skattleggingsperiodeMaaned;
    protected SkattleggingsperiodeToMaaneder skattleggingsperiodeToMaaneder;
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
