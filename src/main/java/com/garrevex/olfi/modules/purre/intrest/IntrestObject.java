/*
 * Mutable holder for one interest item: ledger number, counter-entry number, rate, interest
 * amount, customer name, interest date, paid flag, maximum days, and its IntrestUnit list.
 * IntrestOrderUtil prices a line from rentebelop and uses the first unit's amount and due date. It
 * therefore expects at least one unit.
 */
package com.garrevex.olfi.modules.purre.intrest;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class IntrestObject {

	private int reskontronr = 0;

	/**
	 * Starts empty, so addIntrestUnit works without a setter call. A null passed to the setter
	 * would break both.
	 */
	private List<IntrestUnit> intrestunitlist = new ArrayList<IntrestUnit>();

	private int motpostnr = 0;

	private BigDecimal rentesats;

	private BigDecimal rentebelop;

	private String kundenavn;

	private Date renteDato = null;

	private boolean betalt = false;

	private int maxDays = 0;

	public int getMaxDays() {
		return maxDays;
	}

	public void setMaxDays(int maxDays) {
		this.maxDays = maxDays;
	}

	public boolean isBetalt() {
		return betalt;
	}

	public void setBetalt(boolean betalt) {
		this.betalt = betalt;
	}

	public Date getRenteDato() {
		return renteDato;
	}

	public void setRenteDato(Date renteDato) {
		this.renteDato = renteDato;
	}

	public void addIntrestUnit(IntrestUnit intrestUnit) {
		intrestunitlist.add(intrestUnit);
	}

	public void setReskontronr(int reskontronr) {
		this.reskontronr = reskontronr;
	}

	/**
	 * Stores the given list itself; the raw type lets elements other than IntrestUnit in.
	 */
	public void setIntrestunitlist(List intrestunitlist) {
		this.intrestunitlist = intrestunitlist;
	}

	public void setMotpostnr(int motpostnr) {
		this.motpostnr = motpostnr;
	}

	public void setRentesats(BigDecimal rentesats) {
		this.rentesats = rentesats;
	}

	public void setRentebelop(BigDecimal rentebelop) {
		this.rentebelop = rentebelop;
	}

	public void setKundenavn(String kundenavn) {
		this.kundenavn = kundenavn;
	}

	public int getReskontronr() {
		return reskontronr;
	}

	/**
	 * Returns the live list, so changes by callers show up here.
	 */
	public List<IntrestUnit> getIntrestunitlist() {
		return intrestunitlist;
	}

	public int getMotpostnr() {
		return motpostnr;
	}

	public BigDecimal getRentesats() {
		return rentesats;
	}

	public BigDecimal getRentebelop() {
		return rentebelop;
	}

	public String getKundenavn() {
		return kundenavn;
	}

}
