/*
 * Bindable row model for one item in a stock count. Each setter except setLager fires a property
 * change so bound views update. Setting either the stock quantity or the read-in quantity
 * recomputes the difference.
 */
package com.garrevex.olfi.modules.varer.varetelling;

import com.jgoodies.binding.beans.Model;

import java.math.BigDecimal;

public class VaretellingObject extends Model{
	public static final String PROPERTYNAME_varenr="varenr";
	public static final String PROPERTYNAME_varenavn="varenavn";
	public static final String PROPERTYNAME_antalllager="antalllager";
	public static final String PROPERTYNAME_antalldiff="antalldiff";
	public static final String PROPERTYNAME_antallinnlest="antallinnlest";
	public static final String PROPERTYNAME_lager="lager";
	public static final String table = "varetelling";
	public static final String key = "varetelling";

	private String varenr;
	private BigDecimal antalllager=BigDecimal.ZERO;
	private String varenavn;
	private BigDecimal antallinnlest=BigDecimal.ZERO;
	private int lager=0;
	/**
	 * Read-in minus stock after either of those setters, e.g. stock 10 and read 7 give -3.
	 */
	private BigDecimal antalldiff=BigDecimal.ZERO;

	public String getVarenr() {
		return varenr;
	}
	public String getVarenavn() {
		return varenavn;
	}
	public BigDecimal getAntalllager() {
		return antalllager;
	}
	public BigDecimal getAntallinnlest() {
		return antallinnlest;
	}
	public BigDecimal getAntalldiff() {
		return antalldiff;
	}
	public int getLager() {
		return lager;
	}
	public void setVarenr(String varenr) {
		String OldValue=this.varenr;
		this.varenr = varenr;
		firePropertyChange(PROPERTYNAME_varenr, OldValue, varenr);
	}
	public void setVarenavn(String varenavn) {
		String OldValue=this.varenavn;
		this.varenavn = varenavn;
		firePropertyChange(PROPERTYNAME_varenavn, OldValue, varenavn);
	}
	public void setAntalllager(BigDecimal antalllager) {
		BigDecimal OldValue=this.antalllager;
		this.antalllager = antalllager;
		firePropertyChange(PROPERTYNAME_antalllager, OldValue, antalllager);
		// The recomputed difference is written straight to the field, so no antalldiff change
		// event fires here; listeners on antalldiff are notified only through setAntalldiff.
		calcDiff();
	}
	public void setAntallinnlest(BigDecimal antallinnlest) {
		BigDecimal OldValue=this.antallinnlest;
		this.antallinnlest = antallinnlest;
		firePropertyChange(PROPERTYNAME_antallinnlest, OldValue, antallinnlest);
		calcDiff();
	}
	public void setAntalldiff(BigDecimal antalldiff) {
		BigDecimal OldValue=this.antalldiff;
		this.antalldiff = antalldiff;
		firePropertyChange(PROPERTYNAME_antalldiff, OldValue, antalldiff);
	}
	/**
	 * Fires no property change, so views bound to lager are not notified.
	 */
	public void setLager(int lager) {
		this.lager = lager;
	}

	/**
	 * Both quantities must be non-null, because a null passed to either setter makes subtract
	 * throw.
	 */
	private void calcDiff(){
		antalldiff=antallinnlest.subtract(antalllager);
	}

}
