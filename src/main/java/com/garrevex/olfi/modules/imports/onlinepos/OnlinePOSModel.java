/*
 * Holds one line's dato, konto, beskrivelse and belop as plain properties that are set and read
 * with no checks or conversion.
 */
package com.garrevex.olfi.modules.imports.onlinepos;

import java.math.BigDecimal;
import java.util.Date;

/**
 * One parsed line of an OnlinePOS settlement file.
 */
public class OnlinePOSModel {
	private Date dato;
	/**
	 * An int, so an unset konto reads 0 while the other fields stay null.
	 */
	private int konto;
	private String beskrivelse;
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
