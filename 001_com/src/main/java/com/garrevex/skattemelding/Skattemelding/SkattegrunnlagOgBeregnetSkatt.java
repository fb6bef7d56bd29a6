package com.garrevex.skattemelding.Skattemelding;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class SkattegrunnlagOgBeregnetSkatt {
    private BigDecimal fastsattMerverdiavgift;
    private List<Object> mvaSpesifikasjonslinje;
    private Skattleggingsperiode skattleggingsperiode;

    public BigDecimal getFastsattMerverdiavgift() {
        return fastsattMerverdiavgift;
    }

    public void setFastsattMerverdiavgift(BigDecimal fastsattMerverdiavgift) {
        this.fastsattMerverdiavgift = fastsattMerverdiavgift;
    }

    public List<Object> getMvaSpesifikasjonslinje() {
        if (mvaSpesifikasjonslinje == null) {
            mvaSpesifikasjonslinje = new ArrayList<Object>();
        }
        return mvaSpesifikasjonslinje;
    }

    public Skattleggingsperiode getSkattleggingsperiode() {
        return skattleggingsperiode;
    }

}
