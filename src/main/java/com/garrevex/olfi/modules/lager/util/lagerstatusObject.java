/*
 * Holds one item's stock status on an order: item and warehouse identity, header id, unit, factor,
 * and quantities for stock, reservations and purchases that LagerstatusDetails reads. Quantities
 * start at zero and the factor at one, so an unfilled object shows zeros without a divide error.
 * enhetid starts empty, and the other string fields start as null.
 */
package com.garrevex.olfi.modules.lager.util;

import java.math.BigDecimal;

public class lagerstatusObject {

	private String varenr = null;
	private String varenavn = null;
	private BigDecimal bestilt = BigDecimal.ZERO;
	private BigDecimal reservertordre = BigDecimal.ZERO;
	private BigDecimal resandre = BigDecimal.ZERO;
	private BigDecimal lager = BigDecimal.ZERO;
	private String batchid;
	
	
	private BigDecimal innkjop = BigDecimal.ZERO;
	
	private int lagerid = 0;
	private String lagernavn = null;
	
	private int hodeid = 0;
	
	private BigDecimal innkjopReservert = BigDecimal.ZERO;
    private BigDecimal innkjopReservertAndre = BigDecimal.ZERO;
	
    private String enhetid = "";
	/**
	 * Ordered quantity, which LagerstatusDetails shows and uses for remainders without dividing by
	 * factor, unlike the stock and reservation sums.
	 */
	private BigDecimal bestilt_enhet = BigDecimal.ZERO;
	/**
	 * Divisor applied by LagerstatusDetails to stock and reservation sums; a zero or null factor
	 * makes those divisions throw.
	 */
	private BigDecimal factor = BigDecimal.ONE;
	
	
	/**
	 * Returns the item number, which is null until setVarenr is called.
	 */
	public String toString() {
		return this.varenr;
	}
	
	
	public BigDecimal getFactor() {
		return factor;
	}


	public void setFactor(BigDecimal factor) {
		this.factor = factor;
	}


	public BigDecimal getBestilt_enhet() {
		return bestilt_enhet;
	}


	public void setBestilt_enhet(BigDecimal bestilt_enhet) {
		this.bestilt_enhet = bestilt_enhet;
	}


	public String getEnhetid() {
		return enhetid;
	}


	public void setEnhetid(String enhetid) {
		this.enhetid = enhetid;
	}


	public void setVarenr(String varenr) {
		this.varenr = varenr;
	}
	
	public void setVarenavn(String varenavn) {
		this.varenavn = varenavn;
	}
	
	public void setBestilt(BigDecimal bestilt) {
		this.bestilt = bestilt;
	}
	
	public void setReservertordre(BigDecimal reservertordre) {
		this.reservertordre = reservertordre;
	}
	
	public void setLager(BigDecimal lager) {
		this.lager = lager;
	}
	
	public void setResandre(BigDecimal resandre) {
		this.resandre = resandre;
	}
	
	public void setInnkjop(BigDecimal innkjop) {
		this.innkjop = innkjop;
	}
	
	public void setLagerid(int lagerid) {
		this.lagerid = lagerid;
	}
	
	public void setLagernavn(String lagernavn) {
		this.lagernavn = lagernavn;
	}
	
	public void setHodeid(int hodeid) {
		this.hodeid = hodeid;
	}
	
	public void setInnkjopReservert(BigDecimal innkjopReservert) {
		this.innkjopReservert = innkjopReservert;
	}
	
	
	
	
	public void setInnkjopReservertAndre(BigDecimal innkjopReservertAndre) {
		this.innkjopReservertAndre = innkjopReservertAndre;
	}

	public void setBatchid(String batchid) {
		this.batchid = batchid;
	}


	public String getVarenr() {
		return varenr;
	}
	
	public String getVarenavn() {
		return varenavn;
	}
	
	public BigDecimal getBestilt() {
		return bestilt;
	}
	
	public BigDecimal getReservertordre() {
		return reservertordre;
	}
	
	public BigDecimal getLager() {
		return lager;
	}
	
	public BigDecimal getResandre() {
		return resandre;
	}
	
	public BigDecimal getInnkjop() {
		return innkjop;
	}
	
	public int getLagerid() {
		return lagerid;
	}
	
	public String getLagernavn() {
		return lagernavn;
	}
	
	public int getHodeid() {
		return hodeid;
	}
	
	public BigDecimal getInnkjopReservert() {
		return innkjopReservert;
	}
	
	


	public BigDecimal getInnkjopReservertAndre() {
		return innkjopReservertAndre;
	}


	public String getBatchid() {
		return batchid;
	}
	
}
