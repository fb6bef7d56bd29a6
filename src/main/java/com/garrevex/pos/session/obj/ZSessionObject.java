/*
 * Describes one payment type within a session: its payment id and name, the SessionData it came
 * from, and four ZAccountObject slots for the expected, difference, bank and pay-in accounts. Only
 * the setters fill it, and no code here ties the slots to each other.
 */
package com.garrevex.pos.session.obj;

import com.garrevex.nixdorf.imp.SessionData;

public class ZSessionObject {
	private SessionData nixdorfSessionData = null;
	private String sessionid=null;
	private String paymentname=null;
	/**
	 * Stays 0 until setPaymentid is called.
	 */
	private int paymentid=0;
	/**
	 * All four account slots start null and stay null until set, so a reader must check them
	 * before taking an amount.
	 */
	private ZAccountObject expectedKonto = null;
	private ZAccountObject diffKonto = null;
	private ZAccountObject bankKonto = null;
	private ZAccountObject payInKonto = null;
	
	public ZAccountObject getPayInKonto() {
		return payInKonto;
	}
	public void setPayInKonto(ZAccountObject payInKonto) {
		this.payInKonto = payInKonto;
	}
	public void setSessionid(String sessionid) {
		this.sessionid = sessionid;
	}
	public void setPaymentid(int paymentid) {
		this.paymentid = paymentid;
	}
	public void setPaymentname(String paymentname) {
		this.paymentname = paymentname;
	}
	public void setNixdorfSessionData(SessionData nixdorfSessionData) {
		this.nixdorfSessionData = nixdorfSessionData;
	}
	public void setExpectedKonto(ZAccountObject expectedKonto) {
		this.expectedKonto = expectedKonto;
	}
	public void setDiffKonto(ZAccountObject diffKonto) {
		this.diffKonto = diffKonto;
	}
	public void setBankKonto(ZAccountObject bankKonto) {
		this.bankKonto = bankKonto;
	}
	public String getSessionid() {
		return sessionid;
	}
	public int getPaymentid() {
		return paymentid;
	}
	public String getPaymentname() {
		return paymentname;
	}
	public SessionData getNixdorfSessionData() {
		return nixdorfSessionData;
	}
	public ZAccountObject getExpectedKonto() {
		return expectedKonto;
	}
	public ZAccountObject getDiffKonto() {
		return diffKonto;
	}
	public ZAccountObject getBankKonto() {
		return bankKonto;
	}
	
}
