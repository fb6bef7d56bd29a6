/*
 * A bindable bean for one customer row with a name, a balance and five amounts named for how
 * overdue they are. It extends the JGoodies Model, so each setter fires a property change with the
 * old and new value and bound UI components can follow the edits. The PROPERTYNAME constants are
 * the names those events carry. Through ObjectDataKey, getTable and getKey expose a fixed table
 * name and a key column name.
 */
package com.garrevex.olfi.modules.regnskap.aldersfordeltsaldoliste;

import com.jgoodies.binding.beans.Model;
import com.garrevex.dataObjects.utils.ObjectDataKey;

import java.math.BigDecimal;

public class saldolisteObject extends Model implements ObjectDataKey, Cloneable {

	public static final String PROPERTYNAME_kundenr = "kundenr";
	public static final String PROPERTYNAME_navn = "navn";
	public static final String PROPERTYNAME_saldo = "saldo";
	public static final String PROPERTYNAME_ikkeforfalt = "ikkeforfalt";
	public static final String PROPERTYNAME_forfalt1_30 = "forfalt1_30";
	public static final String PROPERTYNAME_forfalt31_60 = "forfalt31_60";
	public static final String PROPERTYNAME_forfalt61_90 = "forfalt61_90";
	public static final String PROPERTYNAME_eldre = "eldre";
	public static final String PROPERTYNAME_dbkey = "dbkey";
	
	public static final String table = "saldoliste";
	public static final String key = "kundenr";
	/**
	 * It is public and set directly or through setDbkey, and it fires no change event, unlike the
	 * other properties.
	 */
	public String dbkey = null;

	private int kundenr;
	private String navn = "";
	/**
	 * The amounts start at zero, so the getters return a value before anything is loaded. The
	 * setters still accept null.
	 */
	private BigDecimal saldo = new BigDecimal("0");
	private BigDecimal ikkeforfalt = new BigDecimal("0");
	private BigDecimal forfalt1_30 = new BigDecimal("0");
	private BigDecimal forfalt31_60 = new BigDecimal("0");
	private BigDecimal forfalt61_90 = new BigDecimal("0");
	private BigDecimal eldre = new BigDecimal("0");

	/**
	 * This lets outside code fire a change event for any property name, including ones this class
	 * does not define.
	 */
	public void fireChange(String field, Object oldValue, Object newValue) {
		firePropertyChange(field, oldValue, newValue);
	}

	public void setDbkey(String dbkey) {
		this.dbkey = dbkey;
	}

	public String getDbkey() {
		return dbkey;
	}

	public String getKey() {
		return (key);
	}

	public String getTable() {
		return (table);
	}

	public void setKundenr(int kundenr) {
		int OldValue = this.kundenr;
		this.kundenr = kundenr;
		// The int values are boxed for the event. Standard property-change support fires nothing
		// when the old and new values are equal.
		firePropertyChange(PROPERTYNAME_kundenr, OldValue, kundenr);
	}

	public int getKundenr() {
		return (this.kundenr);
	}

	public void setNavn(String navn) {
		String OldValue = this.navn;
		this.navn = navn;
		firePropertyChange(PROPERTYNAME_navn, OldValue, navn);
	}

	public String getNavn() {
		return (this.navn);
	}

	public void setSaldo(BigDecimal saldo) {
		BigDecimal OldValue = this.saldo;
		this.saldo = saldo;
		firePropertyChange(PROPERTYNAME_saldo, OldValue, saldo);
	}

	public BigDecimal getSaldo() {
		return (this.saldo);
	}

	public void setIkkeforfalt(BigDecimal ikkeforfalt) {
		BigDecimal OldValue = this.ikkeforfalt;
		this.ikkeforfalt = ikkeforfalt;
		firePropertyChange(PROPERTYNAME_ikkeforfalt, OldValue, ikkeforfalt);
	}

	public BigDecimal getIkkeforfalt() {
		return (this.ikkeforfalt);
	}

	public void setForfalt1_30(BigDecimal forfalt1_30) {
		BigDecimal OldValue = this.forfalt1_30;
		this.forfalt1_30 = forfalt1_30;
		firePropertyChange(PROPERTYNAME_forfalt1_30, OldValue, forfalt1_30);
	}

	public BigDecimal getForfalt1_30() {
		return (this.forfalt1_30);
	}

	public void setForfalt31_60(BigDecimal forfalt31_60) {
		BigDecimal OldValue = this.forfalt31_60;
		this.forfalt31_60 = forfalt31_60;
		firePropertyChange(PROPERTYNAME_forfalt31_60, OldValue, forfalt31_60);
	}

	public BigDecimal getForfalt31_60() {
		return (this.forfalt31_60);
	}

	public void setForfalt61_90(BigDecimal forfalt61_90) {
		BigDecimal OldValue = this.forfalt61_90;
		this.forfalt61_90 = forfalt61_90;
		firePropertyChange(PROPERTYNAME_forfalt61_90, OldValue, forfalt61_90);
	}

	public BigDecimal getForfalt61_90() {
		return (this.forfalt61_90);
	}

	public void setEldre(BigDecimal eldre) {
		BigDecimal OldValue = this.eldre;
		this.eldre = eldre;
		firePropertyChange(PROPERTYNAME_eldre, OldValue, eldre);
	}

	public BigDecimal getEldre() {
		return (this.eldre);
	}

	/**
	 * Object.clone gives a shallow copy that shares the same String and BigDecimal instances,
	 * which are immutable. The null branch can only be reached if cloning is refused, and since
	 * the class implements Cloneable it is not expected to be.
	 */
	public saldolisteObject copy() {
		try {
			return (saldolisteObject) this.clone();
		} catch (CloneNotSupportedException cnse) {
			return null;
		}
	}
}
