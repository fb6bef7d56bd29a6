/*
 * Groups IntrestObject entries under one ledger number with a total interest amount and customer
 * name. IntrestOrderUtil uses the ledger number as the order's customer id and the name in
 * progress text.
 */
package com.garrevex.olfi.modules.purre.intrest;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class IntrestSumObject {

	/**
	 * Raw list, so readers cast each element to IntrestObject. The setter replaces it with the
	 * given list.
	 */
	private List     intrestObjectList = new ArrayList();

	private int      reskontronr = 0;

	private BigDecimal rentebelop;

	private String   kundenavn;

	public void addIntrestObject(IntrestObject obj) {
		intrestObjectList.add(obj);
	}

	public void setIntrestObjectList(List intrestObjectList) {
		this.intrestObjectList = intrestObjectList;
	}

	public void setReskontronr(int reskontronr) {
		this.reskontronr = reskontronr;
	}

	public void setRentebelop(BigDecimal rentebelop) {
		this.rentebelop = rentebelop;
	}

	public void setKundenavn(String kundenavn) {
		this.kundenavn = kundenavn;
	}

	public List getIntrestObjectList() {
		return intrestObjectList;
	}

	public int getReskontronr() {
		return reskontronr;
	}

	public BigDecimal getRentebelop() {
		return rentebelop;
	}

	public String getKundenavn() {
		return kundenavn;
	}

}
