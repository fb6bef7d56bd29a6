/*
 * Holds the inputs and result of the return on total capital report as mutable BigDecimal fields,
 * which TotalkapitalrentabilitetService fills through the setters. Nothing here validates or
 * defaults a value, so a new instance holds nulls until each field is set.
 */
package com.garrevex.olfi.modules.report.statistics.reports.services.returnoncapitalinvestmentsinpercent;

import java.math.BigDecimal;

public class Totalkapitalrentabilitet {

    private BigDecimal driftsresultat;

    private BigDecimal finansinntekter;

    /**
     * The service sets this to the group 10 sum divided by the year count at two decimals, or to
     * zero when either value is missing or the count is zero.
     */
    private BigDecimal gjennomsnittligTotalkapital;

    /**
     * Percentage scaled to two decimals by the service, and zero when the average capital is zero.
     */
    private BigDecimal prosent;

    public Totalkapitalrentabilitet() {
    }

    /**
     * Stores all four values as given, nulls included.
     */
    public Totalkapitalrentabilitet(BigDecimal driftsresultat, BigDecimal finansinntekter, BigDecimal gjennomsnittligTotalkapital, BigDecimal prosent) {
        this.driftsresultat = driftsresultat;
        this.finansinntekter = finansinntekter;
        this.gjennomsnittligTotalkapital = gjennomsnittligTotalkapital;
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
     * @return the gjennomsnittligTotalkapital
     */
    public BigDecimal getGjennomsnittligTotalkapital() {
        return gjennomsnittligTotalkapital;
    }

    /**
     * @param gjennomsnittligTotalkapital the gjennomsnittligTotalkapital to set
     */
    public void setGjennomsnittligTotalkapital(BigDecimal gjennomsnittligTotalkapital) {
        this.gjennomsnittligTotalkapital = gjennomsnittligTotalkapital;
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
