/*
 * Builds outgoing supplier payment files from telepay rows, and applies the bank's three kinds of
 * return file to those rows and to the ledger. A build runs twice over the same queries. First a
 * dry run fills the feilmeldinger buffer and a record list without drawing sequence numbers. Only
 * if no message was collected and some record was produced does a real pass follow, which draws
 * numbers, flags each reskontro post as remittert and moves each row to STATUS_TILGODKJENNING. The
 * return handlers find rows again through the reskontroposterid carried in each payment record's
 * egenreffaktura: rejection deletes rows and unlocks posts, receipt stores the bank reference, and
 * settlement writes dagbok entries and sets STATUS_HISTORIKK. The two private batch builders
 * depend on the feilmeldinger and nyttOppdragsnr fields, which createTelepayFile sets first.
 */
package com.garrevex.olfi.modules.remittering;

import com.garrevex.core.Workbench;
import com.garrevex.core.util.StringUtils;
import com.garrevex.dataObjects.bankkontoObject;
import com.garrevex.dataObjects.bankkonto_leverandorObject;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.dataObjects.telepayObject;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.db.IDBroker;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.domain.Constants;
import com.garrevex.olfi.modules.ordre.utils.ValutaUtil;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;
import com.garrevex.olfi.modules.remittering.io.BF00Record;
import com.garrevex.olfi.modules.remittering.io.BF01Record;
import com.garrevex.olfi.modules.remittering.io.BF02Record;
import com.garrevex.olfi.modules.remittering.io.BF03Record;
import com.garrevex.olfi.modules.remittering.io.BF04Record;
import com.garrevex.olfi.modules.remittering.io.BF21Record;
import com.garrevex.olfi.modules.remittering.io.BF23Record;
import com.garrevex.olfi.modules.remittering.io.BF99Record;
import com.garrevex.olfi.modules.remittering.io.TelepayParser;
import com.garrevex.olfi.modules.remittering.io.TelepayRecord;
import com.garrevex.server.accounting.AccountingUtil;
import com.garrevex.server.utils.ExistUtils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Most methods are static. An instance is needed only for createTelepayFile, whose helpers share
 * the two fields below, and each call of createTelepayFile resets those fields.
 */
public class RemitteringUtils {
	/**
	 * Row status values in the order rows move through them here: the build sets 2, the receipt
	 * return sets 3 and the settlement return sets 4. Settlement skips rows already at 4 or
	 * higher, which covers STATUS_FW_PAID and STATUS_BETALT. When oppdragsnr is 0, the build reads
	 * only rows at 1.
	 */
	public static int STATUS_FORSLAG = 1;
	public static int STATUS_TILGODKJENNING = 2;
	public static int STATUS_GODKJENT = 3;
	public static int STATUS_HISTORIKK = 4;
	public static int STATUS_FW_PAID = 5;
	public static int STATUS_BETALT = 6;

	/**
	 * Format selectors for getDateToString and getStringToDate, mapping to the patterns MMdd,
	 * yyMMdd and yyyyMMdd. Any other value makes both methods return null.
	 */
	public static int DATEFORMAT_MMDD = 1;
	public static int DATEFORMAT_AAMMDD = 2;
	public static int DATEFORMAT_AAAAMMDD = 3;

	/**
	 * Messages gathered while building. createTelepayFile gives it a new empty buffer per call,
	 * and the batch builders append one line per problem. Any content after the dry run cancels
	 * the build.
	 */
	private StringBuffer feilmeldinger = null;
	/**
	 * Assignment number stamped on rows in the real pass: the caller's oppdragsnr, or a fresh
	 * TPOPPDRAGSNR id when the caller passed 0.
	 */
	private int nyttOppdragsnr=0;

	/**
	 * Keeps the last 9 characters when the input is longer than 9 and starts with "00", e.g.
	 * "00123456789" gives "123456789". Every other input, including short strings starting with
	 * "00", comes back unchanged. The input must not be null.
	 */
	public static String parseOrganizationPersonalNumer(String input) {
		if (input.length() > 9 && input.startsWith("00")) {
			return input.substring(input.length() - 9);
		} else {
			return input;
		}
	}

    /**
     * Create a new remittering file based on given parameters.
     * 
     * @param int
     *            oppdragsnr Use 0 to create new oppdragsnr
     * @return TelepayParser
     * 
     */
	public TelepayParser createTelepayFile(int oppdragsnr, Date betalingsdato) {
		// Without betalingsdato, lines with kontantrabatt use the kontantrabattdato as forfallsdato
		if (betalingsdato == null) {
			// The discount dates are saved before the dry run, so both passes and the grouping by
			// forfallsdato see them. Rows are picked by the given oppdragsnr, and a row whose
			// discount amount is zero keeps its due date.
			DBService<telepayObject> telepayDAO = new DBService<telepayObject>(
					telepayObject.class);
			telepayDAO.addPersistentWhere("oppdragsnr", oppdragsnr, "=");
			List<telepayObject> result = telepayDAO.getResult();
			for (telepayObject object : result) {
				if (object.getKontantrabattbelop().compareTo(BigDecimal.ZERO) != 0) {
					object.setForfallsdato(object.getKontantrabattdato());
					telepayDAO.lagre(object);
				}
			}
		}
		// Init and prevalidate telepayparser file
		TelepayParser parser = new TelepayParser(oppdragsnr);
		// Both fields are reset here because the batch builders read them. nyttOppdragsnr holds
		// the caller's number until a new one may be drawn below.
		feilmeldinger = new StringBuffer();
		nyttOppdragsnr = oppdragsnr;

		// Test run to list errors
		createTelepayFileInnlands(oppdragsnr, parser, betalingsdato, true);
		createTelepayFileUtlands(oppdragsnr, parser, betalingsdato, true);

		// Any collected message shows a dialog and returns null before a number is drawn or a row
		// is locked. By then only the discount-date update above has been saved.
		if (feilmeldinger.length() > 0) {
			MessageBox.createMessageBox("Feilmeldinger",
					feilmeldinger.toString()).showDialog();
			return null;
		}

		// This point is reached only with no messages, so an empty list means neither query
		// returned rows. A builder that has rows and passes checkPoster always adds at least BF00
		// and BF99.
		if (parser.getLinjer().isEmpty())
			return null;

		// Generate a new oppdragsnummer if given 0
		if (oppdragsnr == 0) {
			// A new assignment number is drawn only after validation passes, so a failed dry run
			// uses none. The parser is recreated so the dry-run records are dropped. The builders
			// still get the original oppdragsnr, so they query the same rows as in the dry run,
			// while nyttOppdragsnr is what they stamp onto those rows.
			nyttOppdragsnr = IDBroker.getInstance().getNextID("TPOPPDRAGSNR");
			parser = new TelepayParser(nyttOppdragsnr);
		} else {
			parser = new TelepayParser(oppdragsnr);
		}

		// Real pass: draws sequence and control numbers for each record and updates each row after
		// its payment record is added.
		createTelepayFileInnlands(oppdragsnr, parser, betalingsdato, false);
		createTelepayFileUtlands(oppdragsnr, parser, betalingsdato, false);

		return parser;
	}

