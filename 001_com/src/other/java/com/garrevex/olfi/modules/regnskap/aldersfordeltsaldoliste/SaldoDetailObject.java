/*
 * Carries one posting row of the aged balance list, adding posting id, motpostnr, voucher and due
 * dates, bilagsnr, art and refnr to the amount and bucket fields inherited from saldolisteObject.
 * AldersFordeltUtil fills it from a database row or a REST detail record, sets saldo to the sum of
 * its buckets and nests it under a saldoMasterObject.
 */
package com.garrevex.olfi.modules.regnskap.aldersfordeltsaldoliste;

import java.util.Date;

public class SaldoDetailObject extends saldolisteObject {

	private int reskoId;
	/**
	 * Kept as a String so it can be compared with "0" and joined into the reskontronr:motpostnr
	 * filter key.
	 */
	private String motpostnr = null;
	private Date bilagsdato = null;
	private Date forfallsdato = null;
	private String bilagsnr = null;
	private int art;
	private String refnr = null;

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
