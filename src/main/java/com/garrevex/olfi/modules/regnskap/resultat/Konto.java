/*
 * Leaf of the result tree: a named account with an int id that starts at 0 and four BigDecimal
 * sums. Accessors store and return values without checks.
 */
package com.garrevex.olfi.modules.regnskap.resultat;

import java.math.BigDecimal;

public class Konto {

	private String navn;
	private int kontoid = 0;
	/**
	 * The four sums are stored independently; nothing here adds them or keeps them consistent, and
	 * each stays null until its setter runs, so readers must handle null.
	 */
	private BigDecimal sum1;
	private BigDecimal sum2;
	private BigDecimal sum3;
	private BigDecimal sum4;

	public Konto() {
	}

	public void setNavn(String navn) {
		this.navn = navn;
	}

	public void setKontoid(int kontoid) {
		this.kontoid = kontoid;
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

	public String getNavn() {
		return navn;
	}

	public int getKontoid() {
		return kontoid;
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
}