	/**
	 * Creating INNLANDS lines to parser.
	 * 
	 * @param TelepayParser
	 *            parser
	 * @param boolean test if this is a testrun
	 * 
	 */
	@SuppressWarnings("unchecked")
	private void createTelepayFileInnlands(int oppdragsnr,
			TelepayParser parser, Date betalingsdato, boolean test) {
		// With a nonzero oppdragsnr this selects that assignment's domestic rows in SEKVENSNR
		// order. With 0 it selects the current user's STATUS_FORSLAG domestic rows ordered by
		// supplier and due date. Either order is then replaced by checkPoster's sort.
		DBService telepayDAO = new DBService(telepayObject.class);
		if (oppdragsnr != 0) {
			telepayDAO.addWhere("OPPDRAGSNR", "" + oppdragsnr, "=");
			telepayDAO.addWhere("INNLANDS", "1", "=");
			telepayDAO.setOrderBy("SEKVENSNR");
		} else {
			telepayDAO.addWhere("BRUKERID", Workbench.getUser().getSelgerid(),
					"=");
			telepayDAO.addWhere("STATUS", "" + STATUS_FORSLAG, "=");
			telepayDAO.addWhere("INNLANDS", "1", "=");
			telepayDAO.setOrderBy("LEVERANDORID, FORFALLSDATO");
		}
		List<telepayObject> linjer = telepayDAO.getResult();
		// Without domestic rows no batch is written at all, not even BF00 or BF99.
		if (linjer.isEmpty())
			return;

		// checkPoster sorts linjer in place by supplier, due date and amount, and the BF21
		// grouping below relies on that order. When it throws, its message is recorded and no
		// domestic record is added.
		try {
			checkPoster(linjer);
		} catch (Exception ex) {
			feilmeldinger.append(ex.getMessage()).append("\n");
			return;
		}

		Date dagensdato = new Date();
		// Counts every record put in this batch, BF00 and BF99 included, for BF99's record count.
		int antallRecords = 0;
		BF00Record bf00 = new BF00Record();
		antallRecords++;
		// Sequence and control numbers come from IDBroker only in the real pass, so dry runs
		// neither consume them nor set those fields.
		if (!test)
			bf00.setAhSekvensnr(IDBroker.getInstance().getNextSekvensnummer());
		bf00.setAhRutineid("TBII");
		bf00.setAhTransdato(getDateToString(dagensdato, DATEFORMAT_MMDD));
		bf00.setForetaksnummer(Workbench.getFirma().getRemforetaksnr());
		bf00.setDivisjon(Workbench.getFirma().getRemdivisjon());
		if (!test)
			bf00.setSekvenskontrollfelt(IDBroker.getInstance()
					.getNextLopenummer());
		bf00.setProduksjonsdato(getDateToString(dagensdato, DATEFORMAT_MMDD));
		bf00.setOperatornummer(Workbench.getFirma().getRemoperatorid());
		// Read before the loop, so this is the first row's stored oppdragsnr, not the
		// nyttOppdragsnr that the real pass writes into rows further down.
		bf00.setEgenreferanse("" + linjer.get(0).getOppdragsnr());

		parser.addRecord(bf00);

		// Start filling records.
		int leverandorID = 0;
		// Key of the current BF21 group. Because it starts as 0, "" and null, the first row opens
		// a group unless its supplier id is 0, its receiver account is empty and a common payment
		// date was given.
		String kontonr = "";
		Date tmpBetaldato = null;
		leverandorObject leverandor = null;
		// A new BF21 starts whenever the supplier, the receiver account (compared
		// case-insensitively) or, when no common payment date is given, the due date changes from
		// the previous row. Example: two rows for supplier 5 with different due dates and the same
		// account give two BF21 records without betalingsdato and one BF21 with it.
		for (int i = 0; i < linjer.size(); i++) {
			// Read 1 line at a time.
			telepayObject tpo = linjer.get(i);

			// Generate BF21 for each leverandor, betalingsdato and receiver account.
			if (tpo.getLeverandorid() != leverandorID
					|| (betalingsdato == null && !tpo.getForfallsdato().equals(
							tmpBetaldato))
					|| !kontonr.equalsIgnoreCase(tpo.getKontomottaker())) {
				kontonr = tpo.getKontomottaker();
				leverandorID = tpo.getLeverandorid();
				tmpBetaldato = tpo.getForfallsdato();
				// The supplier is loaded once per group; a miss adds a message naming the id.
				leverandor = getLeverandor(leverandorID);
				if (leverandor == null) {
					feilmeldinger.append("Leverandør " + leverandorID
							+ ": Fant ikke leverandør\n");
				}

				BF21Record bf21 = new BF21Record();
				antallRecords++;
				if (!test)
					bf21.setAhSekvensnr(IDBroker.getInstance()
							.getNextSekvensnummer());
				bf21.setAhRutineid("TBII");
				bf21.setAhTransdato(getDateToString(dagensdato,
						DATEFORMAT_MMDD));
				bf21.setForetaksnummer(Workbench.getFirma().getRemforetaksnr());
				bf21.setKontonummer(tpo.getKontobelast());
				if (!test)
					bf21.setSekvenskontrollfelt(IDBroker.getInstance()
							.getNextLopenummer());
				bf21.setReferansenummer("");
				// A common payment date overrides each group's due date; either way it is written
				// as yyMMdd.
				if (betalingsdato == null) {
					bf21.setBetalingsdato(getDateToString(tpo.getForfallsdato(),
							DATEFORMAT_AAMMDD));
				} else {
					bf21.setBetalingsdato(getDateToString(betalingsdato,
							DATEFORMAT_AAMMDD));
				}
				bf21.setKlientreferanse(Constants.currentserver.getClientName());
				bf21.setTransaksjonstype("F");
				// A missing receiver account is reported, but the record is still added with the
				// empty or null value.
				if (tpo.getKontomottaker() == null
						|| tpo.getKontomottaker().equals("")) {
					feilmeldinger.append("Leverandør " + leverandorID
							+ ": Mangler kontonummer\n");
				}
				bf21.setMottakerKontonummer(tpo.getKontomottaker());
				bf21.setMottakerNavn(tpo.getNavn());
				bf21.setMottakerAdresse1(tpo.getAdresse1());
				bf21.setMottakerAdresse2(tpo.getAdresse2());
				bf21.setMottakerPostnr(tpo.getPostnr());
				bf21.setMottakerPoststed(tpo.getPoststed());

				parser.addRecord(bf21);
			}

			// Generate BF23 for each line
			BF23Record bf23 = new BF23Record();
			antallRecords++;
			if (!test)
				bf23.setAhSekvensnr(IDBroker.getInstance()
						.getNextSekvensnummer());
			bf23.setAhRutineid("TBII");
			bf23.setAhTransdato(getDateToString(dagensdato, DATEFORMAT_MMDD));
			bf23.setForetaksnummer(Workbench.getFirma().getRemforetaksnr());
			bf23.setKontonummer(tpo.getKontobelast());
			if (!test)
				bf23.setSekvenskontrollfelt(IDBroker.getInstance()
						.getNextLopenummer());
			// KID is sent only if the supplier is marked for KID and the row's KID is not null; an
			// empty string still qualifies. In that case customer number, invoice number and
			// invoice date are blanked. Otherwise the invoice is identified by the customer number
			// at the supplier, the invoice number and foringsdato as yyyyMMdd.
			if (leverandor.getKid() && tpo.getKid() != null) {
				bf23.setKidfelt(tpo.getKid());
				bf23.setKundenummer("");
				bf23.setFakturadato("");
				bf23.setFakturanummer("");
			} else {
				bf23.setKidfelt("");
				bf23.setKundenummer(tpo.getKundenrleverandor());
				bf23.setFakturanummer("" + tpo.getFakturanr());
				bf23.setFakturadato(getDateToString(tpo.getForingsdato(),
						DATEFORMAT_AAAAMMDD));
			}

			// The sign of belop picks the code, and the amount is sent unsigned: 250.00 goes as
			// 250.00 "K", -250.00 as 250.00 "D", and 0 as 0 "D".
			if (tpo.getBelop().compareTo(BigDecimal.ZERO) > 0) {
				bf23.setFakturabelop(tpo.getBelop());
				bf23.setDkkode("K");
			} else {
				bf23.setFakturabelop(tpo.getBelop().abs());
				bf23.setDkkode("D");
			}
			// The reskontroposterid in egenreffaktura is the key every return handler uses to find
			// this row again.
			bf23.setEgenreffaktura("" + tpo.getReskontroposterid());
			parser.addRecord(bf23);

			// Real pass only: locks the reskontro post through its remittert flag, moves the row
			// to STATUS_TILGODKJENNING and stamps the assignment number. Once saved, the row no
			// longer matches the STATUS_FORSLAG filter used when oppdragsnr is 0.
			if (!test) {
				lockReskontropost(tpo.getReskontroposterid(), true);
				tpo.setStatus(STATUS_TILGODKJENNING);
				tpo.setOppdragsnr(nyttOppdragsnr);
				telepayDAO.lagre(tpo);
			}

		}
		BF99Record bf99 = new BF99Record();
		antallRecords++;
		if (!test)
			bf99.setAhSekvensnr(IDBroker.getInstance().getNextSekvensnummer());
		bf99.setAhRutineid("TBII");
		bf99.setAhTransdato(getDateToString(dagensdato, DATEFORMAT_MMDD));
		bf99.setForetaksnummer(Workbench.getFirma().getRemforetaksnr());
		if (!test)
			bf99.setSekvenskontrollfelt(IDBroker.getInstance()
					.getNextLopenummer());
		bf99.setProduksjonsdato(getDateToString(dagensdato, DATEFORMAT_MMDD));
		// Example: one BF21 with two BF23 gives BF00, BF21, BF23, BF23 and BF99, so the count is
		// 5.
		bf99.setAntallRecords(antallRecords);
		parser.addRecord(bf99);
	}

