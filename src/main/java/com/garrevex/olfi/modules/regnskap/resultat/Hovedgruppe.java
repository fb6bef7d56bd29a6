/*
 * Named node holding an untyped list of Undergruppe entries. addUndergruppe appends to whatever
 * list is current, including one passed to setUndergruppeList, and the getter returns that same
 * list.
 */
package com.garrevex.olfi.modules.regnskap.resultat;

import java.util.ArrayList;
import java.util.List;

public class Hovedgruppe {

	private String navn;
	private List undergruppeList = new ArrayList();

	public Hovedgruppe() {
	}

	public void setNavn(String navn) {
		this.navn = navn;
	}

	public void setUndergruppeList(List undergruppeList) {
		this.undergruppeList = undergruppeList;
	}

	public void addUndergruppe(Undergruppe undergruppe) {
		this.undergruppeList.add(undergruppe);
	}

	public String getNavn() {
		return navn;
	}

	public List getUndergruppeList() {
		return undergruppeList;
	}
}
