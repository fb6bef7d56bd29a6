/*
 * Holds one customer's KID, a registration type and an alert flag. Their starting values are -1,
 * null and false.
 */
package com.garrevex.olfi.modules.imports.avtalegiro;

public class AvtaleGiroCustomer {
	private int regtype = -1;
	private String kid = null; 
	private boolean writtenAlert = false; 

	public String getKid() {
		return kid;
	}
	public void setKid(String kid) {
		this.kid = kid;
	}
	
	public int getRegtype() {
		return regtype;
	}
	public void setRegtype(int regtype) {
		this.regtype = regtype;
	}
	public boolean isWrittenAlert() {
		return writtenAlert;
	}
	public void setWrittenAlert(boolean writtenAlert) {
		this.writtenAlert = writtenAlert;
	}
	
	
}