	/**
	 * Creating UTLANDS lines to parser.
	 * 
	 * @param TelepayParser
	 *            parser
	 * @param boolean
	 *            test if this is a testrun
	 * 
	 */
	@SuppressWarnings("unchecked")
	private void createTelepayFileUtlands(int oppdragsnr,
			TelepayParser parser, Date betalingsdato, boolean test) {
		// Same selection as the domestic builder but with INNLANDS 0, and likewise reordered by
		// checkPoster.
		DBService telepayDAO = new DBService(telepayObject.class);
		if (oppdragsnr != 0) {
			telepayDAO.addWhere("OPPDRAGSNR", "" + oppdragsnr, "=");
			telepayDAO.addWhere("INNLANDS", "0", "=");
			telepayDAO.setOrderBy("SEKVENSNR");
		} else {
			telepayDAO.addWhere("BRUKERID", Workbench.getUser().getSelgerid(),
					"=");
			telepayDAO.addWhere("STATUS", "" + STATUS_FORSLAG, "=");
			telepayDAO.addWhere("INNLANDS", "0", "=");
			telepayDAO.setOrderBy("LEVERANDORID, FORFALLSDATO");
		}
		List<telepayObject> linjer = telepayDAO.getResult();
		if (linjer.size() == 0)
			return;

		// Same check as in the domestic batch; here the newline comes before the message rather
		// than after it.
		try {
			checkPoster(linjer);
		} catch (Exception e) {
			feilmeldinger.append("\n").append(e.getMessage());
			return;
		}

		// Start filling records.

		int antallRecords = 0;
		Date dagensdato = new Date();
		BF00Record bf00 = new BF00Record();
		antallRecords++;
		if (!test)
			bf00.setAhSekvensnr(IDBroker.getInstance().getNextSekvensnummer());
		// Foreign records carry routine id TBIU, where domestic ones carry TBII.
		bf00.setAhRutineid("TBIU");
		bf00.setAhTransdato(getDateToString(dagensdato, DATEFORMAT_MMDD));
		bf00.setForetaksnummer(Workbench.getFirma().getRemforetaksnr());
		bf00.setDivisjon(Workbench.getFirma().getRemdivisjon());
		if (!test)
			bf00.setSekvenskontrollfelt(IDBroker.getInstance()
					.getNextLopenummer());
		bf00.setProduksjonsdato(getDateToString(dagensdato, DATEFORMAT_MMDD));
		bf00.setOperatornummer(Workbench.getFirma().getRemoperatorid());
		bf00.setEgenreferanse("" + linjer.get(0).getOppdragsnr());

		parser.addRecord(bf00);

		// Foreign groups are keyed on supplier and, without a common date, due date. Unlike the
		// domestic batch, the receiver account is not part of the key, so the BF02 and BF03
		// receiver data come from the first row of each group.
		int leverandorID = 0;
		leverandorObject leverandor = null;
		Date tmpBetaldato = null;
		for (int i = 0; i < linjer.size(); i++) {
			telepayObject tpo = linjer.get(i);
			// Each group writes BF01 (debit account, date, currency and the supplier's cost and
			// rate terms), then BF02 (receiver bank) and BF03 (receiver). After that, every row
			// writes its BF04 records.
			if (tpo.getLeverandorid() != leverandorID
					|| (betalingsdato == null && !tpo.getForfallsdato().equals(
							tmpBetaldato))) {
				leverandorID = tpo.getLeverandorid();
				tmpBetaldato = tpo.getForfallsdato();
				leverandor = getLeverandor(leverandorID);
				if (leverandor == null) {
					feilmeldinger.append("Leverandør " + leverandorID
							+ ": Fant ikke leverandør\n");
				}
				BF01Record bf01 = new BF01Record();
				antallRecords++;
				if (!test)
					bf01.setAhSekvensnr(IDBroker.getInstance()
							.getNextSekvensnummer());
				bf01.setAhRutineid("TBIU");
				bf01.setAhTransdato(getDateToString(dagensdato,
						DATEFORMAT_MMDD));
				bf01.setForetaksnummer(Workbench.getFirma().getRemforetaksnr());
				bf01.setKontonummer(tpo.getKontobelast());
				if (!test)
					bf01.setSekvenskontrollfelt(IDBroker.getInstance()
							.getNextLopenummer());
				bf01.setReferansenummer("");
				if (betalingsdato == null) {
					bf01.setBetalingsdato(getDateToString(tpo.getForfallsdato(),
							DATEFORMAT_AAMMDD));
				} else {
					bf01.setBetalingsdato(getDateToString(betalingsdato,
							DATEFORMAT_AAMMDD));
				}
				// Currency is the first row's valutakode; the cost, notification, rate and
				// forward-contract fields come from the supplier record.
				bf01.setFakturavalutasort(tpo.getValutakode());
				bf01.setOmkostningerUtland(leverandor.getOmkostningutland());
				bf01.setOmkostningerInnland(leverandor.getOmkostninginnland());
				bf01.setVarslingsanvisning(leverandor.getVarslingsanvisning());
				bf01.setAvtaltkurs(leverandor.getAvtaltkurs());
				bf01.setTerminkontraktsnummer(leverandor.getTerminkontraktnr());
				bf01.setTerminkontraktskurs(leverandor.getTerminkontraktkurs());
				// A sjekkode of "0", and any exception while reading it such as a null value, both
				// send a single blank.
				try {
					if (leverandor.getSjekkode().equals("0"))
						bf01.setSjekkode(" ");
					else
						bf01.setSjekkode(leverandor.getSjekkode());
				} catch (Exception e) {
					bf01.setSjekkode(" ");
				}
				bf01.setKlientreferanse(Constants.currentserver.getClientName());
				bf01.setAvtaltmed(leverandor.getAvtaltmed());

				parser.addRecord(bf01);

				BF02Record bf02 = new BF02Record();
				antallRecords++;
				if (!test)
					bf02.setAhSekvensnr(IDBroker.getInstance()
							.getNextSekvensnummer());
				bf02.setAhRutineid("TBIU");
				bf02.setAhTransdato(getDateToString(dagensdato,
						DATEFORMAT_MMDD));
				bf02.setForetaksnummer(Workbench.getFirma().getRemforetaksnr());
				bf02.setKontonummer(tpo.getKontobelast());
				if (!test)
					bf02.setSekvenskontrollfelt(IDBroker.getInstance()
							.getNextLopenummer());
				// A null SWIFT/BIC is reported and replaced by an empty string on the row object
				// before it is copied.
				if (tpo.getSwiftadresse() == null) {
					feilmeldinger.append("Leverandør ").append(leverandorID)
							.append(": Mangler SWIFT / BIC adresse\n");
					tpo.setSwiftadresse("");
				} else if (tpo.getSwiftadresse().length() == 8 && tpo.getSwiftadresse().length() != 11) {
					
				}
				bf02.setSwiftadresse(tpo.getSwiftadresse());
				// A non-empty bank code is sent alone. Without it, the bank name and the packed
				// address lines identify the receiver bank.
				if (tpo.getBankkode() == null || tpo.getBankkode().equals("")) {
					bf02.setBanknavn(tpo.getBanknavn());
					fillBankAddressFields(bf02, tpo);
				} else {
					bf02.setBankkode(tpo.getBankkode());
				}
				bf02.setSwiftRembBank(tpo.getSwiftadresserembbank());
				// Finds the supplier's bank account whose BANKKONTO or IBAN equals the receiver
				// account, with quotes escaped by escapeSql. The country code is set only when a
				// match exists.
				bankkonto_leverandorObject first = EntityService
						.getFirst(bankkonto_leverandorObject.class,
								"(BANKKONTO = '" + escapeSql(tpo.getKontomottaker())
										+ "' or IBAN = '"
										+ escapeSql(tpo.getKontomottaker()) + "') and LEVERANDORID="
										+leverandor.getLeverandorid());
				if (first != null) {
					bf02.setMottakerBankLandkode(first.getLand_kode());
				}
				
				parser.addRecord(bf02);

				BF03Record bf03 = new BF03Record();
				antallRecords++;
				if (!test)
					bf03.setAhSekvensnr(IDBroker.getInstance()
							.getNextSekvensnummer());
				bf03.setAhRutineid("TBIU");
				bf03.setAhTransdato(getDateToString(dagensdato,
						DATEFORMAT_MMDD));
				bf03.setForetaksnummer(Workbench.getFirma().getRemforetaksnr());
				bf03.setKontonummer(tpo.getKontobelast());
				if (!test)
					bf03.setSekvenskontrollfelt(IDBroker.getInstance()
							.getNextLopenummer());
				bf03.setReferansenummer("");
				bf03.setMottakerKontonummer(tpo.getKontomottaker());
				System.out.println("Setter bankkonto utland: "
						+ tpo.getKontomottaker());
				bf03.setMottakerNavn(tpo.getNavn());
				// Address lines are packed so that empty lines leave no gaps; see
				// fillRecieverAddressFields.
				fillRecieverAddressFields(bf03, tpo);
				bf03.setMottakerLandkode(leverandor.getLandid());

				// Message type "I" sends a blank telex code and no further fields; any other value
				// also copies country, number and attention. A null type throws inside the try and
				// is reported as a missing message type.
				try {
					if (leverandor.getMeldingtelexfax().equals("I"))
						bf03.setTelexkode(" ");
					else {
						bf03.setTelexkode(leverandor.getMeldingtelexfax());
						bf03.setTelexlandkode(leverandor.getMeldinglandid());
						bf03.setTelexnummer(leverandor.getMeldingtelexfaxnr());
						bf03.setAttention(leverandor.getMeldingattention());
					}
				} catch (Exception e) {
					feilmeldinger.append("Leverandør " + leverandorID
							+ ": Meldingstype mangler\n");
				}
				parser.addRecord(bf03);
			}
			BF04Record bf04 = new BF04Record();
			antallRecords++;
			if (!test)
				bf04.setAhSekvensnr(IDBroker.getInstance()
						.getNextSekvensnummer());
			bf04.setAhRutineid("TBIU");
			bf04.setAhTransdato(getDateToString(dagensdato, DATEFORMAT_MMDD));
			bf04.setForetaksnummer(Workbench.getFirma().getRemforetaksnr());
			bf04.setKontonummer(tpo.getKontobelast());
			if (!test)
				bf04.setSekvenskontrollfelt(IDBroker.getInstance()
						.getNextLopenummer());
			bf04.setReferansenummer("");
			// Receiver reference: the KID with flag "K" when it is present and non-empty,
			// otherwise melding1. If that is null or blank, the invoice number is used, e.g. a row
			// without KID whose melding1 is only spaces sends fakturanr.
			if (tpo.getKid() != null && !tpo.getKid().equals("")) {
				bf04.setKidUtland("K");
				bf04.setMottakerref(tpo.getKid());
			} else {
				bf04.setKidUtland(" ");
				bf04.setMottakerref(tpo.getMelding1());
			}
			if (bf04.getMottakerref() == null
					|| bf04.getMottakerref().trim().length() == 0) {
				bf04.setMottakerref(tpo.getFakturanr());
			}
			bf04.setEgenreffaktura("" + tpo.getReskontroposterid());

			// The currency amount falls back to the absolute NOK amount in two cases: NOK rows
			// with no currency amount, and rows whose rate is 1 or 0. For example, belop -1200
			// with valutakurs 0 gives valutabelop 1200. The change is made on the row object and
			// is saved with it in the real pass.
			if (tpo.getValutakode().equalsIgnoreCase("NOK")
					&& tpo.getValutabelop().compareTo(BigDecimal.ZERO) == 0) {
				tpo.setValutabelop(tpo.getBelop().abs());
			}
			if (tpo.getValutakurs().compareTo(BigDecimal.ONE) == 0
					|| tpo.getValutakurs().compareTo(BigDecimal.ZERO) == 0) {
				tpo.setValutabelop(tpo.getBelop().abs());
			}

			// Both branches send the unsigned currency amount. Only the code differs, and it
			// follows the sign of belop, not of valutabelop.
			if (tpo.getBelop().compareTo(BigDecimal.ZERO) > 0) {
				bf04.setFakturabelop(tpo.getValutabelop().abs());
				bf04.setDkkode("K");
			} else {
				bf04.setFakturabelop(tpo.getValutabelop().abs());
				bf04.setDkkode("D");
			}
			// A missing authority reporting code or text is reported, and the null or empty value
			// is still copied.
			if (tpo.getMyndighetsrapporteringskode() == null
					|| tpo.getMyndighetsrapporteringskode().equals("")) {
				feilmeldinger.append("Leverandør " + leverandorID
						+ ": Myndighetsrapp.kode mangler\n");
			}
			bf04.setRapporteringskode(tpo.getMyndighetsrapporteringskode());
			if (tpo.getMyndighetsrapporteringstekst() == null
					|| tpo.getMyndighetsrapporteringstekst().equals("")) {
				feilmeldinger.append("Leverandør " + leverandorID
						+ ": Myndighetsrapp.tekst mangler\n");
			}
			bf04.setRapporteringstekst(tpo.getMyndighetsrapporteringstekst());

			parser.addRecord(bf04);
			// Same real-pass update as for domestic rows, done before the text-only records below
			// are added.
			if (!test) {
				lockReskontropost(tpo.getReskontroposterid(), true);
				tpo.setStatus(STATUS_TILGODKJENNING);
				tpo.setOppdragsnr(nyttOppdragsnr);
				telepayDAO.lagre(tpo);

			}

			// Dersom kid er spesifisert legges melding1 i en egen record.
			if (tpo.getKid() != null && !tpo.getKid().equals("")
					&& tpo.getMelding1() != null
					&& tpo.getMelding1().length() > 0) {
				// Extra BF04 records are clones with a zero amount and a blank KID flag that carry
				// only text. They keep the original's egenreffaktura, so on a settlement return
				// they find a row already at STATUS_HISTORIKK and are skipped. Example: a row with
				// KID, melding1 and melding2 yields three BF04 records.
				BF04Record nyBf04 = bf04.clone();
				antallRecords++;
				nyBf04.setFakturabelop(BigDecimal.ZERO);
				nyBf04.setKidUtland(" ");
				nyBf04.setMottakerref(tpo.getMelding1());
				parser.addRecord(nyBf04);
			}

			// Legger til melding2 og melding3 i egne records.
			if (tpo.getMelding2() != null && tpo.getMelding2().length() > 0) {
				BF04Record nyBf04 = bf04.clone();
				antallRecords++;
				nyBf04.setFakturabelop(BigDecimal.ZERO);
				nyBf04.setKidUtland(" ");
				nyBf04.setMottakerref(tpo.getMelding2());
				parser.addRecord(nyBf04);
			}
			if (tpo.getMelding3() != null && tpo.getMelding3().length() > 0) {
				BF04Record nyBf04 = bf04.clone();
				antallRecords++;
				nyBf04.setFakturabelop(BigDecimal.ZERO);
				nyBf04.setKidUtland(" ");
				nyBf04.setMottakerref(tpo.getMelding3());
				parser.addRecord(nyBf04);
			}
		}

		BF99Record bf99 = new BF99Record();
		antallRecords++;
		if (!test)
			bf99.setAhSekvensnr(IDBroker.getInstance().getNextSekvensnummer());
		bf99.setAhRutineid("TBIU");
		bf99.setAhTransdato(getDateToString(dagensdato, DATEFORMAT_MMDD));
		bf99.setForetaksnummer(Workbench.getFirma().getRemforetaksnr());
		if (!test)
			bf99.setSekvenskontrollfelt(IDBroker.getInstance()
					.getNextLopenummer());
		bf99.setProduksjonsdato(getDateToString(dagensdato, DATEFORMAT_MMDD));
		// The count includes every text-only clone, since each clone increments antallRecords.
		bf99.setAntallRecords(antallRecords);
		parser.addRecord(bf99);
	}

