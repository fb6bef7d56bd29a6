/*
 * Imports delimited text exports from one directory into the accounting database. startConvert
 * stores the raw directory in a static field and then runs up to two passes. The account pass
 * creates missing customers, suppliers and balance accounts, then posts journal lines grouped by
 * journal number. The document pass attaches archived document files to vouchers. Every reader
 * normalises a line the same way, skips the first line as a header, and prints any failure it
 * catches. Normalising `"12","2020","A;B"` gives `12;2020;A B`: semicolons inside fields become
 * spaces, a quote followed by a comma becomes the separator, and the remaining quotes are dropped.
 */
package com.garrevex.olfi.modules.imports.paperless;

import com.jgoodies.binding.beans.Model;
import com.garrevex.cms.CmsUtil;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.avdelingObject;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.kontoObject;
import com.garrevex.dataObjects.kontoposterObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.utilities.StringUtil;
import com.garrevex.olfi.modules.regnskap.DagbokOppdatering;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;
import com.garrevex.server.utils.ExistUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.beanutils.BeanUtils;

public class PaperlessConverter {

	/**
	 * Directory without a trailing separator; fixCustomer and fixSupplier add "\\" themselves, so
	 * startConvert must set this before they run.
	 */
	private static String pathx = null;

	public static void startConvert(String path, boolean account, boolean documents) throws FileNotFoundException, IOException {

		pathx = path;

		// The backslash is appended once here, so the private readers can concatenate bare file
		// names onto path.
		path = path + "\\";

		// Customers, suppliers and balance accounts are created first because convertDagbokLine
		// looks these records up while it builds journal lines.
		if (account) {
			fixCustomer();
			fixSupplier();
			fixBalanceAccounts(path);
			importDagbok(path);

		}

		if (documents) {
			importDocuments(path);
		}
	}

