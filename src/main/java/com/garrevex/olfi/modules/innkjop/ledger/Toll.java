/*
 * Holds one estimated customs amount both in NOK and in the foreign currency, as a bindable bean.
 * Each setter fires a property change under the matching PROPERTYNAME constant, which bound fields
 * and listeners use to stay current.
 */
package com.garrevex.olfi.modules.innkjop.ledger;

import com.jgoodies.binding.beans.Model;

import java.math.BigDecimal;

public class Toll extends Model
{
	
	public static final String PROPERTYNAME_tollbelop = "tollbelop";
	public static final String PROPERTYNAME_vtollbelop = "vtollbelop";

	/**
	 * Both amounts start at zero, so reads before any set return a number rather than null.
	 */
	private BigDecimal tollbelop = BigDecimal.ZERO;
	private BigDecimal vtollbelop = BigDecimal.ZERO;
    
	public Toll()
	{
		
	}

	public BigDecimal getTollbelop() {
		return tollbelop;
	}

	public BigDecimal getVtollbelop() {
		return vtollbelop;
	}

	public void setTollbelop(BigDecimal tollbelop) {
		BigDecimal OldValue = this.tollbelop;
		this.tollbelop = tollbelop;
		firePropertyChange(PROPERTYNAME_tollbelop, OldValue, tollbelop);
	}

	public void setVtollbelop(BigDecimal vtollbelop) {
		BigDecimal OldValue = this.vtollbelop;
		this.vtollbelop = vtollbelop;
		firePropertyChange(PROPERTYNAME_vtollbelop, OldValue, vtollbelop);
	}
    
	
}
