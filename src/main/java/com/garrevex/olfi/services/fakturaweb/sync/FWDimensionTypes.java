/*
 * Maps each dimension kind to its numeric id and its local table name. The ids run from 1 to 5 and
 * then 7, so no constant uses 6.
 */
package com.garrevex.olfi.services.fakturaweb.sync;

public enum FWDimensionTypes {
	
	AVDELING(1, "avdeling"),
	PROSJEKT(2, "prosjekt"),
	DIM1(3, "dimensjon1"),
	DIM2(4, "dimensjon2"),
	ANNLEGGSMIDDEL(5, "anleggsregister"),
	AKTIVITET(7, "projectActivity");
	
	
	private final int id;
	private final String garrevexTable;
	
	private FWDimensionTypes(int value, String garrevexTable) {
		this.id = value;
		this.garrevexTable = garrevexTable;
	}
	
	public String getGarrevexTable() {
		return garrevexTable;
	}
	
	public int getIntId() {
		return this.id;
	}
}
