/*
 * Reads a Nelfo item file line by line as a progress task and fills the public nelfoHode from it.
 * Lines starting with VH go to nelfoHode as the header. Lines starting with VL are parsed into
 * nelfoLinje objects, using the version "4.0" field layout or the older one according to the
 * version the header set. Every VL line is counted into antallVarer, which is copied to the header
 * at the end. Lines are kept in the header only if setLeseObjecter(true) was called before run, so
 * a run can count items without holding them.
 */
package com.garrevex.olfi.modules.varer.nelfo;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.gui.dialog.ZProgressDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;

public class ver3 extends ProgressRunnable {

	/**
	 * Reset to 0 at the start of run and raised once for each VL line, whether or not the line is
	 * kept.
	 */
	private int antallVarer = 0;
	private File file = null;
	private boolean leseObjecter = false;
	/**
	 * Public so callers can read the header and lines after run has finished.
	 */
	public final nelfoHode nelfoHode = new nelfoHode();

	public ver3(File file, ZProgressDialog... diag) {
		super("Nelfo ver3", diag);
		this.file = file;

	}

	public void run() {
		setIndeterminate(true);
		setProgressText("Analyserer Nelfofil...");
		// A missing file ends the task with no output and leaves nelfoHode empty.
		if (file == null || !file.exists()) {
			return;
		}

		BufferedReader br;

		try {
			br = new BufferedReader(new FileReader(file));
			String thisLine;
			int count = 0;
			int linjeNr = 0;
			antallVarer = 0;
			// This loop does not check for stop requests, so the whole file is always read.
			while ((thisLine = br.readLine()) != null) {
				linjeNr++;
				count++;
				setProgressText("Leser linje nr: " + count);
				parseNelfolinje(thisLine);
			}
			nelfoHode.setAntall2(antallVarer);
			//Legg til sjekking av antall varelinjer..
			br.close();
		} catch (Exception e) {
			// Any read or parse error is printed, and the lines parsed up to that point stay in
			// nelfoHode.
			e.printStackTrace();
		}


	}

	public void parseNelfolinje(String linje) {
		// Lines shorter than three characters, blank lines included, are skipped before the
		// two-letter type is taken.
		if (linje.length() < 3) {
			return;
		}
		String type = linje.substring(0, 2);
		if (type.equalsIgnoreCase("VH")) {
			nelfoHode.setHodeStringDataV3(linje);
			setProgressText("Leser Nelfo filversjon " + nelfoHode.getVersjon());
		} else if (type.equalsIgnoreCase("VL")) {
			antallVarer++;
			nelfoLinje nl = new nelfoLinje();
			// The version comes from the last VH line read, so a header line has to come before
			// the item lines.
			if (nelfoHode.getVersjon().equalsIgnoreCase("4.0")) {
				putLinjeStringDataV4(linje, nl);
			} else {
				putLinjeStringDataV3(linje, nl);
			}
			if (isLeseObjecter()) {
				nelfoHode.addLinje(nl);
			}
		}

	}

	/**
	 * Version 4.0 layout, with each field trimmed first: brand at 1, item number 2, name 3,
	 * description 4, unit type 5, price 8, pack quantity 9, price date 10, status 11, groups 12
	 * and 13. The optional fabrikat, type and stock flag follow after that.
	 */
	public static void putLinjeStringDataV4(String linjeI, nelfoLinje nl) {
		String linje = linjeI;
		String[] felter = linje.split(";");

		for (int idx = 0; idx < felter.length; idx++) {
			String felt = felter[idx];
			if (felt != null) {
				felter[idx] = felt.trim();
			}
		}

		try {
			try {
				if (felter[1] != null) {
					if (felter[1].length() > 0) {
						nl.setVaremrk(Integer.parseInt(felter[1]));
					}
				}
			} catch (Exception e) {
			}
			nl.setVarenr(felter[2]);
			nl.setVarenavn(felter[3]);
			nl.setTekniskbeskrivelse(felter[4]);
			try {
				if (felter[5] != null) {
					if (felter[5].length() > 0) {
						nl.setEnhetstype(Integer.parseInt(felter[5]));
					}
				}
			} catch (Exception e) {
			}

			// Prices are given in hundredths, so "12345" becomes 123.45. An empty or non-numeric
			// price throws into the outer catch, and no later field on the line is set.
			nl.setPris((new BigDecimal(felter[8]).divide(new BigDecimal("100"))).setScale(2, BigDecimal.ROUND_HALF_UP));
			if (felter[9] == null || felter[9].length() == 0) {
				// An empty pack quantity defaults to 1. Otherwise the value is in ten-thousandths,
				// so "25000" becomes 2.50.
				nl.setAntipakning(new BigDecimal("1"));
			} else {
				nl.setAntipakning((new BigDecimal(felter[9]).divide(new BigDecimal("10000"))).setScale(2, BigDecimal.ROUND_HALF_UP));
			}
			try {
				SimpleDateFormat db = new SimpleDateFormat("yyyyMMdd");
				nl.setPrisdato(db.parse(felter[10]));
			} catch (Exception e) {
			}
			try {
				if (felter[11] != null) {
					if (felter[11].length() > 0) {
						nl.setStatus(Integer.parseInt(felter[11]));
					}
				}
			} catch (Exception e) {
			}
			nl.setVaregruppe(felter[12]);
			nl.setRabattgruppe(felter[13]);
			if (felter.length > 14) {
				nl.setFabrikat(felter[14]);
			}
			if (felter.length > 15) {
				nl.setType(felter[15]);
			}
			if (felter.length > 16) {
				if (felter[16] != null) {
					// Only "J", in either case, marks the item as stocked; any other value sets it
					// to false.
					if (felter[16].equalsIgnoreCase("J")) {
						nl.setLagerfort(true);
					} else {
						nl.setLagerfort(false);
					}
				}
			}
		} catch (Exception e) {
		}


	}

