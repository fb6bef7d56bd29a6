/*
 * VAT treatments for a customer, each pairing a stored integer id with a display label that
 * toString returns.
 */
package com.garrevex.olfi.modules.kunder;

public enum CustomerVATType {
	REGULAR_VAT(0, "MVA-behandles"),
	NO_VAT(1, "Avgiftsfritt salg innland"),
	EXPORT(2, "Avgiftsfritt salg utland"),
	SALE_OUTSIDE(3, "Salg utenfor merverdiavgiftsloven"),
	NO_REPORTING(4, "Ikke oppgavepliktig salg");
	
	private final int id;
	private final String name;
	
	/**
	 * Linear search by id. A null or an unknown id, such as 7, falls back to REGULAR_VAT.
	 */
	public static CustomerVATType getValue(Integer integer){
		if(integer != null){
			for (CustomerVATType v : values()) {
				if(v.getId() == integer){
					return v;
				}
			}
		}
		return REGULAR_VAT;
	}
	
	private CustomerVATType(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return name;
	}
}
