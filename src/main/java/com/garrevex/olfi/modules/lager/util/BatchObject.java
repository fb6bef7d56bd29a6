/*
 * Mutable holder for one stock batch: item number, two batch identifiers, quantity, order
 * quantity, cost price, registration and expiry dates and warehouse id, with plain accessors and
 * no validation. BatchUtil fills one instance per grouped varefifo row but never sets antallordre,
 * so that keeps its zero default.
 */
package com.garrevex.olfi.modules.lager.util;

import java.math.BigDecimal;
import java.util.Date;

public class BatchObject {
	private String varenr;
	private String batchnr,batchnr2;
	/**
	 * antall starts at zero but kostpris starts null, so a reader of kostpris on an instance that
	 * was never given one must handle null.
	 */
	private BigDecimal antall = BigDecimal.ZERO,kostpris;
	/**
	 * Both dates default to the moment the object is created, not to null.
	 */
	private Date dato = new Date();
	private int lagerid = 0;
	private BigDecimal antallordre = BigDecimal.ZERO;
	private Date utlopsdato = new Date();
	public String getBatchnr2() {
		return batchnr2;
	}
	public void setBatchnr2(String batchnr2) {
		this.batchnr2 = batchnr2;
	}
	public void setVarenr(String varenr) {
		this.varenr = varenr;
	}
	public void setBatchnr(String batchnr) {
		this.batchnr = batchnr;
	}
	public void setAntall(BigDecimal antall) {
		this.antall = antall;
	}
	public void setDato(Date dato) {
		this.dato = dato;
	}
	public void setAntallordre(BigDecimal antallordre) {
		this.antallordre = antallordre;
	}
	public void setLagerid(int lagerid) {
		this.lagerid = lagerid;
	}
	public String getVarenr() {
		return varenr;
	}
	public String getBatchnr() {
		return batchnr;
	}
	public BigDecimal getAntall() {
		return antall;
	}
	public Date getDato() {
		return dato;
	}
	public BigDecimal getAntallordre() {
		return antallordre;
	}
	public int getLagerid() {
		return lagerid;
	}
	public Date getUtlopsdato() {
		return utlopsdato;
	}
	public void setUtlopsdato(Date utlopsdato) {
		this.utlopsdato = utlopsdato;
	}
	public BigDecimal getKostpris() {
		return kostpris;
	}
	public void setKostpris(BigDecimal kostpris) {
		this.kostpris = kostpris;
	}

	
}