	private static void importDagbok(String path) {
		try {
			// Grunnlaget for dagboksposter er filen VoucherJournal.txt.
			// Linjene grupperes på fakturajournalnr (kolonne 0) og oppdateres per journal.

			String dagboksposter = FileUtil.readFileText(new File(path + "VoucherJournal.txt"));
			// Lines are split on "\n" only, so a file with CRLF endings leaves a trailing "\r" on
			// the last field of each line.
			String[] dagbokposterlines = dagboksposter.split("\n");
			System.out.println("Antall: " + dagbokposterlines.length);
			int i = 0;

			List<Integer> oppdlist = new ArrayList<Integer>();
			// First pass collects each distinct journal number in order of first appearance. An
			// empty or non-numeric first field throws here, and the outer catch then ends the
			// import before any journal is posted.
			for (String ss : dagbokposterlines) {
				ss = ss.replaceAll(";", " ");
				ss = ss.replaceAll("\"\\,", ";");
				ss = ss.replaceAll("\"", "");

				String da[] = ss.split(";");

				if (i != 0) {
					int lis = Integer.parseInt(da[0]);
					if (!oppdlist.contains(lis)) {
						oppdlist.add(lis);
					}
				}
				i++;
			}

			// Every line is rescanned for each journal, so cost is journals × lines. A failure
			// inside one journal skips the rest of that journal only.
			for (Integer integer : oppdlist) {

				try {

					System.out.println("Journal: " + integer);

					i = 0;
					for (String ss : dagbokposterlines) {
						if (i != 0) {
							ss = ss.replaceAll(";", " ");
							ss = ss.replaceAll("\"\\,", ";");
							ss = ss.replaceAll("\"", "");

							// A limit of -1 keeps trailing empty fields, so columns up to 21 exist
							// even when the row ends in blanks.
							String da[] = ss.split(";", -1);

							int batchx = Integer.parseInt(da[0]);

							if (integer == batchx) {
								convertDagbokLine(da);
							}

						}
						i++;
					}

					DagbokOppdatering d = new DagbokOppdatering();
					// The login id "69" matches the one set on each converted line.
					d.runSilent("69", false, 0, integer, "paperless");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Prefers VoucherJournal.txt and falls back to Spesifisert_bilagsjournal.txt. If neither
	 * exists, dagboksposter stays null and the split throws NullPointerException to the caller.
	 */
	private static void importDocuments(String path) throws FileNotFoundException, IOException {
		// Vi skal importere bilder. Finn ut hvilken fil vi skal lese fra...
		// Spesifisert_bilagsjournal.txt eller VoucherJournal.txt

		int fileType = 0;

		// 0 = VoucherJournal.txt
		// 1 = Spesifisert_bilagsjournal.txt

		String dagboksposter = null;

		File f = new File(path + "VoucherJournal.txt");

		if (f.exists()) {
			dagboksposter = FileUtil.readFileText(new File(path + "VoucherJournal.txt"));
		} else {
			f = new File(path + "Spesifisert_bilagsjournal.txt");

			if (f.exists()) {
				fileType = 1;
				dagboksposter = FileUtil.readFileText(new File(path + "Spesifisert_bilagsjournal.txt"));
			}
		}

		String[] dagbokposterlines = dagboksposter.split("\n");

		System.out.println("Antall: " + dagbokposterlines.length);
		int i = 0;

		List<String> files = new ArrayList<String>();

		List<PaperlessEb> eb = new ArrayList<PaperlessEb>();

		// Column positions for VoucherJournal.txt (file name 21, matching the layout listed in
		// convertDagbokLine); the other format overrides them below.
		int filePos = 21;
		int aarPos = 1;
		int periodePos = 2;
		int bilagsnummerPos = 3;

		if (fileType == 1) {

			filePos = 16;
			aarPos = 2;
			periodePos = 3;
			bilagsnummerPos = 1;

		}

		for (String ss : dagbokposterlines) {

			if (i != 0) {
				ss = ss.replaceAll(";", " ");
				ss = ss.replaceAll("\"\\,", ";");
				ss = ss.replaceAll("\"", "");

				String da[] = ss.split(";", -1);

				// Rows of the second format need exactly 17 fields or they are skipped.
				// VoucherJournal rows get no such check, and a short row throws out of this
				// method.
				if (fileType == 1 && da.length != 17) {
					// Not correct number of columns..
				} else {

					System.out.println(da.length);
					System.out.println(ss);

					String file = da[filePos];

					file = file.trim();

					if (file.length() == 0) {
						// FINNES IKKE FIL
					} else {
						// Sjekk at den ikke finnes..
						if (!files.contains(file)) {

							files.add(file);

							PaperlessEb e = new PaperlessEb();

							e.setAar(Integer.parseInt(da[aarPos]));
							e.setPeriode(Integer.parseInt(da[periodePos]));
							// The result is later parsed with Integer.parseInt; a value that is
							// not numeric makes only that document fail, inside the per-document
							// catch.
							e.setBilagsnr(StringUtil.getNumbersFromString(da[bilagsnummerPos]));

							e.setFil(file);

							eb.add(e);
						}
					}
				}
			}
			i++;
		}

		for (PaperlessEb e : eb) {

			try {
				String file = e.getFil();

				// Keeps the stored path from "Docs" onward so it resolves under the import
				// directory: "C:\old\Docs\a.pdf" becomes path + "Docs\a.pdf". Without "Docs",
				// substring(-1) throws and only this document is skipped.
				int pos = file.indexOf("Docs");
				file = file.substring(pos);

				System.out.println("Legger inn fil: " + file);

				File fy = new File(path + file);

				if (fy.exists()) {
					CmsUtil.saveNewArchiveFile(e.getAar(), e.getPeriode(), Integer.parseInt(e.getBilagsnr()), fy);
				} else {
					System.err.println("Finner ikke filen: " + file);
				}

			} catch (Exception ex) {
				ex.printStackTrace();
			}

		}

	}

	/**
	 * Builds one dagbokObject from a normalised VoucherJournal row and saves it. Only one side is
	 * filled per row: the debit side when the debit account is above zero, otherwise the credit
	 * side.
	 */
	private static void convertDagbokLine(String[] da) throws Exception {

		dagbokObject d = new dagbokObject();

		// 0 Fakturajournalnr (heltall)

		// 1 Regnskapsåret (heltall)
		// 2 Periode (heltall)
		// 3 Bilagsnr (heltall)
		// 4 Bilagsdato (dd.mm.åååå)
		// 5 Bilagsart (heltall)
		// 6 Tekst

		// 7 Deb. Kontonr.
		// 8 Deb. Reskontronr.
		// 9 Deb. Gruppe
		// 10 Beløp,debet

		// 11 Kred. Kontonr.
		// 12 Kred. Reskontronr.
		// 13 Kred. Gruppe
		// 14 Beløp,kredit

		// 15 MVA Beløp
		// 16 MVA Prosent
		// 17 Prosjektnummer
		// 18 Prosjektnavn
		// 19 Avdelingsnummer
		// 20 Avdelingsnavn
		// 21 Filnavn

		int i = 1;

		d.setPeriode(Integer.parseInt(da[2]));
		d.setAar(Integer.parseInt(da[1]));
		d.setLoginid("69");
		d.setArt(Integer.parseInt(da[5]));
		d.setBilagsnr(Integer.parseInt(da[3]));

		// Voucher number 0 is stored as 9999.
		if (d.getBilagsnr() == 0) {
			d.setBilagsnr(9999);
		}

		// The voucher date is also used as the due date. getDate substitutes the current time when
		// it cannot parse the date.
		d.setBilagsdato(getDate(da[4]));
		d.setReferansenr(da[3]);

		d.setTekst(da[6]);
		d.setForfallsdato(getDate(da[4]));

		d.setFakturajournalnr(Integer.parseInt(da[0]));

		String projectid = da[17];
		String projectname = da[18];

		boolean project = false;

		// A non-empty project id creates the project if it is missing and sets a flag. The flag
		// later marks the posted plain account as project-enabled.
		if (projectid == null || projectid.length() == 0) {
		} else {
			project = true;

			if (!ExistUtils.doRecordExist(projectid, "prosjekt")) {
				// Legg opp prosjekt...

				DBService ss = new DBService(prosjektObject.class);
				prosjektObject p = new prosjektObject();
				p.setProsjektid(projectid);
				p.setNavn(projectname);

				ss.lagre(p);
			}
		}

		int debetkonto = Integer.parseInt(da[7]);
		int kreditkonto = Integer.parseInt(da[11]);

		// Art 69: hopp over linjer mot reskontrokontoene
		// 1500 - 1598
		// 2400 - 2498

		int art = d.getArt();

		// Such rows return before anything is saved and before any customer, supplier or account
		// is created. The project may already have been created above. Example: art 69 with debit
		// 1510 is dropped.
		if (art == 69) {

			System.err.println("Kjører inn i 69 rutinen!!");

			if ((2399 < debetkonto && debetkonto < 2499) || (1499 < debetkonto && debetkonto < 1599)
					|| (1499 < kreditkonto && kreditkonto < 1599) || (2399 < kreditkonto && kreditkonto < 2499)) {
				return;
			}
		}

		// The credit columns are ignored whenever the debit account is positive. The amount is
		// made absolute, so "-125,50" becomes 125.50.
		if (debetkonto > 0) {

			d.setBelop(new BigDecimal(da[10].replace(",", ".")).abs());

			// Numbers above 9999 are ledger numbers. An existing customer is used as one;
			// otherwise a supplier is created if missing. The posting account comes from
			// regnskapUtil.getKonto, with 0 for a customer and 1 for a supplier.
			if (debetkonto > 9999) {

				if (ExistUtils.doRecordExist(debetkonto, "kunde")) {
					validateCustomer(debetkonto, da[8]);
					d.setDebetreskontronr(debetkonto);
					d.setDebetkontonr(regnskapUtil.getKonto(0, debetkonto));
					d.setDebettype(regnskapUtil.KUNDE);
				} else {
					validateSuplyer(debetkonto, da[8]);
					d.setDebetkontonr(regnskapUtil.getKonto(1, debetkonto));
					d.setDebetreskontronr(debetkonto);
					d.setDebettype(regnskapUtil.LEVERANDOR);
				}

			} else {

				validateAccount(debetkonto, da[8]);

				d.setDebetkontonr(debetkonto);
				d.setDebettype(regnskapUtil.KONTO);

				// Hvis avdeling - rett opp at den er med i kontoplanen.

				try {

					// Department and project updates run inside their own catch, so a failure is
					// printed and the line is still saved.
					if (da[20].length() != 0) {

						validateAvdelingOgKonto(debetkonto, da[19], da[20]);
						d.setDebetavdeling(da[19]);
					}

					if (project) {
						jData ds = new jData();
						try {
							ds.queryUpdateIntNoWarning("UPDATE konto SET PROSJEKT='1' WHERE (KONTOID='" + debetkonto + "')");
						} finally {
							ds.close();
						}

						d.setDebetprosjekt(projectid);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		} else { // Kredit

			d.setBelop(new BigDecimal(da[14].replace(",", ".")).abs());

			if (kreditkonto > 9999) {

				if (ExistUtils.doRecordExist(kreditkonto, "kunde")) {

					d.setKreditreskontronr(kreditkonto);
					validateCustomer(kreditkonto, da[12]);
					d.setKreditkontonr(regnskapUtil.getKonto(0, kreditkonto));

					d.setKredittype(regnskapUtil.KUNDE);
				} else {
					validateSuplyer(kreditkonto, da[12]);
					d.setKreditkontonr(regnskapUtil.getKonto(1, kreditkonto));
					d.setKreditreskontronr(kreditkonto);
					d.setKredittype(regnskapUtil.LEVERANDOR);
				}

			} else {

				validateAccount(kreditkonto, da[12]);

				d.setKreditkontonr(kreditkonto);
				d.setKredittype(regnskapUtil.KONTO);

				// Hvis avdeling - rett opp at den er med i kontoplanen.

				try {

					// On the credit side the test uses the department number column (19); the
					// debit side tests the name column (20).
					if (da[19].length() != 0) {

						validateAvdelingOgKonto(kreditkonto, da[19], da[20]);
						d.setKreditavdeling(da[19]);

					}

					if (project) {
						jData ds = new jData();
						try {
							ds.queryUpdateIntNoWarning("UPDATE konto SET PROSJEKT='1' WHERE (KONTOID='" + kreditkonto + "')");
						} finally {
							ds.close();
						}

						d.setKreditprosjekt(projectid);
					}
				} catch (Exception e) {
				}

			}

		}

		// The mapping uses the original code held in arts. Codes 4→10, 6→15, 11→3, 12→4 and 69→15
		// change, and all other codes are kept.
		int arts = d.getArt();

		if (arts == 4) {
			// Faktura
			d.setArt(10);
		}

		if (arts == 6) {
			// Kreditnota
			d.setArt(15);
		}

		if (arts == 11) {
			// Avskrivning
			d.setArt(3);
		}

		if (arts == 12) {
			// Kontant faktura
			d.setArt(4);
		}

		if (arts == 69) {
			// Saldobilag
			d.setArt(15);
		}

		DBService f = new DBService(dagbokObject.class);

		f.lagre(d);
	}

	/**
	 * Deletes every row of reskontroposter; errors are printed and swallowed.
	 */
	private static void fixReskontroposter() {
		try {
			jData d = new jData();
			try {
				d.queryUpdateIntNoWarning("delete from reskontroposter");
			} finally {
				d.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Converts each non-header line of CustTransactions.txt. The first exception ends the loop
	 * silently, and lines already saved remain.
	 */
	private void importkundeposter(String path) {

		try {

			String kundeposter = FileUtil.readFileText(new File(path + "CustTransactions.txt"));
			String[] kundeposterlines = kundeposter.split("\n");
			System.out.println("Antall: " + kundeposterlines.length);

			int i = 0;
			for (String string : kundeposterlines) {
				if (i != 0) {
					convertKundeLine(string);
				}

				i++;
			}

		} catch (Exception e) {
		}
	}

	/**
	 * Column 4 holds the account, with the name in 5 and the amount in 7. When column 4 is empty
	 * or 0, columns 8, 9 and 11 are used instead.
	 */
	private static void convertKundeLine(String ss) throws Exception {

		reskontroposterObject d = new reskontroposterObject();

		ss = ss.replaceAll(";", " ");
		ss = ss.replaceAll("\"\\,", ";");
		ss = ss.replaceAll("\"", "");

		String da[] = ss.split(";");

		int i = 1;

		d.setBilagsnr(Integer.parseInt(da[0]));
		d.setForingsdato(getDate(da[1]));

		Calendar c = Calendar.getInstance();
		c.setTime(d.getForingsdato());

		d.setForingsaar(c.get(Calendar.YEAR));
		// Calendar.MONTH is zero-based, hence +1. foring is year × 100 + month, so month 7 gives a
		// value ending in 07.
		d.setForingsperiode((c.get(Calendar.MONTH) + 1));

		int foring = d.getForingsaar() * 100;
		foring += d.getForingsperiode();

		d.setForing(foring);
		d.setArt(Integer.parseInt(da[2]));
		d.setTekst(da[3]);

		String u = da[4];

		// If both account columns are empty or 0, no account or amount is set but the record is
		// still saved. A non-numeric account throws to the caller.
		if (u.length() == 0 || (Integer.parseInt(u) == 0)) {
			u = da[8];
			if (u.length() == 0 || (Integer.parseInt(u) == 0)) {

			} else {
				d.setKontoid(Integer.parseInt(u));

				validateAccount(d.getKontoid(), da[9]);

				String belop = da[11];
				belop = belop.replaceAll(",", ".");

				d.setBelop(new BigDecimal(belop));
			}
		} else {
			d.setKontoid(Integer.parseInt(u));

			validateAccount(d.getKontoid(), da[5]);

			String belop = da[7];
			belop = belop.replaceAll(",", ".");

			d.setBelop(new BigDecimal(belop));
		}

		// Both amounts are parsed again only to warn when debit and credit are both non-zero; an
		// unparsable amount throws.
		String belop = da[11];
		belop = belop.replaceAll(",", ".");
		BigDecimal mekk = new BigDecimal(belop);

		belop = da[7];
		belop = belop.replaceAll(",", ".");
		BigDecimal mekk2 = new BigDecimal(belop);

		if (mekk.compareTo(BigDecimal.ZERO) != 0 && mekk2.compareTo(BigDecimal.ZERO) != 0) {
			System.err.println("----------  har både debet og kredit -------------");
		}

		DBService f = new DBService(kontoposterObject.class);

		f.lagre(d);

	}

	/**
	 * Deletes all kontoposter rows before importing GLAcTransactions.txt. The first failing line
	 * ends the import, leaving the deletion and the earlier lines in place.
	 */
	private static void fixHovedbok(String path) {
		try {
			jData d = new jData();
			try {

				d.queryUpdateIntNoWarning("delete from kontoposter");
			} finally {
				d.close();
			}

			String dagbok = FileUtil.readFileText(new File(path + "GLAcTransactions.txt"));
			String[] kontoLines = dagbok.split("\n");
			System.out.println("Antall: " + kontoLines.length);

			int i = 0;
			for (String string : kontoLines) {
				if (i != 0) {
					convertKontoLine(string);
				}

				i++;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Creates the department if it is missing, then flags the account AVDELING='1' whether or not
	 * the department already existed.
	 */
	private static void validateAvdelingOgKonto(int konto, String avdelingid, String avdelingnavn) {
		// Paperless - rett opp avdeling både i kontoplan og avdelingsregister...

		if (avdelingid == null || avdelingid.length() == 0) {
			return;
		}

		if (!ExistUtils.doRecordExist(avdelingid, "avdeling")) {
			avdelingObject a = new avdelingObject();
			a.setAvdelingid(avdelingid);
			a.setNavn(avdelingnavn);
			DBService s = new DBService(avdelingObject.class);
			s.lagre(a);
		}

		jData d = new jData();
		try {
			d.queryUpdateIntNoWarning("UPDATE konto SET AVDELING='1' WHERE (KONTOID='" + konto + "')");
		} finally {
			d.close();
		}
	}

	/**
	 * Same column layout and account fallback as convertKundeLine, producing a kontoposterObject.
	 */
	private static void convertKontoLine(String ss) throws Exception {

		kontoposterObject d = new kontoposterObject();

		ss = ss.replaceAll(";", " ");
		ss = ss.replaceAll("\"\\,", ";");
		ss = ss.replaceAll("\"", "");

		String da[] = ss.split(";");

		int i = 1;

		d.setBilagsnr(Integer.parseInt(da[0]));
		d.setForingsdato(getDate(da[1]));

		Calendar c = Calendar.getInstance();
		c.setTime(d.getForingsdato());

		d.setForingsaar(c.get(Calendar.YEAR));
		d.setForingsperiode((c.get(Calendar.MONTH) + 1));

		int foring = d.getForingsaar() * 100;
		foring += d.getForingsperiode();

		d.setForing(foring);

		d.setArt(Integer.parseInt(da[2]));
		d.setTekst(da[3]);

		String u = da[4];

		if (u.length() == 0 || (Integer.parseInt(u) == 0)) {
			u = da[8];
			if (u.length() == 0 || (Integer.parseInt(u) == 0)) {

			} else {
				d.setKontoid(Integer.parseInt(u));

				validateAccount(d.getKontoid(), da[9]);

				String belop = da[11];
				belop = belop.replaceAll(",", ".");

				d.setBelop(new BigDecimal(belop));
			}
		} else {
			d.setKontoid(Integer.parseInt(u));

			validateAccount(d.getKontoid(), da[5]);

			String belop = da[7];
			belop = belop.replaceAll(",", ".");

			d.setBelop(new BigDecimal(belop));
		}

		String belop = da[11];
		belop = belop.replaceAll(",", ".");
		BigDecimal mekk = new BigDecimal(belop);

		belop = da[7];
		belop = belop.replaceAll(",", ".");
		BigDecimal mekk2 = new BigDecimal(belop);

		if (mekk.compareTo(BigDecimal.ZERO) != 0 && mekk2.compareTo(BigDecimal.ZERO) != 0) {
			System.err.println("----------  har både debet og kredit -------------");
		}

		DBService f = new DBService(kontoposterObject.class);

		f.lagre(d);

	}

	private static int getmvakode(String s) {
		System.out.println("Vat; " + s);
		return 9;
	}

	private static int getBilagsart(String s) {

		return Integer.parseInt(s);
	}

	/**
	 * Parses dd.MM.yyyy with the default lenient SimpleDateFormat, so out-of-range days roll over.
	 * On failure it prints and returns the current time.
	 */
	private static Date getDate(String s) {

		try {
			SimpleDateFormat f = new SimpleDateFormat("dd.MM.yyyy");
			return f.parse(s);
		} catch (Exception e) {
			e.printStackTrace();
			return new Date();
		}
	}

	/**
	 * Any exception, including a missing Balance.txt, ends this pass silently; accounts created
	 * before it remain.
	 */
	private static void fixBalanceAccounts(String path) {
		try {
			// Sjekk alt og rett opp...
			String balance = FileUtil.readFileText(new File(path + "Balance.txt"));
			String[] balanceLines = balance.split("\n");
			System.out.println("Antall balance: " + balanceLines.length);

			int i = 0;
			for (String string : balanceLines) {
				if (i != 0) {
					convertBalanceLine(string);
				}
				i++;
			}

		} catch (Exception e) {
		}
	}

	private static void convertBalanceLine(String ss) {

		ss = ss.replaceAll(";", " ");
		ss = ss.replaceAll("\"\\,", ";");
		ss = ss.replaceAll("\"", "");

		// "Filenr";"Seq";"Acc.type";"Konto";"Navn"

		String da[] = ss.split(";");

		String type = da[2];

		if (type == null || type.length() == 0) {

		} else {
			// Only rows with account type "3" are checked, and a missing account is created with
			// the name from column 4.
			if (type.equalsIgnoreCase("3")) {
				// sjekk konto...

				int kontoid = Integer.parseInt(da[3]);

				if (!regnskapUtil.doKontoExist(kontoid)) {
					System.out.println("Her er det en konto som ikke eksisterer" + kontoid);
					createAccount(kontoid, da[4], 3);
				}
			}
		}
	}

	/**
	 * Creates the customer only when the id is absent; an existing customer keeps its name.
	 */
	public static void validateCustomer(int id, String name) {
		if (!ExistUtils.doRecordExist(id, "kunde")) {
			System.out.println("Oppretter kunde: " + id + " " + name);

			kundeObject k = new kundeObject();

			k.setKundeid(id);
			k.setNavn(name);

			new DBService(kundeObject.class).lagre(k);
		}
	}

	private static void fixCustomer() {
		try {
			String kundeposter = FileUtil.readFileText(new File(pathx + "\\CustTransactions.txt"));
			String[] kundeposterlines = kundeposter.split("\n");
			System.out.println("Antall kunder: " + kundeposterlines.length);

			int i = 0;
			for (String ss : kundeposterlines) {
				if (i != 0) {

					ss = ss.replaceAll(";", " ");
					ss = ss.replaceAll("\"\\,", ";");
					ss = ss.replaceAll("\"", "");

					String da[] = ss.split(";");

					// A column 4 of exactly "0" switches to columns 8 and 9. An empty column 4
					// takes the else branch, where parseInt("") throws and ends this pass.
					if ("0".equals(da[4])) {
						System.out.println(da[8] + " " + da[9]);
						validateCustomer(Integer.parseInt(da[8]), da[9]);
					} else {
						validateCustomer(Integer.parseInt(da[4]), da[5]);
						System.out.println(da[4] + " " + da[5]);
					}

				}

				i++;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same column logic as fixCustomer, applied to SupTransactions.txt and suppliers.
	 */
	private static void fixSupplier() {
		try {
			String kundeposter = FileUtil.readFileText(new File(pathx + "\\SupTransactions.txt"));
			String[] kundeposterlines = kundeposter.split("\n");
			System.out.println("Antall leverandører: " + kundeposterlines.length);

			int i = 0;
			for (String ss : kundeposterlines) {
				if (i != 0) {

					ss = ss.replaceAll(";", " ");
					ss = ss.replaceAll("\"\\,", ";");
					ss = ss.replaceAll("\"", "");

					String da[] = ss.split(";");

					if ("0".equals(da[4])) {
						System.out.println(da[8] + " " + da[9]);
						validateSuplyer(Integer.parseInt(da[8]), da[9]);
					} else {
						validateSuplyer(Integer.parseInt(da[4]), da[5]);
						System.out.println(da[4] + " " + da[5]);
					}

				}

				i++;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Creates the supplier only when the id is absent; an existing supplier keeps its name.
	 */
	public static void validateSuplyer(int id, String name) {
		if (!ExistUtils.doRecordExist(id, "leverandor")) {
			System.out.println("Oppretter leverandør: " + id + " " + name);

			leverandorObject k = new leverandorObject();

			k.setLeverandorid(id);
			k.setNavn(name);

			new DBService(leverandorObject.class).lagre(k);
		}
	}

	/* Hvis ikke kontoen eksisterer, kopier fra en nærstående konto; */
	public static void validateAccount(int id, String name) {
		try {
			if (!regnskapUtil.doKontoExist(id)) {

				jData d = new jData();
				try {

					// Finds the highest existing account below id. Example: for a missing 3015
					// with 3000 the nearest lower account, 3000 is cloned with kontoid 3015.
					d.query("select kontoid from konto where kontoid < " + id + " order by kontoid desc limit 1 ");

					if (d.gotoFirst()) {
						try {

							int ids = d.getPropertyint("kontoid");

							kontoObject k = regnskapUtil.getKontoById(ids);

							kontoObject ny = (kontoObject) BeanUtils.cloneBean(k);

							// The key is cleared so the clone does not carry the source record's
							// dbkey.
							ny.setDbkey(null);
							ny.setKontoid(id);

							if (name == null || name.length() == 0) {
								ny.setNavn(k.getNavn());
							} else {
								ny.setNavn(name);
							}

							DBService s = new DBService(kontoObject.class);
							s.lagre(ny);

						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						// With no lower account to copy, nothing is created and a stack trace is
						// printed for visibility.
						System.err.println("Finner ikke en konto å kopiere!!! " + id + " " + name);
						new Exception().printStackTrace();
					}

				} finally {
					d.close();
				}
			} else {
				// Oppdater navn ...
				// fordi da mulig vi får riktig navn...

				if (name != null && name.length() > 2) {
					// For an existing account, only names longer than two characters replace the
					// name on the fetched object.
					DBService s = new DBService(kontoObject.class);
					s.addPersistentWhere("kontoid", id, "=");
					Model[] v = s.getListFromModel();

					if (v.length != 0) {
						kontoObject k = (kontoObject) v[0];
						k.setNavn(name);
					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Type 3 marks the account with resultatbalanse "1". Errors are not caught here; they reach
	 * the caller's handler.
	 */
	private static void createAccount(int id, String name, int type) {

		kontoObject k = new kontoObject();

		k.setNavn(name);
		k.setKontoid(id);

		if (type == 3) {
			k.setResultatbalanse("1");
		}

		// Rapportgruppe er de to første sifrene i kontonummeret
		String x = id + "";
		// For example, 1920 gives "19" and report group 19. A single-digit id throws
		// StringIndexOutOfBoundsException.
		x = x.substring(0, 2);

		k.setRapportgruppeid(Integer.parseInt(x));
		k.setNotat("Opprettet fra konvertering ( Balance.txt )");

		DBService s = new DBService(kontoObject.class);
		s.lagre(k);
	}

}
