package com.garrevex.olfi.modules.report.statistics.reports.services.netprofitratioinpercent;

import java.math.BigDecimal;

/**
 * Holds one result: operating result, financial income and the derived percentage. When the
 * service's queries succeed, none of them is left null.
 */
public class Overskuddsgrad {

    private BigDecimal driftsresultat;

    private BigDecimal finansinntekter;

    /**
     * Two-decimal percentage computed by the service from the two sums.
     */
    private BigDecimal prosent;

    public Overskuddsgrad() {
    }

    public Overskuddsgrad(BigDecimal driftsresultat, BigDecimal finansinntekter, BigDecimal prosent) {
        this.driftsresultat = driftsresultat;
        this.finansinntekter = finansinntekter;
        this.prosent = prosent;
    }

    /**
     * @return the driftsresultat
     */
    public BigDecimal getDriftsresultat() {
        return driftsresultat;
    }

    /**
     * @param driftsresultat the driftsresultat to set
     */
    public void setDriftsresultat(BigDecimal driftsresultat) {
        this.driftsresultat = driftsresultat;
    }

    /**
     * @return the finansinntekter
     */
    public BigDecimal getFinansinntekter() {
        return finansinntekter;
    }

    /**
     * @param finansinntekter the finansinntekter to set
     */
    public void setFinansinntekter(BigDecimal finansinntekter) {
        this.finansinntekter = finansinntekter;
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
