package com.garrevex.skattemelding.Skattemelding;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class SkattegrunnlagOgBeregnetSkatt {
    private List<Object> mvaSpesifikasjonslinje;
    private BigDecimal fastsattMerverdiavgift;

    public List<Object> getMvaSpesifikasjonslinje() {
        if (mvaSpesifikasjonslinje == null) {
            mvaSpesifikasjonslinje = new ArrayList<Object>();
        }
        return mvaSpesifikasjonslinje;
    }

    public void setFastsattMerverdiavgift(BigDecimal fastsattMerverdiavgift) {
        this.fastsattMerverdiavgift = fastsattMerverdiavgift;
    }

}
