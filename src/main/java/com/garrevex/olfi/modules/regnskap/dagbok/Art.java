/*
 * Holds one voucher type as an integer id, a FeltList and a flag for requesting focus on a new
 * entry, with plain accessors and no checks. The flag is written by setRequestFocunOnNew and read
 * by isrequestFocusOnNew.
 */
package com.garrevex.olfi.modules.regnskap.dagbok;

public class Art {
	private int artsId;
	private boolean requestFocusOnNew;
	private FeltList feltList;
	
	public int getArtsId() {
		return artsId;
	}
	public void setArtsId(int artsId) {
		this.artsId = artsId;
	}
	public FeltList getFeltList() {
		return feltList;
	}
	public void setFeltList(FeltList feltList) {
		this.feltList = feltList;
	}
	public boolean isrequestFocusOnNew() {
		return requestFocusOnNew;
	}
	public void setRequestFocunOnNew(boolean requestFocunOnNew) {
		this.requestFocusOnNew = requestFocunOnNew;
	}
	
	

}
