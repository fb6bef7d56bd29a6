/*
 * Groups the Skattleggingsperiode, the fastsattMerverdiavgift amount and the list of
 * MvaSpesifikasjonslinje entries, written in that order.
 */
package com.garrevex.skattemelding.Skattemelding;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SkattegrunnlagOgBeregnetSkatt", propOrder = {"skattleggingsperiode", "fastsattMerverdiavgift", "mvaSpesifikasjonslinje"})
public class SkattegrunnlagOgBeregnetSkatt {

    protected Skattleggingsperiode skattleggingsperiode;
    // BigDecimal keeps the exact scale of the amount.
    protected BigDecimal fastsattMerverdiavgift;
    // The list has no setter; callers add lines through the getter, which hands back the live
    // list.
    protected List<MvaSpesifikasjonslinje> mvaSpesifikasjonslinje;

    public Skattleggingsperiode getSkattleggingsperiode() {
        return skattleggingsperiode;
    }

    public void setSkattleggingsperiode(Skattleggingsperiode value) {
        this.skattleggingsperiode = value;
    }

    public BigDecimal getFastsattMerverdiavgift() {
        return fastsattMerverdiavgift;
    }

    public void setFastsattMerverdiavgift(BigDecimal value) {
        this.fastsattMerverdiavgift = value;
    }

    // Creates the list on first call, so it never returns null; an empty list writes no line
    // elements.
    public List<MvaSpesifikasjonslinje> getMvaSpesifikasjonslinje() {
        if (mvaSpesifikasjonslinje == null) {
            mvaSpesifikasjonslinje = new ArrayList<MvaSpesifikasjonslinje>();
        }
        return this.mvaSpesifikasjonslinje;
    }

}
