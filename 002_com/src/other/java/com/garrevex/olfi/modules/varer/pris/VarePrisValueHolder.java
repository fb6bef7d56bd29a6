/*
 * Carries one article's price inputs and results through the batch pricing in PrisUtil. It holds
 * the ids for article, customer, price agreement and supplier row, the base prices, a general and
 * a customer-specific price result, and the fixed price with its currency fields. Numeric fields
 * start at zero, and PrisUtil treats zero as unset: it fills only zero base prices from the
 * article table. Both price results start as fresh objects.
 */
package com.garrevex.olfi.modules.varer.pris;

import com.garrevex.olfi.modules.varer.utils.StrukturVareUtil;

import java.math.BigDecimal;

public class VarePrisValueHolder {

	/**
	 * PrisUtil matches this with equals against database article ids, but lowercases it when
	 * grouping price rows, so letter case matters in one path only.
	 */
	String varenr;
	int kundeid;
	int avtalenr;
	/**
	 * Zero means no supplier row. The purchase price is re-read from the supplier table only when
	 * this is non-zero.
	 */
	int levavtaleid = 0;
	StrukturVareUtil strukturvare;
	BigDecimal veilpris = BigDecimal.ZERO;
	BigDecimal kostpriss = BigDecimal.ZERO;
	BigDecimal innkjopspriss = BigDecimal.ZERO;
	prisObject pris = new prisObject();
	/**
	 * Receives only price rows that carry a customer id. A non-zero prisid here lets it replace
	 * pris in the final fixed-price step.
	 */
	prisObject kundepris = new prisObject();
	/**
	 * A non-zero value triggers the fixed-price rules in PrisUtil.fixFinalCalculations.
	 */
	BigDecimal fastpris = BigDecimal.ZERO;
	private String fastpris_valutaid;
	private BigDecimal fastpris_valutapris = BigDecimal.ZERO;
	private boolean fastpris_valutapris_status = false;

	public String getFastpris_valutaid() {
		return fastpris_valutaid;
	}

	public void setFastpris_valutaid(String fastpris_valutaid) {
		this.fastpris_valutaid = fastpris_valutaid;
	}

	public BigDecimal getFastpris_valutapris() {
		return fastpris_valutapris;
	}

	public void setFastpris_valutapris(BigDecimal fastpris_valutapris) {
		this.fastpris_valutapris = fastpris_valutapris;
	}

	public boolean isFastpris_valutapris_status() {
		return fastpris_valutapris_status;
	}

	public void setFastpris_valutapris_status(boolean fastpris_valutapris_status) {
		this.fastpris_valutapris_status = fastpris_valutapris_status;
	}

	public int getLevavtaleid() {
		return levavtaleid;
	}

	public void setLevavtaleid(int levavtaleid) {
		this.levavtaleid = levavtaleid;
	}

	public BigDecimal getFastpris() {
		return fastpris;
	}

	public void setFastpris(BigDecimal fastpris) {
		this.fastpris = fastpris;
	}

	public prisObject getPris() {
		return pris;
	}

	public void setPris(prisObject pris) {
		this.pris = pris;
	}

	public prisObject getKundepris() {
		return kundepris;
	}

	public void setKundepris(prisObject kundepris) {
		this.kundepris = kundepris;
	}

	public String getVarenr() {
		return varenr;
	}

	public void setVarenr(String varenr) {
		this.varenr = varenr;
	}

	public int getKundeid() {
		return kundeid;
	}

	public void setKundeid(int kundeid) {
		this.kundeid = kundeid;
	}

	public int getAvtalenr() {
		return avtalenr;
	}

	public void setAvtalenr(int avtalenr) {
		this.avtalenr = avtalenr;
	}

	public StrukturVareUtil getStrukturvare() {
		return strukturvare;
	}

	public void setStrukturvare(StrukturVareUtil strukturvare) {
		this.strukturvare = strukturvare;
	}

	public BigDecimal getVeilpris() {
		return veilpris;
	}

	public void setVeilpris(BigDecimal veilpris) {
		this.veilpris = veilpris;
	}

	public BigDecimal getKostpriss() {
		return kostpriss;
	}

	public void setKostpriss(BigDecimal kostpriss) {
		this.kostpriss = kostpriss;
	}

	public BigDecimal getInnkjopspriss() {
		return innkjopspriss;
	}

	public void setInnkjopspriss(BigDecimal innkjopspriss) {
		this.innkjopspriss = innkjopspriss;
	}
}