	/**
	 * Doubles single quotes for use inside an SQL string literal.
	 */
	private static String escapeSql(String value) {
		// String.valueOf turns a null value into the text "null", so a null receiver account is
		// matched literally against that text.
		return String.valueOf(value).replace("'", "''");
	}

	/**
	 * Rejection return: for each BETFOR23 or BETFOR04 record, the first row with that
	 * reskontroposterid has its reskontro post unlocked and is then deleted. Records of other
	 * types, and records without egenreffaktura, are passed over. A BF23Record is read as such,
	 * and any other record with these codes is cast to BF04Record.
	 */
	public static void processAvvisningsretur(TelepayParser parser) {
		DBService telepayDAO = new DBService(telepayObject.class);
		
		for (int i = 0; i < parser.getLinjer().size(); i++) {
			TelepayRecord rec = (TelepayRecord) parser.getLinjer().get(i);
			if (rec.getTransaksjonskode().equals("BETFOR23") || rec.getTransaksjonskode().equals("BETFOR04")) {
				String egenref = rec instanceof BF23Record ? ((BF23Record) rec).getEgenreffaktura() : ((BF04Record) rec).getEgenreffaktura();
				if (egenref == null || egenref.trim().length() == 0) {
					System.err.println("Mangler egenref faktura");
					continue;
				}
				
				// One DAO serves the whole loop, so its conditions are cleared before each lookup.
				telepayDAO.clearWhere();
				telepayDAO.setWhere("RESKONTROPOSTERID", egenref);
				List<telepayObject> linjer = (List<telepayObject>) telepayDAO
						.getResult();
				if (linjer.size() != 0) {
					telepayObject telepayObj = linjer.get(0);
					int reskoID = telepayObj.getReskontroposterid();
					lockReskontropost(reskoID, false);
					telepayDAO.delete(telepayObj);
				}
			}
		}
	}

	/**
	 * Receipt return: for each BETFOR23 or BETFOR04 record with an egenreffaktura, the first
	 * matching row gets the bank's reference number and return code and moves to STATUS_GODKJENT.
	 * Text-only BF04 clones point to the same row, so a row can be updated more than once.
	 */
	@SuppressWarnings("unchecked")
	public static void processMottaksretur(TelepayParser parser) {
		DBService telepayDAO = new DBService(telepayObject.class);
		for (int i = 0; i < parser.getLinjer().size(); i++) {
			TelepayRecord rec = (TelepayRecord) parser.getLinjer().get(i);
			if (rec.getTransaksjonskode().equals("BETFOR23")) {
				BF23Record bf23 = (BF23Record) rec;
				if (bf23.getEgenreffaktura() == null
						|| bf23.getEgenreffaktura().trim().length() == 0) {
					System.err.println("Mangler Egenref faktura!!!");
					continue;
				}
				
				telepayDAO.clearWhere();
				telepayDAO.setWhere("RESKONTROPOSTERID",
						bf23.getEgenreffaktura());
				
				List<telepayObject> linjer = telepayDAO.getAll(false)
						.getLinjer();
				if (!linjer.isEmpty()) {
					telepayObject telepayObj = linjer.get(0);
					telepayObj.setTelepayref(bf23.getReferansenummer());
					telepayObj.setReturkode(bf23.getAhReturkode());
					telepayObj.setStatus(STATUS_GODKJENT);
					telepayDAO.lagre(telepayObj);
				}
			} else if (rec.getTransaksjonskode().equals("BETFOR04")) {
				BF04Record bf04 = (BF04Record) rec;
				if (bf04.getEgenreffaktura() == null
						|| bf04.getEgenreffaktura().trim().length() == 0) {
					System.err.println("Mangler egenref faktura!!");
					continue;
				}
				
				telepayDAO.clearWhere();
				telepayDAO.setWhere("RESKONTROPOSTERID",
						bf04.getEgenreffaktura());
				List<telepayObject> linjer = telepayDAO.getAll(false)
						.getLinjer();

				if (!linjer.isEmpty()) {
					telepayObject telepayObj = linjer.get(0);
					telepayObj.setTelepayref(bf04.getReferansenummer());
					telepayObj.setReturkode(bf04.getAhReturkode());
					telepayObj.setStatus(STATUS_GODKJENT);
					telepayDAO.lagre(telepayObj);
				}
			}
		}
	}

