/*
 * Header values for a result, stored as year, periodFrom, periodTo and companyName. They are set
 * and read through setAar/getAar, setPeriodefra/getPeriodefra, setPeriodetil/getPeriodetil and
 * setFirmanavn/getFirmanavn. The ints read 0 and the name null until set.
 */
package com.garrevex.olfi.modules.regnskap.resultat;

public class Info {
	private int year;
	private int periodTo;
	private String companyName;
	private int periodFrom;

	public Info() {
	}

	public void setAar(int aar) {
		this.year = aar;
	}

	public void setPeriodefra(int periodefra) {
		this.periodFrom = periodefra;
	}

	public void setPeriodetil(int periodetil) {
		this.periodTo = periodetil;
	}

	public void setFirmanavn(String firmanavn) {
		this.companyName = firmanavn;
	}

	public int getAar() {
		return year;
	}

	public int getPeriodefra() {
		return periodFrom;
	}

	public int getPeriodetil() {
		return periodTo;
	}

	public String getFirmanavn() {
		return companyName;
	}
}
