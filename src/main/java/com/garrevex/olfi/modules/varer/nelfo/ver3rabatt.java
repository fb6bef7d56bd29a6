/*
 * Reads a Nelfo discount file as a stoppable progress task into the public nelfoRabattHode, which
 * the caller then saves with lagreIDb. RH lines set the header. RL lines become
 * nelforabattavtaleObject entries that carry the header's agreement id, dates and supplier id, so
 * the header line has to come first. Only lines with an accepted discount id type and discount
 * type are kept. Any other line marks the header invalid and adds an error message.
 */
package com.garrevex.olfi.modules.varer.nelfo;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.dataObjects.nelforabattavtaleObject;
import com.garrevex.gui.dialog.ZProgressDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.math.BigDecimal;

public class ver3rabatt extends ProgressRunnable {

	private File file = null;

	public ver3rabatt(File f, ZProgressDialog... dialog) {
		super("Nelfo rabatt", dialog);
		file = f;
	}
	public final nelfoRabattHode nelfoHode = new nelfoRabattHode();

	public void run() {
		setIndeterminate(true);
		setProgressText("Nelfo rabatt...");
		if (file == null || !file.exists()) {
			return;
		}

		BufferedReader br;

		try {
			br = new BufferedReader(new FileReader(file));
			String thisLine;
			int count = 0;
			int linjeNr = 0;
			// Reading ends early when the task is stopped, and the lines parsed so far are kept.
			while ((thisLine = br.readLine()) != null &&!isStop()) {
				linjeNr++;
				count++;
				setProgressText("Leser linje nr: " + count);
				parseNelfolinje(thisLine);
			}

			br.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void parseNelfolinje(String linje) {
		if (linje.length() < 3) {
			return;
		}
		String type = linje.substring(0, 2);
		if (type.equalsIgnoreCase("RH")) {
			nelfoHode.setHodeStringDataV3(linje);
			setProgressText("Leser Nelforabatt filversjon " + nelfoHode.getVersjon());
		} else if (type.equalsIgnoreCase("RL")) {
			nelforabattavtaleObject nl = new nelforabattavtaleObject();
			if (nelfoHode.getVersjon().equalsIgnoreCase("4.0")) {
				putLinjeStringDataV4(linje, nl);
			} else {
				putLinjeStringDataV3(linje, nl);
			}
			
			// A discount id type that is missing or failed to parse counts as 4, the supplier's
			// unique id.
			if (nl.getRabattidtype() == 0) nl.setRabattidtype(4); //Hvis ikke noe verdi settes leverandørens entydige.
			// Accepted lines have id type 1, 4 or 5 and discount type A or B, so id type 2 or
			// discount type C is rejected. Each rejected line replaces the header's error message,
			// so the header holds the last one.
			if ( (nl.getRabattidtype() == 1 || nl.getRabattidtype() == 5 || nl.getRabattidtype() == 4) 
					&& (nl.getRabattype().equalsIgnoreCase("A") || nl.getRabattype().equalsIgnoreCase("B")) ) {
				nelfoHode.addLinje(nl);
			} else { 
				System.err.println("Her er det en linje som ikke stemmer!\n " + linje + "\n" + "linje slutt");
				nelfoHode.setErrorMessage("Feil rabattype "+nl.getRabattidtype()+" "+linje);
				nelfoHode.setGyldig(false);
				addCompletionMessage("Feil rabattype "+nl.getRabattidtype()+" "+linje);
			}
			/*
			 * 1 Rabattidtype 1 = Artikkelgruppe
			 * 2 = Hovedrabattgruppe
			 * 3 = Operatørens varekoder (kontonr)
			 * 4 = Leverandørens entydige
			 * 5 = Serier/fabrikat
			 * 9 = DK Klasse
			 */
		}
	}

	/**
	 * Version 4.0 layout: id type at 1, discount id at 2, and two value fields at 3 and 4. If
	 * field 3 is empty or "0", the discount is type A with its value from field 4; otherwise it is
	 * type B with its value from field 3. Both values are in hundredths, so "1250" becomes 12.50.
	 */
	public void putLinjeStringDataV4(String linjeI, nelforabattavtaleObject nl) {
		String linje = linjeI;
		String[] felter = linje.split(";");

		for (int idx = 0; idx < felter.length; idx++) {
			String felt = felter[idx];
			if (felt != null) {
				felter[idx] = felt.trim();
			}
		}

		try {
			// Header values are copied onto each line as they stand when the line is read.
			nl.setAvtaleid(nelfoHode.getAvtaleid());
			nl.setGyldigfra(nelfoHode.getFradato());
			nl.setGyldigtil(nelfoHode.getTildato());
			nelfoHode.getAntalllinjer();
			nl.setLeverandorid(nelfoHode.getZiriuslevid());
			try {
				if (felter[1] != null) {
					if (felter[1].length() > 0) {
						String v = felter[3];
						if (v.length() == 0 || v.equalsIgnoreCase("0")) {
							nl.setRabattype("A");
							try {
								nl.setVerdi(new BigDecimal(felter[4]));
								nl.setVerdi(nl.getVerdi().divide(new BigDecimal("100"),2,BigDecimal.ROUND_HALF_UP));
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							nl.setRabattype("B");
							try {
								nl.setVerdi(new BigDecimal(felter[3]));
								nl.setVerdi(nl.getVerdi().divide(new BigDecimal("100"),2,BigDecimal.ROUND_HALF_UP));
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
			} catch (Exception e) {
			}
			
			try { nl.setRabattidtype(Integer.parseInt(felter[1])); }
			catch (Exception e) {e.printStackTrace(); }
			nl.setRabattid(felter[2]);

			// The text field is optional in this layout and is only set when the split produced
			// it.
			if (felter.length > 5) {
				String t = felter[5];
				if (t != null) {
					if (t.length() > 30) t = t.substring(0, 29);
				}
				nl.setTekst(t);
			}
		}
		catch (Exception e) {e.printStackTrace(); }

	}

	/**
	 * Older layout: discount type given directly at 1, id type at 2, discount id at 3, value in
	 * hundredths at 4, and text at 5. A missing text field throws into the outer catch after the
	 * other fields have been set.
	 */
	public void putLinjeStringDataV3(String linjeI, nelforabattavtaleObject nl) {
		String linje = linjeI;
		String[] felter = linje.split(";");

		for (int idx = 0; idx < felter.length; idx++) {
			String felt = felter[idx];
			if (felt != null) {
				felter[idx] = felt.trim();
			}
		}

		try {
			nl.setAvtaleid(nelfoHode.getAvtaleid());
			nl.setGyldigfra(nelfoHode.getFradato());
			nl.setGyldigtil(nelfoHode.getTildato());
			nelfoHode.getAntalllinjer();
			nl.setLeverandorid(nelfoHode.getZiriuslevid());
			try {
				if (felter[1] != null) {
					if (felter[1].length() > 0) {
						nl.setRabattype(felter[1]);
					}
				}
			} catch (Exception e) {
			}
			try { nl.setRabattidtype(Integer.parseInt(felter[2])); }
			catch (Exception e) {}

			nl.setRabattid(felter[3]);

			//Rabattidtype 1 = Artikkelgruppe
			//2 = Hovedrabattgruppe
			//3 = Operatørens varekoder (kontonr)
			//4 = Leverandørens entydige
			//5 = Serier/fabrikat
			//Rabattid Avhengig av typen..
			try {
				nl.setVerdi(new BigDecimal(felter[4]));
				nl.setVerdi(nl.getVerdi().divide(new BigDecimal("100"),2,BigDecimal.ROUND_HALF_UP));
			} catch (Exception e) {
			}

			String t = felter[5];
			if (t != null) {
				if (t.length() > 30) t = t.substring(0, 29);
			}
			nl.setTekst(t);

		} catch (Exception e) {
		}

	}
}