	/**
	 * Settlement return: walks the records in file order, posting a dagbok entry for each paid row
	 * and each BF01 commission, and sums the posted amounts in totalsum. A BETFOR01 or BETFOR99
	 * closes the running group with a counter entry on the previous header's debit account. One
	 * voucher number, drawn at the first BETFOR21 or BETFOR01, is shared by every entry and
	 * returned; it stays 0 if the file had neither.
	 */
	public static int processAvregningsretur(TelepayParser parser) {
		BigDecimal totalsum;
		totalsum = BigDecimal.ZERO;
		int bilagsnummer = 0;
		int periode=0;
		int aar=0;

		BF21Record bf21 = null;
		BF01Record bf01 = null;
		Calendar cal = null;
		List<TelepayRecord> betfor21 = new ArrayList<TelepayRecord>();
		// Rate of the latest BETFOR01, applied to every BETFOR04 that follows it.
		BigDecimal valutakurs = new BigDecimal("1");

		// For hver rec i parser.listen
		for (int i = 0; i < parser.getLinjer().size(); i++) {
			TelepayRecord rec = (TelepayRecord) parser.getLinjer().get(i);
			if (rec.getTransaksjonskode().equals("BETFOR99")
					|| rec.getTransaksjonskode().equals("BETFOR01")) {
				// At most one of these branches posts per record, since the first zeroes totalsum.
				// BETFOR21 records do not close a group, so several BF21 headers before the next
				// BETFOR01 or BETFOR99 add to one totalsum, which posterMotpost then splits per
				// debit account. When totalsum is zero nothing is posted, and bf21, bf01 and
				// betfor21 are kept.
				if (bf21 != null && totalsum.compareTo(BigDecimal.ZERO) != 0) {
					posterMotpost(totalsum, cal.getTime(), bilagsnummer, aar, periode, bf21.getKontonummer(),betfor21);
					totalsum = BigDecimal.ZERO;
					bf21 = null;
					betfor21.clear();
				}
				if (bf01 != null && totalsum.compareTo(BigDecimal.ZERO) != 0) {
					posterMotpost(totalsum, cal.getTime(), bilagsnummer, aar,periode, bf01.getKontonummer(),betfor21);
					totalsum = BigDecimal.ZERO;
					bf01 = null;
					betfor21.clear();
				}

			}
			if (rec.getTransaksjonskode().equals("BETFOR21")) {
				betfor21.add(rec);
				bf21 = (BF21Record) rec;
				// Parsed as yyMMdd. On failure the stack trace is printed and cal keeps the
				// current time, so period and year come from today. The period is 1-based because
				// Calendar months start at 0.
				cal = Calendar.getInstance();
				SimpleDateFormat sdf = new SimpleDateFormat("yyMMdd");
				try {
					@SuppressWarnings("unused")
					Date tmpDate = sdf.parse(bf21.getBetalingsdato());
					cal.setTime(sdf.parse(bf21.getBetalingsdato()));
				} catch (Exception e) {
					e.printStackTrace();
				}
				periode = cal.get(Calendar.MONTH) + 1;
				aar = cal.get(Calendar.YEAR);
				// The voucher number is drawn once per file, from the firm's rembilagsart and the
				// year of the first header.
				if (bilagsnummer == 0)
					bilagsnummer = regnskapUtil.getBilagsNr(Workbench.getFirma()
							.getRembilagsart(), aar);
			}
			if (rec.getTransaksjonskode().equals("BETFOR23")) {
				BF23Record bf23 = (BF23Record) rec;

				@SuppressWarnings("unchecked")
				DBService<telepayObject> telepayDAO = new DBService<telepayObject>(
						telepayObject.class);
				
				if (bf23.getEgenreffaktura() == null
						|| bf23.getEgenreffaktura().trim().length() == 0) {
					System.err.println("Mangler egenref faktura ");
					continue;
				}

				telepayDAO.clearWhere();
				telepayDAO.setWhere("RESKONTROPOSTERID",
						bf23.getEgenreffaktura());
				List<telepayObject> linjer = telepayDAO.getResult();
				if (linjer.isEmpty())
					continue;

				// At most one row is posted per BETFOR23. Rows already at STATUS_HISTORIKK or
				// later are skipped, and the first other row is posted, after which the loop ends.
				// That row is saved only when its entry was written.
				Iterator iterator = linjer.iterator();
				boolean utfort = false;
				while (iterator.hasNext() && !utfort) {
					telepayObject telepayObj = (telepayObject) iterator.next();
					if (telepayObj.getStatus() >= STATUS_HISTORIKK) {
						System.out
								.println("status >= betalt - går videre... "+telepayObj.getTelepayid());
						continue;
					}
					telepayObj.setReturkode(bf23.getAhReturkode());
					telepayObj.setStatus(STATUS_HISTORIKK);
					utfort = overforDagbokInnlands(bf23, cal.getTime(),
							bilagsnummer, aar, periode, telepayObj);
					if(utfort){
						// Debits add and credits subtract, each rounded half up to 2 decimals,
						// e.g. a "D" amount of 1000.005 adds 1000.01.
						if (bf23.getDkkode().equals("D")) {
							totalsum = totalsum.add(bf23.getFakturabelop().setScale(2, BigDecimal.ROUND_HALF_UP));
						} else {
							totalsum = totalsum.subtract(bf23.getFakturabelop().setScale(2, BigDecimal.ROUND_HALF_UP));
						}
						telepayDAO.lagre(telepayObj);
					}
					break;
				}

			}
			if (rec.getTransaksjonskode().equals("BETFOR01")) {
				bf01 = (BF01Record) rec;
				cal = Calendar.getInstance();
				SimpleDateFormat sdf = new SimpleDateFormat("yyMMdd");
				try {
					@SuppressWarnings("unused")
					Date tmpDate = sdf.parse(bf01.getBetalingsdato());
					cal.setTime(sdf.parse(bf01.getBetalingsdato()));
				} catch (Exception e) {
					e.printStackTrace();
				}
				periode = cal.get(Calendar.MONTH) + 1;
				aar = cal.get(Calendar.YEAR);

				// The debited bank account is looked up, but valutakode is then set to NOK
				// whatever the account's currency, and NOK is what the commission entry receives.
				@SuppressWarnings("unchecked")
				DBService bkDAO = new DBService<bankkontoObject>(
						bankkontoObject.class);
				bkDAO.setWhere("BANKKONTONR", bf01.getKontonummer());
				bkDAO.hente(ModelObject.DATA_FIRST, null);

				bankkontoObject bkObj = (bankkontoObject) bkDAO.getModel();
				String valutakode = bkObj.getValutaid();
				valutakode = "NOK";

				if (bilagsnummer == 0) {
					bilagsnummer = regnskapUtil.getBilagsNr(Workbench.getFirma().getRembilagsart(), aar);
				}

				// Rate choice: 1 for NOK invoices, and reellkurs when kursmotNOK is exactly 1.
				// Otherwise reellkurs is used, replaced by kursmotNOK when both are non-zero and
				// their ratio rounds to 1.0000 at 4 decimals, or when reellkurs is zero and
				// kursmotNOK is not. Examples: kursmotNOK 10.50 with reellkurs 0 gives 10.50;
				// kursmotNOK 10.50 with reellkurs 10.40 gives 10.40, since 10.50/10.40 rounds to
				// 1.0096.
				if (bf01.getFakturavalutasort() != null
						&& bf01.getFakturavalutasort().equalsIgnoreCase("NOK")) {
					valutakurs = BigDecimal.ONE;
				} else if (bf01.getKursmotNOK().compareTo(new BigDecimal("1")) == 0) {
					valutakurs = bf01.getReellkurs();
				} else {
					valutakurs = bf01.getReellkurs();
					if (bf01.getKursmotNOK().compareTo(BigDecimal.ZERO) != 0
					&& bf01.getReellkurs().compareTo(BigDecimal.ZERO) != 0
					&& bf01.getKursmotNOK().divide(bf01.getReellkurs(),4,BigDecimal.ROUND_HALF_UP).compareTo(new BigDecimal("1")) == 0) 
						valutakurs = bf01.getKursmotNOK();
					if (valutakurs.compareTo(BigDecimal.ZERO) == 0
							&& bf01.getKursmotNOK().compareTo(BigDecimal.ZERO) != 0)
					{
						valutakurs = bf01.getKursmotNOK();
					}
				}
				
				// The amount added is BF01's raw provisjon as returned by overforDagbokProvisjon,
				// so the commission becomes part of the counter entry for this group.
				BigDecimal overforDagbokProvisjon = overforDagbokProvisjon(valutakode, bf01, cal.getTime(), bilagsnummer, aar, periode);
				totalsum = totalsum.add(overforDagbokProvisjon);
			}
			if (rec.getTransaksjonskode().equals("BETFOR04")) {
				BF04Record bf04 = (BF04Record) rec;

				@SuppressWarnings("unchecked")
				DBService telepayDAO = new DBService<telepayObject>(
						telepayObject.class);
				if (bf04.getEgenreffaktura() == null
						|| bf04.getEgenreffaktura().trim().length() == 0) {
					System.err.println("Mangler egenref faktura");
					continue;
				}

				
				telepayDAO.clearWhere();
				telepayDAO.setWhere("RESKONTROPOSTERID",
						bf04.getEgenreffaktura());
				List<telepayObject> linjer = telepayDAO.getAll(false)
						.getLinjer();
				
				if (linjer.size() != 0) {
					telepayObject telepayObj = linjer.get(0);
					telepayObj.setReturkode(bf04.getAhReturkode());
					// The return code is set before the status check but saved only when the row
					// is posted. Rows already at STATUS_HISTORIKK or later are skipped, including
					// rows hit again by text-only clones.
					if (telepayObj.getStatus() >= STATUS_HISTORIKK) {
						continue;
					}
					telepayObj.setStatus(STATUS_HISTORIKK);

					overforDagbokUtlands(valutakurs, bf04, cal.getTime(),
							bilagsnummer,aar,periode, telepayObj);

					BigDecimal mellomsum = BigDecimal.ZERO;
					// The NOK amount is the currency amount times the BF01 rate, rounded to 2
					// decimals, and divided by 100 when the row's valutaenhettype is false.
					// Example: 500 at rate 8.75 gives 4375.00, or 43.75 when valutaenhettype is
					// false.
					mellomsum = bf04.getFakturabelop().multiply(valutakurs).setScale(2, BigDecimal.ROUND_HALF_UP);
					if (!telepayObj.getValutaenhettype() && mellomsum.compareTo(BigDecimal.ZERO) != 0) {
						mellomsum = mellomsum.divide(new BigDecimal("100"), 2, BigDecimal.ROUND_HALF_UP);
					}
					if (bf04.getDkkode().equals("D")) {
						totalsum = totalsum.add(mellomsum.setScale(2, BigDecimal.ROUND_HALF_UP));
					} else {
						totalsum = totalsum.subtract(mellomsum.setScale(2, BigDecimal.ROUND_HALF_UP));
					}
					telepayDAO.lagre(telepayObj);

				}
			}
		}
		// Callers get the voucher number under which all entries of this file were booked.
		return bilagsnummer;
	}

	/**
	 * Counter entry for a settled group. It totals totalbelop over the collected BF21 headers and
	 * gathers their distinct debit accounts. If that total equals totalsum and there is not
	 * exactly one account, each account gets its own entry for its headers' total, and true is
	 * returned. Otherwise totalsum is booked once on kontonummer, after a console message when the
	 * totals disagree across several accounts. Example: headers of 300 on account A and 200 on
	 * account B, with totalsum 500, give entries of 300 and 200. Called from
	 * processAvregningsretur, a foreign group passes an empty list, so its total of 0 differs from
	 * the non-zero totalsum and the message is printed before the single entry.
	 */
	public static boolean posterMotpost(BigDecimal totalsum,
			Date bilagsdato, int bilagsnummer, int aar, int periode,
			String kontonummer, List<TelepayRecord> betfor21) {

		BigDecimal total = BigDecimal.ZERO;
		List<String> kontoer  = new ArrayList<String>();
		for (TelepayRecord telepayRecord:betfor21){
			BF21Record bf21 = (BF21Record) telepayRecord;
			total = total.add(bf21.getTotalbelop());
			String kontonummer1 = bf21.getKontonummer();
			if (!kontoer.isEmpty() && kontoer.contains(kontonummer1))
				continue;
			kontoer.add(kontonummer1);
		}
		if(total.compareTo(totalsum)==0 && kontoer.size() != 1){
			for (String string : kontoer) {
				BigDecimal belop = BigDecimal.ZERO;
				for (TelepayRecord telepayRecord:betfor21){
					BF21Record bf21 = (BF21Record) telepayRecord;
					if(bf21.getKontonummer().equalsIgnoreCase(string))
						belop = belop.add(bf21.getTotalbelop());
				}
				posterMotpostX(belop, bilagsdato, bilagsnummer, aar, periode,string);
			}
			return true;
		} else if(total.compareTo(totalsum)!=0 && kontoer.size() != 1){
			System.err.println("Mellom summering for flere kontoer stemmer ikke. "+totalsum+" vs "+total);
		} 
		return posterMotpostX(totalsum, bilagsdato, bilagsnummer, aar, periode, kontonummer);
	}
	
