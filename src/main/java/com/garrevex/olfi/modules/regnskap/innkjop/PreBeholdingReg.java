/*
 * Pairs a list of goods-receipt log records with one quantity, starting as an empty list and zero.
 * addVaremottak_logObject appends to whichever list is current. The getter returns that same list,
 * so changes made by a caller show up here too.
 */
package com.garrevex.olfi.modules.regnskap.innkjop;

import com.garrevex.dataObjects.varemottak_logObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PreBeholdingReg {
	
	
	private List<varemottak_logObject> varemottak_logObjectList = new ArrayList<varemottak_logObject>();
	
	private BigDecimal antall = BigDecimal.ZERO;
	
	
	public PreBeholdingReg() {
			
	}

	public BigDecimal getAntall() {
		return antall;
	}

	
	public void setAntall(BigDecimal antall) {
		this.antall = antall;
	}


	public List<varemottak_logObject> getVaremottak_logObjectList() {
		return varemottak_logObjectList;
	}


	public void setVaremottak_logObjectList(List<varemottak_logObject> varemottak_logObjectList) {
		this.varemottak_logObjectList = varemottak_logObjectList;
	}
	
	
	public void addVaremottak_logObject(varemottak_logObject varemottak_logObject) {
		this.varemottak_logObjectList.add(varemottak_logObject);
	}

}
