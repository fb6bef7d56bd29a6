/*
 * A bound bean for one row of the margin table, holding a label (`kolonne1`) and an amount
 * (`kolonne3`). Each setter fires a property change with the old and new values, so listeners and
 * the table model bound to the row see updates.
 */
package com.garrevex.olfi.modules.ordre.bunn;

import com.jgoodies.binding.beans.Model;

import java.math.BigDecimal;

public class OrdreDbLinje extends Model {

	/**
	 * These names are the same strings `OrdreDbTable.format` passes to `showColumns` to pick the
	 * visible columns.
	 */
	public static final String PROPERTYNAME_kolonne1 = "kolonne1";
	public static final String PROPERTYNAME_kolonne3 = "kolonne3";

	private String kolonne1 = "";

	/**
	 * Starts at zero so a new row shows 0.00 before any calculation.
	 */
	private BigDecimal kolonne3 = BigDecimal.ZERO;

	public void setKolonne1(String kolonne1) {
		String oldValue = this.kolonne1;
		this.kolonne1 = kolonne1;
		firePropertyChange(PROPERTYNAME_kolonne1, oldValue, kolonne1);
	}

	public String getKolonne1() {
		return kolonne1;
	}

    
	public void setKolonne3(BigDecimal kolonne3) {
		BigDecimal oldValue = this.kolonne3;
		this.kolonne3 = kolonne3;
		firePropertyChange(PROPERTYNAME_kolonne3, oldValue, kolonne3);
	}

	public BigDecimal getKolonne3() {
		return kolonne3;
	}
}
