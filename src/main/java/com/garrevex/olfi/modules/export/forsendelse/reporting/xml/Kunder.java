/*
 * Holds a report's customer list; ReportUtil adds through getKunde directly, and addKunde appends
 * in the same way.
 */
package com.garrevex.olfi.modules.export.forsendelse.reporting.xml;

public class Kunder{

	private java.util.ArrayList<Kunde> kunde = new java.util.ArrayList<Kunde>();


	public java.util.ArrayList<Kunde> getKunde() {
		return kunde;
	}

	public void setKunde(java.util.ArrayList<Kunde> kunder) {
		this.kunde = kunder;
	}

	public boolean addKunde(Kunde e) {
		return this.kunde.add(e);
	}
	
}
