/*
 * A mutable holder that pairs a field name, felt, with two untyped values, fra and til; all three
 * stay null until their setters are called.
 */
package com.garrevex.olfi.modules.utvalg;

public class UtvalgDefaultVerdier {
	
	private String felt;
	private Object fra;
	private Object til;

	public UtvalgDefaultVerdier() {
	}
	
	public String getFelt() {
		return felt;
	}
	
	public Object getFra() {
		return fra;
	}
	
	public Object getTil() {
		return til;
	}
	
	public void setFelt(String felt) {
		this.felt = felt;
	}
	
	public void setFra(Object fra) {
		this.fra = fra;
	}
	
	public void setTil(Object til) {
		this.til = til;
	}

}
