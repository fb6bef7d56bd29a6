/*
 * Mutable holder for one price lookup, with plain getters and setters that do no checks, except
 * setKundepris. Both prisObject fields are created when the holder is, so a caller can call
 * addPris on getPris() or getKundepris() without creating one first. The fixed-price fields, the
 * currency triple and the structured-product fields are separate groups that the caller sets or
 * reads on its own.
 */
package com.garrevex.olfi.modules.varer.pris;

import com.garrevex.olfi.modules.varer.utils.StrukturVareUtil;

import java.math.BigDecimal;

/**
 * Carries one price lookup's inputs and results for a product and customer; BigDecimal fields
 * start at zero rather than null, so callers can compare them without null checks.
 */
public class VarePrisValueHolder {
	private String varenr;
	private int kundeid;
	private int avtalenr;
	/**
	 * Zero here means no supplier agreement is set.
	 */
	private int levavtaleid = 0;
	/**
	 * Unlike the BigDecimal fields, this starts null and stays null until setStrukturvare is
	 * called.
	 */
	private StrukturVareUtil strukturvare;
	private BigDecimal veilpris = BigDecimal.ZERO, kostpriss = BigDecimal.ZERO,
			innkjopspriss = BigDecimal.ZERO;

	public StrukturVareUtil getStrukturvare() {
		return strukturvare;
	}

	public void setStrukturvare(StrukturVareUtil strukturvare) {
		this.strukturvare = strukturvare;
	}

	/**
	 * Reads a field declared further down; Java allows this in methods, and the value is false
	 * until set.
	 */
	public boolean isStrukturvarePrice() {
		return this.strukturvarePrice;
	}

	public void setStrukturvarePrice(boolean strukturvarePrice) {
		this.strukturvarePrice = strukturvarePrice;
	}

	/**
	 * Starts as an empty prisObject whose pris is null, so getCalculatedPrice on it throws until
	 * addPris or setPris gives it a price.
	 */
	private prisObject pris = new prisObject();

	/**
	 * The default object keeps prisObject's kundepris flag false, because it is not passed through
	 * setKundepris; only objects set through that setter carry the flag.
	 */
	private prisObject kundepris = new prisObject();
	private BigDecimal fastpris = BigDecimal.ZERO;

	private boolean strukturvarePrice = false;

	private BigDecimal strukturvareSalesPrice = BigDecimal.ZERO;
	private BigDecimal strukturvareCostPrice = BigDecimal.ZERO;

	public BigDecimal getStrukturvareSalesPrice() {
		return this.strukturvareSalesPrice;
	}

	public void setStrukturvareSalesPrice(BigDecimal strukturvareSalesPrice) {
		this.strukturvareSalesPrice = strukturvareSalesPrice;
	}

	public BigDecimal getStrukturvareCostPrice() {
		return this.strukturvareCostPrice;
	}

	public void setStrukturvareCostPrice(BigDecimal strukturvareCostPrice) {
		this.strukturvareCostPrice = strukturvareCostPrice;
	}

	/**
	 * Starts null while the matching valutapris starts at zero, so a zero currency price can come
	 * with no currency id.
	 */
	private String fastpris_valutaid;
	private BigDecimal fastpris_valutapris = BigDecimal.ZERO;
	private boolean fastpris_valutapris_status = false;

	public String getFastpris_valutaid() {
		return this.fastpris_valutaid;
	}

	public void setFastpris_valutaid(String fastpris_valutaid) {
		this.fastpris_valutaid = fastpris_valutaid;
	}

	public BigDecimal getFastpris_valutapris() {
		return this.fastpris_valutapris;
	}

	public void setFastpris_valutapris(BigDecimal fastpris_valutapris) {
		this.fastpris_valutapris = fastpris_valutapris;
	}

	public boolean isFastpris_valutapris_status() {
		return this.fastpris_valutapris_status;
	}

	public void setFastpris_valutapris_status(
			boolean fastpris_valutapris_status) {
		this.fastpris_valutapris_status = fastpris_valutapris_status;
	}

	/**
	 * Zero until set, and no accessor here reads or writes it.
	 */
	private int fastprisavtaleid;

	/**
	 * Defaults to 1 until a caller sets another type.
	 */
	private int fastprisType = 1;

	public int getLevavtaleid() {
		return this.levavtaleid;
	}

	public void setLevavtaleid(int levavtaleid) {
		this.levavtaleid = levavtaleid;
	}

	public BigDecimal getFastpris() {
		return this.fastpris;
	}

	public void setFastpris(BigDecimal fastpris) {
		this.fastpris = fastpris;
	}

	public prisObject getPris() {
		return this.pris;
	}

	/**
	 * Unlike setKundepris, this stores the object as given, null included, and changes no flag on
	 * it.
	 */
	public void setPris(prisObject pris) {
		this.pris = pris;
	}

	public prisObject getKundepris() {
		return this.kundepris;
	}

	/**
	 * Setting a customer price always marks the passed object as a customer price, which changes
	 * the caller's object too; passing null throws.
	 */
	public void setKundepris(prisObject kundepris) {
		// The flag is set before the field is assigned, so a null argument throws before anything
		// changes and the old customer price stays.
		kundepris.setKundepris(true);
		this.kundepris = kundepris;
	}

	public String getVarenr() {
		return this.varenr;
	}

	public void setVarenr(String varenr) {
		this.varenr = varenr;
	}

	public int getKundeid() {
		return this.kundeid;
	}

	public void setKundeid(int kundeid) {
		this.kundeid = kundeid;
	}

	public int getAvtalenr() {
		return this.avtalenr;
	}

	public void setAvtalenr(int avtalenr) {
		this.avtalenr = avtalenr;
	}

	public BigDecimal getVeilpris() {
		return this.veilpris;
	}

	public void setVeilpris(BigDecimal veilpris) {
		this.veilpris = veilpris;
	}

	public BigDecimal getKostpriss() {
		return this.kostpriss;
	}

	public void setKostpriss(BigDecimal kostpriss) {
		this.kostpriss = kostpriss;
	}

	public BigDecimal getInnkjopspriss() {
		return this.innkjopspriss;
	}

	public void setInnkjopspriss(BigDecimal innkjopspriss) {
		this.innkjopspriss = innkjopspriss;
	}

	public int getFastprisType() {
		return this.fastprisType;
	}

	public void setFastprisType(int fastprisType) {
		this.fastprisType = fastprisType;
	}
}