	/**
	 * Older layout: it starts the same as version 4.0, but price is at 6, pack quantity at 7,
	 * price date at 8 and status at 9. An alternative brand and item number come at 10 and 11,
	 * before the groups.
	 */
	public static void putLinjeStringDataV3(String linjeI, nelfoLinje nl) {
		String linje = linjeI;
		String[] felter = linje.split(";");

		for (int idx = 0; idx < felter.length; idx++) {
			String felt = felter[idx];
			if (felt != null) {
				felter[idx] = felt.trim();
			}
		}

		try {
			try {
				if (felter[1] != null) {
					if (felter[1].length() > 0) {
						nl.setVaremrk(Integer.parseInt(felter[1]));
					}
				}
			} catch (Exception e) {
			}
			nl.setVarenr(felter[2]);
			nl.setVarenavn(felter[3]);
			nl.setTekniskbeskrivelse(felter[4]);
			try {
				if (felter[5] != null) {
					if (felter[5].length() > 0) {
						nl.setEnhetstype(Integer.parseInt(felter[5]));
					}
				}
			} catch (Exception e) {
			}

			nl.setPris((new BigDecimal(felter[6]).divide(new BigDecimal("100"))).setScale(2, BigDecimal.ROUND_HALF_UP));
			if (felter[7] == null || felter[7].length() == 0) {
				nl.setAntipakning(new BigDecimal("1"));
			} else {
				nl.setAntipakning((new BigDecimal(felter[7]).divide(new BigDecimal("10000"))).setScale(2, BigDecimal.ROUND_HALF_UP));
			}
			try {
				SimpleDateFormat db = new SimpleDateFormat("yyyyMMdd");
				nl.setPrisdato(db.parse(felter[8]));
			} catch (Exception e) {
			}
			try {
				if (felter[9] != null) {
					if (felter[9].length() > 0) {
						nl.setStatus(Integer.parseInt(felter[9]));
					}
				}
			} catch (Exception e) {
			}

			try {
				if (felter[10] != null) {
					if (felter[10].length() > 0) {
						nl.setAvaremerk(Integer.parseInt(felter[10]));
					}
				}
			} catch (Exception e) {
			}
			nl.setAvarenr(felter[11]);
			nl.setVaregruppe(felter[12]);
			nl.setRabattgruppe(felter[13]);
			if (felter.length > 14) {
				nl.setFabrikat(felter[14]);
			}
			if (felter.length > 15) {
				nl.setType(felter[15]);
			}
			if (felter.length > 16) {
				if (felter[16] != null) {
					if (felter[16].equalsIgnoreCase("J")) {
						nl.setLagerfort(true);
					} else {
						nl.setLagerfort(false);
					}
				}
			}
		} catch (Exception e) {
		}

	}

	public void setLeseObjecter(boolean leseObjecter) {
		this.leseObjecter = leseObjecter;
	}

	public void setAntallVarer(int antallVarer) {
		this.antallVarer = antallVarer;
	}

	public boolean isLeseObjecter() {
		return leseObjecter;
	}

	public int getAntallVarer() {
		return antallVarer;
	}
}
