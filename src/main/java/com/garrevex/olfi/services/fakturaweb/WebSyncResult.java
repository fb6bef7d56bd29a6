/*
 * Holds a company id and the exceptions collected during a web sync run; the list starts empty,
 * and the setter replaces it with the list passed in.
 */
package com.garrevex.olfi.services.fakturaweb;

import java.util.ArrayList;
import java.util.List;

public class WebSyncResult {
	private int companyid=0;
	private List<Exception> syncExceptions= new ArrayList<Exception>();;
	
	public int getCompanyid() {
		return companyid;
	}
	public void setCompanyid(int companyid) {
		this.companyid = companyid;
	}
	public List<Exception> getSyncExceptions() {
		return syncExceptions;
	}
	public void setSyncExceptions(List<Exception> syncExceptions) {
		this.syncExceptions = syncExceptions;
	} 
	
}
