/*
 * Carries one order line's pick status: the quantities picked, reserved and not yet picked, plus
 * the line, order header and item ids.
 */
package com.garrevex.olfi.modules.lager;

import java.math.BigDecimal;

public class VarePlukkStatusObject {
	private BigDecimal antall_plukket; 
	private BigDecimal antall_reservert;
	/**
	 * Filled by VarePlukkUtils.getVarePlukkStatus as reserved minus picked, so it goes negative
	 * when more is picked than reserved.
	 */
	private BigDecimal antall_ikke_plukket;
	private int linjeid;
	private int hodeid;
	private String vareid;
	
	public BigDecimal getAntall_plukket() {
		return antall_plukket;
	}
	public void setAntall_plukket(BigDecimal antall_plukket) {
		this.antall_plukket = antall_plukket;
	}
	public BigDecimal getAntall_reservert() {
		return antall_reservert;
	}
	public void setAntall_reservert(BigDecimal antall_reservert) {
		this.antall_reservert = antall_reservert;
	}
	public BigDecimal getAntall_ikke_plukket() {
		return antall_ikke_plukket;
	}
	public void setAntall_ikke_plukket(BigDecimal antall_ikke_plukket) {
		this.antall_ikke_plukket = antall_ikke_plukket;
	}
	public int getLinjeid() {
		return linjeid;
	}
	public void setLinjeid(int linjeid) {
		this.linjeid = linjeid;
	}
	public int getHodeid() {
		return hodeid;
	}
	public void setHodeid(int hodeid) {
		this.hodeid = hodeid;
	}
	public String getVareid() {
		return vareid;
	}
	public void setVareid(String vareid) {
		this.vareid = vareid;
	}
	
	
	
}
