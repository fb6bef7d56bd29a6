/*
 * Loads semicolon-separated subscription rows from a text file into the database, creating one
 * customer, one subscription and one or two subscription line items per row. importAbo reads the
 * whole file, skips the header line and passes each remaining line to one of four row parsers
 * chosen by the type code; each parser has its own column layout. Every parser works in the same
 * order: it creates the customer only when customerExist reports it missing, then saves the
 * subscription, then saves line items that use the subscription id read back after that save.
 * getDate turns a date column into the subscription's creation timestamp.
 */
package com.garrevex.olfi.modules.imports.abo;

import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.aboObject;
import com.garrevex.dataObjects.abovarerObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AboImporter {

	/**
	 * The type code selects the parser: 1 importFamilie, 2 importGratis, 3 importNormal, 4
	 * importUtland. Any other value still reads and counts the lines but imports nothing.
	 */
	public static void importAbo(File f, int type) throws FileNotFoundException, IOException {
		int i = 0;
		String dagboksposter = FileUtil.readFileText(f);
		// String.split drops trailing empty strings, so a final newline adds no extra record. An
		// empty line in the middle still reaches a parser, where Integer.parseInt throws and stops
		// the whole loop.
		String[] dagbokposterlines = dagboksposter.split("\n");

		for (String line : dagbokposterlines) {
			i++;
			// Første linje er overskrift
			if (i == 1) {
				continue;
			}

			// The printed record number counts the header, so the first data row prints as 2.
			System.out.println("Record: " + i);

			if (type == 1)
				importFamilie(line);
			if (type == 2)
				importGratis(line);
			if (type == 3)
				importNormal(line);
			if (type == 4)
				importUtland(line);
		}

		// This is the total line count including the header, not the number of imported rows.
		System.out.println("Antall: " + dagbokposterlines.length);
	}

	/**
	 * Type 2 layout: column 0 is the customer id, columns 1 and 2 are name parts joined as "2 1",
	 * column 3 is an optional name, columns 4, 5 and 8 hold address parts, 6 and 7 hold postal
	 * code id and place, and column 10 holds the creation date. The -1 limit keeps trailing empty
	 * fields, so the indexes stay fixed when the last columns are blank.
	 */
	private static void importGratis(String line) {
		String[] fields = line.split(";", -1);

		System.out.println(line);

		// Lese og lage kunde
		int kundeid = Integer.parseInt(fields[0]);
		if (!KundeUtils.customerExist(kundeid)) {
			DBService service = new DBService(kundeObject.class);
			service.ny();
			kundeObject kunde = (kundeObject) service.getModel();
			kunde.setKundeid(kundeid);
			kunde.setNavn(fields[3].trim());

			// If column 3 is blank, the joined person name becomes the customer name and the
			// address starts at column 4. Otherwise column 3 stays the name and the person name is
			// moved into the first address line, which shifts the rest down one. For example,
			// columns 1 to 3 of "X", "Y", "" give the name "Y X".
			if (kunde.getNavn().length() == 0) {
				kunde.setNavn(fields[2] + " " + fields[1]);
				kunde.setAdresse1(fields[4]);
				// Columns 5 and 8 are joined with no separator between them.
				kunde.setAdresse2(fields[5].trim() + fields[8].trim());
			} else {
				kunde.setAdresse1(fields[2] + " " + fields[1]);
				kunde.setAdresse2(fields[4]);
				kunde.setAdresse3(fields[5].trim() + fields[8].trim());
			}
			kunde.setPostnrid(fields[6]);
			kunde.setPoststed(fields[7]);
			// The customer group id and the subscription group id both equal the type code that
			// importAbo dispatched on.
			kunde.setKundegruppe1id("2");

			service.lagre(kunde);
		}

		// Lese og lage abonnement

		DBService service = new DBService(aboObject.class);
		// Unlike the customer, the subscription is created for every row, and nothing here checks
		// whether the customer already has one.
		service.ny();
		aboObject abo = (aboObject) service.getModel();
		abo.setAbogruppeid(2);
		abo.setAktiv(true);
		abo.setEvaluering(false);
		abo.setFaktperiode(0);
		// If the date column is empty or does not parse, getDate returns the current time instead
		// of failing the row.
		abo.setOpprettetdato(new Timestamp(getDate(fields[10]).getTime()));
		abo.setKundeid(Integer.parseInt(fields[0]));
		abo.setFakturert(1);
		// Calendar.set with year, month and day leaves the hour, minute, second and millisecond
		// from getInstance unchanged, so both fixed period bounds carry the time of day at which
		// the import ran.
		Calendar calendar = Calendar.getInstance();
		calendar.set(2010, Calendar.JANUARY, 1);
		// Each getTime call returns a new Date, so regdato and periodefra are separate objects
		// with the same value. The next set then moves the calendar one year on for the period
		// end.
		abo.setRegdato(calendar.getTime());
		abo.setPeriodefra(calendar.getTime());
		calendar.set(2011, Calendar.JANUARY, 1);
		abo.setPeriodetil(calendar.getTime());
		abo.setOpprettetav("ZIMPORT");
		service.lagre(abo);

		DBService av = new DBService(abovarerObject.class);
		av.ny();
		abovarerObject avo = (abovarerObject) av.getModel();
		// The subscription id is read only after lagre has run on the subscription, which is why
		// the subscription is saved before its line item is built.
		avo.setAboid(abo.getAboid());
		avo.setAktiv(true);
		avo.setAntall(BigDecimal.ONE);
		avo.setVareid("600");
		avo.setLaastpris(false);

		av.lagre(avo);
	}

	/**
	 * Type 3 layout: the name rule matches importGratis, but the address comes from columns 4, 5
	 * and 9, postal code id and place come from 7 and 8, telephone, mobile, fax and email come
	 * from 10 to 13, and the creation date comes from column 15.
	 */
	private static void importNormal(String line) {
		String[] fields = line.split(";", -1);
		System.out.println(line);

		// Lese og lage kunde
		int kundeid = Integer.parseInt(fields[0]);
		if (!KundeUtils.customerExist(kundeid)) {
			DBService service = new DBService(kundeObject.class);
			service.ny();
			kundeObject kunde = (kundeObject) service.getModel();
			kunde.setKundeid(kundeid);
			kunde.setNavn(fields[3].trim());

			// Blank address columns are closed up. For example, with a blank name, a blank column
			// 4, column 5 "P" and column 9 "Q", the result is adresse1 "P", adresse2 "Q" and
			// adresse3 left unset.
			if (kunde.getNavn().length() == 0) {
				kunde.setNavn(fields[2] + " " + fields[1]);
				kunde.setAdresse1(fields[4]);
				if (kunde.getAdresse1().length() != 0) {
					kunde.setAdresse2(fields[5].trim());
					kunde.setAdresse3(fields[9].trim());
				} else {
					kunde.setAdresse1(fields[5].trim());
					kunde.setAdresse2(fields[9].trim());
				}
			} else {
				kunde.setAdresse1(fields[2] + " " + fields[1]);
				kunde.setAdresse2(fields[4]);
				// The person name already fills the first address line. So when column 4 is not
				// blank, only adresse3 is left and columns 5 and 9 are joined there with no
				// separator; when column 4 is blank they take separate lines.
				if (kunde.getAdresse2().length() != 0) {
					kunde.setAdresse3(fields[5].trim() + fields[9].trim());
				} else {
					kunde.setAdresse2(fields[5].trim());
					kunde.setAdresse3(fields[9].trim());
				}
			}
			kunde.setPostnrid(fields[7]);
			kunde.setPoststed(fields[8]);
			kunde.setTelefon(fields[10]);
			kunde.setMobil(fields[11]);
			kunde.setTelefax(fields[12]);
			kunde.setEmail(fields[13]);

			kunde.setKundegruppe1id("3");

			service.lagre(kunde);
		}

		// Lese og lage abonnement

		DBService service = new DBService(aboObject.class);
		service.ny();
		aboObject abo = (aboObject) service.getModel();
		abo.setAbogruppeid(3);
		abo.setAktiv(true);
		abo.setEvaluering(false);
		abo.setFaktperiode(0);
		abo.setOpprettetdato(new Timestamp(getDate(fields[15]).getTime()));
		abo.setKundeid(Integer.parseInt(fields[0]));
		abo.setFakturert(1);
		Calendar calendar = Calendar.getInstance();
		calendar.set(2010, Calendar.JANUARY, 1);
		abo.setRegdato(calendar.getTime());
		abo.setPeriodefra(calendar.getTime());
		calendar.set(2011, Calendar.JANUARY, 1);
		abo.setPeriodetil(calendar.getTime());
		abo.setOpprettetav("ZIMPORT");
		service.lagre(abo);

		DBService av = new DBService(abovarerObject.class);
		av.ny();
		abovarerObject avo = (abovarerObject) av.getModel();
		avo.setAboid(abo.getAboid());
		avo.setAktiv(true);
		avo.setAntall(BigDecimal.ONE);
		avo.setVareid("100");
		avo.setLaastpris(false);

		av.lagre(avo);
	}

	/**
	 * Type 4 layout: the name is always the joined person name from columns 2 and 1. There is no
	 * optional name column and no closing up of blank address columns, mobile and fax are not set,
	 * and the creation date comes from column 16.
	 */
	private static void importUtland(String line) {
		String[] fields = line.split(";", -1);
		System.out.println(line);

		// Lese og lage kunde
		int kundeid = Integer.parseInt(fields[0]);
		if (!KundeUtils.customerExist(kundeid)) {
			DBService service = new DBService(kundeObject.class);
			service.ny();
			kundeObject kunde = (kundeObject) service.getModel();
			kunde.setKundeid(kundeid);
			kunde.setNavn(fields[2] + " " + fields[1]);
			kunde.setAdresse1(fields[4]);
			kunde.setAdresse2(fields[5].trim());
			kunde.setAdresse3(fields[9].trim());
			kunde.setPostnrid(fields[7]);
			kunde.setPoststed(fields[8]);
			kunde.setTelefon(fields[10]);
			kunde.setEmail(fields[13]);

			kunde.setKundegruppe1id("4");

			service.lagre(kunde);
		}

		// Lese og lage abonnement

		DBService service = new DBService(aboObject.class);
		service.ny();
		aboObject abo = (aboObject) service.getModel();
		abo.setAbogruppeid(4);
		abo.setAktiv(true);
		abo.setEvaluering(false);
		abo.setFaktperiode(0);
		abo.setOpprettetdato(new Timestamp(getDate(fields[16]).getTime()));
		abo.setKundeid(Integer.parseInt(fields[0]));
		abo.setFakturert(1);
		Calendar calendar = Calendar.getInstance();
		calendar.set(2010, Calendar.JANUARY, 1);
		abo.setRegdato(calendar.getTime());
		abo.setPeriodefra(calendar.getTime());
		calendar.set(2011, Calendar.JANUARY, 1);
		abo.setPeriodetil(calendar.getTime());
		abo.setOpprettetav("ZIMPORT");
		service.lagre(abo);

		DBService av = new DBService(abovarerObject.class);
		av.ny();
		abovarerObject avo = (abovarerObject) av.getModel();
		avo.setAboid(abo.getAboid());
		avo.setAktiv(true);
		avo.setAntall(BigDecimal.ONE);
		avo.setVareid("200");
		avo.setLaastpris(false);

		av.lagre(avo);
	}

	/**
	 * Type 1 layout: the address comes from columns 5, 6 and 9, and column 14 gives the quantity
	 * of a second line item. Unlike the other three parsers, this one sets no creation date on the
	 * subscription.
	 */
	private static void importFamilie(String line) {
		String[] fields = line.split(";");
		System.out.println(line);

		// Lese og lage kunde
		int kundeid = Integer.parseInt(fields[0]);
		if (!KundeUtils.customerExist(kundeid)) {
			DBService service = new DBService(kundeObject.class);
			service.ny();
			kundeObject kunde = (kundeObject) service.getModel();
			kunde.setKundeid(kundeid);
			kunde.setNavn(fields[2] + " " + fields[1]);
			kunde.setAdresse1(fields[5]);
			kunde.setAdresse2(fields[6]);
			kunde.setAdresse3(fields[9]);
			kunde.setPostnrid(fields[7]);
			kunde.setPoststed(fields[8]);
			kunde.setTelefon(fields[10]);
			kunde.setMobil(fields[11]);
			kunde.setTelefax(fields[12]);
			kunde.setEmail(fields[13]);

			kunde.setKundegruppe1id("1");

			service.lagre(kunde);
		}

		// Lese og lage abonnement

		DBService service = new DBService(aboObject.class);
		service.ny();
		aboObject abo = (aboObject) service.getModel();
		abo.setAbogruppeid(1);
		abo.setAktiv(true);
		abo.setEvaluering(false);
		abo.setFaktperiode(0);
		abo.setKundeid(Integer.parseInt(fields[0]));
		abo.setFakturert(1);
		Calendar calendar = Calendar.getInstance();
		calendar.set(2010, Calendar.JANUARY, 1);
		abo.setRegdato(calendar.getTime());
		abo.setPeriodefra(calendar.getTime());
		calendar.set(2011, Calendar.JANUARY, 1);
		abo.setPeriodetil(calendar.getTime());
		abo.setOpprettetav("ZIMPORT");
		service.lagre(abo);

		DBService av = new DBService(abovarerObject.class);
		av.ny();
		abovarerObject avo = (abovarerObject) av.getModel();
		avo.setAboid(abo.getAboid());
		avo.setAktiv(true);
		avo.setAntall(BigDecimal.ONE);
		avo.setVareid("100");
		avo.setLaastpris(false);

		av.lagre(avo);

		// The same subscription gets a second line item, whose quantity comes from column 14
		// instead of being fixed at one.
		av = new DBService(abovarerObject.class);
		av.ny();
		avo = (abovarerObject) av.getModel();
		avo.setAboid(abo.getAboid());
		avo.setAktiv(true);
		System.out.println("Antall: " + fields[14]);
		// The value is trimmed because BigDecimal rejects surrounding spaces, so " 2 " becomes 2.
		// A non-numeric column throws NumberFormatException out through importAbo.
		avo.setAntall(new BigDecimal(fields[14].trim()));
		avo.setVareid("101");
		avo.setLaastpris(false);

		av.lagre(avo);
	}

	/**
	 * Parses day, month and four-digit year separated by dots, with a new formatter built on each
	 * call so no formatter state is shared between calls. Any failure, including null or text that
	 * does not parse, returns the current date and time instead of throwing. The formatter is
	 * lenient by default, so an out-of-range day rolls forward into a later month rather than
	 * failing.
	 */
	public static Date getDate(String dateString) {
		try {
			SimpleDateFormat inputDate = new SimpleDateFormat("dd.MM.yyyy");
			Date date = inputDate.parse(dateString);
			return date;
		} catch (Exception e) {
			return new Date();
		}

	}
}
