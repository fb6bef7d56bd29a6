/*
 * Carries one account's balance figures: four period sums, an opening amount ing, a closing amount
 * utg and a valid flag. BalanseXML either sets the fields one by one for the result account, or
 * passes all values to getSummer, which derives utg and decides validity.
 */
package com.garrevex.olfi.modules.report.xml;

import com.garrevex.dataObjects.kontoObject;

import java.math.BigDecimal;

class KontoBalanseSummer {

	/**
	 * Zero with scale 2, so an amount that is never set prints as 0.00.
	 */
	private BigDecimal sum1 = new BigDecimal("0.00");
	private BigDecimal sum2 = new BigDecimal("0.00");
	private BigDecimal sum3 = new BigDecimal("0.00");
	private BigDecimal sum4 = new BigDecimal("0.00");
	private BigDecimal sum5 = new BigDecimal("0.00");
	private BigDecimal ing = new BigDecimal("0.00");
	private BigDecimal utg = new BigDecimal("0.00");
	private boolean valid = true;
	private int fraaar = 0;
	private int fraperiode = 0;
	private int tilaar = 0;
	private int tilperiode = 0;
	private String avdeling = "";
	private String prosjekt = "";

	public KontoBalanseSummer() {
	}

	public KontoBalanseSummer(int fraaar, int fraperiode, int tilaar, int tilperiode, String avdeling, String prosjekt) {
		this.fraaar = fraaar;
		this.fraperiode = fraperiode;
		this.tilaar = tilaar;
		this.tilperiode = tilperiode;
		this.avdeling = avdeling;
		this.prosjekt = prosjekt;
	}

	public BigDecimal getSum1() {
		return sum1;
	}

	public BigDecimal getSum2() {
		return sum2;
	}

	public BigDecimal getSum3() {
		return sum3;
	}

	public BigDecimal getSum4() {
		return sum4;
	}

	public BigDecimal getSum5() {
		return sum5;
	}

	public BigDecimal getUtg() {
		return utg;
	}

	public BigDecimal getIng() {
		return ing;
	}

	public void setUtg(BigDecimal utg) {
		this.utg = utg;
	}

	public void setIng(BigDecimal ing) {
		this.ing = ing;
	}

	public void setSum1(BigDecimal sum1) {
		this.sum1 = sum1;
	}

	public void setSum2(BigDecimal sum2) {
		this.sum2 = sum2;
	}

	public void setSum3(BigDecimal sum3) {
		this.sum3 = sum3;
	}

	public void setSum4(BigDecimal sum4) {
		this.sum4 = sum4;
	}

	public void setSum5(BigDecimal sum5) {
		this.sum5 = sum5;
	}

	public boolean isValid() {
		return valid;
	}

	public void setValid(boolean valid) {
		this.valid = valid;
	}

	/**
	 * Stores the four sums and uses openingSum as ing, then sets utg to ing plus sum1; for
	 * example, openingSum 50 and sum1 -20 give utg 30. sum3 and sum4 are left out of the validity
	 * check, so figures in them alone never keep a line.
	 */
	public void getSummer(kontoObject konto, BigDecimal sum1, BigDecimal sum2, BigDecimal sum3, BigDecimal sum4, BigDecimal openingSum) {

		this.sum1 = sum1;
		this.sum2 = sum2;
		this.sum3 = sum3;
		this.sum4 = sum4;
		ing = openingSum;

		setUtg(getIng().add(getSum1()));

		BigDecimal n = BigDecimal.ZERO;
		// compareTo ignores scale, so 0 and 0.00 both count as zero.
		if (sum1.compareTo(n) == 0 && sum2.compareTo(n) == 0 && ing.compareTo(n) == 0 && utg.compareTo(n) == 0) {
			valid = false;
		}
	}
}
