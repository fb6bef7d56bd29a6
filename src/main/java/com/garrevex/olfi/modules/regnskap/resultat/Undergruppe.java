/*
 * Middle level of the result tree, naming an untyped list of Kontogruppe entries. addKontogruppe
 * appends to whatever list is current, and the getter hands out that same list, so changes made
 * through it show up here.
 */
package com.garrevex.olfi.modules.regnskap.resultat;

import java.util.ArrayList;
import java.util.List;

public class Undergruppe {
	private String navn;
	private List kontogruppeList = new ArrayList();

	public Undergruppe() {
	}

	public void setNavn(String navn) {
		this.navn = navn;
	}

	public void addKontogruppe(Kontogruppe kontogruppe) {
		this.kontogruppeList.add(kontogruppe);
	}

	public void setKontogruppeList(List kontogruppeList) {
		this.kontogruppeList = kontogruppeList;
	}

	public String getNavn() {
		return navn;
	}

	public List getKontogruppeList() {
		return kontogruppeList;
	}
}
