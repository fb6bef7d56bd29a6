/*
 * Holds one year of an asset's depreciation plan: the year, how many monthly rows it has and their
 * summed amount.
 */
package com.garrevex.olfi.modules.assets.deprecate;

import java.math.BigDecimal;

public class DeprecatePlan {
	
	private int year = 0;
	private int perioder = 0;
	private BigDecimal belop = BigDecimal.ZERO;
	/**
	 * True when every row of the year is already stored.
	 */
	private boolean avskrevet = false;
	/**
	 * Number of rows for the year that are already stored.
	 */
	private int depricatedPeriods = 0;
	
	public boolean isAvskrevet() {
		return avskrevet;
	}
	public void setAvskrevet(boolean avskrevet) {
		this.avskrevet = avskrevet;
	}
	public BigDecimal getBelop() {
		return belop;
	}
	public void setBelop(BigDecimal belop) {
		this.belop = belop;
	}
	public int getPerioder() {
		return perioder;
	}
	public void setPerioder(int perioder) {
		this.perioder = perioder;
	}
	public int getYear() {
		return year;
	}
	public void setYear(int year) {
		this.year = year;
	}
	public int getDepricatedPeriods() {
		return depricatedPeriods;
	}
	public void setDepricatedPeriods(int depricatedPeriods) {
		this.depricatedPeriods = depricatedPeriods;
	}

	
}
