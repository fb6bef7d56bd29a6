/*
 * Holds one account posting of an incoming voucher (account id, VAT code id, amount and name) as a
 * JGoodies bean whose setters fire property changes.
 */
package com.garrevex.olfi.modules.innkjop.ledger;

import com.jgoodies.binding.beans.Model;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class InngbilagAccounts extends Model{

	
		
		public static final String PROPERTYNAME_kontoid = "kontoid";
		public static final String PROPERTYNAME_name = "name";
		public static final String PROPERTYNAME_belop = "belop";
		public static final String PROPERTYNAME_mvakodeid = "mvakodeid";
		
		private String name = null;
		private int kontoid = 0;
		private int mvakodeid = 0;
		private BigDecimal belop = BigDecimal.ZERO;
		
		
		
		
	
	public void setKontoid(int kontoid) {
		
		int OldValue = this.kontoid;
		this.kontoid = kontoid;
		
		
		firePropertyChange(PROPERTYNAME_kontoid , OldValue , kontoid);
	}
	
	
	
	
	
	
	
	public void setBelop(BigDecimal belop) {
		
		// Amounts are kept at 2 decimals, half up: 12.345 becomes 12.35. A null amount throws
		// NullPointerException.
		belop = belop.setScale(2 , RoundingMode.HALF_UP);
		
		BigDecimal OldValue = this.belop;
		this.belop = belop;
		// After the first set, old and new both have scale 2, so setting 5 after 5.00 compares
		// equal and fires no event.
		firePropertyChange(PROPERTYNAME_belop , OldValue , belop);
	}

	
	
	
	
	
	
	
	public void setName(String name) {
		
		String OldValue = this.name;
		this.name = name;
		
		firePropertyChange(PROPERTYNAME_name , OldValue , name);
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




	public int getMvakodeid() {
		return mvakodeid;
	}
	
	
	
	
	
	
	public void setMvakodeid(int mvakodeid) {
		// Like the other setters, this one fires a property change, so bound views
		// update.
		int OldValue = this.mvakodeid;
		this.mvakodeid = mvakodeid;
		
		firePropertyChange(PROPERTYNAME_mvakodeid , OldValue , mvakodeid);
	}

	
	
	
	
	
}
