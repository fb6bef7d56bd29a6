/*
 * One ledger entry from reskontroposter as read by AldersFordeltUtil.getDetaildList: voucher data
 * and due date here, with its amount in exactly one inherited interval bucket.
 */
package com.garrevex.olfi.modules.regnskap.aldersfordeltsaldoliste;

import java.util.Date;

public class SaldoDetailObject extends saldolisteObject{
	
	private int reskoId;
	
	/**
	 * Entries with "0" are always listed; entries with another value are listed only while their
	 * group for the same account has a non-zero sum.
	 */
	private String motpostnr= null;
	
	private Date bilagsdato = null;
	
	private Date forfallsdato= null;
	
	private String bilagsnr= null;
	
	private int art;
	
	private String refnr= null;
	
	/**
	 * Set only when getGroupedList runs with setParent true; the XML report path leaves it null.
	 */
	private saldoMasterObject parent;
	
	public saldoMasterObject getParent() {
		return parent;
	}

	public void setParent(saldoMasterObject parent) {
		this.parent = parent;
	}

	public int getArt() {
		return art;
	}

	public void setArt(int art) {
		this.art = art;
	}

	public Date getBilagsdato() {
		return bilagsdato;
	}

	public void setBilagsdato(Date bilagsdato) {
		this.bilagsdato = bilagsdato;
	}

	public String getBilagsnr() {
		return bilagsnr;
	}

	public void setBilagsnr(String bilagsnr) {
		this.bilagsnr = bilagsnr;
	}

	public Date getForfallsdato() {
		return forfallsdato;
	}

	public void setForfallsdato(Date forfallsdato) {
		this.forfallsdato = forfallsdato;
	}

	public String getRefnr() {
		return refnr;
	}

	public void setRefnr(String refnr) {
		this.refnr = refnr;
	}

	public int getReskoId() {
		return reskoId;
	}

	public void setReskoId(int reskoId) {
		this.reskoId = reskoId;
	}

	public String getMotpostnr() {
		return motpostnr;
	}

	public void setMotpostnr(String motpostnr) {
		this.motpostnr = motpostnr;
	}

}
