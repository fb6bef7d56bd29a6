/*
 * Mutable result holder filled by `ResultatAvDriftenService`: the summed operating result, the
 * summed operating income and the percentage derived from them.
 */
package com.garrevex.olfi.modules.report.statistics.reports.services.tradingresultinpercent;

import java.math.BigDecimal;

public class ResultatAvDriften {

	private BigDecimal driftsresultat;
	private BigDecimal driftsinntekter;
	/**
	 * Not recomputed when the other two fields change; whoever sets the sums must also set this
	 * value.
	 */
	private BigDecimal prosent;

	public ResultatAvDriften() {
	}

	public ResultatAvDriften(BigDecimal driftsresultat, BigDecimal driftsinntekter, BigDecimal prosent) {
		this.driftsresultat = driftsresultat;
		this.driftsinntekter = driftsinntekter;
		this.prosent = prosent;
	}

	public BigDecimal getDriftsresultat() {
		return driftsresultat;
	}

	public void setDriftsresultat(BigDecimal driftsresultat) {
		this.driftsresultat = driftsresultat;
	}

	public BigDecimal getDriftsinntekter() {
		return driftsinntekter;
	}

	public void setDriftsinntekter(BigDecimal driftsinntekter) {
		this.driftsinntekter = driftsinntekter;
	}

	public BigDecimal getProsent() {
		return prosent;
	}

	public void setProsent(BigDecimal prosent) {
		this.prosent = prosent;
	}
}
