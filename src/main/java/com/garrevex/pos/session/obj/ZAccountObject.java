/*
 * Plain holder for one account line with a numeric id, a name and an amount, which start at 0,
 * null and zero, so an unset amount reads as zero rather than null.
 */
package com.garrevex.pos.session.obj;

import java.math.BigDecimal;

public class ZAccountObject {
	private int accountid=0;
	private String accountname=null;
	private BigDecimal amount = new BigDecimal("0");
	
	public void setAccountid(int accountid) {
		this.accountid = accountid;
	}
	public void setAccountname(String accountname) {
		this.accountname = accountname;
	}
	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}
	public int getAccountid() {
		return accountid;
	}
	public String getAccountname() {
		return accountname;
	}
	public BigDecimal getAmount() {
		return amount;
	}
}
