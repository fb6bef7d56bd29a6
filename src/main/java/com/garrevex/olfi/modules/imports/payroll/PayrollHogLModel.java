/*
 * Holds one line's ten values as plain properties with no checks or conversion; the two int fields
 * read 0 and the rest null until set.
 */
package com.garrevex.olfi.modules.imports.payroll;

import java.math.BigDecimal;
import java.util.Date;

/**
 * One parsed line of a payroll journal file.
 */
public class PayrollHogLModel {
	private Date dato;
	private int konto;
	/**
	 * An int like konto, so a line with no mvakode set reads 0.
	 */
	private int mvakode;
	/**
	 * avdeling, prosjekt, dim1 and dim2 are free text, so codes with leading zeros keep them.
	 */
	private String avdeling;
	private String prosjekt;
	private String dim1;
	private String dim2;
	private String beskrivelse;
	/**
	 * fortegn is kept as text apart from belop; nothing here combines them, so whoever reads the
	 * line decides how fortegn bears on belop.
	 */
	private String fortegn;
	private BigDecimal belop;

	public Date getDato() {
		return dato;
	}

	public void setDato(Date dato) {
		this.dato = dato;
	}

	public int getKonto() {
		return konto;
	}

	public void setKonto(int konto) {
		this.konto = konto;
	}

	public int getMvakode() {
		return mvakode;
	}

	public void setMvakode(int mvakode) {
		this.mvakode = mvakode;
	}

	public String getAvdeling() {
		return avdeling;
	}

	public void setAvdeling(String avdeling) {
		this.avdeling = avdeling;
	}

	public String getProsjekt() {
		return prosjekt;
	}

	public void setProsjekt(String prosjekt) {
		this.prosjekt = prosjekt;
	}

	public String getDim1() {
		return dim1;
	}

	public void setDim1(String dim1) {
		this.dim1 = dim1;
	}

	public String getDim2() {
		return dim2;
	}

	public void setDim2(String dim2) {
		this.dim2 = dim2;
	}

	public String getBeskrivelse() {
		return beskrivelse;
	}

	public void setBeskrivelse(String beskrivelse) {
		this.beskrivelse = beskrivelse;
	}

	public String getFortegn() {
		return fortegn;
	}

	public void setFortegn(String fortegn) {
		this.fortegn = fortegn;
	}

	public BigDecimal getBelop() {
		return belop;
	}

	public void setBelop(BigDecimal belop) {
		this.belop = belop;
	}
}