	/**
	 * Books one NOK entry at rate 1 with no currency amount. The debit side is type 9 with account
	 * 0; the credit side is type 2 on the ledger account that getKontoForBankkonto maps from the
	 * bank account. The voucher number doubles as motpostnr and referansenr, and the method
	 * returns true after saving.
	 */
	private static boolean posterMotpostX(BigDecimal totalsum,
			Date bilagsdato, int bilagsnummer, int aar, int periode,
			String kontonummer) {

		@SuppressWarnings("unchecked")
		DBService dagbokDAO = new DBService<dagbokObject>(dagbokObject.class);
		dagbokDAO.ny();
		dagbokObject dbObj = (dagbokObject) dagbokDAO.getModel();
		dbObj.setLoginid(Workbench.getUser().getSelgerid());
		dbObj.setPeriode(periode);
		dbObj.setAar(aar);
		dbObj.setBilagsnr(bilagsnummer);
		dbObj.setMotpostnr(Integer.toString(bilagsnummer));
		dbObj.setBilagsdato(bilagsdato);
		dbObj.setForfallsdato(bilagsdato);
		dbObj.setReferansenr(Integer.toString(bilagsnummer));
		dbObj.setArt(Workbench.getFirma().getRembilagsart());
		dbObj.setTekst(regnskapUtil.getArtText(Workbench.getFirma()
				.getRembilagsart()));
		dbObj.setBelop(totalsum);
		dbObj.setValutakode("NOK");
		dbObj.setValutabelop(BigDecimal.ZERO);
		dbObj.setValutakurs(BigDecimal.ONE);
		dbObj.setKid("");
		dbObj.setDebettype(9);
		dbObj.setDebetkontonr(0);
		dbObj.setDebetreskontronr(0);
		dbObj.setDebetmvakode(9);
		dbObj.setDebetavdeling("");
		dbObj.setDebetprosjekt("");
		dbObj.setDebetdimensjon1("");
		dbObj.setDebetdimensjon2("");

		dbObj.setKredittype(2);
		dbObj.setKreditkontonr(getKontoForBankkonto(kontonummer));
		dbObj.setKreditreskontronr(0);
		dbObj.setKreditmvakode(9);
		dbObj.setKreditavdeling("");
		dbObj.setKreditprosjekt("");
		dbObj.setKreditdimensjon1("");
		dbObj.setKreditdimensjon2("");

		dagbokDAO.lagre(dbObj);
		return true;
	}

	/**
	 * Books one foreign payment against the reskontro post named by egenreffaktura. A "D" record
	 * debits standard account 1 with the post's reskontronr and a "K" record credits it, with type
	 * 9 and account 0 on the opposite side; department, project and dimensions are copied to both
	 * sides. After the main entry it saves an agio entry and any cash-discount entries that
	 * regnskapUtil produces, then clears the post's remittert flag. The returned belop is the
	 * value before any discount is added.
	 */
	public static BigDecimal overforDagbokUtlands(BigDecimal valutakurs,
			BF04Record bf04, Date bilagsdato, int bilagsnummer, int aar,
			int periode, telepayObject telepayObj) {

		@SuppressWarnings("unchecked")
		DBService dagbokDAO = new DBService<dagbokObject>(dagbokObject.class);
		dagbokObject dbObj = new dagbokObject();

		@SuppressWarnings("unchecked")
		DBService reskoDAO = new DBService<reskontroposterObject>(
				reskontroposterObject.class);
		reskoDAO.hente(ModelObject.DATA_EQUAL, bf04.getEgenreffaktura());
		reskontroposterObject reskoObj = (reskontroposterObject) reskoDAO
				.getModel();

		dbObj.setLoginid(Workbench.getUser().getSelgerid());
		dbObj.setPeriode(periode);
		dbObj.setAar(aar);

		dbObj.setBilagsnr(bilagsnummer);
		dbObj.setBilagsdato(bilagsdato);
		dbObj.setForfallsdato(bilagsdato);
		if (bf04.getDkkode().equals("D")) {
			dbObj.setDebettype(1);
			dbObj.setDebetkontonr(regnskapUtil.getStdKonto(1));
			dbObj.setDebetreskontronr(reskoObj.getReskontronr());
			dbObj.setDebetmvakode(9);
			dbObj.setDebetavdeling(reskoObj.getAvdeling());
			dbObj.setDebetprosjekt(reskoObj.getProsjekt());
			dbObj.setDebetdimensjon1(reskoObj.getDimensjon1());
			dbObj.setDebetdimensjon2(reskoObj.getDimensjon2());

			dbObj.setKredittype(9);
			dbObj.setKreditkontonr(0);
			dbObj.setKreditreskontronr(0);
			dbObj.setKreditmvakode(9);
			dbObj.setKreditavdeling(reskoObj.getAvdeling());
			dbObj.setKreditprosjekt(reskoObj.getProsjekt());
			dbObj.setKreditdimensjon1(reskoObj.getDimensjon1());
			dbObj.setKreditdimensjon2(reskoObj.getDimensjon2());
		} else {
			dbObj.setDebettype(9);
			dbObj.setDebetkontonr(0);
			dbObj.setDebetreskontronr(0);
			dbObj.setDebetmvakode(9);
			dbObj.setDebetavdeling(reskoObj.getAvdeling());
			dbObj.setDebetprosjekt(reskoObj.getProsjekt());
			dbObj.setDebetdimensjon1(reskoObj.getDimensjon1());
			dbObj.setDebetdimensjon2(reskoObj.getDimensjon2());

			dbObj.setKredittype(1);
			dbObj.setKreditkontonr(regnskapUtil.getStdKonto(1));
			dbObj.setKreditreskontronr(reskoObj.getReskontronr());
			dbObj.setKreditmvakode(9);
			dbObj.setKreditavdeling(reskoObj.getAvdeling());
			dbObj.setKreditprosjekt(reskoObj.getProsjekt());
			dbObj.setKreditdimensjon1(reskoObj.getDimensjon1());
			dbObj.setKreditdimensjon2(reskoObj.getDimensjon2());
		}
		dbObj.setMotpostnr(reskoObj.getMotpostnr());
		dbObj.setReferansenr(reskoObj.getReferansenr());
		dbObj.setArt(Workbench.getFirma().getRembilagsart());
		dbObj.setTekst(regnskapUtil.getArtText(Workbench.getFirma()
				.getRembilagsart()));
		dbObj.setKid(reskoObj.getKid());

		BigDecimal belop = BigDecimal.ZERO;

		// Calculate belop: bf04.getFakturabelop * reskoObj.getValutakurs = belop
		belop = bf04.getFakturabelop().multiply(reskoObj.getValutakurs())
				.setScale(2, BigDecimal.ROUND_HALF_UP);
		// The amount is the currency amount at the post's original rate, to 2 decimals. For
		// non-NOK posts whose valutaenhettype is false, the amount and the return rate are both
		// divided by 100 when neither is zero. For NOK posts the currency amount is used as is.
		// Example: 1000 at original rate 9.50 gives 9500.00, or 95.00 after division.
		if (!reskoObj.getValutakode().equalsIgnoreCase("NOK")) {
			if (!reskoObj.getValutaenhettype()
					&& valutakurs.compareTo(BigDecimal.ZERO) != 0
					&& belop.compareTo(BigDecimal.ZERO) != 0) {
				valutakurs = valutakurs.divide(new BigDecimal("100"));
				belop = belop.divide(new BigDecimal("100"), 2,
						BigDecimal.ROUND_HALF_UP);
			}
		} else {
			belop = bf04.getFakturabelop();
		}
		dbObj.setValutakode(reskoObj.getValutakode());
		dbObj.setValutabelop(bf04.getFakturabelop());
		dbObj.setUsevaluta(true);
		dbObj.setValutakurs(valutakurs);
		// A zero return rate is stored as 1, while the post's own rate is stored as the original
		// rate.
		if (valutakurs.compareTo(BigDecimal.ZERO) == 0)
			dbObj.setValutakurs(BigDecimal.ONE);
		dbObj.setValutaopprinneligkurs(reskoObj.getValutakurs());
		dbObj.setValutaenhettype(reskoObj.getValutaenhettype());

		dbObj.setBelop(belop);
		dagbokDAO.lagre(dbObj);

		// Post currency difference as agio
		dagbokObject agioObj = regnskapUtil
				.generateAgioDagbokObject(dbObj);
		// The agio entry is derived from the saved main entry before any discount changes its
		// amount, and is always booked in NOK.
		if (agioObj != null) {
			agioObj.setValutakode("NOK");
			dagbokDAO.lagre(agioObj);
		}

		// Asign KONTANTRABATT
		List<dagbokObject> generateKontantrabattDagbokObject = regnskapUtil
				.generateKontantrabattDagbokObject(dbObj, telepayObj);
		// When discount entries exist they are saved in NOK. The main entry's amount then grows by
		// the absolute kontantrabattbelop and is saved again, e.g. 9500.00 with a discount of
		// -190.00 becomes 9690.00.
		if (generateKontantrabattDagbokObject != null
				&& !generateKontantrabattDagbokObject.isEmpty()) {
			for (dagbokObject object : generateKontantrabattDagbokObject) {
				object.setValutakode("NOK");
				dagbokDAO.lagre(object);
			}

			dbObj.setBelop(dbObj.getBelop().add(telepayObj.getKontantrabattbelop().abs()));
			dagbokDAO.lagre(dbObj);
		}

		// Fjern remittert-markering på reskontroposten.
		reskoObj.setRemittert(false);
		// Unlike the domestic path, the remittert flag is cleared for every foreign post settled
		// here.
		reskoDAO.lagre(reskoObj);

		return belop;
	}

