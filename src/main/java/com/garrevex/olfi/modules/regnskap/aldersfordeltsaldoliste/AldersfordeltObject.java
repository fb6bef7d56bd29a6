/*
 * Root object of the aged balance XML, holding the report title, the cut-off date as dd.MM.yyyy
 * text and the rows, which the report reads under /AldersfordeltObject/SaldolisteObject.
 */
package com.garrevex.olfi.modules.regnskap.aldersfordeltsaldoliste;

import java.util.ArrayList;
import java.util.List;

public class AldersfordeltObject {
	
	/**
	 * Untyped list of account rows followed by the final SUM row, in the order added.
	 */
	private List saldolisteObjectList = new ArrayList();
	
	private String type;
	
	private String dato = null;

	
	public void addSaldolisteObject(saldolisteObject s)
	{
		saldolisteObjectList.add(s);
	}
	public void setSaldolisteObjectList(List saldolisteObjectList) {
		this.saldolisteObjectList = saldolisteObjectList;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setDato(String dato) {
		this.dato = dato;
	}
	public List getSaldolisteObjectList() {
		return saldolisteObjectList;
	}
	public String getType() {
		return type;
	}
	public String getDato() {
		return dato;
	}
	
	

}
