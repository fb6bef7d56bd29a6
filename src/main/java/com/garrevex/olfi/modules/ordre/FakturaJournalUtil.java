/*
 * Turns invoice journals into export files in several text layouts and parses a tab-separated
 * journal file into line objects. getDagbokForFaktjournal builds the posting list from the invoice
 * journal and the general-ledger journal, and four writers format that list: one quoted
 * @-directive layout, one comma layout with fixed-width fields, and two semicolon layouts. One
 * more writer queries the database directly and writes a semicolon CSV with a header row. Each
 * writer that takes an encoding uses it when it is non-null and supported, and otherwise uses the
 * platform default charset. NullAppendFixer and JournalMaker are the per-field helpers those
 * writers share.
 */
package com.garrevex.olfi.modules.ordre;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.export.forsendelse.converter.ScenarioFakturaJournal;
import com.garrevex.olfi.modules.regnskap.oppdatering.ordre.OppdateringFaktjournalToDagbok;
import com.garrevex.olfi.modules.regnskap.oppdatering.ordre.OppdateringHovedbokToDagbok;
import com.garrevex.olfi.modules.regnskap.oppdatering.ordre.OppdateringUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

import org.apache.commons.io.FileUtils;

public class FakturaJournalUtil {

	/**
	 * The date pattern, number format and field separator used by the record builders
	 * (getDagbokRecord, addValue).
	 */
	private static String dateformat = "ddMMyyyy";
	/**
	 * Always two decimals and no grouping, so 1234.5 becomes 1234.50. A DecimalFormat built from a
	 * bare pattern takes its decimal separator from the default locale.
	 */
	private static DecimalFormat format = new DecimalFormat("#####0.00");
	private static String seperator = ";";

	/**
	 * Returns postings in this order: the invoice-journal postings, then the general-ledger
	 * postings, then whatever OppdateringUtil.getDiffObject returns for that combined list. The
	 * flag is passed unchanged to both fetchers.
	 */
	public static List<dagbokObject> getDagbokForFaktjournal(int journalnumber, boolean grupper) {
		List<dagbokObject> journalLines = OppdateringFaktjournalToDagbok.getFaktjournalToDagbok(journalnumber, grupper);
		List<dagbokObject> result = new ArrayList<dagbokObject>();
		dagbokObject kont = null;
		dagbokObject kontk = null;

		// Lines for the cash customer are merged into one debit line and one credit line
		for (dagbokObject da : journalLines) {
			// The != 0 check means a firm whose cash-customer id is 0 never merges, so reskontro 0
			// lines always pass through.
			if (da.getDebetreskontronr() == Workbench.getFirma().getKontantkundeid() && da.getDebetreskontronr() != 0) {

				// The first cash-customer line stays in the result and later ones are summed into
				// it. The amount is changed on the fetched object itself. For example, debit lines
				// of 100.00 and 50.00 leave one line of 150.00.
				if (kont == null) {
					result.add(da);
					kont = da;
				} else {
					kont.setBelop(kont.getBelop().add(da.getBelop()));
				}
			} else if (da.getKreditreskontronr() == Workbench.getFirma().getKontantkundeid() && da.getKreditreskontronr() != 0) {
				if (kontk == null) {
					result.add(da);
					kontk = da;
				} else {
					kontk.setBelop(kontk.getBelop().add(da.getBelop()));
				}
			} else {
				result.add(da);
			}
		}

		// The general-ledger postings take their voucher and due date from the first result line.
		// If there are ledger lines and no invoice lines, result.get(0) throws
		// IndexOutOfBoundsException.
		dagbokObject[] hovedbokLines = OppdateringHovedbokToDagbok.getDagbokFromHovedboksjournal(journalnumber, Workbench.getUser().getSelgerid(), OppdateringHovedbokToDagbok.ovfText, 21, grupper);

		for (int i = 0; i < hovedbokLines.length; i++) {
			hovedbokLines[i].setBilagsdato(result.get(0).getBilagsdato());
			hovedbokLines[i].setForfallsdato(result.get(0).getBilagsdato());
			result.add(hovedbokLines[i]);
		}
		// The appended objects are computed from every line gathered so far, so this must run
		// after the ledger lines are added.
		result.addAll(OppdateringUtil.getDiffObject(result));

		return result;
	}

	private static String translateGarrevexMVACodeToTorrinex(int code) {
		return "";
	}

	/**
	 * Encodes with the platform default charset. There is no encoding parameter here.
	 */
	public static byte[] getScenarioFakturajournalFile(int journalnumber) {

		return ScenarioFakturaJournal.getScenarioFakturaJournal(journalnumber).getBytes();

	}

	/**
	 * Writes the firm header first, then the optional customer section, then the journal section.
	 * The journal section is built first because building it collects the customer ids.
	 */
	public static byte[] getTorrinexFakturajournalFile(int journalnumber, boolean kunder, int companyid, String encoding) {

		JournalMaker maker = new JournalMaker();
		// Passes true as the grouping flag, unlike the other layouts, which pass false.
		List<dagbokObject> journals = getDagbokForFaktjournal(journalnumber, true);
		StringBuffer customerBuffer = new StringBuffer();
		StringBuffer journalBuffer = new StringBuffer();
		List<Integer> customers = new ArrayList<Integer>();
		// The batch header carries the export time, not a voucher date.
		journalBuffer.append(maker.getJournalHeader(new Date()));
		journalBuffer.append(maker.getJournalLineDescriptor());
		for (dagbokObject dagbokLinje : journals) {

			if (dagbokLinje == null)
				continue;

			// The debit reskontro wins when both sides carry one. Zero means the line has no
			// customer.
			int customerId = dagbokLinje.getDebetreskontronr() != 0 ? dagbokLinje.getDebetreskontronr() : dagbokLinje.getKreditreskontronr();
			
			// Department and project each take the debit value, then the credit value if the debit
			// one is empty, and become "" when both are null.
			String avdeling = dagbokLinje.getDebetavdeling();
			if(avdeling==null || avdeling.isEmpty()) {
				avdeling = dagbokLinje.getKreditavdeling();
			}
			if(avdeling==null) {
				avdeling = "";
			}
			
			String prosjekt = dagbokLinje.getDebetprosjekt();
			if(prosjekt==null || prosjekt.isEmpty()) {
				prosjekt = dagbokLinje.getKreditprosjekt();
			}
			if(prosjekt==null) {
				prosjekt = "";
			}
			
			
			// Both account-type arguments are 1 for customer lines and 3 otherwise. getJournalLine
			// blanks either type when its account is 0.
			journalBuffer.append(maker.getJournalLine(dagbokLinje.getBilagsnr(), dagbokLinje.getBilagsdato(), dagbokLinje.getDebetkontonr(), dagbokLinje.getKreditkontonr(), translateGarrevexMVACodeToTorrinex(dagbokLinje.getDebetmvakode()), translateGarrevexMVACodeToTorrinex(dagbokLinje.getKreditmvakode()), dagbokLinje.getArt(), customerId, 0, dagbokLinje.getUtgmvabelop(), "0", "0", customerId != 0 ? 1 : 3, customerId != 0 ? 1 : 3, dagbokLinje.getBelop(), dagbokLinje.getForfallsdato(),
					dagbokLinje.getReferansenr(), dagbokLinje.getTekst(), avdeling, prosjekt, dagbokLinje.getKid()));

			// Ids are kept in order of first appearance with no repeats. Zero is never added.
			if (kunder && !customers.contains(customerId) && customerId != 0) {
				customers.add(customerId);
			}
		}

		if (kunder) {
			customerBuffer.append(maker.getCustomerLineDescriptor());
			DBService db = new DBService<kundeObject>(kundeObject.class);
			for (Integer integer : customers) {
				int customerId = integer;
				// The lookup result is not checked. Any exception from reading the model is
				// swallowed, and a null model is skipped, so a missing customer just drops its
				// line.
				db.hente(ModelObject.DATA_EQUAL, customerId);

				try {
					kundeObject customer = (kundeObject) db.getModel();
					if (customer != null) {
						customerBuffer.append(maker.getCustomerLine(customer.getKundeid(), customer.getNavn(), customer.getAdresse1(), customer.getAdresse2(), customer.getPostnrid(), customer.getPoststed(), "", customer.getValutaid()));

					}
				} catch (Exception ignore) {

				}

			}

		}

		// An UnsupportedEncodingException falls through to the default-charset return below.
		String outValue = maker.getHeader(companyid) + customerBuffer.toString() + journalBuffer.toString();

		if (encoding != null) {
			try {
				return outValue.getBytes(encoding);
			} catch (UnsupportedEncodingException ex) {

			}
		}

		return outValue.getBytes();

	}

