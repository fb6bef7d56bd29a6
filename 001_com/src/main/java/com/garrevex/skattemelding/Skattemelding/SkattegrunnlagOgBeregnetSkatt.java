package com.garrevex.skattemelding.Skattemelding;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class SkattegrunnlagOgBeregnetSkatt {
    private List<Object> mvaSpesifikasjonslinje;
    private BigDecimal fastsattMerverdiavgift;
    private Skattleggingsperiode skattleggingsperiode;

    public List<Object> getMvaSpesifikasjonslinje() {
        if (mvaSpesifikasjonslinje == null) {
            mvaSpesifikasjonslinje = new ArrayList<Object>();
        }
        return mvaSpesifikasjonslinje;
    }

    public BigDecimal getFastsattMerverdiavgift() {
        return fastsattMerverdiavgift;
    }

    public void setFastsattMerverdiavgift(BigDecimal fastsattMerverdiavgift) {
        this.fastsattMerverdiavgift = fastsattMerverdiavgift;
    }

    public Skattleggingsperiode getSkattleggingsperiode() {
        return skattleggingsperiode;
    }

}
