/*
 * Imports one semicolon-separated file as diary records. Each line becomes an HrmModel via
 * parseLine, and zero-amount lines are dropped. Every remaining line is checked for an existing
 * account, an integer voucher number and a date. Only when no check fails are all lines stored
 * through importLines and insertLine, after which the file is renamed to a .bak name. Every
 * problem is reported in a message box and ends the run with a normal return, not an exception, so
 * a caller sees the same return for success and for an aborted import.
 */
package com.torrinex.enterprise.imports.hrm;

import com.garrevex.core.Workbench;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.server.utils.ExistUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HrmImporter {

	/**
	 * Imports the given CSV file as diary lines and renames it to .bak afterwards.
	 *
	 * @param file
	 *                    the CSV file to import
	 * @throws Exception
	 */
	public static void importFolder(File file) throws Exception {
		System.out.println("import file: " + file.getAbsolutePath());
		// Reading the bytes first makes an unreadable file abort before any parsing; the entry is
		// removed once the file has been parsed.
		Map<File, byte[]> fileContent = new HashMap<>();
		List<File> zList = new ArrayList<>();
		List<HrmModel> allLines = new ArrayList<>();
		List<String> errors = new ArrayList<>();
		System.out.println("Leser inn fil: " + file.getName());
		try {
			byte[] readBytes = FileUtil.readBytes(file);
			fileContent.put(file, readBytes);
			// The check is case-sensitive, so a name ending in ".CSV" goes through the question
			// dialog.
			if (file.getName().endsWith(".csv")) { //$NON-NLS-1$
				zList.add(file);
			} else {
				// A file not named .csv ends the import on yes; on no it is parsed as CSV all the
				// same.
				if (QuestionDialogHelper.showQuestionMessageBox("Ukjent fil",
						"Filen '" + file.getAbsolutePath() + "' er ikke i CSV format, \u00f8nsker du \u00e5 avbryte hele importen?")) {
					MessageBox.createErrorMessageBox("Import avbrutt", "Ingen filer ble importert").showDialog();
					return;
				}
				zList.add(file);
			}
		} catch (IOException ex) {
			MessageBox.createErrorMessageBox("IO feil", "Kunne ikke importere grunnet feil: " + ex.getLocalizedMessage(), ex);
			MessageBox.createErrorMessageBox("Import avbrutt", "Ingen filer ble importert").showDialog();
			return;
		}

		try {
			// zList never holds more than the one file passed in.
			for (File f : zList) {
				String line;
				// FileReader decodes with the platform default charset.
				try (BufferedReader reader = new BufferedReader(new FileReader(f))) {
					while ((line = reader.readLine()) != null) {
						HrmModel d = parseLine(line);
						System.out.println("reskontro : " + d.getKonto() + " belop: " + d.getBelop());
						// Zero amounts are skipped here; a blank amount column (20) leaves the
						// amount null, so signum() throws and the catch below aborts the whole
						// import.
						if (d != null && d.getBelop().signum() != 0) {
							allLines.add(d);
						}

					}
				}

				fileContent.remove(f);
			}
		} catch (Exception ex) {
			MessageBox.createErrorMessageBox("Problem med import", "Det oppstod et problem under importen: " + ex.getLocalizedMessage(), ex);
			MessageBox.createErrorMessageBox("Import avbrutt", "Ingen filer ble importert").showDialog();
			return;
		}

		for (HrmModel d : allLines) {
			if (!ExistUtils.doRecordExist(d.getKonto(), "konto")) {
				if (d.getBelop().signum() != 0) {
					errors.add("konto er feil / Eksisterer ikke. " + d.getKonto());
				}
			}
			// isInteger is also false for a missing voucher number, since Integer.parseInt(null)
			// throws NumberFormatException.
			if (d.getDato() == null || !isInteger(d.getVoucherNo())) {
				errors.add("Bilagsnr eller dato mangler / er feil. " + d.getVoucherNo());
			}
		}

		// All collected errors are shown in one box; nothing is stored and the file keeps its
		// name.
		if (!errors.isEmpty()) {
			StringBuilder sb = new StringBuilder();
			for (String e : errors) {
				sb.append(e + "\n");
			}
			MessageBox.createMessageBox("Feil i importdata/grunndata", sb.toString()).showDialog();
		} else {

			// Lines are saved one at a time with no rollback; voucher numbers and dates are checked
			// above, so a bad line stops the batch before anything is stored.
			importLines(allLines);

			// zList.size() is 1 here, so the settlement count shown is 1.
			MessageBox.createMessageBox("Import fullf\u00f8rt", "Det ble importert: " + zList.size() + " oppgj\u00f8r" + "\nMed totalt  " + allLines.size()
					+ " dagbokslinjer").showDialog();

			File ensureExtension = FileUtil.ensureExtension(file, "bak");
			File nextAvailableFile = FileUtil.getNextAvailableFile(ensureExtension);
			System.err.println("renaming file to --> " + nextAvailableFile.getAbsolutePath());
			// The rename happens only after all lines are stored; if it fails, the lines stay
			// stored and only a warning is shown.
			if (!file.renameTo(nextAvailableFile)) {
				MessageBox.createMessageBox("Feil ved omd\u00f8ping av filnavn",
						"Klarte ikke \u00e5 endre fil navn til .bak, Filen kan v\u00e6re \u00e5pen/l\u00e5st i annet programm").showDialog();
			}
		}

	}

	/**
	 * Strips at most one double quote from each end: "\"ABC\"" becomes ABC, and a lone "\""
	 * becomes an empty string. Callers pass only non-empty input.
	 */
	private static String cleanUpInput(String input) {
		if (input.startsWith("\"")) {
			input = input.substring(1);
		}
		if (input.endsWith("\"")) {
			input = input.substring(0, input.length() - 1);
		}

		return input;
	}

	/**
	 * Parses one semicolon separated line into a {@link HrmModel}.
	 *
	 * @param line
	 * @return the parsed model
	 * @throws java.text.ParseException
	 */
	public static HrmModel parseLine(String line) throws ParseException {
		// String.split drops trailing empty fields and ignores quoting, so a ';' inside a quoted
		// value shifts every later column.
		String[] split = line.split(";");
		HrmModel model = new HrmModel();
		// Columns are read in ascending order, so konto (column 6) is already set when columns 8
		// and 18 test it. Blank columns are skipped and leave the model's defaults (null or 0).
		for (int i = 0; i < split.length; i++) {
			String input = split[i];
			if (input != null && !input.isEmpty()) {
				input = cleanUpInput(input);
				switch (i) {
				case 0:
					model.setTranType(input);
					break;
				case 2:
					model.setVoucherNo(input);
					break;
				case 3:
					model.setDato(getDate(input));// dato
					break;
				case 5:
					model.setBeskrivelse(input);
					break;
				case 6:
					model.setKonto(getInteger(input));// konto
					break;
				case 7:
					System.err.println("Setter avdeling  : " + input);
					model.setAvdeling(input); // avdeling
					break;
				case 8:
					String konto = model.getKonto() + "";
					// The project is taken only for account 5920 or accounts starting with 4, 6 or
					// 7: for example, 6540 takes it and 3000 ignores it. A blank konto column
					// leaves 0, which matches none of these.
					if ((konto.equalsIgnoreCase("5920")) || (konto.startsWith("4")) || (konto.startsWith("6")) || (konto.startsWith("7"))) {
						System.err.println(konto + " Setter mva/prosjekt --> " + input);
						model.setProsjekt(input); // prosjekt/mva hvis 6 / 7/
					}
					break;
				case 18:
					String konto1 = model.getKonto() + "";
					if ((konto1.equalsIgnoreCase("5920")) || (konto1.startsWith("4")) || (konto1.startsWith("6")) || (konto1.startsWith("7"))) {
						// Uses the same account rule as column 8; a non-numeric code throws
						// NumberFormatException and aborts the import.
						int x = getInteger(input);
						System.err.println(konto1 + " Setter mva/prosjekt --> " + x);
						model.setMvakode(x); // mva
					}
					break;
				case 20:
					model.setBelop(getBigDecimal(input));// beløp
					break;
				case 21:
					// "0" and "00000000" mean no due date and leave it null; any other value must
					// parse as ddMMyyyy, or the line throws.
					if (input != null && !input.isEmpty() && !input.equals("0") && !input.equals("00000000")) {
						Date date = getDate(input);
						if (date != null) {
							model.setDueDate(date);
						} else {
							model.setDueDate(new Date());
						}
					}
					break;
				case 22:
					model.setKid(input);// KID
					break;

				case 23:
					model.setInvoiceNr(input);// referanse nr / faktura nr
					break;
				case 24:
					model.setReskontroNr(getInteger(input));// reskontro utifra debet eller kredit buntens type (masterkonto)
					break;
				default:
					break;
				}

			}
		}
		return model;
	}

	/**
	 * Throws NumberFormatException on null, spaces or any non-digit text other than a leading
	 * sign.
	 */
	private static int getInteger(String input) {
		return Integer.parseInt(input);
	}

	private static boolean isInteger(String input) {
		try {
			getInteger(input);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * SimpleDateFormat is lenient by default, so an out-of-range day or month rolls over instead
	 * of failing. A non-empty input either parses or throws and never yields null.
	 */
	private static Date getDate(String input) throws ParseException {
		if (input != null && !input.isEmpty()) {
			SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyy"); // $NON-NLS-1$
			return sdf.parse(input);
		}
		return null;
	}

	/**
	 * Converts string to {@link BigDecimal}
	 *
	 * @param input
	 *                    string input
	 * @return {@link BigDecimal} otherwise {@code null}
	 */
	private static BigDecimal getBigDecimal(String input) {
		if (input != null && !input.isEmpty()) {
			// Turns commas into dots and then drops every character except digits, dots and minus.
			// For example, "-1 234,50" becomes -1234.50, while "1.234,50" becomes "1.234.50" and
			// throws NumberFormatException.
			input = input.replaceAll("[,]", ".").replaceAll("[^0-9.-]", "");
			return new BigDecimal(input);
		}
		return null;
	}

	public static void importLines(List<HrmModel> list) {
		if (!list.isEmpty()) {
			for (HrmModel o : list) {
				insertLine(o, 0);
			}
		}
	}
	
	
	/**
	 * Builds and saves one diary record of art 5. It needs a non-null dato and an integer
	 * voucherNo, which importFolder checks before calling importLines.
	 */
	public static void insertLine(HrmModel o, int bilagsnr) {
		DBService dd = new DBService<>(dagbokObject.class);
		int konto = o.getKonto();
		// insert into buffer
		dd.ny();
		dagbokObject d = (dagbokObject) dd.getModel();
		d.setLoginid(Workbench.getUser().getSelgerid());
		d.setArt(5);
		Date dato = o.getDato();
		Calendar c = Calendar.getInstance();
		c.setTime(dato);
		// Calendar.MONTH is zero-based, hence the +1; period and year follow the default time
		// zone.
		d.setPeriode(c.get(Calendar.MONTH) + 1);
		d.setAar(c.get(Calendar.YEAR));
		d.setBilagsnr(getInteger(o.getVoucherNo()));
		d.setBilagsdato(dato);
		d.setForfallsdato(o.getDueDate());
		d.setReferansenr(o.getInvoiceNr());

		BigDecimal belop = o.getBelop();
		// The sign picks the side: negative amounts go to the kredit fields, zero or positive
		// amounts to the debet fields. The stored amount is the absolute value, so -250.00 becomes
		// a kredit of 250.00.
		if (belop.compareTo(BigDecimal.ZERO) == -1) {
			// kredit device
			// kredit--> leverandør
			d.setKreditavdeling(o.getAvdeling());
			d.setKreditkontonr(konto);
			d.setKreditreskontronr(o.getReskontroNr());
			// A VAT code of 0 means none and is not written.
			if (o.getMvakode() > 0) {
				d.setKreditmvakode(o.getMvakode());
			}
			if (o.getProsjekt() != null && !o.getProsjekt().isEmpty()) {
				d.setKreditprosjekt(o.getProsjekt());
			}

		} else {
			// debet device
			// debet---> kunde
			d.setDebetavdeling(o.getAvdeling());
			d.setDebetkontonr(konto);
			d.setDebetreskontronr(o.getReskontroNr());
			if (o.getMvakode() > 0) {
				d.setDebetmvakode(o.getMvakode());
			}
			if (o.getProsjekt() != null && !o.getProsjekt().isEmpty()) {
				d.setDebetprosjekt(o.getProsjekt());
			}

		}

		d.setKid(o.getKid());

		d.setBelop(o.getBelop().abs());
		d.setTekst(o.getBeskrivelse());
		// Text is cut to its first 50 characters.
		if (d.getTekst() != null && d.getTekst().length() > 50) {
			d.setTekst(d.getTekst().substring(0, 50));
		}
		// The currency amount equals the amount, with a rate of 1.
		d.setValutabelop(belop.abs());
		d.setValutaenhettype(true);
		d.setValutakurs(BigDecimal.ONE);

		dd.lagre(dd.getModel());

	}
}
