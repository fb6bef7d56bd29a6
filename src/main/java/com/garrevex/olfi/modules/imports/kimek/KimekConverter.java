/*
 * Reads semicolon-separated export files with double-quoted fields from a directory prefix, turns
 * each data row into a journal, general-ledger or sub-ledger entry and saves it through DBService.
 * Every reader skips the first line as a header and normalizes a row the same way before splitting
 * it into columns. Accounts, customers and suppliers that a row refers to are created on the fly,
 * and in each converter the validate call comes before the save. startConvert, the public entry
 * point, passes the path on to ImportRoutines.importProject.
 */
package com.garrevex.olfi.modules.imports.kimek;

import com.garrevex.cms.CmsUtil;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.kontoObject;
import com.garrevex.dataObjects.kontoposterObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.imports.paperless.PaperlessEb;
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

public class KimekConverter {

	public static void startConvert(String path, boolean account, boolean documents) throws FileNotFoundException, IOException {
		ImportRoutines.importProject(path);
	}

	/**
	 * Imports VoucherJournal.txt one batch at a time. A first pass gathers the distinct batch
	 * numbers from column 0 in first-seen order. Then, for each batch, the whole file is
	 * rescanned, that batch's rows are converted, and DagbokOppdatering.runSilent is called for
	 * the batch number. The path is joined to the file name with no separator added, and any
	 * exception stops the remaining batches.
	 */
	private static void importDagbok(String path) {
		try {
			String dagboksposter = FileUtil.readFileText(new File(path + "VoucherJournal.txt"));
			String[] dagbokposterlines = dagboksposter.split("\n");
			System.out.println("Antall: " + dagbokposterlines.length);
			int i = 0;
			// ++++++++++++ Henter opp lista over batchene ++++++++++++++
			List<Integer> oppdlist = new ArrayList<Integer>();
			for (String ss : dagbokposterlines) {
				// Normalization shared by all readers: semicolons inside fields become spaces,
				// each quote-comma becomes the column separator and the remaining quotes are
				// dropped; "12","A;B","3" becomes 12;A B;3 and splits into three columns.
				ss = ss.replaceAll(";", " ");
				ss = ss.replaceAll("\",", ";");
				ss = ss.replaceAll("\"", "");
				String[] da = ss.split(";");
				// Row 0 is the header; it is normalized but never parsed.
				if (i != 0) {
					int lis = Integer.parseInt(da[0]);
					if (!oppdlist.contains(lis)) {
						oppdlist.add(lis);
					}
				}
				i++;
			}

			for (Integer integer : oppdlist) {
				System.out.println("Journal: " + integer);
				i = 0;
				for (String ss : dagbokposterlines) {
					if (i != 0) {
						ss = ss.replaceAll(";", " ");
						ss = ss.replaceAll("\",", ";");
						ss = ss.replaceAll("\"", "");
						String[] da = ss.split(";");
						int batchx = Integer.parseInt(da[0]);
						if (integer == batchx) {
							convertDagbokLine(da);
						}
					}
					i++;
				}
				DagbokOppdatering d = new DagbokOppdatering();
				d.runSilent("69", false, 0, integer, "paperless");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Collects the distinct attachment file names from the voucher journal and archives each file
	 * under its year, period and voucher number. VoucherJournal.txt is preferred, and
	 * Spesifisert_bilagsjournal.txt is the fallback with its own column positions. If neither
	 * exists, dagboksposter stays null and the split below throws NullPointerException to the
	 * caller.
	 */
	private static void importDocuments(String path) throws FileNotFoundException, IOException {
		int fileType = 0;
		String dagboksposter = null;

		// +++++++ Finner hvilken bilagsjournal som finnes ++++++++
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
		List<String> files = new ArrayList();
		List<PaperlessEb> eb = new ArrayList<PaperlessEb>();

		// Column indexes for VoucherJournal.txt; fileType 1 replaces them with the positions of
		// the specified journal layout.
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
				ss = ss.replaceAll("\",", ";");
				ss = ss.replaceAll("\"", "");
				String[] da = ss.split(";");
				if (fileType == 1) {
					// In the specified layout only rows that split into exactly 17 columns are
					// used, which also keeps filePos 16 in range.
					if (da.length != 17) {
						continue;
					}
				}
				System.out.println(da.length);
				System.out.println(ss);
				String file = da[filePos];
				file = file.trim();
				if (file.length() != 0) {
					// Only the first row naming a file creates a PaperlessEb, so a file shared by
					// several rows is archived once, under that first row's year, period and
					// voucher number.
					if (!files.contains(file)) {
						files.add(file);
						PaperlessEb e = new PaperlessEb();
						e.setAar(Integer.parseInt(da[aarPos]));
						e.setPeriode(Integer.parseInt(da[periodePos]));
						e.setBilagsnr(da[bilagsnummerPos]);
						e.setFil(file);
						eb.add(e);
					}
				}
			}
			i++;
		}
		
		for (PaperlessEb e : eb) {
			try {
				String file = e.getFil();
				// The stored path is cut to start at "Docs" and resolved under path. A name
				// without "Docs" gives index -1, so substring throws and the catch below skips
				// just that file.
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
	 * Maps one normalized journal row to a dagbokObject using these columns: 0 batch, 1 year, 2
	 * period, 3 voucher number (also the reference), 4 date and due date, 5 voucher type, 6 text.
	 * Columns 7, 8 and 10 hold the debit account, name and amount, and columns 11, 12 and 14 hold
	 * the credit account, name and amount. Only one side is filled: debit when column 7 is
	 * positive, otherwise credit.
	 */
	private static void convertDagbokLine(String[] da) throws Exception {
		dagbokObject d = new dagbokObject();
		int i = 1;
		d.setPeriode(Integer.parseInt(da[2]));
		d.setAar(Integer.parseInt(da[1]));
		d.setLoginid("69");
		d.setArt(Integer.parseInt(da[5]));
		d.setBilagsnr(Integer.parseInt(da[3]));
		d.setBilagsdato(getDate(da[4]));
		d.setReferansenr(da[3]);
		d.setTekst(da[6]);
		d.setForfallsdato(getDate(da[4]));
		d.setFakturajournalnr(Integer.parseInt(da[0]));

		int debetkonto = Integer.parseInt(da[7]);
		int kreditkonto = Integer.parseInt(da[11]);
		int art = d.getArt();

		// Type 69 rows that touch account 2400 or 1500 on either side are dropped before anything
		// is created or saved.
		if (art == 69) {
			if (debetkonto == 2400 || debetkonto == 1500 || kreditkonto == 1500 || kreditkonto == 2400) {
				return;
			}
		}

		if (debetkonto > 0) {
			// The amount is stored unsigned with a decimal comma turned into a point, so "-150,75"
			// becomes 150.75.
			d.setBelop(new BigDecimal(da[10].replace(",", ".")).abs());
			// Numbers above 9999 are sub-ledger ids, not accounts. With types 11 and 12 they are
			// suppliers posted against 2400; otherwise they are customers posted against 1500. For
			// example, 10025 on a type 12 row creates supplier 10025 if it is missing and posts to
			// 2400 with sub-ledger 10025.
			if (debetkonto > 9999) {
				if (art == 11 || art == 12) {
					validateSuplyer(debetkonto, da[8]);
					d.setDebetkontonr(2400);
					d.setDebetreskontronr(debetkonto);
					d.setDebettype(regnskapUtil.LEVERANDOR);
				} else {
					validateCustomer(debetkonto, da[8]);
					d.setDebetreskontronr(debetkonto);
					d.setDebetkontonr(1500);
					d.setDebettype(regnskapUtil.KUNDE);
				}
			} else {
				validateAccount(debetkonto, da[8]);
				d.setDebetkontonr(debetkonto);
				d.setDebettype(regnskapUtil.KONTO);
			}
		} else {
			d.setBelop(new BigDecimal(da[14].replace(",", ".")).abs());
			if (kreditkonto > 9999) {
				if (art == 11 || art == 12) {
					validateSuplyer(kreditkonto, da[12]);
					d.setKreditkontonr(2400);
					d.setKreditreskontronr(kreditkonto);
					d.setKredittype(regnskapUtil.LEVERANDOR);
				} else {
					d.setKreditreskontronr(kreditkonto);
					validateCustomer(kreditkonto, da[12]);
					d.setKreditkontonr(1500);
					d.setKredittype(regnskapUtil.KUNDE);
				}
			} else {
				validateAccount(kreditkonto, da[12]);
				d.setKreditkontonr(kreditkonto);
				d.setKredittype(regnskapUtil.KONTO);
			}
		}

		// arts holds the type read from the file, so each rule sees the original value; 12 becomes
		// 4 and is not then turned into 10 by the rule for 4.
		int arts = d.getArt();
		if (arts == 4) {
			d.setArt(10);
		}
		if (arts == 6) {
			d.setArt(15);
		}
		if (arts == 11) {
			d.setArt(3);
		}
		if (arts == 12) {
			d.setArt(4);
		}
		if (arts == 69) {
			d.setArt(15);
		}

		DBService f = new DBService(dagbokObject.class);
		f.lagre(d);

	}

	/**
	 * Deletes every row in reskontroposter; errors are only printed.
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
	 * Imports CustTransactions.txt line by line after the header. The first failing line stops the
	 * import, and lines already saved stay saved.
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
			e.printStackTrace();
		}
	}

	/**
	 * Builds a sub-ledger posting from one line: 0 voucher number, 1 date, 2 type, 3 text. Columns
	 * 4, 5 and 7 hold the debit account, name and amount, and columns 8, 9 and 11 hold the credit
	 * account, name and amount.
	 */
	private static void convertKundeLine(String ss) throws Exception {
		reskontroposterObject d = new reskontroposterObject();
		ss = ss.replaceAll(";", " ");
		ss = ss.replaceAll("\",", ";");
		ss = ss.replaceAll("\"", "");
		String[] da = ss.split(";");
		int i = 1;
		d.setBilagsnr(Integer.parseInt(da[0]));
		d.setForingsdato(getDate(da[1]));

		Calendar c = Calendar.getInstance();
		c.setTime(d.getForingsdato());
		d.setForingsaar(c.get(Calendar.YEAR));
		d.setForingsperiode(c.get(Calendar.MONTH) + 1);
		// foring packs year and month as year*100+month, so a posting in month 3 of year Y gets
		// Y*100+3, a value ending in 03.
		int foring = d.getForingsaar() * 100;
		foring = foring + d.getForingsperiode();
		d.setForing(foring);

		d.setArt(Integer.parseInt(da[2]));
		d.setTekst(da[3]);

		String u = da[4];
		// A blank or zero debit account falls back to the credit columns. If both are blank or
		// zero, the posting is saved with no account and no amount.
		if (u.length() == 0 || Integer.parseInt(u) == 0) {
			u = da[8];
			if (u.length() == 0 || Integer.parseInt(u) == 0) {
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

		// Columns 11 and 7 are parsed again only to warn when a line carries both a credit and a
		// debit amount. A blank amount column makes new BigDecimal throw, which ends the whole
		// import.
		String belop = da[11];
		belop = belop.replaceAll(",", ".");
		BigDecimal mekk = new BigDecimal(belop);

		belop = da[7];
		belop = belop.replaceAll(",", ".");
		BigDecimal mekk2 = new BigDecimal(belop);

		if (mekk.compareTo(BigDecimal.ZERO) != 0 && mekk2.compareTo(BigDecimal.ZERO) != 0) {
			System.err.println("----------  har b\u00e5de debet og kredit -------------");
		}

		// The service is built for reskontroposterObject, the type that is saved.
		DBService f = new DBService(reskontroposterObject.class);
		f.lagre(d);
	}

	/**
	 * Empties kontoposter first, so a rerun does not add the postings a second time, then imports
	 * GLAcTransactions.txt. If the file cannot be read after the delete, the table is left empty.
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
	 * Uses the same column layout and fallback rules as convertKundeLine, but saves a
	 * kontoposterObject.
	 */
	private static void convertKontoLine(String ss) throws Exception {
		kontoposterObject d = new kontoposterObject();
		ss = ss.replaceAll(";", " ");
		ss = ss.replaceAll("\",", ";");
		ss = ss.replaceAll("\"", "");
		String[] da = ss.split(";");
		int i = 1;
		d.setBilagsnr(Integer.parseInt(da[0]));
		d.setForingsdato(getDate(da[1]));

		Calendar c = Calendar.getInstance();
		c.setTime(d.getForingsdato());
		d.setForingsaar(c.get(Calendar.YEAR));
		d.setForingsperiode(c.get(Calendar.MONTH) + 1);
		int foring = d.getForingsaar() * 100;
		foring = foring + d.getForingsperiode();
		d.setForing(foring);

		d.setArt(Integer.parseInt(da[2]));
		d.setTekst(da[3]);
		String u = da[4];
		if (u.length() == 0 || Integer.parseInt(u) == 0) {
			u = da[8];
			if (u.length() == 0 || Integer.parseInt(u) == 0) {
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
			System.err.println("----------  har b\u00e5de debet og kredit -------------");

		}

		DBService f = new DBService(kontoposterObject.class);
		f.lagre(d);
	}

	/**
	 * Logs the code and returns 9 for every input.
	 */
	private static int getmvakode(String s) {
		System.out.println("Vat; " + s);
		return 9;
	}

	private static int getBilagsart(String s) {

		return Integer.parseInt(s);

	}

	/**
	 * Parses dd.MM.yyyy, unlike ImportUtil.getDate. An unparseable value prints a stack trace and
	 * yields the current date and time, so the posting lands in the current year and month.
	 */
	private static java.util.Date getDate(String s) {
		try {
			SimpleDateFormat f = new SimpleDateFormat("dd.MM.yyyy");
			return f.parse(s);
		} catch (Exception e) {
			e.printStackTrace();
			return new java.util.Date();
		}
	}

	/**
	 * Creates missing balance accounts from Balance.txt; any exception, including a missing file,
	 * ends the loop with no output.
	 */
	private static void fixBalanceAccounts(String path) {
		try {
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
		ss = ss.replaceAll("\",", ";");
		ss = ss.replaceAll("\"", "");
		String[] da = ss.split(";");

		String type = da[2];
		// Only rows whose column 2 is "3" are used; column 3 is the account number and column 4
		// its name.
		if (type == null || type.length() == 0 || !type.equalsIgnoreCase("3")) {
			return;
		}
		int kontoid = Integer.parseInt(da[3]);
		if (!regnskapUtil.doKontoExist(kontoid)) {
			System.out.println("Her er det en konto som ikke eksisterer" + kontoid);
			createAccount(kontoid, da[4], 3);
		}
	}

	private static void validateCustomer(int id, String name) {
		if (!ExistUtils.doRecordExist(id, "kunde")) {
			System.out.println("Oppretter kunde: " + id + " " + name);
			kundeObject k = new kundeObject();
			k.setKundeid(id);
			k.setNavn(name);
			new DBService(kundeObject.class).lagre(k);
		}
	}

	private static void validateSuplyer(int id, String name) {
		if (!ExistUtils.doRecordExist(id, "leverandor")) {
			System.out.println("Oppretter leverand\u00f8r: " + id + " " + name);
			leverandorObject k = new leverandorObject();
			k.setLeverandorid(id);
			k.setNavn(name);
			new DBService(leverandorObject.class).lagre(k);
		}
	}

	/**
	 * Creates a missing account by cloning the existing account with the nearest lower number and
	 * giving the copy the new number and name. For 3015, with 3010 as the highest lower account,
	 * 3010 is copied. With no lower account nothing is created, and a stack trace marks the call
	 * site.
	 */
	private static void validateAccount(int id, String name) {
		try {
			if (!regnskapUtil.doKontoExist(id)) {
				// Kopierer nærmeste lavere konto som mal for den nye kontoen
				jData d = new jData();
				try {
					d.query("select kontoid from konto where kontoid < " + id + " order by kontoid desc limit 1 ");
					if (d.gotoFirst()) {
						try {
							int ids = d.getPropertyint("kontoid");
							kontoObject k = regnskapUtil.getKontoById(ids);
							kontoObject ny = (kontoObject) BeanUtils.cloneBean(k);
							// cloneBean copies the template's dbkey too, so it is cleared on the
							// copy before the save.
							ny.setDbkey(null);
							ny.setKontoid(id);
							ny.setNavn(name);
							DBService s = new DBService(kontoObject.class);
							s.lagre(ny);
						} catch (Exception f) {
							f.printStackTrace();
						}
					} else {
						System.err.println("Finner ikke en konto \u00e5 kopiere!!! " + id + " " + name);
						new Exception().printStackTrace();

					}
				} finally {
					d.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void createAccount(int id, String name, int type) {
		kontoObject k = new kontoObject();
		k.setNavn(name);
		k.setKontoid(id);
		// Type 3 sets resultatbalanse to "1"; other types leave it unset.
		if (type == 3)
			k.setResultatbalanse("1");
		String x = id + "";
		// The report group is the first two digits of the id, so 1920 gets group 19; a one-digit
		// id makes substring throw.
		x = x.substring(0, 2);
		k.setRapportgruppeid(Integer.parseInt(x));
		k.setNotat("Opprettet fra konvertering ( Balance.txt )");
		DBService s = new DBService(kontoObject.class);
		s.lagre(k);
	}
}
