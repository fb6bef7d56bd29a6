/*
 * Holds one line's ref, ref2, ref3, dato, konto, beskrivelse and belop as plain properties with no
 * checks or conversion.
 */
package com.garrevex.olfi.modules.imports.hartek;

import java.math.BigDecimal;
import java.util.Date;

/**
 * One parsed line of a Hartek settlement file.
 */
public class HartekModel {
	private String ref;
	/**
	 * A bare Date with no format attached; turning it into text is left to whoever reads it.
	 */
	private Date dato;
	private String ref2;
	private String ref3;
	/**
	 * An int, so it reads 0 until set.
	 */
	private int konto;
	private String beskrivelse;
	/**
	 * BigDecimal, so the parsed amount keeps its exact decimal digits.
	 */
	private BigDecimal belop;

	public void setRef(String ref) {
		this.ref = ref;
	}

	public Date getDato() {
		return dato;
	}

	public void setDato(Date dato) {
		this.dato = dato;
	}

	public String getRef2() {
		return ref2;
	}

	public void setRef2(String ref2) {
		this.ref2 = ref2;
	}

	public void setRef3(String ref3) {
		this.ref3 = ref3;
	}

	public int getKonto() {
		return konto;
	}

	public void setKonto(int konto) {
		this.konto = konto;
	}

	public String getBeskrivelse() {
		return beskrivelse;
	}

	public void setBeskrivelse(String beskrivelse) {
		this.beskrivelse = beskrivelse;
	}

	public BigDecimal getBelop() {
		return belop;
	}

	public void setBelop(BigDecimal belop) {
		this.belop = belop;
	}
}
