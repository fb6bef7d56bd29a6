package com.garrevex.olfi.modules.report.statistics.reports.services.grossearningsinpercent;

import java.math.BigDecimal;

/**
 * Holds one gross-profit result: summed sales income, cost of goods and the derived percentage.
 * When the service's queries succeed, all three are non-null, with zero standing in for an empty
 * sum.
 */
public class BruttoFortjeneste {

    private BigDecimal salgsinntekter;

    private BigDecimal varekostnad;

    /**
     * Percentage with two decimals. For example, sales 200 and cost 150 give (200 - 150) * 100 /
     * 200 = 25.00.
     */
    private BigDecimal prosent;

    public BruttoFortjeneste() {
    }

    public BruttoFortjeneste(BigDecimal salgsinntekter, BigDecimal varekostnad, BigDecimal prosent) {
        this.salgsinntekter = salgsinntekter;
        this.varekostnad = varekostnad;
        this.prosent = prosent;
    }

    /**
     * @return the salgsinntekter
     */
    public BigDecimal getSalgsinntekter() {
        return salgsinntekter;
    }

    /**
     * @param salgsinntekter the salgsinntekter to set
     */
    public void setSalgsinntekter(BigDecimal salgsinntekter) {
        this.salgsinntekter = salgsinntekter;
    }

    /**
     * @return the varekostnad
     */
    public BigDecimal getVarekostnad() {
        return varekostnad;
    }

    /**
     * @param varekostnad the varekostnad to set
     */
    public void setVarekostnad(BigDecimal varekostnad) {
        this.varekostnad = varekostnad;
    }

    /**
     * @return the prosent
     */
    public BigDecimal getProsent() {
        return prosent;
    }

    /**
     * @param prosent the prosent to set
     */
    public void setProsent(BigDecimal prosent) {
        this.prosent = prosent;
    }
    
}
