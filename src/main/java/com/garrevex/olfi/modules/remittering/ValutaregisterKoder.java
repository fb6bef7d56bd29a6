/*
 * Maps currency-register reporting codes to their descriptive text through a static table keyed by
 * the code as a decimal string.
 */
package com.garrevex.olfi.modules.remittering;

import java.util.Hashtable;

public class ValutaregisterKoder {

	private static Hashtable valutakoder = null;

	/**
	 * Builds the table on the first call. Returns null for a code that is not in the table, e.g.
	 * 99.
	 */
	public static String getValutakodeTekst(int valutakode) {
		if (valutakoder == null)
			buildList();

		return (String) valutakoder.get("" + valutakode);

	}

	/**
	 * The table holds 16 codes, from 14 to 82; each value is the description for that code.
	 */
	private static void buildList() {
		valutakoder = new Hashtable();
		valutakoder.put("14", "Kjøp/salg av varer");
		valutakoder.put("26", "Leie");
		valutakoder.put("29", "Annet kjøp/salg av tjenester");
		valutakoder.put("31", "Renter");
		valutakoder.put("35", "Utbytte");
		valutakoder.put("38", "Annen kapitalavkastning");
		valutakoder.put("41", "Kjøp/salg av fast eiendom og aktiverte rettigheter i utl.");
		valutakoder.put("43", "Direkteinvesteringer i aksjer mm");
		valutakoder.put("45", "Direkteinvestering i annen kapital");
		valutakoder.put("51", "Porteføljeinvestering i aksjer og verdipapirfondsandeler");
		valutakoder.put("52", "Porteføljeinvestering i obligasjoner og sertifikater");
		valutakoder.put("53", "Porteføljeinvestering i derivater");
		valutakoder.put("71", "Livsforsikring/pensjon");
		valutakoder.put("79", "Andre finansinvesteringer");
		valutakoder.put("81", "Lønn");
		valutakoder.put("82", "Arv, gave mm");

	}

}
