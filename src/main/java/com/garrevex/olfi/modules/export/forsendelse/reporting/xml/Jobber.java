/*
 * Wraps a growable list of Forsendelse entries; addJobb appends to the end and returns the result
 * of ArrayList.add, which is always true.
 */
package com.garrevex.olfi.modules.export.forsendelse.reporting.xml;

public class Jobber{

	private java.util.ArrayList<Forsendelse> jobb = new java.util.ArrayList<Forsendelse>();


	public java.util.ArrayList<Forsendelse> getJobb() {
		return jobb;
	}

	public void setJobb(java.util.ArrayList<Forsendelse> jobb) {
		this.jobb = jobb;
	}

	public boolean addJobb(Forsendelse e) {
		return this.jobb.add(e);
	}
	
}