	/**
	 * Books BF01's commission as a debit on the commission account, type 2. A converted amount is
	 * computed first: provisjon times kursmotNOK, divided by 100 when the currency's unit type is
	 * false. It is then replaced by the raw provisjon, which is what gets saved and returned. The
	 * entry is saved only when that amount is non-zero, but the amount is returned either way.
	 */
	public static BigDecimal overforDagbokProvisjon(String valutakode,
			BF01Record bf01, Date bilagsdato, int bilagsnummer, int aar,
			int periode) {

		@SuppressWarnings("unchecked")
		DBService dagbokDAO = new DBService<dagbokObject>(dagbokObject.class);
		dagbokDAO.ny();
		dagbokObject dbObj = (dagbokObject) dagbokDAO.getModel();

		dbObj.setLoginid(Workbench.getUser().getSelgerid());
		dbObj.setPeriode(periode);
		dbObj.setAar(aar);
		dbObj.setBilagsnr(bilagsnummer);
		dbObj.setReferansenr(Integer.toString(bilagsnummer));
		dbObj.setBilagsdato(bilagsdato);
		dbObj.setForfallsdato(bilagsdato);
		dbObj.setDebettype(2);
		dbObj.setDebetkontonr(regnskapUtil.getProvisjonskonto());
		dbObj.setDebetreskontronr(0);
		dbObj.setDebetmvakode(9);
		dbObj.setArt(Workbench.getFirma().getRembilagsart());
		dbObj.setTekst(regnskapUtil.getArtText(Workbench.getFirma()
				.getRembilagsart()));

		// Provisjon converted with kurs mot NOK
		BigDecimal mellomprovsum = bf01.getProvisjon().multiply(
				bf01.getKursmotNOK());
		boolean enhetstype = false;
		// An unknown currency code throws IllegalArgumentException here, which leaves enhetstype
		// false.
		try {
			enhetstype = ValutaUtil.getValutaEnhetstype(bf01
					.getFakturavalutasort());
		} catch (IllegalArgumentException iae) {
		}
		if (enhetstype == false && mellomprovsum.compareTo(BigDecimal.ZERO) != 0)
			mellomprovsum = mellomprovsum.divide(new BigDecimal("100"));
		dbObj.setBelop(mellomprovsum);

		dbObj.setValutakode(valutakode);
		dbObj.setValutakurs(bf01.getKursmotNOK());
		// A zero kursmotNOK is stored as rate 1.
		if (bf01.getKursmotNOK().compareTo(BigDecimal.ZERO) == 0)
			dbObj.setValutakurs(BigDecimal.ONE);
		dbObj.setValutaenhettype(enhetstype);
		dbObj.setBelop(bf01.getProvisjon());
		if (dbObj.getBelop().compareTo(BigDecimal.ZERO) != 0)
			dagbokDAO.lagre(dbObj);
		return dbObj.getBelop();
	}

	/**
	 * Books one domestic payment against the reskontro post named by egenreffaktura, using the
	 * same debit/credit layout as overforDagbokUtlands and taking the BF23 amount as is. It
	 * returns true whenever it completes, since utfort is set right after the main entry is saved.
	 */
	public static boolean overforDagbokInnlands(BF23Record bf23,
			Date bilagsdato, int bilagsnummer, int aar, int periode,
			telepayObject telepayObj) {
		boolean utfort = false;

		@SuppressWarnings("unchecked")
		DBService dagbokDAO = new DBService<dagbokObject>(dagbokObject.class);
		dagbokDAO.ny();
		dagbokObject dbObj = (dagbokObject) dagbokDAO.getModel();

		@SuppressWarnings("unchecked")
		DBService reskoDAO = new DBService<reskontroposterObject>(
				reskontroposterObject.class);
		reskoDAO.hente(ModelObject.DATA_EQUAL, bf23.getEgenreffaktura());
		reskontroposterObject reskoObj = (reskontroposterObject) reskoDAO
				.getModel();

		dbObj.setLoginid(Workbench.getUser().getSelgerid());
		dbObj.setPeriode(periode);
		dbObj.setAar(aar);

		dbObj.setBilagsnr(bilagsnummer);
		dbObj.setBilagsdato(bilagsdato);
		dbObj.setForfallsdato(bilagsdato);

		if (bf23.getDkkode().equals("D")) {
			dbObj.setDebettype(1);
			dbObj.setDebetkontonr(regnskapUtil.getStdKonto(1));
			dbObj.setDebetreskontronr(reskoObj.getReskontronr());
			dbObj.setDebetmvakode(9);
			dbObj.setDebetavdeling(reskoObj.getAvdeling());
			dbObj.setDebetprosjekt(reskoObj.getProsjekt());
			dbObj.setDebetdimensjon1(reskoObj.getDimensjon1());
			dbObj.setDebetdimensjon2(reskoObj.getDimensjon2());

			dbObj.setKredittype(9);
			dbObj.setKreditkontonr(0);
			dbObj.setKreditreskontronr(0);
			dbObj.setKreditmvakode(9);
			dbObj.setKreditavdeling(reskoObj.getAvdeling());
			dbObj.setKreditprosjekt(reskoObj.getProsjekt());
			dbObj.setKreditdimensjon1(reskoObj.getDimensjon1());
			dbObj.setKreditdimensjon2(reskoObj.getDimensjon2());
		} else {
			dbObj.setDebettype(9);
			dbObj.setDebetkontonr(0);
			dbObj.setDebetreskontronr(0);
			dbObj.setDebetmvakode(9);
			dbObj.setDebetavdeling(reskoObj.getAvdeling());
			dbObj.setDebetprosjekt(reskoObj.getProsjekt());
			dbObj.setDebetdimensjon1(reskoObj.getDimensjon1());
			dbObj.setDebetdimensjon2(reskoObj.getDimensjon2());

			dbObj.setKredittype(1);
			dbObj.setKreditkontonr(regnskapUtil.getStdKonto(1));
			dbObj.setKreditreskontronr(reskoObj.getReskontronr());
			dbObj.setKreditmvakode(9);
			dbObj.setKreditavdeling(reskoObj.getAvdeling());
			dbObj.setKreditprosjekt(reskoObj.getProsjekt());
			dbObj.setKreditdimensjon1(reskoObj.getDimensjon1());
			dbObj.setKreditdimensjon2(reskoObj.getDimensjon2());
		}
		dbObj.setMotpostnr(reskoObj.getMotpostnr());
		dbObj.setReferansenr(reskoObj.getReferansenr());

		dbObj.setArt(Workbench.getFirma().getRembilagsart());
		dbObj.setTekst(regnskapUtil.getArtText(Workbench.getFirma()
				.getRembilagsart()));
		dbObj.setBelop(bf23.getFakturabelop());
		// Posts with a non-zero currency amount pass their currency code, amount and rate (0
		// stored as 1) onto the entry; the NOK amount stays the one from the return.
		if (reskoObj.getValutabelop().compareTo(BigDecimal.ZERO) != 0) {
			dbObj.setValutakode(reskoObj.getValutakode());
			dbObj.setValutabelop(reskoObj.getValutabelop());
			dbObj.setValutakurs(reskoObj.getValutakurs());
			if (reskoObj.getValutakurs().compareTo(BigDecimal.ZERO) == 0) {
				dbObj.setValutakurs(BigDecimal.ONE);
			}
			dbObj.setBelop(bf23.getFakturabelop());
		}
		dbObj.setKid(reskoObj.getKid());
		dbObj.setValutaopprinneligkurs(reskoObj.getValutakurs());
		dbObj.setValutaenhettype(reskoObj.getValutaenhettype());
		dagbokDAO.lagre(dbObj);
		utfort = true;

		// Asign KONTANTRABATT
		List<dagbokObject> generateKontantrabattDagbokObject = regnskapUtil
				.generateKontantrabattDagbokObject(dbObj, telepayObj);
		// Discount entries are saved in NOK, then the main amount grows by the absolute discount
		// and is saved again, as in the foreign path.
		if (generateKontantrabattDagbokObject != null
				&& !generateKontantrabattDagbokObject.isEmpty()) {
			for (dagbokObject object : generateKontantrabattDagbokObject) {
				object.setValutakode("NOK");
				dagbokDAO.lagre(object);
			}
			dbObj.setBelop(dbObj.getBelop().add(telepayObj.getKontantrabattbelop().abs()));
			dagbokDAO.lagre(dbObj);
		}

		// Fjern remittert-markering på reskontroposter med reklamasjonsbeløp.
		if(reskoObj.getReklamasjon_belop()!=null && reskoObj.getReklamasjon_belop().compareTo(BigDecimal.ZERO)!=0){
			// The remittert flag is cleared here only for posts with a non-zero reklamasjon_belop,
			// so other settled domestic posts stay flagged.
			reskoObj.setRemittert(false);
			reskoDAO.lagre(reskoObj);
		}

		return utfort;

	}

