/*
 * Plain holder for one line of an imported handheld count file, filled by the file parser and
 * shown as a table row in the import dialog. The two flags record whether the scanned code matched
 * an item and whether that item is stock-controlled.
 */
package com.garrevex.olfi.modules.varer.varetelling.gui.pda;

public class CountingRow {
	private String vareid, ean, varenavn;
	private int antall;
	private boolean finnesIGarrevex,lagerstyrt;
	public CountingRow() {
	}
	/**
	 * The ean argument receives the code exactly as scanned, while vareid receives the resolved
	 * item id when a match was found. Both therefore hold the same text when nothing matched.
	 */
	public CountingRow(String vareid, String ean, String varenavn, int antall, boolean finnesIGarrevex,
			boolean lagerstyrt) {
		super();
		this.vareid = vareid;
		this.ean = ean;
		this.antall = antall;
		this.finnesIGarrevex = finnesIGarrevex;
		this.lagerstyrt = lagerstyrt;
		this.varenavn = varenavn;
	}
	public String getEan() {
		return ean;
	}
	public void setEan(String ean) {
		this.ean = ean;
	}
	public boolean isFinnesIGarrevex() {
		return finnesIGarrevex;
	}
	public void setFinnesIGarrevex(boolean finnesIGarrevex) {
		this.finnesIGarrevex = finnesIGarrevex;
	}
	public boolean isLagerstyrt() {
		return lagerstyrt;
	}
	public void setLagerstyrt(boolean lagerstyrt) {
		this.lagerstyrt = lagerstyrt;
	}
	public String getVareid() {
		return vareid;
	}
	public void setVareid(String vareid) {
		this.vareid = vareid;
	}
	public int getAntall() {
		return antall;
	}
	public void setAntall(int antall) {
		this.antall = antall;
	}
	public String getVarenavn() {
		return varenavn;
	}
	public void setVarenavn(String varenavn) {
		this.varenavn = varenavn;
	}

	
}
