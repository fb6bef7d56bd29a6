/*
 * One row in the rentenota report, built either as a single compact row for a paid invoice or as
 * one row per interest unit in the akonto listing. Fields left unset stay null, or 0 for the ints.
 */
package com.garrevex.olfi.modules.purre.intrest;

import java.math.BigDecimal;
import java.util.Date;

public class RenteNotaLinjeDetails {

	private String fakturanr;
	private String text;
	private int art;
	private int rentedager;
	private Date bilagsdato;
	private Date forfallsdato;
	/**
	 * Set only in the compact paid form, from the single payment's posting date.
	 */
	private Date betaltDato;
	private Date sistberegnet;
	private BigDecimal belop;
	/**
	 * Compact form: the unit's rentebelop minus earlier paid interest. Akonto form: the unit's own
	 * rentebelop.
	 */
	private BigDecimal renter;
	/**
	 * Sum of art 22 amounts; set only in the compact form.
	 */
	private BigDecimal krediteringer;
	/**
	 * Sum of art 9 amounts; set only in the compact form and subtracted from renter there.
	 */
	private BigDecimal tidligere_bet_renter;
	/**
	 * Compact form: invoice belop plus summed payments. Akonto form: copied from the unit.
	 */
	private BigDecimal saldo;
	
	
	
	
	public Date getSistberegnet() {
		return sistberegnet;
	}
	public void setSistberegnet(Date sistberegnet) {
		this.sistberegnet = sistberegnet;
	}
	public BigDecimal getSaldo() {
		return saldo;
	}
	public void setSaldo(BigDecimal saldo) {
		this.saldo = saldo;
	}
	public BigDecimal getKrediteringer() {
		return krediteringer;
	}
	public void setKrediteringer(BigDecimal krediteringer) {
		this.krediteringer = krediteringer;
	}
	public BigDecimal getTidligere_bet_renter() {
		return tidligere_bet_renter;
	}
	public void setTidligere_bet_renter(BigDecimal tidligere_bet_renter) {
		this.tidligere_bet_renter = tidligere_bet_renter;
	}
	public Date getBetaltDato() {
		return betaltDato;
	}
	public void setBetaltDato(Date betaltDato) {
		this.betaltDato = betaltDato;
	}
	public String getFakturanr() {
		return fakturanr;
	}
	public void setFakturanr(String fakturanr) {
		this.fakturanr = fakturanr;
	}
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	public int getArt() {
		return art;
	}
	public void setArt(int art) {
		this.art = art;
	}
	public int getRentedager() {
		return rentedager;
	}
	public void setRentedager(int rentedager) {
		this.rentedager = rentedager;
	}
	public Date getBilagsdato() {
		return bilagsdato;
	}
	public void setBilagsdato(Date bilagsdato) {
		this.bilagsdato = bilagsdato;
	}
	public Date getForfallsdato() {
		return forfallsdato;
	}
	public void setForfallsdato(Date forfallsdato) {
		this.forfallsdato = forfallsdato;
	}
	public BigDecimal getBelop() {
		return belop;
	}
	public void setBelop(BigDecimal belop) {
		this.belop = belop;
	}
	public BigDecimal getRenter() {
		return renter;
	}
	public void setRenter(BigDecimal renter) {
		this.renter = renter;
	}
	
	/**
	 * Debug text only; krediteringer, tidligere_bet_renter and sistberegnet are not included.
	 */
	@Override
	public String toString() {
		return fakturanr + " " + art + " " + text + " " + bilagsdato + " "
				+ forfallsdato + " " + betaltDato 
				+ " " + rentedager + " " + belop + " " + saldo + " " + renter;
	}
	
	
}