	/**
	 * Writes one CRLF line of 46 comma-separated fields per posting. Free-text fields are
	 * double-quoted, space-padded or cut to a fixed width, and numbers are written bare.
	 */
	public static byte[] getTorrinexRubiconFakturajournalFile(int journalnumber, String encoding) {

		StringBuffer buffer2 = new StringBuffer(5000000);
		// Fields go through the wrapper, which drops nulls and trims strings. Line ends are
		// written to buffer2 directly, because the wrapper would trim "\r\n" away.
		FakturaJournalUtil.NullAppendFixer buffer = new NullAppendFixer(buffer2);

		List<dagbokObject> journals = getDagbokForFaktjournal(journalnumber,false);
		SimpleDateFormat rubiconDateFormat = new SimpleDateFormat("ddMMyy");
		Date currentDate = new Date();
		// One service object is reused, and each hente call reloads it for the current customer
		// id.
		DBService<kundeObject> db = new DBService<kundeObject>(kundeObject.class);
		for (dagbokObject diaryObject : journals) {

			if (diaryObject == null)
				continue;
			// account is only printed to the console and is not part of the output line.
			int account = diaryObject.getDebetkontonr() != 0 ? diaryObject.getDebetkontonr() : diaryObject.getKreditkontonr();
			
			System.out.println(account+" - "+diaryObject.getBelop());
			
			int customerId = diaryObject.getDebetreskontronr() != 0 ? diaryObject.getDebetreskontronr() : diaryObject.getKreditreskontronr();

			
			String navn = "";
			String adresse1 = "";
			String adresse2 = "";
			String postnrid = "";
			String poststed = "";
			String telefon = "";
			String telefax = "";
			// hente runs before the id test, so a lookup happens even for id 0. Name and address
			// fields stay "" unless the lookup succeeds and the id is positive.
			if (db.hente(ModelObject.DATA_EQUAL, customerId) && customerId>0) {
				navn = db.getModel().getNavn();
				adresse1 = db.getModel().getAdresse1();
				adresse2 = db.getModel().getAdresse2();
				postnrid = db.getModel().getPostnrid();
				poststed = db.getModel().getPoststed();
				telefon = db.getModel().getTelefon();
				telefax = db.getModel().getTelefax();
			}

			buffer.append("97"); // 1
			buffer.append(",");
			buffer.append(rubiconDateFormat.format(currentDate)); // 2 Bilaget ble laget
			buffer.append(",");
			buffer.append(diaryObject.getBilagsnr()); // 3 Bilagsnummer
			buffer.append(",");
			// Dates use the two-digit-year pattern ddMMyy. The voucher date and due date must be
			// non-null.
			buffer.append(rubiconDateFormat.format(diaryObject.getBilagsdato())); 
			buffer.append(",");
			// Field 5 is 1 for a zero or positive amount and 2 for a negative one.
			buffer.append(diaryObject.getBelop().compareTo(BigDecimal.ZERO) >= 0 ? 1 : 2); 
			buffer.append(",");
			// Commas are stripped before the text is written as a 30-wide quoted field. getTekst
			// must not return null here.
			buffer.append(diaryObject.getTekst().replaceAll(",", ""), 30); // 6 Tekst
			buffer.append(",");
			
			
			// Department takes the debit value, then the credit value, and is written as 0 when
			// both are null or empty.
			if(diaryObject.getDebetavdeling()!=null && diaryObject.getDebetavdeling().length()!=0) {
				buffer.append(diaryObject.getDebetavdeling()); // 7 Avdeling
			} else if(diaryObject.getKreditavdeling()!=null && diaryObject.getKreditavdeling().length()!=0) {
				buffer.append(diaryObject.getKreditavdeling()); // 7 Avdeling
			}else {
				buffer.append(0); // 7 Avdeling
			}
			
			buffer.append(",");
			buffer.append(0); // 8 Prosjekt

			buffer.append(",");
			// Fields 9 and 10 each write the side's reskontro number when it is set and the ledger
			// account otherwise.
			if (diaryObject.getDebetreskontronr() == 0) {// 9 debettkonto
				buffer.append(diaryObject.getDebetkontonr());
			} else {
				buffer.append(diaryObject.getDebetreskontronr());
			}
			buffer.append(",");
			if (diaryObject.getKreditreskontronr() == 0) { // 10 kreditkonto
				buffer.append(diaryObject.getKreditkontonr());
			} else {
				buffer.append(diaryObject.getKreditreskontronr());
			}
			buffer.append(",");
			// The VAT code follows the same sign test as field 5: debit code for amounts of zero
			// or more, credit code for negative amounts.
			buffer.append(diaryObject.getBelop().compareTo(BigDecimal.ZERO) >= 0 ? diaryObject.getDebetmvakode() : diaryObject.getKreditmvakode());   // 11 MVA-kode (Z)
			buffer.append(",");
			// Only the six listed currency codes get a numeric value. Any other non-empty code
			// writes 0, and rate and foreign amount are still written.
			if (diaryObject.getValutakode() != null && diaryObject.getValutakode().length() !=0 ) {
				String valutakode = "0";

				try {
					String tmpKode = diaryObject.getValutakode();

					if (tmpKode.equalsIgnoreCase("NOK")) {
						valutakode = "578";
					} else if (tmpKode.equalsIgnoreCase("DKK")) {
						valutakode = "208";
					} else if (tmpKode.equalsIgnoreCase("SEK")) {
						valutakode = "752";
					} else if (tmpKode.equalsIgnoreCase("EUR")) {
						valutakode = "999";
					} else if (tmpKode.equalsIgnoreCase("USD")) {
						valutakode = "940";
					} else if (tmpKode.equalsIgnoreCase("GBP")) {
						valutakode = "826";
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

				buffer.append(valutakode); // 12 Valuta-kode
				buffer.append(",");
				// Rate is rounded half-up to 6 decimals and foreign amount to 2. Both must be
				// non-null whenever a currency code is present.
				buffer.append(diaryObject.getValutakurs().setScale(6, BigDecimal.ROUND_HALF_UP)); // 13
																									// Valutakurs
				buffer.append(",");
				buffer.append(diaryObject.getValutabelop().setScale(2, BigDecimal.ROUND_HALF_UP)); // 14
																									// Valutabeløp

			} else {
				buffer.append(0); // 12 Valuta-kode
				buffer.append(",");
				buffer.append(0); // 13 Valutakurs
				buffer.append(",");
				buffer.append(0); // 14 Valutabeløp
			}
			buffer.append(",");
			buffer.append(diaryObject.getBelop().setScale(2, BigDecimal.ROUND_HALF_UP)); // 15
																						// Beløp
			buffer.append(",");
			buffer.append(diaryObject.getReferansenr());// Referansenr
			buffer.append(",");
			buffer.append(rubiconDateFormat.format(diaryObject.getForfallsdato()));// Forfallsdato
			buffer.append(",");
			buffer.append(0); // 18 KID-nummer type
			buffer.append(",");
			buffer.append(0); // 19 KID-nummer
			buffer.append(",");
			// Quoted fixed-width fields with a null value become all spaces, so 25 spaces here
			// when there is no KID.
			buffer.append(diaryObject.getKid(), 25); // 20 KID-nummer tekst
			buffer.append(",");
			buffer.append(customerId); // 21 Kundenummer
			buffer.append(",");
			buffer.append(0); // 22 Leverandørnummer

			buffer.append(",");
			buffer.append(navn, 30); // Kundenavn
			buffer.append(",");
			buffer.append(adresse1, 30); // 24 Kundeadresse
			buffer.append(",");
			buffer.append(adresse2, 30); // 25 Kundeadresse
			buffer.append(",");
			buffer.append(postnrid, 6); // 26 Postnummer
			buffer.append(",");
			buffer.append(poststed, 25); // 27 Poststed
			buffer.append(",");
			buffer.append(diaryObject.getReferansenr(), 30); // 28 Kid-kode
			buffer.append(",");
			buffer.append(telefon, 15); // 29 Telefoner
			buffer.append(",");
			buffer.append(telefax, 15); // 30 Telefaxnummer
			buffer.append(",");
			buffer.append("", 5); // 31 Kid-kode
			buffer.append(",");
			buffer.append("", 15); // 32 Orgnr
			buffer.append(",");
			buffer.append("", 15); // 33 Personnr
			buffer.append(",");
			buffer.append(0); // 34 Momskode (Inn)
			buffer.append(",");
			buffer.append("", 30); // 35 Adresse 3
			buffer.append(",");
			buffer.append("", 30); // 36 Adresse 4
			buffer.append(",");
			buffer.append("", 30); // 37 Adresse 5
			buffer.append(",");
			buffer.append("", 6); // 38 Postnummer
			buffer.append(",");
			buffer.append("", 25); // 39 Poststed
			buffer.append(",");
			buffer.append(""); // 40 Yrkeskode
			buffer.append(",");
			buffer.append(0); // 41 Avd -Avdeling
			buffer.append(",");
			buffer.append(0); // 42 Pro - Prosjekt
			buffer.append(",");
			buffer.append(0); // 43 Type
			buffer.append(",");
			buffer.append(0); // 44 Nation
			buffer.append(",");
			buffer.append(0); // 45 Regnr
			buffer.append(",");
			buffer.append(0); // 46 Lev nr

			// Terminates the record with CRLF on the raw buffer, which skips the wrapper's
			// trimming.
			buffer2.append("\r\n");

		}

		String outValue = buffer2.toString();

		if (encoding != null) {
			try {
				return outValue.getBytes(encoding);
			} catch (UnsupportedEncodingException ex) {

			}
		}

		return outValue.getBytes();

	}

	/**
	 * Writes a 29-field semicolon line per posting, starting with the literal GBAT10. It uses the
	 * ungrouped posting list.
	 */
	public static byte[] getMamutFakturajournalFile(int journalnumber,String encoding) {

		StringBuffer buffer2 = new StringBuffer(5000000);
		FakturaJournalUtil.NullAppendFixer buffer = new NullAppendFixer(buffer2);

		List<dagbokObject> journals = getDagbokForFaktjournal(journalnumber, false);
		SimpleDateFormat mamutDateFormat = new SimpleDateFormat("yyyyMMdd");
		DBService db = new DBService<kundeObject>(kundeObject.class);
		for (dagbokObject d : journals) {

			if (d == null)
				continue;
			int customerId = d.getDebetreskontronr() != 0 ? d.getDebetreskontronr() : d.getKreditreskontronr();
			// No null check follows: getNavn and getRenteberegne are called on the model, so every
			// posting's reskontro id must resolve to a customer.
			db.hente(ModelObject.DATA_EQUAL, customerId);

			kundeObject customer = (kundeObject) db.getModel();

			buffer.append("GBAT10"); // 1
			buffer.append(";");
			buffer.append(d.getBilagsnr());
			buffer.append(";");
			buffer.append(mamutDateFormat.format(d.getBilagsdato())); // 3
			buffer.append(";");
			buffer.append(d.getArt()); // 4
			buffer.append(";");
			buffer.append(d.getPeriode());
			buffer.append(";");
			buffer.append(d.getAar()); // 6
			buffer.append(";");
			// Field 7 is the debit account when set, otherwise the credit account.
			if (d.getDebetkontonr() != 0) {
				buffer.append(d.getDebetkontonr()); // 7
			} else {
				buffer.append(d.getKreditkontonr()); // 7
			}
			buffer.append(";");
			buffer.append(1); // 8
			buffer.append(";");
			// Debit postings get a leading minus sign on the amount. A debit of 125.00 is written
			// as -125.00, and a credit of 125.00 stays 125.00.
			if (d.getDebetkontonr() != 0) { // 9 debettkonto
				buffer.append("-");
			}

			buffer.append(d.getBelop());
			buffer.append(";");
			buffer.append(customerId);
			buffer.append(";");
			buffer.append(0); // 12 valuta
			buffer.append(";");
			buffer.append("");// Ikke nod
			buffer.append(";");
			buffer.append("");// Ikke nod
			buffer.append(";");
			buffer.append("");// Ikke nod
			buffer.append(";");
			buffer.append("");// Ikke nod
			buffer.append(";");

			buffer.append(d.getReferansenr());
			buffer.append(";");
			buffer.append(d.getKid());
			buffer.append(";");
			buffer.append(mamutDateFormat.format(d.getForfallsdato()));
			buffer.append(";");
			buffer.append(0); // 18 avdeling
			buffer.append(";");
			buffer.append(""); // 19 prosj

			buffer.append(";");
			buffer.append(d.getTekst());
			buffer.append(";");
			buffer.append(customer.getNavn()); // 21 saldogrunnlag

			buffer.append(";");
			// Writes 2 when the customer is flagged for interest and 1 otherwise.
			buffer.append(customer.getRenteberegne() ? 2 : 1); // 21 renter
			buffer.append(";");
			buffer.append(0); // 22 tams
			buffer.append(";");
			buffer.append(0); // 23 periodisering start
			
			String gross = "";
			
			buffer.append(";");
			buffer.append(gross);// 24 periode slutt
			buffer.append(";");
			BigDecimal grossSum = BigDecimal.ZERO;
			if (gross.equalsIgnoreCase("T")) {
				// 25 Her må vi gjøre en utregning.
				// Vi må legge til alt som er knyttet til denne
				// bilagsnr.
			}
			buffer.append(grossSum);
			buffer.append(";");
			buffer.append("");// Nummer
			buffer.append(";");
			buffer.append("");// Varetype

			buffer2.append("\r\n");

		}

		String outValue = buffer2.toString();

		if (encoding != null) {
			try {
				return outValue.getBytes(encoding);
			} catch (UnsupportedEncodingException ex) {

			}
		}

		return outValue.getBytes();

	}

	/**
	 * Builds a semicolon CSV straight from the invoice journal joined with ledger lines on
	 * accounts 3000 and above. Amounts are summed per invoice, ledger group, reskontro type and
	 * account.
	 */
	public static byte[] getTorrinexNetFinanceCsvJournalFile(int journalnumber,String encoding) {

		StringBuffer buffer2 = new StringBuffer(5000000);
		FakturaJournalUtil.NullAppendFixer buffer = new NullAppendFixer(buffer2);

		// Dates here use dd.MM.yyyy. The other layouts use compact patterns.
		SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
		jData sql = new jData();
		try {
			// Lines starting with # are MySQL comments that run to the next newline, so the
			// row_number variables never run. The voucher counter is computed in Java below. The
			// sort puts credit-note lines (K) in ascending account order and invoice lines (F) in
			// descending order.
			String q = "SELECT hovedbokjournal.BILAGSDATO,\n\t" + "f.JOURNALNR,\n\tf.FAKTURADATO,\t\n\tf.FAKTURANR as BILAGSNR,\n\t"
					+ "#@row_number:=CASE WHEN (@fakturanr=f.FAKTURANR AND f.FAKTURATYPE='F')  THEN @row_number+1 ELSE 1 END  AS BILAGSTELLER,\n "
					+ "#@fakturanr:=f.FAKTURANR AS BILAGSNR,\n\t#@fakturatype:=f.FAKTURATYPE,\n\t" + "f.FAKTURATYPE,\n\t"
					+ "konto.NAVN AS KONTONAVN,\n\t" + "hovedbokjournal.HOVEDBOKSKONTO,\n\t" + "f.FAKTURABELOP,\n\t" + "sum(hovedbokjournal.BELOP) AS BELOP,\t\n\t" + "hovedbokjournal.GRLSATS,\t\n\t" + "f.FORFALLSDATO,\n\t"
					+ "f.KIDREFERANSE,\t\n\t" + "f.KUNDEID,\n\t" + "f.NAVN,\n\t" + "f.ADRESSE1,\n\t" + "f.ADRESSE2,#faktjournal.ADRESSE3,\n\t" + "f.POSTNRID,\n\t" + "f.POSTSTED, \n\t" + "k.LAND_KODE, \n\t" + "k.ORGNR, \n"
					+ "  f.VALUTABELOP,\n f.VALUTAID,\n f.VALUTAKURS FROM\n" + "\tfaktjournal f\n"
					+ "\tLEFT OUTER JOIN hovedbokjournal ON ( f.JOURNALNR = hovedbokjournal.JOURNALNR AND f.FAKTURANR = hovedbokjournal.FAKTURANR  AND hovedbokjournal.HOVEDBOKSKONTO >= 3000 )\n"
					+ "\tLEFT OUTER JOIN konto ON ( hovedbokjournal.HOVEDBOKSKONTO = konto.KONTOID ) \t\n"
					+ " LEFT OUTER JOIN kunde AS k ON ( k.kundeid = f.kundeid ) \n" + "WHERE\n\tf.JOURNALNR =" + journalnumber + "\n" + "\tAND hovedbokjournal.HOVEDBOKSKONTO >= 3000 \n" + "GROUP BY\n" + "\tf.JOURNALNR,\n" + "\tf.FAKTURANR,\n"
					+ "\thovedbokjournal.HOVEDBOKSGRUPPE,\n" + "\tkonto.RESKONTROTYPE,\n" + "\thovedbokjournal.HOVEDBOKSKONTO \n" + "ORDER BY\n" + "\tf.JOURNALNR,\n" + "\tf.FAKTURANR,\n" + "\thovedbokjournal.HOVEDBOKSGRUPPE,\n"
					+ "\tkonto.RESKONTROTYPE DESC,#hovedbokjournal.HOVEDBOKSKONTO\n" + "CASE\n" + "\t\tFAKTURATYPE \n" + "\t\tWHEN 'F' THEN\n" + "\t\tHOVEDBOKSKONTO \n" + "\tEND DESC,\n" + "CASE\n" + "\t\tFAKTURATYPE \n"
					+ "\t\tWHEN 'K' THEN\n" + "\tHOVEDBOKSKONTO \n" + "END ASC";
			sql.query(q);
			System.err.println(q);
			// The header row is written only when the query returns rows, so an empty journal
			// gives an empty output. Every header and data row ends with a trailing semicolon.
			if (sql.gotoFirst()) {
				buffer.append("BILAGSDATO");
				buffer.append(";");
				buffer.append("BILAGSNR");
				buffer.append(";");
				buffer.append("FAKTURATYPE");
				buffer.append(";");
				buffer.append("KONTONAVN");
				buffer.append(";");
				buffer.append("HOVEDBOKSKONTO");
				buffer.append(";");
				buffer.append("FAKTURABELOP");
				buffer.append(";");
				buffer.append("BELOP");
				buffer.append(";");
				buffer.append("GRLSATS");
				buffer.append(";");
				buffer.append("BILAGSTELLER");
				buffer.append(";");
				buffer.append("FORFALLSDATO");
				buffer.append(";");
				buffer.append("KIDREFERANSE");
				buffer.append(";");
				buffer.append("KUNDEID");
				buffer.append(";");
				buffer.append("NAVN");
				buffer.append(";");
				buffer.append("ADRESSE1");
				buffer.append(";");
				buffer.append("ADRESSE2");
				buffer.append(";");
				buffer.append("POSTNRID");
				buffer.append(";");
				buffer.append("POSTSTED");
				buffer.append(";");
				buffer.append("LAND_KODE");
				buffer.append(";");
				buffer.append("ORGNR");
				buffer.append(";");
				buffer.append("VALUTABELOP");
				buffer.append(";");
				buffer.append("VALUTAID");
				buffer.append(";");
				buffer.append("VALUTAKURS");
				buffer.append(";");

				buffer2.append("\r\n");
				int bilagsteller = 0;
				// Starting from the first row's number makes the first row count as a repeat, so
				// its counter becomes 1.
				int tmpBilagsnr = sql.getPropertyint("BILAGSNR");
				do {
					// The counter goes up while the invoice number repeats and resets to 1 on a
					// new number. Rows for invoice 501, 501, 501 and then 502 get 1, 2, 3 and 1.
					if (tmpBilagsnr == sql.getPropertyint("BILAGSNR")) {
						bilagsteller++;
					} else {
						bilagsteller = 1;
					}
					tmpBilagsnr = sql.getPropertyint("BILAGSNR");

					// Data columns follow the header order exactly, so a column added to one must
					// be added to the other at the same position.
					buffer.append(sdf.format(sql.getPropertyDate("BILAGSDATO")));
					buffer.append(";");
					buffer.append(tmpBilagsnr);
					buffer.append(";");
					buffer.append(sql.getPropertyString("FAKTURATYPE"));
					buffer.append(";");
					buffer.append(sql.getPropertyString("KONTONAVN"));
					buffer.append(";");
					buffer.append(sql.getPropertyString("HOVEDBOKSKONTO"));
					buffer.append(";");
					buffer.append(sql.getPropertyBigDecimal("FAKTURABELOP").setScale(2, RoundingMode.HALF_UP));
					buffer.append(";");
					buffer.append(sql.getPropertyBigDecimal("BELOP").setScale(2, RoundingMode.HALF_UP));
					buffer.append(";");
					buffer.append(sql.getPropertyString("GRLSATS"));
					buffer.append(";");
					buffer.append(bilagsteller);
					buffer.append(";");
					buffer.append(sdf.format(sql.getPropertyDate("FORFALLSDATO")));
					buffer.append(";");
					buffer.append(sql.getPropertyNotNull("KIDREFERANSE"));
					buffer.append(";");
					buffer.append(sql.getPropertyNotNull("KUNDEID"));
					buffer.append(";");
					buffer.append(sql.getPropertyNotNull("NAVN"));
					buffer.append(";");
					buffer.append(sql.getPropertyNotNull("ADRESSE1"));
					buffer.append(";");
					buffer.append(sql.getPropertyNotNull("ADRESSE2"));
					buffer.append(";");
					buffer.append(sql.getPropertyNotNull("POSTNRID"));
					buffer.append(";");
					buffer.append(sql.getPropertyNotNull("POSTSTED"));
					buffer.append(";");
					buffer.append(sql.getPropertyNotNull("LAND_KODE"));
					buffer.append(";");
					buffer.append(sql.getPropertyNotNull("ORGNR"));
					buffer.append(";");
					buffer.append(sql.getPropertyNotNull("VALUTABELOP"));
					buffer.append(";");
					buffer.append(sql.getPropertyNotNull("VALUTAID"));
					buffer.append(";");
					buffer.append(sql.getPropertyNotNull("VALUTAKURS"));
					buffer.append(";");

					buffer2.append("\r\n");

				} while (sql.gotoNext());

			}
		} finally {
			// Closes the query in every case, including when formatting a row throws.
			sql.close();
		}

		String outValue = buffer2.toString();

		if (encoding != null) {
			try {
				return outValue.getBytes(encoding);
			} catch (UnsupportedEncodingException ex) {

			}
		}

		return outValue.getBytes();

	}

	/**
	 * Writes one record per posting and then, if kunder is set, one customer record per distinct
	 * reskontro id in order of first appearance.
	 */
	public static byte[] getAxaptaFakturajournalFile(int journalnumber, boolean kunder,String encoding) {

		StringBuffer buffer = new StringBuffer();

		System.out.println("Kjører her...");

		List<dagbokObject> journals = getDagbokForFaktjournal(journalnumber, false);
		
		List<Integer> customerIds = new ArrayList<Integer>();

		// Hashtable.contains tests values, not keys. Each id is stored with itself as value, so it
		// acts as a key test here.
		Hashtable seen = new Hashtable();
		for (int i = 0; i < journals.size(); i++) {
			dagbokObject d = journals.get(i);
			if (d == null)
				continue;
			
			// Within one posting, the credit reskontro is recorded before the debit reskontro.
			if(d.getKreditreskontronr()!=0 && seen.contains(d.getKreditreskontronr())==false) {
				seen.put(d.getKreditreskontronr(), d.getKreditreskontronr());
				customerIds.add(d.getKreditreskontronr());
			}
			if(d.getDebetreskontronr()!=0 && seen.contains(d.getDebetreskontronr())==false) {
				customerIds.add(d.getDebetreskontronr());
				seen.put(d.getDebetreskontronr(), d.getDebetreskontronr());
			}

			buffer.append(getDagbokRecord(d) + "\r\n");

		}
		
		// Customer records come after every journal record. A customer that getKunderecord cannot
		// resolve still produces an empty CRLF line.
		if(kunder) {
			for (int i = 0; i < customerIds.size(); i++) {
				Integer customerId = customerIds.get(i);
				buffer.append(getKunderecord(customerId) + "\r\n");
			}
		}

		String outValue = buffer.toString();

		if (encoding != null) {
			try {
				return outValue.getBytes(encoding);
			} catch (UnsupportedEncodingException ex) {
			}
		}

		return outValue.getBytes();
	}

	/**
	 * Writes a K2 record of 19 semicolon-terminated fields, or "" when the loaded customer has no
	 * database key.
	 */
	private static String getKunderecord(int kundeid) {
		StringBuffer buffer = new StringBuffer();
		DBService db = new DBService<kundeObject>(kundeObject.class);
		db.hente(ModelObject.DATA_EQUAL, kundeid);
		kundeObject customer = (kundeObject) db.getModel();
		
		if(customer.getDbkey() !=null) {
			buffer.append(addValue("K2"));
			buffer.append(addValue(customer.getKundeid()));
			buffer.append(addValue(customer.getOrgnr()));
			buffer.append(addValue(customer.getNavn()));
			buffer.append(addValue(customer.getAdresse1()));
			buffer.append(addValue(customer.getAdresse2()));
			buffer.append(addValue(customer.getAdresse3()));
			buffer.append(addValue(customer.getPostnrid()));
			buffer.append(addValue(customer.getPoststed()));
			buffer.append(addValue(customer.getTelefon()));
			buffer.append(addValue(customer.getTelefax()));
			buffer.append(addValue(customer.getMobil()));
			buffer.append(addValue(customer.getEmail()));
			buffer.append(addValue(customer.getWebadresse()));
			buffer.append(addValue(customer.getKundegruppe1id()));
			buffer.append(addValue(customer.getKundegruppe2id()));
			buffer.append(addValue(customer.getMomskode()));
			buffer.append(addValue(customer.getBankkontonr()));
			buffer.append(addValue(customer.getSelgerid()));
			return buffer.toString();
		}
		return "";
		
	}

	/**
	 * Turns a null into an empty field and anything else into its trimmed toString, always
	 * followed by the separator. A value of " Oslo " becomes Oslo;.
	 */
	private static String addValue(Object value) {
		String retur ="";
		if(value != null) {
			retur = (value+"").trim();
		}
		return retur+seperator;
	}

	/**
	 * Builds one record from the debit side when a debit account is set, otherwise from the credit
	 * side. The record is prefixed H1; when that side's type is 2 and K1; otherwise.
	 */
	private static String getDagbokRecord(dagbokObject d) {
		int type=0;
		int konto =0;
		StringBuilder builder = new StringBuilder();
		builder.append(d.getArt()).append(seperator);
		builder.append(d.getBilagsnr()).append(seperator);
		builder.append(d.getReferansenr()).append(seperator);
		builder.append(formatDate(d.getBilagsdato(), dateformat)).append(seperator);
		builder.append(formatDate(d.getForfallsdato(), dateformat)).append(seperator);

		// Credit amounts are negated, so a credit of 80.00 is written as -80.00 and a debit of
		// 80.00 as 80.00.
		if (d.getDebetkontonr() != 0) {
			type = d.getDebettype();
			// For any type other than 2 the reskontro number and name fill the identifier slot and
			// are then written again in the reskontro columns. Type 2 writes the ledger account
			// there instead.
			if(type!=2) {
				builder.append(d.getDebetreskontronr()).append(seperator);
				builder.append(d.getDebetreskontronavn()).append(seperator);
			} else {
				konto = d.getDebetkontonr();
				
				builder.append(d.getDebetkontonr()).append(seperator);
				builder.append(d.getDebetkontonavn()).append(seperator);
			}
			builder.append(d.getDebetreskontronr()).append(seperator);
			builder.append(d.getDebetreskontronavn()).append(seperator);
			builder.append(format.format(d.getBelop())).append(seperator);
		} else {
			type = d.getKredittype();
			if(type!=2) {
				builder.append(d.getKreditreskontronr()).append(seperator);
				builder.append(d.getKreditreskontronavn()).append(seperator);
			} else {
				konto = d.getKreditkontonr();
				builder.append(d.getKreditkontonr()).append(seperator);
				builder.append(d.getKreditkontonavn()).append(seperator);
			}
			builder.append(d.getKreditreskontronr()).append(seperator);
			builder.append(d.getKreditreskontronavn()).append(seperator);
			builder.append(format.format(d.getBelop().negate())).append(seperator);
		}

		// A null KID leaves an empty field, so the column count stays the same.
		if (d.getKid() == null) {
			builder.append(seperator);
		} else {
			builder.append(d.getKid()).append(seperator);
		}

		builder.append(d.getTekst()).append(seperator);
		
		
		// konto is set only on the type-2 branches. Other records therefore get an empty
		// VAT-percent field without a query.
		BigDecimal prosent = getMvaProsent(konto)  ;
		
		if(prosent!=null) {
			builder.append(format.format(prosent)).append(seperator);
		} else {
			builder.append(seperator);
		}

		
		String typeid = "K1;";
		
		if(type == 2) {
			typeid = "H1;";
		}

		return typeid + builder.toString();
	}
	
	
	/**
	 * Returns the first matching row's percentage for the account's output VAT code. It returns
	 * null for account 0 or when no row matches.
	 */
	private static BigDecimal getMvaProsent(int konto) {
		if(konto==0) {
			return null;
		}
		BigDecimal prosent = null;
		jData jdata = new jData();
		try {
			jdata.query("SELECT  mvakode.prosent as prosent from mvakode, firmakonto where utgfirmakontoid=firmakonto.FIRMAKONTOID and firmakonto.KONTONR="+konto);
			if(jdata.gotoFirst()) {
				prosent = jdata.getPropertyBigDecimalNotNull("prosent");
			}
		} finally {
			jdata.close();
		}
		
		return prosent;
	}

	/**
	 * Builds a new formatter on each call and needs a non-null date.
	 */
	public static String formatDate(Date d,String format) {

		SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.format(d);
	}

	/**
	 * Wraps a StringBuffer so that null values are skipped and strings are trimmed. The
	 * two-argument append writes a double-quoted field of exactly the given width.
	 */
	public static class NullAppendFixer {
		private final StringBuffer buffer;

		public NullAppendFixer(StringBuffer buffer) {
			this.buffer = buffer;
		}

		public StringBuffer getBuffer() {
			return buffer;
		}

		/**
		 * Strings are trimmed, so whitespace-only text, including a line break, adds nothing.
		 */
		public synchronized StringBuffer append(String str) {
			if (str == null)
				return this.buffer;
			return this.buffer.append(str.trim());
		}

		/**
		 * A null string becomes a quoted field of all spaces of the given width.
		 */
		public synchronized StringBuffer append(String str, int length) {

			if (str == null)
				return this.appendCorrectString("", length);

			return appendCorrectString(str, length);

		}

		private StringBuffer appendCorrectString(String str, int length) {

			buffer.append("\"");

			// Longer strings are cut and shorter ones are padded with spaces on the right. "Oslo"
			// at width 6 is written as "Oslo  " with its quotes, and a 40-character name at width
			// 30 keeps its first 30 characters.
			if (str.length() >= length) {
				this.buffer.append(str.substring(0, length));
			} else {
				int myLength = str.length();
				this.buffer.append(str);
				for (int i = myLength; i < length; i++) {
					this.buffer.append(" ");
				}
			}

			buffer.append("\"");

			return this.buffer;
		}

		/**
		 * Numbers, BigDecimals and other non-String arguments arrive here. They are appended
		 * without trimming, and null is skipped.
		 */
		public synchronized StringBuffer append(Object obj) {
			if (obj == null)
				return this.buffer;
			return this.buffer.append(obj);
		}

	}

	/**
	 * Console check that prints epoch zero formatted with ddMMyyyy in the default time zone.
	 */
	public static void main(String[] args) {
		
		String daf = "ddMMyyyy";
		
		System.out.println("dateformat: "+daf);
		
		SimpleDateFormat sdf = new SimpleDateFormat(daf);
		
		System.out.println(sdf.format(new Date(0)));
		
		System.out.println("test:");
		
		System.out.println(Integer.parseInt(null));
	}

	/**
	 * Produces the directive-style import text: a firm header, a customer section and a voucher
	 * batch with its line descriptor and lines, each ending in CRLF.
	 */
	static class JournalMaker {

		public static final JournalMaker instance = new JournalMaker();
		private final SimpleDateFormat yyyymmdd = new SimpleDateFormat("yyyyMMdd");
		private final String HEADERSEPERATOR = ",";
		private final String DATAFIELDSEPERATOR = "\" \"";

		JournalMaker() {

		}

		/**
		 * Must lead the output. The caller places it before the customer and journal sections.
		 */
		public String getHeader(int companyid) {
			return "@FIRM_BEGIN(" + companyid + ")\r\n" + "\r\n" +
			"@IMPORT_METHOD(1)\r\n";
		}

		/**
		 * Opens an import-method-3 section with one batch line: a fixed description, the date as
		 * yyyyMMdd and the literal 12.
		 */
		public String getJournalHeader(Date Valuteringsdato) {

			return new StringBuilder().append("\r\n" + "@IMPORT_METHOD(3)\r\n").append("@WaBnd(Descr,ValDt,SrcTp)\r\n").append("\"Importert fra Garrevex\" \"").append(yyyymmdd.format(Valuteringsdato)).append("\" \"").append("12\"\r\n").toString();
		}

		// 1. Bilagsnummer (char 10)
		// 2. Dato til hvilken periode posteringen tilhører (char 8)
		// 3. Debet kredit konto
		// 4. Motkonto
		// 5. Mva kode for debetside posteringen eller mva kode for momsen på kredit
		// konto
		// 6. Mva kode for kreditside posteringen (**)
		// 7. Bilags type (**), 3 = ORDINAER_KUNDE, 1 = ORDINAER_LEVERANDOR
		// 8. Kundenummer PÅKREVD FELT
		// 9. Leverandørnummer. (Benyttes ikke for systemer med kundemodul) =0
		// 10. Avgiftsgrunnlag for bilagets linje
		// 11. Næring som lønnen hører til Yrkeskode nivå 3 (*)
		// 12. Næring debetkonto
		// 13. Type debetkonto
		// 14. Type kreditkonto
		// 15. Debet felt for beløp (char 15.2) og kredit felt for beløp (char 15.2)
		// negativ for kredit
		// 16. Forfallsdato (char 8)
		// 17. Fakturanummer, støtter kun referanser opp til 10 tegn
		// 18. Bilagstekst
		// 19. R1
		// 20. R2
		// 21. CID

		public String getJournalLineDescriptor() {
			String forcedFields = "VoNo,VoDt,DbAcNo,CrAcNo,DbTxCd,CrTxCd,VoTp,Cust,Sup,VatAm,DbTrnCl,CrTrnCl,DbAcCl,CrAcCl,Am,DueDt,InvoNo,Txt,R1,R2,CID";
			// The column list here must match the field order written by getJournalLine. The last
			// three values written, department, project and KID, fill the R1, R2 and CID columns.
			return "\r\n" + "@WaVo(VoNo,VoDt,DbAcNo,CrAcNo,DbTxCd,CrTxCd,VoTp,Cust,Sup,VatAm,DbTrnCl,CrTrnCl,DbAcCl,CrAcCl,Am,DueDt,InvoNo,Txt,R1,R2,CID)\r\n";

		}

		/**
		 * Builds one quoted voucher line. Dates and the VAT amount must be non-null, and the text
		 * values pass through field() to double embedded quotes.
		 */
		public String getJournalLine(int bilagsNr, Date bilagsDato, int debetKonto, int kreditKonto, String debetAvgiftsKode, String kreditAvgiftsKode, int bilagsArt, int kundeid, int leverandorReferanse, BigDecimal momsBelop, String debetOmsetningsklasse, String kreditOmsetningsklasse, int debetKontoTypeInt, int kreditKontoTypeInt, BigDecimal amount, Date forfallsdato,
				String invoicenumber, String tekst, String avdeling,String prosjekt, String kid) {

			StringBuffer line = new StringBuffer();

			System.out.println("Debetkonto: " + debetKonto);
			System.out.println("Kreditkonto: " + kreditKonto);

			String debetKontoType = Integer.toString(debetKontoTypeInt);
			String kreditKontoType = Integer.toString(kreditKontoTypeInt);

			// A side with account 0 gets an empty type, so a credit-only line writes "" instead of
			// 3 or 1 in the debit type column.
			if (debetKonto == 0) {
				debetKontoType = "";
			}

			if (kreditKonto == 0) {
				kreditKontoType = "";
			}

			// On a customer line every non-zero account is replaced by the customer number. Debit
			// 1500, credit 0 and customer 10042 give debit 10042 and credit 0.
			if (debetKonto != 0 && kundeid != 0) {

				debetKonto = kundeid;
			}
			if (kreditKonto != 0 && kundeid != 0) {

				kreditKonto = kundeid;
			}

			if (bilagsArt == 21) { // Ziriusfaktura
				bilagsArt = 3; // ORDINAER_FAKTURA
			}
			
			if(kid == null) {
				kid="";
			}

			// Fields are quoted and joined by the literal sequence quote-space-quote. Text values
			// have embedded quotes doubled, and a null text is written as empty.
			line.append("\"");

			line.append(bilagsNr).append("\" \"");
			line.append(yyyymmdd.format(bilagsDato)).append("\" \"");
			line.append(debetKonto).append("\" \"");
			line.append(kreditKonto).append("\" \"");
			line.append(debetAvgiftsKode).append("\" \"");
			line.append(kreditAvgiftsKode).append("\" \"");
			line.append(Integer.toString(bilagsArt)).append("\" \"");
			line.append(Integer.toString(kundeid)).append("\" \"");
			line.append(Integer.toString(leverandorReferanse)).append("\" \"");
			line.append(momsBelop.toString()).append("\" \"");
			line.append(debetOmsetningsklasse).append("\" \"");
			line.append(kreditOmsetningsklasse).append("\" \"");
			line.append(debetKontoType).append("\" \"");
			line.append(kreditKontoType).append("\" \"");
			// The amount is written with BigDecimal.toString, so its scale is kept as stored.
			line.append(amount).append("\" \"");
			line.append(yyyymmdd.format(forfallsdato)).append("\" \"");
			line.append(field(invoicenumber)).append("\" \"");
			line.append(field(tekst)).append("\" \"");
			line.append(avdeling).append("\" \"");
			line.append(prosjekt).append("\" \"");
			line.append(kid).append("\"\r\n");

			return line.toString();
		}

		/**
		 * Doubles each embedded quote, and null becomes "".
		 */
		private String field(String value) {
			return value == null ? "" : value.replace("\"", "\"\"");
		}

		private String getCustomerHeader() {
			return "\r\n" + "@IMPORT_METHOD(1)\r\n";
		}

		// Customer import descriptor, with the fields written by getCustomerLine
		public String getCustomerLineDescriptor() {
			// The same names must stay in the same order as the values in getCustomerLine.
			String forcedFields = "Custno,Nm,Ad1,Ad2,PNo,PArea,CPmtTrm,Cur";
			
			return "\r\n" + "@Actor(=" + forcedFields + ")\r\n";
		}

		/**
		 * Turns every null argument into "". Name, both addresses and place get their quotes
		 * doubled, and postcode, the unnamed seventh value and currency are written as given.
		 */
		public String getCustomerLine(int kundeNr, String navn, String adresse1, String adresse2, String postNrId,
				String postSted, String wtf, String valutaId) {

			if (navn == null) {
				navn = "";
			}

			if (adresse1 == null) {
				adresse1 = "";
			}

			if (adresse2 == null) {
				adresse2 = "";
			}

			if (postNrId == null) {
				postNrId = "";
			}

			if (postSted == null) {
				postSted = "";
			}

			if (wtf == null) {
				wtf = "";
			}

			if (valutaId == null) {
				valutaId = "";
			}

			StringBuffer line = new StringBuffer();

			line.append("\"");

			line.append(kundeNr).append("\" \"");
			line.append(field(navn)).append("\" \"");
			line.append(field(adresse1)).append("\" \"");
			line.append(field(adresse2)).append("\" \"");
			line.append(postNrId).append("\" \"");
			line.append(field(postSted)).append("\" \"");
			line.append(wtf).append("\" \"");
			line.append(valutaId).append("\"\r\n");
			return line.toString();
		}

	}

	/**
	 * Plain holder for one parsed import row. Each columnX field holds the value of that 1-based
	 * file column, so columnSix comes from the sixth tab-separated value.
	 */
	static class MultiCaseJournalLine {

		/**
		 * Dates and BigDecimals stay null and ints stay 0 when their column is empty.
		 */
		private Date invoiceDate = null;
		private Date duedate = null;
		private int account = 0;
		private int columnSix = 0;
		private int periode = 0;
		private int vatCode = 0;
		private int columnFifteen = 0;
		private int columnTwenty = 0;

		private String refNr = null;
		private String kid = null;
		private String art = null;
		private String text = null;
		private String counterPost = null;
		private String name = null;
		private String address = null;
		private String zipCode = null;
		private String postalArea = null;

		private BigDecimal columnSeven = null;
		private BigDecimal amount = null;
		private BigDecimal columnTen = null;

		/**
		 * @return the account
		 */
		public int getAccount() {
			return account;
		}

		/**
		 * @param account
		 *            the account to set
		 */
		public void setAccount(int account) {
			this.account = account;
		}

		/**
		 * @return the address
		 */
		public String getAddress() {
			return address;
		}

		/**
		 * @param address
		 *            the address to set
		 */
		public void setAddress(String address) {
			this.address = address;
		}

		/**
		 * @return the amount
		 */
		public BigDecimal getAmount() {
			return amount;
		}

		/**
		 * @param amount
		 *            the amount to set
		 */
		public void setAmount(BigDecimal amount) {
			this.amount = amount;
		}

		/**
		 * @return the art
		 */
		public String getArt() {
			return art;
		}

		/**
		 * @param art
		 *            the art to set
		 */
		public void setArt(String art) {
			this.art = art;
		}

		/**
		 * @return the columnFifteen
		 */
		public int getColumnFifteen() {
			return columnFifteen;
		}

		/**
		 * @param columnFifteen
		 *            the columnFifteen to set
		 */
		public void setColumnFifteen(int columnFifteen) {
			this.columnFifteen = columnFifteen;
		}

		/**
		 * @return the columnSeven
		 */
		public BigDecimal getColumnSeven() {
			return columnSeven;
		}

		/**
		 * @param columnSeven
		 *            the columnSeven to set
		 */
		public void setColumnSeven(BigDecimal columnSeven) {
			this.columnSeven = columnSeven;
		}

		/**
		 * @return the columnSix
		 */
		public int getColumnSix() {
			return columnSix;
		}

		/**
		 * @param columnSix
		 *            the columnSix to set
		 */
		public void setColumnSix(int columnSix) {
			this.columnSix = columnSix;
		}

		/**
		 * @return the columnTen
		 */
		public BigDecimal getColumnTen() {
			return columnTen;
		}

		/**
		 * @param columnTen
		 *            the columnTen to set
		 */
		public void setColumnTen(BigDecimal columnTen) {
			this.columnTen = columnTen;
		}

		/**
		 * @return the counterPost
		 */
		public String getCounterPost() {
			return counterPost;
		}

		/**
		 * @param counterPost
		 *            the counterPost to set
		 */
		public void setCounterPost(String counterPost) {
			this.counterPost = counterPost;
		}

		/**
		 * @return the duedate
		 */
		public Date getDuedate() {
			return duedate;
		}

		/**
		 * @param duedate
		 *            the duedate to set
		 */
		public void setDuedate(Date duedate) {
			this.duedate = duedate;
		}

		/**
		 * @return the invoiceDate
		 */
		public Date getInvoiceDate() {
			return invoiceDate;
		}

		/**
		 * @param invoiceDate
		 *            the invoiceDate to set
		 */
		public void setInvoiceDate(Date invoiceDate) {
			this.invoiceDate = invoiceDate;
		}

		/**
		 * @return the kid
		 */
		public String getKid() {
			return kid;
		}

		/**
		 * @param kid
		 *            the kid to set
		 */
		public void setKid(String kid) {
			this.kid = kid;
		}

		/**
		 * @return the name
		 */
		public String getName() {
			return name;
		}

		/**
		 * @param name
		 *            the name to set
		 */
		public void setName(String name) {
			this.name = name;
		}

		/**
		 * @return the periode
		 */
		public int getPeriode() {
			return periode;
		}

		/**
		 * @param periode
		 *            the periode to set
		 */
		public void setPeriode(int periode) {
			this.periode = periode;
		}

		/**
		 * @return the postalArea
		 */
		public String getPostalArea() {
			return postalArea;
		}

		/**
		 * @param postalArea
		 *            the postalArea to set
		 */
		public void setPostalArea(String postalArea) {
			this.postalArea = postalArea;
		}

		/**
		 * @return the refNr
		 */
		public String getRefNr() {
			return refNr;
		}

		/**
		 * @param refNr
		 *            the refNr to set
		 */
		public void setRefNr(String refNr) {
			this.refNr = refNr;
		}

		/**
		 * @return the text
		 */
		public String getText() {
			return text;
		}

		/**
		 * @param text
		 *            the text to set
		 */
		public void setText(String text) {
			this.text = text;
		}

		/**
		 * @return the vatCode
		 */
		public int getVatCode() {
			return vatCode;
		}

		/**
		 * @param vatCode
		 *            the vatCode to set
		 */
		public void setVatCode(int vatCode) {
			this.vatCode = vatCode;
		}

		/**
		 * @return the zipCode
		 */
		public String getZipCode() {
			return zipCode;
		}

		/**
		 * @param zipCode
		 *            the zipCode to set
		 */
		public void setZipCode(String zipCode) {
			this.zipCode = zipCode;
		}

		/**
		 * @return the columnTwenty
		 */
		public int getColumnTwenty() {
			return columnTwenty;
		}

		/**
		 * @param columnTwenty
		 *            the columnTwenty to set
		 */
		public void setColumnTwenty(int columnTwenty) {
			this.columnTwenty = columnTwenty;
		}

	}

	/**
	 * Reads tab-separated journal rows from a file or text. Empty numeric columns become 0 or
	 * null, and text columns keep their trimmed content.
	 */
	static class MultiCaseJournalImporter {

		private static final String SEPERATOR = "\t";

		public static List<MultiCaseJournalLine> readFile(File file)throws IOException, ParseException {

			return readFile(file, null);

		}

		public static List<MultiCaseJournalLine> readFile(File file, String encoding) throws IOException, ParseException {

			// UTF8 is used when no encoding is given. File read errors surface as IOException.
			return readFile(FileUtils.readFileToString(file, encoding != null ? encoding : "UTF8"));

		}

		private static List<MultiCaseJournalLine> readFile(String lineSeparatedText)
				throws IOException, ParseException {

			List<MultiCaseJournalLine> lines = new ArrayList<MultiCaseJournalLine>();

			// Dates are parsed as yyMMdd with the default lenient SimpleDateFormat, so
			// out-of-range parts roll over instead of failing. Text that cannot be parsed throws
			// ParseException and stops the whole read.
			SimpleDateFormat multiCaseDateFormat = new SimpleDateFormat("yyMMdd");

			BufferedReader reader = new BufferedReader(new StringReader(lineSeparatedText));

			String line = null;

			// A trailing line break yields no extra row, but a blank line inside the text does
			// reach the column access.
			while ((line = reader.readLine()) != null) {

				MultiCaseJournalLine journalLine = new MultiCaseJournalLine();

				// split() with limit -1 keeps trailing empty columns. A row needs at least 20
				// columns, or the index access below throws ArrayIndexOutOfBoundsException. An
				// empty line also throws there.
				String[] columnData = line.split(SEPERATOR, -1);

				for (int i = 0; i < columnData.length; i++) {
					if (columnData[i] != null) {
						columnData[i] = columnData[i].trim();
					}
				}

				journalLine.setInvoiceDate(
						columnData[0] != null && columnData[0].length() > 0 ? multiCaseDateFormat.parse(columnData[0])
								: null);
				// Non-numeric text in any int or BigDecimal column throws NumberFormatException,
				// and the rows parsed so far are discarded.
				journalLine.setAccount(
						columnData[1] != null && columnData[1].length() > 0 ? Integer.parseInt(columnData[1]) : 0);
				// Text columns are stored as trimmed strings, so an empty column gives "" rather
				// than null.
				journalLine.setRefNr(columnData[2]);
				journalLine.setDuedate(
						columnData[3] != null && columnData[3].length() > 0 ? multiCaseDateFormat.parse(columnData[3])
								: null);
				journalLine.setKid(columnData[4]);
				journalLine.setColumnSix(
						columnData[5] != null && columnData[5].length() > 0 ? Integer.parseInt(columnData[5]) : 0);
				journalLine.setColumnSeven(
						columnData[6] != null && columnData[6].length() > 0 ? new BigDecimal(columnData[6]) : null);
				journalLine.setAmount(
						columnData[7] != null && columnData[7].length() > 0 ? new BigDecimal(columnData[7]) : null);
				journalLine.setArt(columnData[8]);
				journalLine.setColumnTen(
						columnData[9] != null && columnData[9].length() > 0 ? new BigDecimal(columnData[9]) : null);
				journalLine.setPeriode(
						columnData[10] != null && columnData[10].length() > 0 ? Integer.parseInt(columnData[10]) : 0);
				journalLine.setText(columnData[11]);
				journalLine.setCounterPost(columnData[12]);
				journalLine.setVatCode(
						columnData[13] != null && columnData[13].length() > 0 ? Integer.parseInt(columnData[13]) : 0);
				journalLine.setColumnFifteen(
						columnData[14] != null && columnData[14].length() > 0 ? Integer.parseInt(columnData[14]) : 0);
				journalLine.setName(columnData[15]);
				journalLine.setAddress(columnData[16]);
				journalLine.setZipCode(columnData[17]);
				journalLine.setPostalArea(columnData[18]);
				journalLine.setColumnTwenty(
						columnData[19] != null && columnData[19].length() > 0 ? Integer.parseInt(columnData[19]) : 0);

				// Rows keep file order, one object per line.
				lines.add(journalLine);

			}

			return lines;

		}
	}

}