	/**
	 * Checks a parsed file. Each ahSekvensnr must be exactly one more than the previous record's,
	 * and the last BETFOR00 must be followed by a BETFOR99. A BETFOR00 resets the running number,
	 * so the first record of each batch is not compared, nor is any record that follows one
	 * numbered 0. Example: 41, 42, 44 fails at 44. An empty file passes.
	 */
	public static boolean checkFile(TelepayParser parser) {
		boolean ret = true;
		boolean bf00kontroll = true;
		int sekvensnr = 0;
		for (int i = 0; i < parser.getLinjer().size(); i++) {
			TelepayRecord rec = (TelepayRecord) parser.getLinjer().get(i);
			if (rec.getTransaksjonskode().equals("BETFOR00")) {
				sekvensnr = 0;
				System.out
						.println("fant en betfor 00, dersom betfor 99 ikke blir funnet er filen ugyldig");
				bf00kontroll = false;
			}
			if (rec.getTransaksjonskode().equals("BETFOR99")) {
				System.out.println("fant en betfor 99");
				bf00kontroll = true;
			}
			if (sekvensnr == 0 || sekvensnr == rec.getAhSekvensnr() - 1) {

			} else {
				System.out.println("Setter feil på sekvensnr: " + sekvensnr
						+ " - " + rec.getAhSekvensnr());
				ret = false;
			}
			sekvensnr = rec.getAhSekvensnr();
		}
		if (bf00kontroll == false)
			ret = false;
		return ret;
	}

	/**
	 * Cancels an assignment. For each of its rows, the reskontro post's remittert flag is cleared
	 * and saved, and then the row is deleted by telepayid. One post DAO is reused, and
	 * resetChanged clears its change state before the next post is loaded.
	 */
	@SuppressWarnings("unchecked")
	public static void deleteOppdrag(int oppdragsid) {
		DBService reskoDAO = new DBService(reskontroposterObject.class);
		DBService telepayDAO = new DBService(telepayObject.class);
		telepayDAO.setWhere("OPPDRAGSNR", oppdragsid);
		List<telepayObject> linjer = telepayDAO.getAll(false).getLinjer();
		for (int i = 0; i < linjer.size(); i++) {
			telepayObject tpo = linjer.get(i);
			reskoDAO.hente(ModelObject.DATA_EQUAL, "" + tpo.getReskontroposterid());
			((reskontroposterObject) reskoDAO.getModel()).setRemittert(false);
			reskoDAO.lagre(reskoDAO.getModel());
			reskoDAO.getPresentation().resetChanged();
			telepayDAO.slett(tpo.getTelepayid());
		}
	}

	/**
	 * Loads the supplier by id; callers treat a null model as not found.
	 */
	private leverandorObject getLeverandor(int leverandorID) {
		DBService levData = new DBService(leverandorObject.class);
		levData.hente(ModelObject.DATA_EQUAL, leverandorID + "");
		return (leverandorObject) levData.getModel();
	}

	/**
	 * Sets or clears the post's remittert flag and saves it: set while building a file, cleared on
	 * a rejection return.
	 */
	@SuppressWarnings("unchecked")
	private static void lockReskontropost(int reskontropostid, boolean lock) {
		DBService<reskontroposterObject> reskontroDAO = new DBService<reskontroposterObject>(
				reskontroposterObject.class);
		reskontroDAO.hente(ModelObject.DATA_EQUAL, "" + reskontropostid);
		reskontroDAO.getModel().setRemittert(lock);
		reskontroDAO.lagre(reskontroDAO.getModel());
	}

	/**
	 * Sorts the list in place by supplier id, due date and amount. It then sums belop over each
	 * run of equal supplier and due date, and throws when any run sums above zero. Example:
	 * supplier 7 with -500 and +200 on one date sums to -300 and passes, while +600 and -100 sum
	 * to 500 and throw. Dates are compared to the millisecond, so the same day at different times
	 * forms separate runs.
	 */
	private void checkPoster(List<telepayObject> poster) throws Exception {
		// Check that the sum of poster for each levid/forfallsdato
		// is not positive
		Collections.sort(poster, new Comparator<telepayObject>() {
			public int compare(telepayObject o1, telepayObject o2) {
				// same leverandorid
				if (o1.getLeverandorid() == o2.getLeverandorid()) {
					int dateDiff = o1.getForfallsdato().compareTo(
							o2.getForfallsdato());
					if (dateDiff == 0) {
						return o1.getBelop().compareTo(o2.getBelop());
					} else {
						return dateDiff;
					}
				} else {
					// diff leverandorid
					return o1.getLeverandorid() - o2.getLeverandorid();
				}
			}
		});
		BigDecimal sum;

		int levID = 0;
		// Year 1 makes the first row always differ, so it starts a run instead of adding to a null
		// sum.
		Calendar forfallsdato = Calendar.getInstance();
		forfallsdato.setTime(new Date());
		forfallsdato.set(Calendar.YEAR, 1);
		Calendar tmpForfallsdato = Calendar.getInstance();

		sum = null;
		for (int i = 0; i < poster.size(); i++) {
			int tmplevID = poster.get(i).getLeverandorid();
			tmpForfallsdato.setTime(poster.get(i).getForfallsdato());
			if (tmpForfallsdato.compareTo(forfallsdato) == 0
					&& tmplevID == levID) {
				// Add post to sum and continue
			} else {
				// A run is checked when the next one begins; the final run is checked after the
				// loop.
				if (sum != null && sum.compareTo(BigDecimal.ZERO) > 0) {
					throw new Exception(
							"Remitteringsbeløp er positivt for leverandør "
									+ levID + ".");
				}
				levID = tmplevID;
				forfallsdato.setTime(tmpForfallsdato.getTime());
				sum = BigDecimal.ZERO;
			}

			sum = sum.add(poster.get(i).getBelop());
		}
		if (sum != null && sum.compareTo(BigDecimal.ZERO) > 0) {
			throw new Exception("Remitteringsbeløp er positivit for leverandør "
					+ levID + ".");
		}
	}

	private void fillBankAddressFields(BF02Record bf02, telepayObject tpo) {
		List fields = new Vector();
		if (tpo.getBankadresse1() != null && tpo.getBankadresse1().length() > 0)
			fields.add(tpo.getBankadresse1());
		if (tpo.getBankadresse2() != null && tpo.getBankadresse2().length() > 0)
			fields.add(tpo.getBankadresse2());
		if (tpo.getBankadresse3() != null && tpo.getBankadresse3().length() > 0)
			fields.add(tpo.getBankadresse3());

		for (int i = 0; i < fields.size(); i++) {
			if (i == 0)
				bf02.setBankadresse1((String) fields.get(i));
			if (i == 1)
				bf02.setBankadresse2((String) fields.get(i));
			if (i == 2)
				bf02.setBankadresse3((String) fields.get(i));
		}

	}

	/**
	 * Same packing, applied to the receiver address lines.
	 */
	private void fillRecieverAddressFields(BF03Record bf03, telepayObject tpo) {
		List fields = new Vector();
		if (tpo.getAdresse1() != null && tpo.getAdresse1().length() > 0)
			fields.add(tpo.getAdresse1());
		if (tpo.getAdresse2() != null && tpo.getAdresse2().length() > 0)
			fields.add(tpo.getAdresse2());
		if (tpo.getAdresse3() != null && tpo.getAdresse3().length() > 0)
			fields.add(tpo.getAdresse3());

		for (int i = 0; i < fields.size(); i++) {
			if (i == 0)
				bf03.setMottakerAdresse1((String) fields.get(i));
			if (i == 1)
				bf03.setMottakerAdresse2((String) fields.get(i));
			if (i == 2)
				bf03.setMottakerAdresse3((String) fields.get(i));
		}

	}

	/**
	 * Parses with the chosen pattern, and on any failure, including an unknown format, prints the
	 * stack trace and returns null. MMdd supplies no year, so SimpleDateFormat gives year 1970.
	 */
	public static Date getStringToDate(String dato, int dateformat) {
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat sdformat = null;
		if (dateformat == DATEFORMAT_MMDD) {
			sdformat = new SimpleDateFormat("MMdd");
		} else if (dateformat == DATEFORMAT_AAMMDD) {
			sdformat = new SimpleDateFormat("yyMMdd");
		} else if (dateformat == DATEFORMAT_AAAAMMDD) {
			sdformat = new SimpleDateFormat("yyyyMMdd");
		}

		try {
			cal.setTime(sdformat.parse(dato));
			return cal.getTime();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Returns null for an unknown format.
	 */
	public static String getDateToString(Date dato, int dateformat) {
		String ret = null;
		if (dateformat == DATEFORMAT_MMDD) {
			SimpleDateFormat sdformat = new SimpleDateFormat("MMdd");
			ret = sdformat.format(dato);
		} else if (dateformat == DATEFORMAT_AAMMDD) {
			SimpleDateFormat sdformat = new SimpleDateFormat("yyMMdd");
			ret = sdformat.format(dato);
		} else if (dateformat == DATEFORMAT_AAAAMMDD) {
			SimpleDateFormat sdformat = new SimpleDateFormat("yyyyMMdd");
			ret = sdformat.format(dato);
		}
		return ret;
	}

	/**
	 * Maps a bank account to a ledger account by comparing digits only, so "1234.56.78901" matches
	 * "12345678901". The first registered bank account with matching digits, a non-zero kontoid
	 * and an existing konto record wins. With no match, or when extractNumbers gives null, it
	 * falls back to the account for the firm's domestic remittance bank account.
	 */
	private static int getKontoForBankkonto(String bankkonto) {
		System.out.print("Skal hente kontoid for bankkonto: " + bankkonto);
		String extractNumbers = StringUtils.extractNumbers(bankkonto);
		if (extractNumbers != null) {
			DBService<bankkontoObject> s = new DBService<bankkontoObject>(
					bankkontoObject.class);
			List<bankkontoObject> result = s.getResult();
			for (bankkontoObject object : result) {
				String konto = StringUtils.extractNumbers(object
						.getBankkontonr());
				if (konto != null && konto.equals(extractNumbers)) {
					int kontoid = object.getKontoid();
					if (kontoid != 0) {
						if (ExistUtils.doRecordExist(kontoid, "konto")) {
							System.out.println(bankkonto + "-" + kontoid);
							return kontoid;
						}
					}
				}
			}
		}
		System.out
				.println("Fant ikke bankkonto i bankkonto registeret: "
						+ bankkonto);

		return AccountingUtil.getAccountFromBankAccount(Workbench.getFirma()
				.getRembankkontoidinnland());
	}
}
