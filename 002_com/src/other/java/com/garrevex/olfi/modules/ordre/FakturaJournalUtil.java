/*
 * Builds invoice-journal export files in several text formats from the voucher lines of one
 * invoice journal, and parses a tab-separated journal format into beans. getDagbokForFaktjournal
 * is the shared source: it loads the journal's diary lines, merges the lines posted against the
 * firm's cash customer into one debit and one credit line, then appends general-ledger lines and
 * the extra lines OppdateringUtil derives from the whole list. Each exporter walks that list,
 * skips null entries, looks up customer data through DBService where it needs it, writes one text
 * record per line into a buffer and returns the bytes in the requested encoding. The nested
 * JournalMaker supplies the directive and quoted-record syntax for one format. NullAppendFixer
 * keeps nulls out of the comma-separated format and pads its fixed-width fields.
 */
package com.garrevex.olfi.modules.ordre;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.kundeObject;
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
	 * Pattern for the voucher and due dates in getDagbokRecord: two-digit day, two-digit month and
	 * four-digit year with no separators.
	 */
	private static String dateformat = "ddMMyyyy";
	/**
	 * Shared amount pattern: no grouping, at least one integer digit and always two decimals, so
	 * 1234.5 prints as "1234.50" and -7 as "-7.00".
	 */
	private static DecimalFormat format = new DecimalFormat("#####0.00");
	/**
	 * Field terminator for the semicolon records built by getDagbokRecord and addValue; every
	 * field, the last included, ends with it.
	 */
	private static String seperator = ";";

	/**
	 * Returns the journal's lines in output order; grupper is handed to both source queries. Lines
	 * whose debit ledger number equals the firm's cash customer id collapse into the first such
	 * line, which stays at its original position and has each later amount added to it, so debit
	 * amounts 100, 50 and 25 become one line of 175. Credit lines for the cash customer collapse
	 * the same way into a separate line. The != 0 checks stop lines without a ledger number from
	 * merging when the firm's cash customer id is 0. A line matching on both sides merges on the
	 * debit side only.
	 */
	public static List<dagbokObject> getDagbokForFaktjournal(int journalnumber, boolean grupper) {
		List<dagbokObject> list = OppdateringFaktjournalToDagbok.getFaktjournalToDagbok(journalnumber, grupper);
		List<dagbokObject> ret = new ArrayList<dagbokObject>();
		dagbokObject kontantKunde = null;
		dagbokObject kontantKreditKunde = null;
		
		for (dagbokObject linje : list) {
			if (linje.getDebetreskontronr() == Workbench.getFirma().getKontantkundeid() && linje.getDebetreskontronr() != 0) {
				if (kontantKunde == null) {
					ret.add(linje);
					kontantKunde = linje;
				} else {
					kontantKunde.setBelop(kontantKunde.getBelop().add(linje.getBelop()));
				}
			} else if (linje.getKreditreskontronr() == Workbench.getFirma().getKontantkundeid() && linje.getKreditreskontronr() != 0) {
				if (kontantKreditKunde == null) {
					ret.add(linje);
					kontantKreditKunde = linje;
				} else {
					kontantKreditKunde.setBelop(kontantKreditKunde.getBelop().add(linje.getBelop()));
				}
			} else {
				ret.add(linje);
			}
		}
		
		// General-ledger lines for the same journal and the current user's seller id; ovfText and
		// 21 are passed through unchanged to the source query.
		dagbokObject hovedboklinjer[] = OppdateringHovedbokToDagbok.getDagbokFromHovedboksjournal(journalnumber, Workbench.getUser().getSelgerid(), OppdateringHovedbokToDagbok.ovfText, 21, grupper);
		
		for (int i = 0; i < hovedboklinjer.length; i++) {
			// Ledger lines take the first collected line's voucher date as both voucher and due
			// date, so ret must hold at least one line whenever ledger lines come back, or get(0)
			// throws.
			hovedboklinjer[i].setBilagsdato(ret.get(0).getBilagsdato());
			hovedboklinjer[i].setForfallsdato(ret.get(0).getBilagsdato());
			ret.add(hovedboklinjer[i]);
		}
		
		// getDiffObject receives the complete list, ledger lines included, so this step has to
		// follow both appends or its result would not cover them.
		List<dagbokObject> diffTranactions = OppdateringUtil.getDiffObject(ret);
		
		ret.addAll(diffTranactions);
				
		return ret;
	}

	/**
	 * Returns an empty string for every code, so both tax-code columns of each journal line are
	 * written empty.
	 */
	private static String translateGarrevexMVACodeToTorrinex(int code) {
		switch (code) {
		case 0:
			return "";
		}
		return "";
	}

	/**
	 * The scenario text is encoded with the platform default charset; no encoding choice is
	 * offered here.
	 */
	public static byte[] getScenarioFakturajournalFile(int journalnumber) {
		return ScenarioFakturaJournal.getScenarioFakturaJournal(journalnumber).getBytes();
	}
	
	/**
	 * Writes the directive-based file: firm header, then the optional customer block, then the
	 * journal block, using grouped lines. Each line's customer id is the debit ledger number, or
	 * the credit one when the debit is 0. Account types are sent as 1 when a customer is known and
	 * 3 otherwise; JournalMaker blanks a type whose account is 0. Tax codes always arrive empty
	 * from the translator and both turnover classes are sent as "0".
	 */
	public static byte[] getTorrinexFakturajournalFile(int journalnumber, boolean kunder, int companyid, String encoding) {
		JournalMaker maker = new JournalMaker();
		List<dagbokObject> journals = getDagbokForFaktjournal(journalnumber, true);

		StringBuffer customerBuffer = new StringBuffer();
		StringBuffer journalBuffer = new StringBuffer();
		List<Integer> customers = new ArrayList<Integer>();

		// Today's date goes in as the value date of the journal batch, not any voucher date.
		journalBuffer.append(maker.getJournalHeader(new Date()));
		journalBuffer.append(maker.getJournalLineDescriptor());

		for (dagbokObject dagbokLinje : journals) {
			if (dagbokLinje == null) {
				continue;
			}

			// Debit ledger number wins; the result is 0 when neither side has one, and 0 is never
			// added to the customer list.
			int customerId = dagbokLinje.getDebetreskontronr() != 0 ? dagbokLinje.getDebetreskontronr() : dagbokLinje.getKreditreskontronr();

			// Department falls back from debit to credit when the debit value is null or empty; a
			// null from both ends as "" so the quoted field is never the text "null". The project
			// below follows the same rule.
			String avdeling = dagbokLinje.getDebetavdeling();
			if (avdeling == null || avdeling.isEmpty()) {
				avdeling = dagbokLinje.getKreditavdeling();
			}
			if (avdeling == null) {
				avdeling = "";
			}

			String prosjekt = dagbokLinje.getDebetprosjekt();
			if (prosjekt == null || prosjekt.isEmpty()) {
				prosjekt = dagbokLinje.getKreditprosjekt();
			}
			if (prosjekt == null) {
				prosjekt = "";
			}

			//@formatter:off
			journalBuffer
					.append(maker
							.getJournalLine(dagbokLinje.getBilagsnr(), dagbokLinje.getBilagsdato(),
									dagbokLinje.getDebetkontonr(), dagbokLinje.getKreditkontonr(),
									translateGarrevexMVACodeToTorrinex(dagbokLinje.getDebetmvakode()),
									translateGarrevexMVACodeToTorrinex(dagbokLinje.getKreditmvakode()), dagbokLinje.getArt(),
									customerId, 0, dagbokLinje.getUtgmvabelop(), "0", "0", customerId != 0 ? 1 : 3,
									customerId != 0 ? 1 : 3, dagbokLinje.getBelop(), dagbokLinje.getForfallsdato(),
									dagbokLinje.getReferansenr(), dagbokLinje.getTekst(), avdeling, prosjekt, dagbokLinje.getKid()));
			//@formatter:on
			if (kunder && !customers.contains(customerId) && customerId != 0) {
				// Customers are collected only when kunder is set, once each and in order of first
				// appearance; List.contains scans the list, so the cost grows with the number of
				// distinct customers.
				customers.add(customerId);
			}
		}

		// Customer block: the column descriptor, then one line per collected id. Any exception
		// while reading a customer is swallowed and a null model is skipped, so such a customer is
		// left out of the block without notice. The payment-term column is sent as "".
		if (kunder) {
			customerBuffer.append(maker.getCustomerLineDescriptor());
			DBService db = new DBService(kundeObject.class);
			for (int customerId : customers) {
				db.hente(4, customerId);
				try {
					kundeObject customer = (kundeObject) db.getModel();
					if (customer != null) {
						customerBuffer.append(maker
								.getCustomerLine(customer.getKundeid(), customer.getNavn(), customer.getAdresse1(),
										customer.getAdresse2(), customer.getPostnrid(), customer.getPoststed(), "", // TODO
																													// Foedselsnummer?
																													// Kontaktperson?
										customer.getValutaid()));
					}
				} catch (Exception e) {
				}
			}
		}
		// Assembled as header, customers, journal even though the journal text was built first,
		// because the customer ids are only known after the journal walk.
		String outValue = maker.getHeader(companyid) + customerBuffer.toString() + journalBuffer.toString();
		// A null or unsupported encoding falls back to the platform default charset; the same
		// fallback closes every exporter here.
		if (encoding != null) {
			try {
				return outValue.getBytes(encoding);
			} catch (UnsupportedEncodingException e) {
			}
		}
		return outValue.getBytes();
	}

	/**
	 * Writes one comma-separated record per ungrouped line, each ending in CRLF. Text fields go
	 * through append(String, int), so they are quoted and cut or padded to an exact width; numbers
	 * and codes are written unquoted, and plain strings are trimmed. One DBService is reused for
	 * every customer lookup in the loop.
	 */
	public static byte[] getTorrinexRubiconFakturajournalFile(int journalnumber, String encoding) {
		StringBuffer rawBuffer = new StringBuffer(5000000);
		NullAppendFixer appender = new NullAppendFixer(rawBuffer);
		List<dagbokObject> journals = getDagbokForFaktjournal(journalnumber, false);

		// Dates use a two-digit year; the export date is taken once and stamped on every record.
		SimpleDateFormat rubiconDateFormat = new SimpleDateFormat("ddMMyy");
		Date currentDate = new Date();

		DBService<kundeObject> db = new DBService(kundeObject.class);

		for (dagbokObject diaryObject : journals) {
			if (diaryObject == null) {
				continue;
			}

			int account = diaryObject.getDebetkontonr() != 0 ? diaryObject.getDebetkontonr() : diaryObject.getKreditkontonr();
			System.out.println(account + " - " + diaryObject.getBelop());
			int customerId = diaryObject.getDebetreskontronr() != 0 ? diaryObject.getDebetreskontronr() : diaryObject.getKreditreskontronr();
			String navn = "";
			String adresse1 = "";
			String adresse2 = "";
			String postnrid = "";
			String poststed = "";
			String telefon = "";
			String telefax = "";

			// Customer fields are filled only when the lookup reports success and the id is
			// positive; otherwise they stay "" and print as padded blanks.
			if (db.hente(4, customerId)) {
				if (customerId > 0) {
					navn = db.getModel().getNavn();
					adresse1 = db.getModel().getAdresse1();
					adresse2 = db.getModel().getAdresse2();
					postnrid = db.getModel().getPostnrid();
					poststed = db.getModel().getPoststed();
					telefon = db.getModel().getTelefon();
					telefax = db.getModel().getTelefax();
				}
			}

			appender.append("97"); // tkod Fakt.bsk.

			appender.append(",");
			appender.append(rubiconDateFormat.format(currentDate));

			appender.append(",");
			appender.append(diaryObject.getBilagsnr()); // bsknr KrefNr.

			appender.append(",");
			appender.append(rubiconDateFormat.format(diaryObject.getBilagsdato())); // del

			appender.append(",");
			// Direction flag from the sign: 1 for zero or positive amounts, 2 for negative, so -50
			// gives 2.
			appender.append(diaryObject.getBelop().compareTo(BigDecimal.ZERO) >= 0 ? 1 : 2); // belt 1=D

			appender.append(",");
			// Commas are stripped from the text so it cannot split the record, then the text is
			// cut or padded to 30 characters inside quotes.
			appender.append(diaryObject.getTekst().replaceAll(",", ""), 30); // nmrd BOK

			appender.append(",");

			// Department from the debit side, else the credit side, else 0.
			if (diaryObject.getDebetavdeling() != null && diaryObject.getDebetavdeling().length() != 0) {
				appender.append(diaryObject.getDebetavdeling());
			} else if (diaryObject.getKreditavdeling() != null && diaryObject.getKreditavdeling().length() != 0) {
				appender.append(diaryObject.getKreditavdeling());
			} else {
				appender.append(0);
			}

			appender.append(",");
			appender.append(0); // bet.bk

			appender.append(",");
			// Each side prints its ledger number when set and falls back to the account number, so
			// a line with debit account 1500 and no debit ledger prints 1500 here.
			if (diaryObject.getDebetreskontronr() == 0) {
				appender.append(diaryObject.getDebetkontonr());
			} else {
				appender.append(diaryObject.getDebetreskontronr());
			}

			appender.append(",");
			if (diaryObject.getKreditreskontronr() == 0) {
				appender.append(diaryObject.getKreditkontonr());
			} else {
				appender.append(diaryObject.getKreditreskontronr());
			}

			appender.append(",");
			// The tax code follows the same sign rule as the direction flag: debit code for
			// non-negative amounts, credit code for negative.
			appender.append(diaryObject.getBelop().compareTo(BigDecimal.ZERO) >= 0 ? diaryObject.getDebetmvakode()
					: diaryObject.getKreditmvakode()); // momskod

			appender.append(",");

			// Without a currency code the three currency columns are all 0. With one, the letter
			// code maps to the numeric code in the table below and any code not listed stays "0";
			// the rate is rounded half-up to six decimals, so 10.1234565 becomes 10.123457, and
			// the currency amount to two.
			if (diaryObject.getValutakode() == null || diaryObject.getValutakode().length() == 0) {
				appender.append(0); // vtgr
				appender.append(",");
				appender.append(0); // vtkr
				appender.append(",");
				appender.append(0); // vtyp
			} else {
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
				
				appender.append(valutakode); // vtgr
				appender.append(",");
				appender.append(diaryObject.getValutakurs().setScale(6, BigDecimal.ROUND_HALF_UP)); // vtkr
				appender.append(",");
				appender.append(diaryObject.getValutabelop().setScale(2, BigDecimal.ROUND_HALF_UP)); // vtyp
			}

			appender.append(",");
			// Amount rounded half-up to two decimals with its sign kept, so -12.345 prints as
			// -12.35.
			appender.append(diaryObject.getBelop().setScale(2, BigDecimal.ROUND_HALF_UP));

			appender.append(",");
			appender.append(diaryObject.getReferansenr()); // gmot.

			appender.append(",");
			// The due date uses the same two-digit-year pattern as the other dates.
			appender.append(rubiconDateFormat.format(diaryObject.getForfallsdato())); // ftyp 1. Kontantfaktura 2.
																									// Giro(Blankett) 3.
																									// Giro(Kredittkort) 4. Giro(Faktura acc)
			appender.append(",");
			appender.append(0); // trom 0. Ingen 1. For cent 2. For Kroner
			appender.append(",");
			appender.append(0); // frtr 0. Nei 1. Ja
			appender.append(",");
			// A null KID still yields a quoted field of 25 spaces, so the columns after it keep
			// their positions.
			appender.append(diaryObject.getKid(), 25); // frel

			appender.append(",");
			appender.append(customerId); // komk

			appender.append(",");
			appender.append(0); // kofk

			appender.append(",");
			// Name and address come from the customer lookup above and are "" when it did not
			// apply.
			appender.append(navn, 30); // knm2

			appender.append(",");
			appender.append(adresse1, 30); // kad1

			appender.append(",");
			appender.append(adresse2, 30); // kad2

			appender.append(",");
			appender.append(postnrid, 6); // kpnr

			appender.append(",");
			appender.append(poststed, 25); // kpns

			appender.append(",");
			appender.append(diaryObject.getReferansenr(), 30); // reft

			appender.append(",");
			appender.append(telefon, 15); // ktlf

			appender.append(",");
			appender.append(telefax, 15); // ktlx

			appender.append(",");
			// Empty fixed-width fields are still written as quoted blanks, so width 5 produces a
			// quote, five spaces and a quote.
			appender.append("", 5); // pdgr

			appender.append(",");
			appender.append("", 15); // pans

			appender.append(",");
			appender.append("", 15); // pref

			appender.append(",");
			appender.append(0); // fodb

			appender.append(",");
			appender.append("", 30); // kad3

			appender.append(",");
			appender.append("", 30); // kad4

			appender.append(",");
			appender.append("", 30); // kad5

			appender.append(",");
			appender.append("", 6); // kpn2

			appender.append(",");
			appender.append("", 25); // kpn3

			appender.append(",");
			// append("") adds nothing, so this column is empty between the commas, unlike the
			// padded empty fields around it.
			appender.append(""); // kot1

			appender.append(",");
			appender.append(0); // kot2

			appender.append(",");
			appender.append(0); // kot3

			appender.append(",");
			appender.append(0); // kot4

			appender.append(",");
			appender.append(0); // kot5

			appender.append(",");
			appender.append(0); // kot6

			appender.append(",");
			appender.append(0); // kot7

			// The line break is written straight to the buffer the appender wraps, so it lands
			// after the last field.
			rawBuffer.append("\r\n");
		}

		String outValue = rawBuffer.toString();
		if (encoding != null) {
			try {
				return outValue.getBytes(encoding);
			} catch (UnsupportedEncodingException e) {
			}
		}
		return outValue.getBytes();
	}
	
	/**
	 * Writes one semicolon-separated record per ungrouped line, dates as yyyyMMdd, each ending in
	 * CRLF. The customer lookup runs for every line, including those whose id is 0, and the model
	 * it yields is read without a null check for the name and fee columns.
	 */
	public static byte[] getMamutFakturajournalFile(int journalnumber, String encoding) {
		StringBuffer rawBuffer = new StringBuffer(5000000);
		NullAppendFixer appender = new NullAppendFixer(rawBuffer);
		List<dagbokObject> journals = getDagbokForFaktjournal(journalnumber, false);

		SimpleDateFormat mamutDateFormat = new SimpleDateFormat("yyyyMMdd");

		DBService db = new DBService(kundeObject.class);

		for (dagbokObject linje : journals) {
			if (linje == null) {
				continue;
			}

			int kundeid = linje.getDebetreskontronr() != 0 ? linje.getDebetreskontronr() : linje.getKreditreskontronr();
			db.hente(4, kundeid);
			kundeObject kunde = (kundeObject) db.getModel();
			
			appender.append("GBAT10"); // Control
			appender.append(";");

			appender.append(linje.getBilagsnr()); // Journal ID

			appender.append(";");
			appender.append(mamutDateFormat.format(linje.getBilagsdato())); // TODO: Er bilagsdato/transdato??

			appender.append(";");
			appender.append(linje.getArt()); // Transaksjonskode

			appender.append(";");
			// The period and year are copied as stored on the line; nothing is computed here.
			appender.append(linje.getPeriode()); // = ( (måned / 2) *2) + 1
			// Periode

			appender.append(";");
			appender.append(linje.getAar()); // Registreringsår

			appender.append(";");
			// The id column prefers the debit ledger number, then the credit ledger number, then
			// the debit account, then the credit account.
			if (linje.getDebetreskontronr() != 0) {
				appender.append(linje.getDebetreskontronr());
			} else if (linje.getKreditreskontronr() != 0) {
				appender.append(linje.getKreditreskontronr());
			} else if (linje.getDebetkontonr() != 0) {
				appender.append(linje.getDebetkontonr());
			} else {
				appender.append(linje.getKreditkontonr());
			}

			appender.append(";");
			// Constant 1 in every record.
			appender.append(1); // Postnummer

			appender.append(";");
			// Mamut-hack for faktjournal/fakturaer. Fakturajournalen vert bygd
			// berre med poster mot kunde, mens i Mamut vert kontodebetra eller
			// ein motpost mot kontokonto. Ein fakturajournal skal arta seg plent
			// som i Garrevex, raden med valt kontokonto som debetpart blir vel Motpost i Mamut.
			// Vis me har ikkje kunderesk vil det vera Debetpart.			
			if (linje.getDebetkontonr() != 0) {
				appender.append("-");
			}
			appender.append(linje.getBelop()); // Beløp

			appender.append(";");
			appender.append(kundeid); // (kunde)ID

			appender.append(";");
			appender.append(0); // Momskode for enkeltpost

			appender.append(";");
			appender.append(""); // Avd.

			appender.append(";");
			appender.append(""); // Forretningsområde

			appender.append(";");
			appender.append(""); // Prosjekt

			appender.append(";");
			appender.append(""); // Motpost i måned

			appender.append(";");
			appender.append(linje.getReferansenr()); // Kundens referanse

			appender.append(";");
			appender.append(linje.getKid()); // KID

			appender.append(";");
			appender.append(mamutDateFormat.format(linje.getForfallsdato()));// Forfallsdato

			appender.append(";");
			appender.append(0); // Tranaksjonsgruppe

			appender.append(";");
			appender.append(""); // Bilagsnummer/Reskontrotekst

			appender.append(";");
			appender.append(linje.getTekst()); // Tekst

			appender.append(";");
			appender.append(kunde.getNavn()); // Navn, kunde

			appender.append(";");
			// 2 when the customer is flagged for interest calculation, 1 otherwise.
			appender.append(kunde.getRenteberegne() ? 2 : 1); // Fakturagebyr

			appender.append(";");
			appender.append(0); // Saldooverfør bøkstav (til samme konto)

			appender.append(";");
			appender.append(0); // Saldooverfør reskontroid (til samme konto)

			appender.append(";");
			appender.append(0); // Bet.frist

			appender.append(";");
			String gross="";
			appender.append(gross); // Brutto korigering Tekst T/False

			appender.append(";");
			BigDecimal grosssum = BigDecimal.ZERO;
			if ( gross.equalsIgnoreCase("T") ) {
				// Setter verdi bare dersom det er merket brutto korrigering
				// Trur må hente ut mva verdi tilkopla "Utgående faktura"

				// For avansert: Må ha ulike belopa ved mulitpostfiler
				// Er det ikkje samme avg. sats på kvar post er det ikkje brutto korrigering
			}
			appender.append(grosssum); // Brutto sum

			// Two empty trailing columns close each record.
			appender.append(";");
			appender.append("");

			appender.append(";");
			appender.append("");

			rawBuffer.append("\r\n");
		}

		String outValue = rawBuffer.toString();
		if (encoding != null) {
			try {
				return outValue.getBytes(encoding);
			} catch (UnsupportedEncodingException e) {
			}
		}
		return outValue.getBytes();
	}

	/**
	 * Writes one semicolon record per ungrouped line, then, when kunder is set, one customer
	 * record per distinct ledger number after all journal lines. Within a line the credit ledger
	 * number is collected before the debit one. Keys and values in the table are equal, so
	 * Hashtable.contains, which searches values, behaves as a key lookup here.
	 */
	public static byte[] getAxaptaFakturajournalFile(int journalnumber, boolean kunder, String encoding) {
		System.out.println("Kjører her...");
		List<dagbokObject> journals = getDagbokForFaktjournal(journalnumber, false);

		StringBuffer buffer = new StringBuffer();
		List<Integer> customers = new ArrayList<Integer>();
		Hashtable test = new Hashtable();
		
		for (int i = 0;i < journals.size(); i++) {
			dagbokObject linje = journals.get(i);
			if (linje == null) {
				continue;
			}
			if (linje.getKreditreskontronr() != 0 && !test.contains(linje.getKreditreskontronr())) {
				test.put(linje.getKreditreskontronr(), linje.getKreditreskontronr());
				customers.add(linje.getKreditreskontronr());
			}
			if (linje.getDebetreskontronr() != 0 && !test.contains(linje.getDebetreskontronr())) {
				customers.add(linje.getDebetreskontronr());
				test.put(linje.getDebetreskontronr(), linje.getDebetreskontronr());
			}
			
			buffer.append(getDagbokRecord(linje) + "\r\n");
		}
		
		if(kunder) {
			for (int i = 0; i < customers.size(); i++) {
				Integer customerid = customers.get(i);
				// A customer whose lookup finds no stored record yields "", which leaves an empty
				// line in the file.
				buffer.append(getKunderecord(customerid) + "\r\n");
			}
		}
		
		String outValue = buffer.toString();
		if (encoding != null) {
			try {
				return outValue.getBytes(encoding);
			} catch (UnsupportedEncodingException e) {
			}
		}
		return outValue.getBytes();
	}

	/**
	 * The record is "K2" followed by eighteen customer fields, each trimmed and terminated by the
	 * separator, so it ends with ";". The record is written only when the loaded model has a
	 * database key; otherwise the result is "".
	 */
	private static String getKunderecord(int kundeid) {
		StringBuffer buffer = new StringBuffer();
		DBService db = new DBService(kundeObject.class);
		db.hente(4, kundeid);
		kundeObject kunde = (kundeObject)db.getModel();
		
		if(kunde.getDbkey() != null) { 
			buffer.append(addValue("K2"));
			buffer.append(addValue(kunde.getKundeid()));
			buffer.append(addValue(kunde.getOrgnr()));
			buffer.append(addValue(kunde.getNavn()));
			buffer.append(addValue(kunde.getAdresse1()));
			buffer.append(addValue(kunde.getAdresse2()));
			buffer.append(addValue(kunde.getAdresse3()));
			buffer.append(addValue(kunde.getPostnrid()));
			buffer.append(addValue(kunde.getPoststed()));
			buffer.append(addValue(kunde.getTelefon()));
			buffer.append(addValue(kunde.getTelefax()));
			buffer.append(addValue(kunde.getMobil()));
			buffer.append(addValue(kunde.getEmail()));
			buffer.append(addValue(kunde.getWebadresse()));
			buffer.append(addValue(kunde.getKundegruppe1id()));
			buffer.append(addValue(kunde.getKundegruppe2id()));
			buffer.append(addValue(kunde.getMomskode()));
			buffer.append(addValue(kunde.getBankkontonr()));
			buffer.append(addValue(kunde.getSelgerid()));
			return buffer.toString();
		}
		return "";	}
	
	
	/**
	 * A null value becomes an empty field; anything else is turned into text and trimmed, so "  AB
	 * " yields "AB;".
	 */
	private static String addValue(Object value) {
	 	String retur = "";
		if(value != null) {
			retur = (value + "").trim();
		}
		return retur + seperator;		
	}

	/**
	 * The side is chosen by whether a debit account is set. A side of type 2 writes account number
	 * and name and is tagged "H1"; any other type writes ledger number and name and is tagged
	 * "K1". Both then repeat the ledger number and name, then the amount: as stored for debit and
	 * negated for credit. For a credit type-2 line of 100 on account 3000 the amount column reads
	 * -100.00. The VAT percent is looked up only for type-2 lines, since konto stays 0 otherwise.
	 */
	private static String getDagbokRecord(dagbokObject linje) {
		int type = 0;
		int konto = 0;
		StringBuilder builder = new StringBuilder();
		builder.append(linje.getArt()).append(seperator);

		builder.append(linje.getBilagsnr()).append(seperator);

		builder.append(linje.getReferansenr()).append(seperator);
		
		builder.append(formatDate(linje.getBilagsdato(), dateformat)).append(seperator);
		builder.append(formatDate(linje.getForfallsdato(), dateformat)).append(seperator);
		
		if (linje.getDebetkontonr() != 0) {
			type=linje.getDebettype();
			if(type!=2) {
				builder.append(linje.getDebetreskontronr()).append(seperator);
				builder.append(linje.getDebetreskontronavn()).append(seperator);						
			} else {
				konto =  linje.getDebetkontonr();
				builder.append(linje.getDebetkontonr()).append(seperator);
				builder.append(linje.getDebetkontonavn()).append(seperator);				
			} 
			builder.append(linje.getDebetreskontronr()).append(seperator);
			builder.append(linje.getDebetreskontronavn()).append(seperator);			
			builder.append(format.format(linje.getBelop())).append(seperator);			
		} else {
			type=linje.getKredittype();
			if(type!=2) {
				builder.append(linje.getKreditreskontronr()).append(seperator);
				builder.append(linje.getKreditreskontronavn()).append(seperator);						
			} else {
				konto =  linje.getKreditkontonr();
				builder.append(linje.getKreditkontonr()).append(seperator);
				builder.append(linje.getKreditkontonavn()).append(seperator);				
			} 
			builder.append(linje.getKreditreskontronr()).append(seperator);
			builder.append(linje.getKreditreskontronavn()).append(seperator);			
			
			builder.append(format.format(linje.getBelop().negate())).append(seperator);						
		}
		// A null KID still produces its empty column.
		if(linje.getKid()==null) {
			builder.append(seperator);
		} else {
			builder.append(linje.getKid()).append(seperator);
		}
		builder.append(linje.getTekst()).append(seperator);
		 		
		BigDecimal prosent = getMvaProsent(konto);
		if(prosent!=null) { 
			builder.append(format.format(prosent)).append(seperator);			
		} else {
			builder.append(seperator);
		}
		
		// The tag is prefixed after the body is built because type is only known once the side is
		// chosen.
		String typeid = "K1;";
		if(type==2) { 
			 typeid = "H1;";
		} 
		
		return typeid + builder.toString();
	}

	
	/**
	 * Account 0 gives null without a query. Otherwise the rate is read from the VAT code joined to
	 * the firm account by its outgoing-account link, taking the first row; no row gives null. The
	 * jData handle is closed in finally, also when the query fails.
	 */
	private static BigDecimal getMvaProsent(int konto) {
		if(konto == 0) {
			return null;
		}
		
		BigDecimal prosent = null;
			jData jdata  = new jData();
			try {
				jdata.query("SELECT  mvakode.prosent as prosent from mvakode, firmakonto where utgfirmakontoid=firmakonto.FIRMAKONTOID and firmakonto.KONTONR="+ konto);
				
				if(jdata.gotoFirst()) {
					prosent = jdata.getPropertyBigDecimalNotNull("prosent");
				}
			} finally {
				jdata.close();
			}
			
		return prosent;
		
	}

	/**
	 * A new SimpleDateFormat is built per call, so each call uses its own formatter.
	 */
	public static String formatDate(Date d, String format){ 
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf. format(d); 
    }
	
	/**
	 * Prints the pattern and the epoch instant formatted with it in the default time zone.
	 */
	public static void main(String[] args) {
		String daf = "ddMMyyyy";
		System.out.println("dateformat: " + daf);
		SimpleDateFormat sdf = new SimpleDateFormat (daf);
		System.out.println(sdf.format(new Date(0)));
		System.out.println("test:");
		
		System.out.println(Integer.parseInt(null));
		
	}
	
	/**
	 * Wraps a StringBuffer that the caller owns and also writes to directly. Null values add
	 * nothing, except through the fixed-width variant, which writes quoted blanks. The methods
	 * synchronize on the wrapper, not on the buffer.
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
		 * Strings are trimmed before they are appended, so "  12 " is written as "12".
		 */
		public synchronized StringBuffer append(String str) {
			if (str == null) {
				return buffer;
			}
			return buffer.append(str.trim());
		}
		
		/**
		 * The fixed-width variant does not trim and treats null as empty, so the field always
		 * takes exactly length characters between its quotes.
		 */
		public synchronized StringBuffer append(String str, int length) {
			if (str == null) {
				return appendCorrectString("", length);
			}
			return appendCorrectString(str, length);
		}
		
		// Quotes the value, cut or padded with spaces to exactly the given length
		private StringBuffer appendCorrectString(String str, int length) {
			this.buffer.append("\"");
			
			// Longer or equal text is cut to the width, so ("ABCDEFG", 3) gives "ABC"; shorter
			// text is padded from its own length up to the width, so ("AB", 5) gives "AB" and
			// three spaces.
			if (str.length() >= length) {
				buffer.append(str.substring(0, length));
			} else {
				int myLength = str.length();
				 buffer.append(str);
				 for (int i = myLength; i < length; i++) {
					 buffer.append(" ");
				 }
			}
			
			this.buffer.append("\"");
			return this.buffer;
		}

		/**
		 * Numbers arrive here, ints boxed; they are appended in their toString form, untrimmed, so
		 * a BigDecimal of scale 2 keeps "100.00".
		 */
		public synchronized StringBuffer append(Object obj) {
			if (obj == null) {
				return buffer;
			}
			return buffer.append(obj);
		}

	}

	//@formatter:off
	/*
	Exterity Global Transactional file specification	
	
	NB Optional alternativ bruk Column twenty (?), Direction 1=Dr, 2=Cr
	   Posisjonerer oss etter program minus 1, også pga. vi ignorerer col 9
	   
    1. Invoice Date
	2. Debtor account
	3. Invoice Nr./XXXKredinota
	4. Duedate
	5. Payment reff nr.
	6. Invoice Period Days or transkode !!!
	7. Discount % 
	8. Invoice Amount
	9. Customer Reference - Skal det innehalda fritekst ?
	10. Vat % (optional)
	11. Period
	12. Description
	13. Counter post
	14. Tax code
	15. ?????? - error pga. format ??
	16. Cust Name
	17. Address
	18. Postcode
	19. Area/city
	20. Direction
	 */
	//@formatter:on

	static class MultiCaseJournalLine {
		/**
		 * One bean per tab-separated line; readFile fills the fields from columns 1 to 20 in the
		 * order of the list above. Empty date or decimal columns are stored as null, and empty
		 * integer columns as 0.
		 */
		private Date invoiceDate = null;

		private Date duedate = null;

		private int account = 0;

		/**
		 * Sixth column, parsed as an int.
		 */
		private int columnSix = 0;

		private int periode = 0;

		private int vatCode = 0;

		/**
		 * Fifteenth column, parsed as an int.
		 */
		private int columnFifteen = 0;

		/**
		 * Twentieth column, parsed as an int.
		 */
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

		/**
		 * Seventh column, parsed as a BigDecimal.
		 */
		private BigDecimal columnSeven = null;

		private BigDecimal amount = null;

		/**
		 * Tenth column, parsed as a BigDecimal.
		 */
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
	 * Turns tab-separated text into MultiCaseJournalLine beans, one per text line, with no header
	 * skipping.
	 */
	static class MultiCaseJournalImporter {

		private static final String SEPERATOR = "\t";

		public static List<MultiCaseJournalLine> readFile(File file) throws IOException, ParseException {
			return readFile(file, null);
		}

		public static List<MultiCaseJournalLine> readFile(File file, String encoding) throws IOException, ParseException {
			// The whole file is read into memory; a null encoding falls back to "UTF8", which Java
			// accepts as a UTF-8 alias.
			return readFile(FileUtils.readFileToString(file, encoding != null ? encoding : "UTF8"));
		}

		/**
		 * Blank lines become beans too. split with limit -1 keeps trailing empty columns, so
		 * "a\t\t" yields three entries. Every line still needs at least 20 columns, or indexing
		 * past the array end throws.
		 */
		private static List<MultiCaseJournalLine> readFile(String lineSeperatedText) throws IOException, ParseException {
			List<MultiCaseJournalLine> lines = new ArrayList<MultiCaseJournalLine>();
			// Two-digit year pattern; SimpleDateFormat is lenient by default, so out-of-range days
			// roll over instead of failing.
			SimpleDateFormat multiCaseDateFormat = new SimpleDateFormat("yyMMdd");

			BufferedReader reader = new BufferedReader(new StringReader(lineSeperatedText));
			String line = null;

			while ((line = reader.readLine()) != null) {
				MultiCaseJournalLine journalLine = new MultiCaseJournalLine();

				String[] columnData = line.split(SEPERATOR, -1);

				// Columns are trimmed first, so a column of spaces counts as empty in the checks
				// below.
				for (int i = 0; i < columnData.length; i++) {
					if (columnData[i] != null) {
						columnData[i] = columnData[i].trim();
					}
				}

				// A non-empty date that does not match yyMMdd throws ParseException, which ends
				// the whole read with no partial result.
				journalLine.setInvoiceDate(columnData[0] != null && columnData[0].length() > 0 ? multiCaseDateFormat
						.parse(columnData[0]) : null);

				// A non-numeric integer column throws NumberFormatException, which is unchecked
				// and also ends the read.
				journalLine.setAccount(columnData[1] != null && columnData[1].length() > 0 ? Integer
						.parseInt(columnData[1]) : 0);

				journalLine.setRefNr(columnData[2]);

				journalLine.setDuedate(columnData[3] != null && columnData[3].length() > 0 ? multiCaseDateFormat
						.parse(columnData[3]) : null);

				journalLine.setKid(columnData[4]);

				journalLine
						.setColumnSix(columnData[5] != null && columnData[5].length() > 0 ? Integer
								.parseInt(columnData[5]) : 0);

				journalLine.setColumnSeven(columnData[6] != null && columnData[6].length() > 0 ? new BigDecimal(
						columnData[6]) : null);

				journalLine.setAmount(columnData[7] != null && columnData[7].length() > 0 ? new BigDecimal(columnData[7])
						: null);

				// The ninth column is kept as raw text in art.
				journalLine.setArt(columnData[8]);

				journalLine.setColumnTen(columnData[9] != null && columnData[9].length() > 0 ? new BigDecimal(
						columnData[9]) : null);

				journalLine
						.setPeriode(columnData[10] != null && columnData[10].length() > 0 ? Integer
								.parseInt(columnData[10]) : 0);

				journalLine.setText(columnData[11]);

				journalLine.setCounterPost(columnData[12]);

				journalLine
						.setVatCode(columnData[13] != null && columnData[13].length() > 0 ? Integer
								.parseInt(columnData[13]) : 0);
				
				journalLine.setColumnFifteen(columnData[14] != null && columnData[14].length() > 0 ? Integer
						.parseInt(columnData[14]) : 0);
				
				journalLine.setName(columnData[15]);

				journalLine.setAddress(columnData[16]);

				journalLine.setZipCode(columnData[17]);

				journalLine.setPostalArea(columnData[18]);

				journalLine
						.setColumnTwenty(columnData[19] != null && columnData[19].length() > 0 ? Integer
								.parseInt(columnData[19]) : 0);

				
				lines.add(journalLine);
			}

			return lines;
		}
	}
	
	/**
	 * Produces the directive text: each @ line names a method or field list, followed by records
	 * that start with a quote, separate fields with quote-space-quote and end with a quote and
	 * CRLF, so fields 12 and X read "12" "X".
	 */
	static class JournalMaker {

		public static final JournalMaker instance = new JournalMaker();

		/**
		 * Formatter for every date this class writes, held per instance.
		 */
		private final SimpleDateFormat yyyymmdd = new SimpleDateFormat("yyyyMMdd");

		private final String HEADERSEPERATOR = ",";

		private final String DATAFIELDSEPERATOR = "\" \"";

		public String getHeader(int companyid) {
			return "@FIRM_BEGIN(" + companyid + ")\r\n\r\n@IMPORT_METHOD(1)\r\n";
		}

		/**
		 * Batch header: import method 3, the field list for the batch record, then one record with
		 * a fixed description, the value date as yyyyMMdd and 12.
		 */
		public String getJournalHeader(Date Valuteringsdato) {
			return "\r\n@IMPORT_METHOD(3)\r\n@WaBnd(Descr,ValDt,SrcTp)\r\n" + "\""
					+ "Importert fra Garrevex" + DATAFIELDSEPERATOR + yyyymmdd.format(Valuteringsdato)
					+ DATAFIELDSEPERATOR + "12\"\r\n";
		}

		/**
		 * The field list must match the 21 values getJournalLine appends, in the same order,
		 * because records carry no names.
		 */
		public String getJournalLineDescriptor() {
			@SuppressWarnings("unused")
			String forcedFields = "VoNo,VoDt,DbAcNo,CrAcNo,DbTxCd,CrTxCd,VoTp,Cust,Sup,VatAm,DbTrnCl,CrTrnCl,DbAcCl,CrAcCl,Am,DueDt,InvoNo,Txt,R1,R2,CID";
			return "\r\n@WaVo(VoNo,VoDt,DbAcNo,CrAcNo,DbTxCd,CrTxCd,VoTp,Cust,Sup,VatAm,DbTrnCl,CrTrnCl,DbAcCl,CrAcCl,Am,DueDt,InvoNo,Txt,R1,R2,CID)\r\n";
		}

		/**
		 * Adjusts values before writing. A zero account gets a blank account type. A non-zero
		 * account is replaced by the customer id when one is known, so debit 1500 with customer
		 * 10010 is written as 10010; both sides are replaced if both are set. Art 21 is written as
		 * 3 and a null KID as "". Voucher date, due date and momsBelop must be non-null, since
		 * they are formatted or converted without checks.
		 */
		public String getJournalLine(int bilagsNr, Date bilagsDato, int debetKonto, int kreditKonto,
				String debetAvgiftsKode, String kreditAvgiftsKode, int bilagsArt, int kundeid,
				int leverandorReferanse, BigDecimal momsBelop, String debetOmsetningsklasse,
				String kreditOmsetningsklasse, int debetKontoTypeInt, int kreditKontoTypeInt, BigDecimal amount,
				Date forfallsdato, String invoicenumber, String tekst, String avdeling, String prosjekt, String kid) {

			StringBuffer line = new StringBuffer();

			System.out.println("Debetkonto: " + debetKonto);
			System.out.println("Kreditkonto: " + kreditKonto);
			
			String debetKontoType = Integer.toString(debetKontoTypeInt);
			String kreditKontoType = Integer.toString(kreditKontoTypeInt);

			if (debetKonto == 0) {
				debetKontoType = "";
			}
			if (kreditKonto == 0) {
				kreditKontoType = "";
			}
			if (debetKonto != 0 && kundeid != 0) {
				debetKonto = kundeid;
			}
			if (kreditKonto != 0 && kundeid != 0) {
				kreditKonto = kundeid;
			}

			if (bilagsArt == 21) {
				bilagsArt = 3;
			}

			if (kid == null) {
				kid = "";
			}

			line.append("\"");
			line.append(bilagsNr)
					.append(DATAFIELDSEPERATOR)
					.append(yyyymmdd.format(bilagsDato))
					.append(DATAFIELDSEPERATOR)
					.append(debetKonto)
					.append(DATAFIELDSEPERATOR)
					.append(kreditKonto)
					.append(DATAFIELDSEPERATOR)
					.append(debetAvgiftsKode) // Til utvikling - må returnere riktig kode slik Torrinex forstår den.
					.append(DATAFIELDSEPERATOR)
					.append(kreditAvgiftsKode)
					.append(DATAFIELDSEPERATOR)
					.append(Integer.toString(bilagsArt))
					.append(DATAFIELDSEPERATOR)
					.append(Integer.toString(kundeid))
					.append(DATAFIELDSEPERATOR)
					.append(Integer.toString(leverandorReferanse))
					.append(DATAFIELDSEPERATOR)
					.append(momsBelop.toString())
					.append(DATAFIELDSEPERATOR)
					.append(debetOmsetningsklasse)
					.append(DATAFIELDSEPERATOR)
					.append(kreditOmsetningsklasse)
					.append(DATAFIELDSEPERATOR)
					.append(debetKontoType)
					.append(DATAFIELDSEPERATOR)
					.append(kreditKontoType)
					.append(DATAFIELDSEPERATOR)
					.append(amount)
					.append(DATAFIELDSEPERATOR)
					.append(yyyymmdd.format(forfallsdato))
					.append(DATAFIELDSEPERATOR)
					.append(invoicenumber) // Kundereferanse til tekst?
					.append(DATAFIELDSEPERATOR)
					.append(tekst)
					.append(DATAFIELDSEPERATOR)
					.append(avdeling) // R1
					.append(DATAFIELDSEPERATOR)
					.append(prosjekt) // R2
					.append(DATAFIELDSEPERATOR)
					.append(kid) // KID
					.append("\"\r\n");

			return line.toString();
		}

		private String getCustomerHeader() {
			return "\r\n@IMPORT_METHOD(1)\r\n";
		}

		/**
		 * The customer field list; the "=" before Custno is part of the emitted directive text.
		 * getCustomerLine writes its eight fields in this order.
		 */
		public String getCustomerLineDescriptor() {
			String forcedFields = "Custno,Nm,Ad1,Ad2,PNo,PArea,CPmtTrm,Cur";

			/*
			 * Custno Customer number (kundeid)
			 * 
			 * Nm Customer name
			 * 
			 * Ad1 Address line 1
			 * 
			 * Ad2 Address line 2
			 * 
			 * PNo Postal code (postnummer/postnr)
			 * 
			 * PArea Postnr/postal area/city
			 * 
			 * CPmtTrm Customer payment term/due days //Skal det settes noe
			 * her? Er dette betalings-/forfallstid/valuta?
			 * 
			 * Cur Customer currency
			 */
			return "\r\n@Actor(=Custno,Nm,Ad1,Ad2,PNo,PArea,CPmtTrm,Cur)\r\n";
		}

		/**
		 * Every null text argument becomes "", so the quoted record never contains the word
		 * "null"; the eight fields follow the descriptor order.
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
			line.append(kundeNr)
					.append(DATAFIELDSEPERATOR)
					.append(navn)
					.append(DATAFIELDSEPERATOR)
					.append(adresse1)
					.append(DATAFIELDSEPERATOR)
					.append(adresse2)
					.append(DATAFIELDSEPERATOR)
					.append(postNrId)
					.append(DATAFIELDSEPERATOR)
					.append(postSted)
					.append(DATAFIELDSEPERATOR)
					.append(wtf)
					.append(DATAFIELDSEPERATOR)
					.append(valutaId)
					.append("\"\r\n");

			return line.toString();
		}

	}
}
