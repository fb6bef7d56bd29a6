/*
 * A bound bean for one summary row, holding a label, an optional discount percent and an amount.
 * Each setter fires a property change with the old and new values. `EventOrdreSum` relies on this
 * on the discount row to notice an edited percent.
 */
package com.garrevex.olfi.modules.ordre.bunn;

import com.jgoodies.binding.beans.Model;

import java.math.BigDecimal;

public class OrdreSumLinje extends Model {

	public static final String PROPERTYNAME_kolonne1 = "kolonne1";
	public static final String PROPERTYNAME_kolonne2 = "kolonne2";
	public static final String PROPERTYNAME_kolonne3 = "kolonne3";

	private String kolonne1 = "";

	/**
	 * Stays null on every row except the discount row, the only one `OrdreSumTable.addLines` gives
	 * a value.
	 */
	private BigDecimal kolonne2;
	private BigDecimal kolonne3 = BigDecimal.ZERO;

	public void setKolonne1(String kolonne1) {
		String oldValue = this.kolonne1;
		this.kolonne1 = kolonne1;
		firePropertyChange(PROPERTYNAME_kolonne1, oldValue, kolonne1);
	}

	public String getKolonne1() {
		return kolonne1;
	}

	/**
	 * JGoodies beans compare old and new values with `equals` before firing. Re-setting an equal
	 * percent triggers no recalculation, but `BigDecimal` equality includes scale, so 10.0
	 * replaced by 10.00 does fire.
	 */
	public void setKolonne2(BigDecimal kolonne2) {
		BigDecimal oldValue = this.kolonne2;
		this.kolonne2 = kolonne2;
		firePropertyChange(PROPERTYNAME_kolonne2, oldValue, kolonne2);
	}

	public BigDecimal getKolonne2() {
		return kolonne2;
	}
    
	/**
	 * `OrdreSumTable.sumLinjer` writes each computed total here, and the property change lets the
	 * bound table pick up the new amount.
	 */
	public void setKolonne3(BigDecimal kolonne3) {
		BigDecimal oldValue = this.kolonne3;
		this.kolonne3 = kolonne3;
		firePropertyChange(PROPERTYNAME_kolonne3, oldValue, kolonne3);
	}

	public BigDecimal getKolonne3() {
		return kolonne3;
	}
}
