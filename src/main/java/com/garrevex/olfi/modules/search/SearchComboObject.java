/*
 * Pairs a display text, returned by toString, with a value read through verdi().
 */
package com.garrevex.olfi.modules.search;

public class SearchComboObject {

	String navn = null;
	String verdi = null;

	@Override
	public String toString() {
		return navn;
	}

	public String verdi() {
		return verdi;
	}

	SearchComboObject(String navn, String verdi) {
		this.navn = navn;
		this.verdi = verdi;
	}

}
