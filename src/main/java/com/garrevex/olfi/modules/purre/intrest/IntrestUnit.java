/*
 * One posting within an interest calculation: voucher number, type id, amount, name, due and
 * interest dates, kid, reference number, posting date, balance, interest days and amount, last
 * calculation date and posting id. IntrestOrderUtil prints navn, rentedato, rentedager, belop,
 * saldo and rentebelop as one row per unit.
 */
package com.garrevex.olfi.modules.purre.intrest;

import java.math.BigDecimal;
import java.util.Date;

public class IntrestUnit {

	private int bilagsnr = 0;

	private int artid = 0;

	/**
	 * Starts null, unlike rentebelop, so code that formats or computes with it must handle a
	 * missing value.
	 */
	private BigDecimal belop;

	private String navn = null;

	private Date forfallsdato;

	private Date rentedato;

	private String kid;

	private String refnr;

	private Date foringsdato;

	private BigDecimal saldo;

	private int rentedager = 0;

	/**
	 * Defaults to ZERO, so a unit with no computed interest still prints a number.
	 */
	private BigDecimal rentebelop = BigDecimal.ZERO;

	private Date sisteRenteberegnet = null;

	private int reskontroposterid = 0;

	public Date getSisteRenteberegnet() {
		return sisteRenteberegnet;
	}

	public void setSisteRenteberegnet(Date sisteRenteberegnet) {
		this.sisteRenteberegnet = sisteRenteberegnet;
	}

	public int getReskontroposterid() {
		return reskontroposterid;
	}

	public void setReskontroposterid(int reskontroposterid) {
		this.reskontroposterid = reskontroposterid;
	}

	public void setBilagsnr(int bilagsnr) {
		this.bilagsnr = bilagsnr;
	}

	public void setArtid(int artid) {
		this.artid = artid;
	}

	public void setNavn(String navn) {
		this.navn = navn;
	}

	public void setBelop(BigDecimal belop) {
		this.belop = belop;
	}

	public void setForfallsdato(Date forfallsdato) {
		this.forfallsdato = forfallsdato;
	}

	public void setRentedato(Date rentedato) {
		this.rentedato = rentedato;
	}

	public void setKid(String kid) {
		this.kid = kid;
	}

	public void setRefnr(String refnr) {
		this.refnr = refnr;
	}

	public int getBilagsnr() {
		return bilagsnr;
	}

	public int getArtid() {
		return artid;
	}

	public String getNavn() {
		return navn;
	}

	public BigDecimal getBelop() {
		return belop;
	}

	public Date getForfallsdato() {
		return forfallsdato;
	}

	public Date getRentedato() {
		return rentedato;
	}

	public String getKid() {
		return kid;
	}

	public String getRefnr() {
		return refnr;
	}

	public void setForingsdato(Date foringsdato) {
		this.foringsdato = foringsdato;
	}

	public void setSaldo(BigDecimal saldo) {
		this.saldo = saldo;
	}

	public void setRentedager(int rentedager) {
		this.rentedager = rentedager;
	}

	public void setRentebelop(BigDecimal rentebelop) {
		this.rentebelop = rentebelop;
	}

	public Date getForingsdato() {
		return foringsdato;
	}

	public BigDecimal getSaldo() {
		return saldo;
	}

	public int getRentedager() {
		return rentedager;
	}

	public BigDecimal getRentebelop() {
		return rentebelop;
	}

	/**
	 * sisteRenteberegnet and reskontroposterid are left out of this text.
	 */
	@Override
	public String toString() {
		return "IntrestUnit{" + "bilagsnr=" + bilagsnr + ", artid=" + artid + ", belop=" + belop + ", navn=" + navn + ", forfallsdato=" + forfallsdato + ", rentedato=" + rentedato + ", kid=" + kid + ", refnr=" + refnr + ", foringsdato=" + foringsdato + ", saldo=" + saldo + ", rentedager=" + rentedager + ", rentebelop=" + rentebelop + '}';
	}
}
