/*
 * Holds one balance line from reskosaldoData, either an account or the closing SUM line. Each
 * setter fires a property change event with the old and new value, so bound views follow updates.
 * table and key are public constants that reskosaldoData reads directly through its p field.
 */
package com.garrevex.customObjects;

import com.jgoodies.binding.beans.Model;
import com.garrevex.dataObjects.utils.ObjectDataKey;

import java.io.Serializable;
import java.math.BigDecimal;

public class reskosaldoObject extends Model implements ObjectDataKey, Cloneable,Serializable {
    public static final String PROPERTYNAME_reskonr = "reskonr";
    public static final String PROPERTYNAME_navn = "navn";
    public static final String PROPERTYNAME_saldo = "saldo";
    public static final String PROPERTYNAME_periode = "periode";
    public static final String PROPERTYNAME_dbkey = "dbkey";

	/**
	 * Public, so reskosaldoData assigns it directly; it holds the account number as text.
	 */
	public String dbkey = null;
	public final static String table = "reskosaldo";
	public final static String key = "reskonr";

	private int reskonr;
	/**
	 * A new object starts with an empty name and period and a zero balance, which is how the SUM
	 * line ends up with periode "".
	 */
	private String navn = "";
	private BigDecimal saldo = new BigDecimal("0");
	
	private String periode="";

	public void fireChange(String field, Object value1, Object value2) {
		firePropertyChange(field, value1, value2);
	}

	public void setDbkey(String dbkey) {
		this.dbkey = dbkey;
	}

	public String getDbkey() {
		return dbkey;
	}

	public String getTable() {
		return reskosaldoObject.table;
	}

	public String getKey() {
		return reskosaldoObject.key;
	}

	public void setReskonr(int reskonr) {
		// The old value goes with the event, and a listener gets no event when old and new are
		// equal.
		int OldValue = this.reskonr;
		this.reskonr = reskonr;
		firePropertyChange(reskosaldoObject.PROPERTYNAME_reskonr, OldValue, reskonr);
	}

	public int getReskonr() {
		return reskonr;
	}

	public void setNavn(String navn) {
		String OldValue = this.navn;
		this.navn = navn;
		firePropertyChange(reskosaldoObject.PROPERTYNAME_navn, OldValue, navn);
	}

	public String getNavn() {
		return navn;
	}

	public void setSaldo(BigDecimal saldo) {
		BigDecimal OldValue = this.saldo;
		this.saldo = saldo;
		firePropertyChange(reskosaldoObject.PROPERTYNAME_saldo, OldValue, saldo);
	}

	public BigDecimal getSaldo() {
		return saldo;
	}
	
	
	public void setPeriode(String periode) {
		String OldValue = this.periode;
		this.periode = periode;
		firePropertyChange(reskosaldoObject.PROPERTYNAME_periode, OldValue,
				periode);
	}

	public String getPeriode() {
		return periode;
	}	

    public reskosaldoObject copy() {
        try {
            // Object.clone makes a shallow copy, so the copy and the original share the same
            // BigDecimal and String objects, which cannot be changed in place.
            return (reskosaldoObject) this.clone();
        } catch (CloneNotSupportedException cnse) {
            return null;
        }
    }	
}
