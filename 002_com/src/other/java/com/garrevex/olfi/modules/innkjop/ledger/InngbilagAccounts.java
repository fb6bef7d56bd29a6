/*
 * Holds one amount for one account id, together with a name. It is a bound bean: each setter fires
 * a property-change event under its PROPERTYNAME_ key, and Ingbilag keeps several lists of these
 * objects.
 */
package com.garrevex.olfi.modules.innkjop.ledger;

import com.jgoodies.binding.beans.Model;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class InngbilagAccounts extends Model {
	
	public static final String PROPERTYNAME_kontoid = "kontoid";
	public static final String PROPERTYNAME_name = "name";
	public static final String PROPERTYNAME_belop = "belop";

	private String name = null;
	private int kontoid = 0;
	private BigDecimal belop = BigDecimal.ZERO;
	
	public void setKontoid(int kontoid) {
		int OldValue = this.kontoid;
		this.kontoid = kontoid;
		firePropertyChange(PROPERTYNAME_kontoid,OldValue,kontoid);

	}
	/**
	 * The value is rounded half-up to two decimals before it is stored, so 10.005 becomes 10.01
	 * and listeners see the rounded value. A null argument throws NullPointerException from
	 * setScale.
	 */
	public void setBelop(BigDecimal belop) {
		belop = belop.setScale(2, RoundingMode.HALF_UP);
		BigDecimal OldValue = this.belop;
		this.belop = belop;
		firePropertyChange(PROPERTYNAME_belop,OldValue, belop);

	}
	public void setName(String name) {
		String OldValue = this.name;
		this.name = name;
		firePropertyChange(PROPERTYNAME_name,OldValue, name);
	}
	public int getKontoid() {
		return kontoid;
	}
	public BigDecimal getBelop() {
		return belop;
	}
	public String getName() {
		return name;
	}
	
}
