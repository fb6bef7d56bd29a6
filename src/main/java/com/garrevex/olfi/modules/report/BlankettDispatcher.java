/*
 * Works out, for a report type and a form code, which printer, template and copy count to use, and
 * copies any stored free text into the given parameters. Results stay in the fields and are read
 * through the getters after getBlankettId returns. When the form has no entry for the report type,
 * the whole lookup is repeated with form code 1.
 */
package com.garrevex.olfi.modules.report;

import com.garrevex.cms.CmsReportUtil;
import com.garrevex.core.Workbench;
import com.garrevex.core.util.NumberUtil;
import com.garrevex.dataObjects.blankettObject;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.utvalg.parameters;

import java.util.Hashtable;

public class BlankettDispatcher {

	private String blankett = null;
	private String printer = null;
	private int antall = 0;

	public BlankettDispatcher() {
	}

	public void getBlankettId(String rapptype, parameters p) {
		getBlankettId(rapptype, 1, p);
	}

	public void getBlankettId(String rapptype, int blankettKode, parameters p) {
		try {
			// Code 0 is treated as form 1, the same code the two-argument overload passes.
			if (blankettKode == 0) {
				blankettKode = 1;
			}

			// The printer is looked up only when not running as a server; a failure is printed and
			// the lookup goes on.
			if (!Workbench.isServer()) {
				setPrinter(Workbench.getPrinter(blankettKode, rapptype));
			}
		} catch (Exception e) {
			System.err.println("Gikk feil i henting av printer... ");
		}

		// Henter ut fritektsMal
		try {
			String freeText = CmsReportUtil.getFreeText(rapptype, Integer.toString(blankettKode));
			if (freeText != null && freeText.length() != 0) {
				p.setFritext(freeText);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		Hashtable verdier = new Hashtable(),
			antall = new Hashtable();
		DBService blankettDBs = new DBService(blankettObject.class);
		blankettDBs.hente(ModelObject.DATA_EQUAL, blankettKode + "");
		blankettObject blankettListe = (blankettObject) blankettDBs.getModel();

		String rapporter = blankettListe.getRapporter();
		if (rapporter == null) {
			rapporter = new String();
		}
		
		// Entries are separated by semicolons and take the form type:template or
		// type:template:count. For example, "Faktura:fak1:2;Ordre:0" stores template fak1 with
		// count 2 for Faktura and skips Ordre because its template is 0. Any exception ends the
		// loop, and entries already stored are kept.
		String[] stilTyper = rapporter.split(";");

		int count = stilTyper.length;
		int teller = 0;

		if (count != 0) {
			try {
				do {
					String entry = stilTyper[teller];
					String[] parts = entry.split(":");
					if (parts[1] != null
						&& !parts[1].equalsIgnoreCase("0")) {
						if (parts[0] != null && parts[0].equalsIgnoreCase("Purrrebrev xml") && (parts[1] == null || parts[1].length() == 0)) {
							verdier.put(parts[0], "purrebrev_xml");
						} else if (parts[0] != null && parts[0].equalsIgnoreCase("Purrreliste xml") && (parts[1] == null || parts[1].length() == 0)) {
							verdier.put(parts[0], "purreliste_xml");
						} else {
							verdier.put(parts[0], parts[1]);
						}
					}
					if (parts.length > 2) {
						String antText = parts[2];
						int extractInt = NumberUtil.extractInt(antText);
						// A count that comes out as 0 is stored as 1.
						if (extractInt == 0) {
							extractInt = 1;
						}
						antall.put(parts[0], Integer.toString(extractInt));
					}
				} while (count != ++teller);
			} catch (Exception e) {
			}
		}


		String mal = null;
		if (verdier.containsKey(rapptype)) {
			mal = (String) verdier.get(rapptype);
			setBlankett(mal);
			// A missing count becomes the string "null" after the concatenation, which is why that
			// text is checked before parsing.
			String ant = (antall.get(rapptype) + "").trim();
			if (ant != null && !ant.equalsIgnoreCase("null")) {
				try {
					setAntall(Integer.parseInt(ant.trim()));
				} catch (NumberFormatException ex) {
				}
			}

		} else {
			// Prøver med blankett 1
			if (blankettKode != 1) {
				// This call sets printer and free text again for form 1, and it cannot recurse
				// further because blankettKode is then 1.
				this.getBlankettId(rapptype, 1, p);
			}
		}

	}

	public void setBlankett(String blankett) {
		this.blankett = blankett;
	}

	public void setPrinter(String printer) {
		this.printer = printer;
	}

	public void setAntall(int antall) {
		this.antall = antall;
	}

	public String getBlankett() {
		return blankett;
	}

	public String getPrinter() {
		return printer;
	}

	public int getAntall() {
		return antall;
	}
}
