/*
 * Holds a name and an untyped list of Konto entries. addKonto appends to the current list, so
 * after setKontoList new accounts go into the caller's list.
 */
package com.garrevex.olfi.modules.regnskap.resultat;

import java.util.ArrayList;
import java.util.List;

public class Kontogruppe {
	private String navn;
	private List kontoList = new ArrayList();

	public Kontogruppe() {
	}

	public void setNavn(String navn) {
		this.navn = navn;
	}

	public void setKontoList(List kontoList) {
		this.kontoList = kontoList;
	}

	public void addKonto(Konto konto) {
		this.kontoList.add(konto);
	}

	public String getNavn() {
		return navn;
	}

	public List getKontoList() {
		return kontoList;
	}

}
