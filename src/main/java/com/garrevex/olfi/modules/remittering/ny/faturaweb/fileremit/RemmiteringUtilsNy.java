/*
 * Builds Telepay payment files from remittance lines, applies the bank's return files to those
 * lines, and turns settled payments into journal entries. createTelepayFile runs the domestic and
 * foreign builders twice: a test pass that only collects errors in the shared buffer, then a real
 * pass that takes sequence numbers, locks ledger entries and saves each line with status "to
 * approval" and the assignment number. Rejection, receipt and settlement returns are parsed files
 * walked record by record, where each payment record finds its line through the ledger entry id it
 * carries. Settlement also posts supplier, commission and bank counter-entries under one voucher
 * number, and checkFile validates a parsed file's framing and sequence numbers.
 */
package com.garrevex.olfi.modules.remittering.ny.faturaweb.fileremit;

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
import com.garrevex.olfi.modules.remittering.ny.faturaweb.FWRemittanceHelper;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.tabs.model.OnlinePaymentRow;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.tabs.model.PaymentRequestSearchResultDTOWrapper;
import com.garrevex.olfi.services.fakturaweb.SyncRemit;
import com.garrevex.olfi.services.fakturaweb.sync.FakturawebSyncIdCacher;
import com.garrevex.server.accounting.AccountingUtil;
import com.garrevex.server.utils.ExistUtils;
import com.garrevex.web.client.invoice.InboundInvPaymentRequestDTO;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Vector;

public class RemmiteringUtilsNy {

    /**
     * Error buffer that createTelepayFile resets and the two builders append to; any text in it
     * after the test pass stops file creation.
     */
    private StringBuffer feilmeldinger = null;
    /**
     * Assignment number written onto each line in the real pass: the caller's number, or a freshly
     * fetched one when the caller passed 0.
     */
    private int nyttOppdragsnr = 0;
    /**
     * Line status values; the code compares them with >= STATUS_HISTORIKK, so it relies on history
     * and later states having the higher numbers.
     */
    public static int STATUS_FORSLAG = 1;
    public static int STATUS_TILGODKJENNING = 2;
    public static int STATUS_GODKJENT = 3;
    public static int STATUS_HISTORIKK = 4;
    public static int STATUS_FW_PAID = 5;
    public static int STATUS_BETALT = 6;
    /**
     * Format codes for getDateToString and getStringToDate: MMdd, yyMMdd and yyyyMMdd.
     */
    public static int DATEFORMAT_MMDD = 1;
    public static int DATEFORMAT_AAMMDD = 2;
    public static int DATEFORMAT_AAAAMMDD = 3;

    /**
     * Keeps only the last nine characters of inputs longer than nine that start with "00"; for
     * example "00123456789" gives "123456789", while "0012345" (only seven characters) is returned
     * unchanged.
     */
    public static String parseOrganizationPersonalNumer(String input) {
	if (input.length() > 9 && input.startsWith("00")) {
	    return input.substring(input.length() - 9);
	} else {
	    return input;
	}
    }

    /**
     * Returns the parser holding the finished file, or null when errors were found or no records
     * were produced; a null betalingsdato means each line is paid on its own due date. The input
     * lines are changed in place.
     */
    @SuppressWarnings("unchecked")
    public TelepayParser createTelepayFile(List<telepayObject> result, int oppdragsnr, Date betalingsdato) {
	// With no fixed payment date, a line with a non-zero cash discount is moved to its discount
	// date, so it is paid and grouped by that date.
	if (betalingsdato == null) {
	    for (telepayObject object : result) {
		if (object.getKontantrabattbelop().compareTo(new BigDecimal(0)) != 0) {
		    object.setForfallsdato(object.getKontantrabattdato());
		}
	    }
	}

	// A line with a non-blank KID loses its three free-text messages, so the file carries the KID
	// only.
	for (telepayObject r : result) {
	    if (r.getKid() != null && (!r.getKid().trim().isEmpty())) {
		r.setMelding1(null);
		r.setMelding2(null);
		r.setMelding3(null);
	    }
	}

	// Test pass: the builders write records with no sequence numbers and save nothing, so the
	// errors they collect can stop the run before any number is consumed or any entry is locked.
	TelepayParser parser = new TelepayParser(oppdragsnr);
	feilmeldinger = new StringBuffer();
	nyttOppdragsnr = oppdragsnr;
	createTelepayFileInnlands(result, oppdragsnr, parser, betalingsdato, true);
	createTelepayFileUtlands(result, oppdragsnr, parser, betalingsdato, true);

	// Errors from either builder are shown together in one dialog, and nothing is written.
	if (feilmeldinger.length() > 0) {
	    MessageBox.createMessageBox("Feilmeldinger", feilmeldinger.toString()).showDialog();
	    return null;
	}

	// Both builders return early on an empty list, so an empty test parser means no line produced
	// a record.
	if (parser.getLinjer().isEmpty()) {
	    return null;
	}

	// Assignment number 0 means a new assignment, so the real pass gets a new number from the ID
	// broker; the builders still get the original oppdragsnr, which only decides how they sort.
	if (oppdragsnr == 0) {
	    nyttOppdragsnr = IDBroker.getInstance().getNextID("TPOPPDRAGSNR");
	    parser = new TelepayParser(nyttOppdragsnr);
	} else {
	    parser = new TelepayParser(oppdragsnr);
	}
	// Real pass on a fresh parser: now sequence and control numbers are drawn, ledger entries are
	// locked and lines are saved.
	createTelepayFileInnlands(result, oppdragsnr, parser, betalingsdato, false);
	createTelepayFileUtlands(result, oppdragsnr, parser, betalingsdato, false);
	return parser;
    }

    /**
     * Writes the domestic section (routine TBII): one BF00 header, a BF21 per payee group, a BF23
     * per line, and a BF99 trailer holding the record count. With test true it draws no numbers
     * and saves nothing.
     */
    @SuppressWarnings("unchecked")
    private void createTelepayFileInnlands(List<telepayObject> result, int oppdragsnr, TelepayParser parser, Date betalingsdato,
	    boolean test) {
	DBService telepayDAO = new DBService(telepayObject.class);

	// Only lines flagged domestic belong in this section; createTelepayFileUtlands takes the rest.
	List<telepayObject> linjer = new ArrayList<telepayObject>();
	for (telepayObject object : result) {
	    if (object.getInnlands()) {
		linjer.add(object);
	    }
	}
	// An existing assignment keeps its stored sequence order; a new one is ordered by supplier and
	// then due date.
	if (oppdragsnr != 0) {
	    Collections.sort(linjer,
		    (s1, s2) -> Integer.valueOf(s1.getSekvensnr()).compareTo(Integer.valueOf(s2.getSekvensnr())));
	} else {
	    Collections.sort(linjer, (o1, o2) -> {
		final int value1 = Integer.valueOf(o1.getLeverandorid()).compareTo(Integer.valueOf(o2.getLeverandorid()));
		if (value1 == 0) {
		    return o1.getForfallsdato().compareTo(o2.getForfallsdato());
		} else
		    return value1;
	    });
	}
	if (linjer.isEmpty()) {
	    return;
	}

	// checkPoster also sorts linjer in place by supplier, due date and amount, so that is the
	// order the loop below writes in. A supplier group with a positive total adds its message and
	// leaves this section empty.
	try {
	    checkPoster(linjer);
	} catch (Exception ex) {
	    feilmeldinger.append(ex.getMessage()).append("\n");
	    return;
	}
	Date dagensdato = new Date();
	int antallRecords = 0;

	// Header record; sequence and control numbers come from the ID broker only in the real pass,
	// and the transaction and production dates are today as MMdd.
	BF00Record bf00 = new BF00Record();
	antallRecords++;
	if (!test) {
	    bf00.setAhSekvensnr(IDBroker.getInstance().getNextSekvensnummer());
	}
	bf00.setAhRutineid("TBII");
	bf00.setAhTransdato(RemmiteringUtilsNy.getDateToString(dagensdato, DATEFORMAT_MMDD));
	bf00.setForetaksnummer(Workbench.getFirma().getRemforetaksnr());
	bf00.setDivisjon(Workbench.getFirma().getRemdivisjon());
	if (!test) {
	    bf00.setSekvenskontrollfelt(IDBroker.getInstance().getNextLopenummer());
	}
	bf00.setProduksjonsdato(RemmiteringUtilsNy.getDateToString(dagensdato, DATEFORMAT_MMDD));
	bf00.setOperatornummer(Workbench.getFirma().getRemoperatorid());
	// Own reference is the first line's stored assignment number; the real pass only overwrites it
	// later in the loop, when the lines are saved.
	bf00.setEgenreferanse("" + linjer.get(0).getOppdragsnr());
	parser.addRecord(bf00);

	// Key of the current payee group (supplier, receiving account, due date); a change in any part
	// opens a new BF21.
	int leverandorID = 0;
	String kontonr = "";
	Date tmpBetaldato = null;
	leverandorObject leverandor = null;
	for (int i = 0; i < linjer.size(); i++) {
	    telepayObject tpo = linjer.get(i);
	    // A new BF21 opens when the supplier changes, when the receiving account changes
	    // (case-insensitive), or, with no fixed payment date, when the due date changes. For
	    // example, two lines for supplier 7 on one date and account give one BF21 followed by two
	    // BF23.
	    if (tpo.getLeverandorid() != leverandorID
		    || ((betalingsdato == null && !tpo.getForfallsdato().equals(tmpBetaldato)) || (!kontonr
			    .equalsIgnoreCase(tpo.getKontomottaker())))) {
		kontonr = tpo.getKontomottaker();
		leverandorID = tpo.getLeverandorid();
		tmpBetaldato = tpo.getForfallsdato();
		leverandor = getLeverandor(leverandorID);
		// A missing supplier is only recorded as an error here. The KID check further down
		// then treats it as a supplier without KID.
		if (leverandor == null) {
		    feilmeldinger.append("Leverandør " + leverandorID + ": Fant ikke leverandør\n");
		}
		BF21Record bf21 = new BF21Record();
		antallRecords++;
		if (!test) {
		    bf21.setAhSekvensnr(IDBroker.getInstance().getNextSekvensnummer());
		}
		bf21.setAhRutineid("TBII");
		bf21.setAhTransdato(RemmiteringUtilsNy.getDateToString(dagensdato, DATEFORMAT_MMDD));
		bf21.setForetaksnummer(Workbench.getFirma().getRemforetaksnr());
		bf21.setKontonummer(tpo.getKontobelast());
		if (!test) {
		    bf21.setSekvenskontrollfelt(IDBroker.getInstance().getNextLopenummer());
		}
		bf21.setReferansenummer("");
		// The group's payment date is the fixed date when one is given, otherwise the group's due
		// date, as yyMMdd.
		if (betalingsdato == null) {
		    bf21.setBetalingsdato(RemmiteringUtilsNy.getDateToString(tpo.getForfallsdato(), DATEFORMAT_AAMMDD));
		} else {
		    bf21.setBetalingsdato(RemmiteringUtilsNy.getDateToString(betalingsdato, DATEFORMAT_AAMMDD));
		}
		bf21.setKlientreferanse(Constants.currentserver.getClientName());
		bf21.setTransaksjonstype("F");
		if ((tpo.getKontomottaker() == null) || tpo.getKontomottaker().equals("")) {
		    feilmeldinger.append("Leverandør " + leverandorID + ": Mangler kontonummer\n");
		}
		bf21.setMottakerKontonummer(tpo.getKontomottaker());
		bf21.setMottakerNavn(tpo.getNavn());
		bf21.setMottakerAdresse1(tpo.getAdresse1());
		bf21.setMottakerAdresse2(tpo.getAdresse2());
		bf21.setMottakerPostnr(tpo.getPostnr());
		bf21.setMottakerPoststed(tpo.getPoststed());
		parser.addRecord(bf21);
	    }

	    BF23Record bf23 = new BF23Record();
	    antallRecords++;
	    if (!test) {
		bf23.setAhSekvensnr(IDBroker.getInstance().getNextSekvensnummer());
	    }
	    bf23.setAhRutineid("TBII");
	    bf23.setAhTransdato(RemmiteringUtilsNy.getDateToString(dagensdato, DATEFORMAT_MMDD));
	    bf23.setForetaksnummer(Workbench.getFirma().getRemforetaksnr());
	    bf23.setKontonummer(tpo.getKontobelast());
	    if (!test) {
		bf23.setSekvenskontrollfelt(IDBroker.getInstance().getNextLopenummer());
	    }
	    // KID is sent only when the supplier takes KID and the line has one; otherwise the
	    // customer number, invoice number and entry date (yyyyMMdd) identify the payment. A
	    // supplier that was not found falls to the second branch.
	    if (leverandor != null && leverandor.getKid() && tpo.getKid() != null) {
		bf23.setKidfelt(tpo.getKid());
		bf23.setKundenummer("");
		bf23.setFakturadato("");
		bf23.setFakturanummer("");
	    } else {
		bf23.setKidfelt("");
		bf23.setKundenummer(tpo.getKundenrleverandor());
		bf23.setFakturanummer("" + tpo.getFakturanr());
		bf23.setFakturadato(RemmiteringUtilsNy.getDateToString(tpo.getForingsdato(), DATEFORMAT_AAAAMMDD));
	    }

	    // The file carries the amount without its sign plus a debit/credit code: 1500 gives 1500
	    // K, and -1500 gives 1500 D.
	    if (tpo.getBelop().compareTo(new BigDecimal(0)) > 0) {
		bf23.setFakturabelop(tpo.getBelop());
		bf23.setDkkode("K");
	    } else {
		bf23.setFakturabelop(tpo.getBelop().abs());
		bf23.setDkkode("D");
	    }
	    // The ledger entry id is sent as own reference; the return handlers use it to find the
	    // line again.
	    bf23.setEgenreffaktura("" + tpo.getReskontroposterid());
	    parser.addRecord(bf23);
	    // Real pass only: the ledger entry is marked as remitted, and the line moves to "to
	    // approval" under the assignment number.
	    if (!test) {
		lockReskontropost(tpo.getReskontroposterid(), true);
		tpo.setStatus(STATUS_TILGODKJENNING);
		tpo.setOppdragsnr(nyttOppdragsnr);
		telepayDAO.lagre(tpo);
	    }
	}

	// The trailer counts every record in the section, itself included: BF00, one BF21, two BF23
	// and BF99 give 5.
	BF99Record bf99 = new BF99Record();
	antallRecords++;
	if (!test) {
	    bf99.setAhSekvensnr(IDBroker.getInstance().getNextSekvensnummer());
	}
	bf99.setAhRutineid("TBII");
	bf99.setAhTransdato(RemmiteringUtilsNy.getDateToString(dagensdato, DATEFORMAT_MMDD));
	bf99.setForetaksnummer(Workbench.getFirma().getRemforetaksnr());
	if (!test) {
	    bf99.setSekvenskontrollfelt(IDBroker.getInstance().getNextLopenummer());
	}
	bf99.setProduksjonsdato(RemmiteringUtilsNy.getDateToString(dagensdato, DATEFORMAT_MMDD));
	bf99.setAntallRecords(antallRecords);
	parser.addRecord(bf99);

    }

    /**
     * Writes the foreign section (routine TBIU): BF00, then BF01, BF02 and BF03 per supplier
     * group, a BF04 per line plus zero-amount BF04 copies for extra messages, and BF99. With test
     * true it draws no numbers and saves nothing.
     */
    @SuppressWarnings("unchecked")
    private void createTelepayFileUtlands(List<telepayObject> result, int oppdragsnr, TelepayParser parser, Date betalingsdato,
	    boolean test) {
	DBService telepayDAO = new DBService(telepayObject.class);

	List<telepayObject> linjer = new ArrayList<telepayObject>();
	// Foreign lines are those not flagged domestic; they are sorted the same way as in the
	// domestic section.
	result.stream().filter(object -> !object.getInnlands()).forEach(object -> linjer.add(object));
	if (oppdragsnr != 0) {
	    Collections.sort(linjer,
		    (s1, s2) -> Integer.valueOf(s1.getSekvensnr()).compareTo(Integer.valueOf(s2.getSekvensnr())));
	} else {
	    Collections.sort(linjer, (o1, o2) -> {
		final int value1 = Integer.valueOf(o1.getLeverandorid()).compareTo(Integer.valueOf(o2.getLeverandorid()));
		if (value1 == 0) {
		    return o1.getForfallsdato().compareTo(o2.getForfallsdato());
		} else
		    return value1;
	    });
	}
	if (linjer.isEmpty()) {
	    return;
	}

	// Same in-place re-sort and positive-total check as in the domestic section; here the message
	// is added with a leading newline.
	try {
	    checkPoster(linjer);
	} catch (Exception ex) {
	    feilmeldinger.append("\n").append(ex.getMessage());
	    return;
	}

	int antallRecords = 0;
	Date dagensdato = new Date();

	BF00Record bf00 = new BF00Record();
	antallRecords++;
	if (!test) {
	    bf00.setAhSekvensnr(IDBroker.getInstance().getNextSekvensnummer());
	}
	bf00.setAhRutineid("TBIU");
	bf00.setAhTransdato(RemmiteringUtilsNy.getDateToString(dagensdato, DATEFORMAT_MMDD));
	bf00.setForetaksnummer(Workbench.getFirma().getRemforetaksnr());
	bf00.setDivisjon(Workbench.getFirma().getRemdivisjon());
	if (!test) {
	    bf00.setSekvenskontrollfelt(IDBroker.getInstance().getNextLopenummer());
	}
	bf00.setProduksjonsdato(RemmiteringUtilsNy.getDateToString(dagensdato, DATEFORMAT_MMDD));
	bf00.setOperatornummer(Workbench.getFirma().getRemoperatorid());
	bf00.setEgenreferanse("" + linjer.get(0).getOppdragsnr());
	parser.addRecord(bf00);

	int leverandorID = 0;
	leverandorObject leverandor = null;
	Date tmpBetaldato = null;
	for (int i = 0; i < linjer.size(); i++) {
	    telepayObject tpo = linjer.get(i);

	    // Foreign groups split on supplier and, with no fixed payment date, on due date; the
	    // receiving account plays no part here.
	    if (tpo.getLeverandorid() != leverandorID
		    || (betalingsdato == null && !tpo.getForfallsdato().equals(tmpBetaldato))) {
		leverandorID = tpo.getLeverandorid();
		tmpBetaldato = tpo.getForfallsdato();
		leverandor = getLeverandor(leverandorID);
		// A supplier that is not found skips the rest of this iteration; the appended error makes
		// createTelepayFile stop after the test pass.
		if (leverandor == null) {
		    feilmeldinger.append("Leverandør " + leverandorID + ": Fant ikke leverandør\n");
		    continue;
		}
		// BF01 carries the payment currency and the supplier's cost, notification and agreed-rate
		// settings.
		BF01Record bf01 = new BF01Record();
		antallRecords++;
		if (!test) {
		    bf01.setAhSekvensnr(IDBroker.getInstance().getNextSekvensnummer());
		}
		bf01.setAhRutineid("TBIU");
		bf01.setAhTransdato(RemmiteringUtilsNy.getDateToString(dagensdato, DATEFORMAT_MMDD));
		bf01.setForetaksnummer(Workbench.getFirma().getRemforetaksnr());
		bf01.setKontonummer(tpo.getKontobelast());
		if (!test) {
		    bf01.setSekvenskontrollfelt(IDBroker.getInstance().getNextLopenummer());
		}
		bf01.setReferansenummer("");
		if (betalingsdato == null) {
		    bf01.setBetalingsdato(RemmiteringUtilsNy.getDateToString(tpo.getForfallsdato(), DATEFORMAT_AAMMDD));
		} else {
		    bf01.setBetalingsdato(RemmiteringUtilsNy.getDateToString(betalingsdato, DATEFORMAT_AAMMDD));
		}
		bf01.setFakturavalutasort(tpo.getValutakode());
		bf01.setOmkostningerUtland(leverandor.getOmkostningutland());
		bf01.setOmkostningerInnland(leverandor.getOmkostninginnland());
		bf01.setVarslingsanvisning(leverandor.getVarslingsanvisning());
		bf01.setAvtaltkurs(leverandor.getAvtaltkurs());
		bf01.setTerminkontraktsnummer(leverandor.getTerminkontraktnr());
		bf01.setTerminkontraktskurs(leverandor.getTerminkontraktkurs());
		// A check code of "0" is sent as a blank, and a lookup that throws (for example a null
		// code) also gives a blank.
		try {
		    if (leverandor.getSjekkode().equals("0")) {
			bf01.setSjekkode(" ");
		    } else {
			bf01.setSjekkode(leverandor.getSjekkode());
		    }
		} catch (Exception e) {
		    bf01.setSjekkode(" ");
		}
		bf01.setKlientreferanse(Constants.currentserver.getClientName());
		bf01.setAvtaltmed(leverandor.getAvtaltmed());
		parser.addRecord(bf01);

		BF02Record bf02 = new BF02Record();
		antallRecords++;
		if (!test) {
		    bf02.setAhSekvensnr(IDBroker.getInstance().getNextSekvensnummer());
		}
		bf02.setAhRutineid("TBIU");
		bf02.setAhTransdato(RemmiteringUtilsNy.getDateToString(dagensdato, DATEFORMAT_MMDD));
		bf02.setForetaksnummer(Workbench.getFirma().getRemforetaksnr());
		bf02.setKontonummer(tpo.getKontobelast());
		if (!test) {
		    bf02.setSekvenskontrollfelt(IDBroker.getInstance().getNextLopenummer());
		}

		if (tpo.getSwiftadresse() == null) {
		    feilmeldinger.append("Leverandør ").append(leverandorID).append(": Mangler SWIFT / BIC adresse\n");
		    tpo.setSwiftadresse("");
		} else {
		    if (tpo.getSwiftadresse().length() == 8) {
			if (tpo.getSwiftadresse().length() != 11) {
			}
		    } else {
		    }
		}
		bf02.setSwiftadresse(tpo.getSwiftadresse());
		// Without a bank code the bank is identified by name and address; with a code, only the
		// code is sent.
		if ((tpo.getBankkode() == null) || tpo.getBankkode().equals("")) {
		    bf02.setBanknavn(tpo.getBanknavn());
		    fillBankAddressFields(bf02, tpo);
		} else {
		    bf02.setBankkode(tpo.getBankkode());
		}

		bf02.setSwiftRembBank(tpo.getSwiftadresserembbank());

		// Finds the supplier's bank account whose account number or IBAN equals the receiving
		// account, to copy its country code; with no match that field stays unset.
		bankkonto_leverandorObject first = EntityService.<bankkonto_leverandorObject>getFirst(bankkonto_leverandorObject.class,
			"(BANKKONTO = '" + escapeSql(tpo.getKontomottaker()) + "' or IBAN = '" + escapeSql(tpo.getKontomottaker())
				+ "') and LEVERANDORID=" + leverandor.getLeverandorid());
		if (first != null) {
		    bf02.setMottakerBankLandkode(first.getLand_kode());
		}
		parser.addRecord(bf02);

		BF03Record bf03 = new BF03Record();
		antallRecords++;
		if (!test) {
		    bf03.setAhSekvensnr(IDBroker.getInstance().getNextSekvensnummer());
		}
		bf03.setAhRutineid("TBIU");
		bf03.setAhTransdato(RemmiteringUtilsNy.getDateToString(dagensdato, DATEFORMAT_MMDD));
		bf03.setForetaksnummer(Workbench.getFirma().getRemforetaksnr());
		bf03.setKontonummer(tpo.getKontobelast());
		if (!test) {
		    bf03.setSekvenskontrollfelt(IDBroker.getInstance().getNextLopenummer());
		}
		bf03.setReferansenummer("");
		bf03.setMottakerKontonummer(tpo.getKontomottaker());
		bf03.setMottakerNavn(tpo.getNavn());

		// Moves the non-empty payee address lines up so no blank line sits between filled ones.
		fillRecieverAddressFields(bf03, tpo);

		bf03.setMottakerLandkode(leverandor.getLandid());
		// Message type "I" sends a blank telex code and no contact details; any other type copies
		// the supplier's message country, number and attention. An exception here, such as a null
		// type, is recorded as a missing message type.
		try {
		    if (leverandor.getMeldingtelexfax().equals("I")) {
			bf03.setTelexkode(" ");
		    } else {
			bf03.setTelexkode(leverandor.getMeldingtelexfax());
			bf03.setTelexlandkode(leverandor.getMeldinglandid());
			bf03.setTelexnummer(leverandor.getMeldingtelexfaxnr());
			bf03.setAttention(leverandor.getMeldingattention());
		    }
		} catch (Exception e) {
		    feilmeldinger.append("Leverandør " + leverandorID + ": Meldingstype mangler\n");
		}
		parser.addRecord(bf03);

	    }

	    BF04Record bf04 = new BF04Record();
	    antallRecords++;
	    if (!test) {
		bf04.setAhSekvensnr(IDBroker.getInstance().getNextSekvensnummer());
	    }
	    bf04.setAhRutineid("TBIU");
	    bf04.setAhTransdato(RemmiteringUtilsNy.getDateToString(dagensdato, DATEFORMAT_MMDD));
	    bf04.setForetaksnummer(Workbench.getFirma().getRemforetaksnr());
	    bf04.setKontonummer(tpo.getKontobelast());
	    if (!test) {
		bf04.setSekvenskontrollfelt(IDBroker.getInstance().getNextLopenummer());
	    }
	    bf04.setReferansenummer("");
	    // With a KID the reference is the KID, marked "K"; without one it is the first message.
	    if (tpo.getKid() == null || tpo.getKid().equals("")) {
		bf04.setKidUtland(" ");
		bf04.setMottakerref(tpo.getMelding1());
	    } else {
		bf04.setKidUtland("K");
		bf04.setMottakerref(tpo.getKid());
	    }

	    // An empty reference falls back to the invoice number.
	    if (bf04.getMottakerref() == null || bf04.getMottakerref().trim().length() == 0) {
		bf04.setMottakerref(tpo.getFakturanr());
	    }

	    bf04.setEgenreffaktura("" + tpo.getReskontroposterid());
	    // For NOK lines with a currency amount of 0 or ±1, the NOK amount without its sign is used
	    // as the currency amount, so the file has a real value to send.
	    if (tpo.getValutakode().equalsIgnoreCase("NOK")
		    && ((tpo.getValutabelop().abs().compareTo(new BigDecimal(0)) == 0)
			    || (tpo.getValutabelop().abs().compareTo(new BigDecimal(1)) == 0))) {
		tpo.setValutabelop((tpo.getBelop().abs()));
	    }
	    // The currency amount is sent without its sign; the sign of the NOK amount decides K or D.
	    if (tpo.getBelop().compareTo(new BigDecimal(0)) > 0) {
		bf04.setFakturabelop(tpo.getValutabelop().abs());
		bf04.setDkkode("K");
	    } else {
		bf04.setFakturabelop(tpo.getValutabelop().abs());
		bf04.setDkkode("D");
	    }
	    // A missing authority reporting code or text is only recorded as an error; the field is
	    // still set, which in the test pass stops the file.
	    if (tpo.getMyndighetsrapporteringskode() == null || tpo.getMyndighetsrapporteringskode().equals("")) {
		feilmeldinger.append("Leverandør " + leverandorID + ": Myndighetsrapp.kode mangler\n");
	    }
	    bf04.setRapporteringskode(tpo.getMyndighetsrapporteringskode());

	    if (tpo.getMyndighetsrapporteringstekst() == null || tpo.getMyndighetsrapporteringstekst().equals("")) {
		feilmeldinger.append("Leverandør " + leverandorID + ": Myndighetsrapp.tekst mangler\n");
	    }
	    bf04.setRapporteringstekst(tpo.getMyndighetsrapporteringstekst());
	    parser.addRecord(bf04);
	    if (!test) {
		lockReskontropost(tpo.getReskontroposterid(), true);
		tpo.setStatus(STATUS_TILGODKJENNING);
		tpo.setOppdragsnr(nyttOppdragsnr);
		telepayDAO.lagre(tpo);
	    }
	    // Each extra message is sent as a copy of the BF04 with amount 0 and no KID mark. The
	    // first message needs its own copy only when the KID took the main record's reference, and
	    // each copy is counted for the trailer.
	    if ((tpo.getKid() != null) && !tpo.getKid().equals("") && (tpo.getMelding1() != null)
		    && (tpo.getMelding1().length() > 0)) {
		BF04Record nyBf04 = bf04.clone();
		antallRecords++;
		nyBf04.setFakturabelop(new BigDecimal(0));
		nyBf04.setKidUtland(" ");
		nyBf04.setMottakerref(tpo.getMelding1());
		parser.addRecord(nyBf04);
	    }
	    if ((tpo.getMelding2() != null) && (tpo.getMelding2().length() > 0)) {
		BF04Record nyBf04 = bf04.clone();
		antallRecords++;
		nyBf04.setFakturabelop(new BigDecimal(0));
		nyBf04.setKidUtland(" ");
		nyBf04.setMottakerref(tpo.getMelding2());
		parser.addRecord(nyBf04);
	    }
	    if ((tpo.getMelding3() != null) && (tpo.getMelding3().length() > 0)) {
		BF04Record nyBf04 = bf04.clone();
		antallRecords++;
		nyBf04.setFakturabelop(new BigDecimal(0));
		nyBf04.setKidUtland(" ");
		nyBf04.setMottakerref(tpo.getMelding3());
		parser.addRecord(nyBf04);
	    }

	}

	// The trailer count includes the zero-amount message copies.
	BF99Record bf99 = new BF99Record();
	antallRecords++;
	if (!test) {
	    bf99.setAhSekvensnr(IDBroker.getInstance().getNextSekvensnummer());
	}
	bf99.setAhRutineid("TBIU");
	bf99.setAhTransdato(RemmiteringUtilsNy.getDateToString(dagensdato, DATEFORMAT_MMDD));
	bf99.setForetaksnummer(Workbench.getFirma().getRemforetaksnr());
	if (!test) {
	    bf99.setSekvenskontrollfelt(IDBroker.getInstance().getNextLopenummer());
	}
	bf99.setProduksjonsdato(RemmiteringUtilsNy.getDateToString(dagensdato, DATEFORMAT_MMDD));
	bf99.setAntallRecords(antallRecords);
	parser.addRecord(bf99);

    }

    // Doubles single quotes so the value can be embedded in an SQL string literal
    private static String escapeSql(String value) {
	// String.valueOf turns null into the text "null" before the quotes are doubled.
	return String.valueOf(value).replace("'", "''");
    }

    /**
     * Handles a rejection return: for each payment record (BETFOR23 or BETFOR04), the line found
     * by its own reference has its ledger entry unlocked and is deleted, so the entry can be
     * remitted again.
     */
    @SuppressWarnings("unchecked")
    public static void processAvvisningsretur(TelepayParser parser) {
	DBService telepayDAO = new DBService(telepayObject.class);

	for (int i = 0; i < parser.getLinjer().size(); i++) {
	    TelepayRecord rec = (TelepayRecord) parser.getLinjer().get(i);
	    if (rec.getTransaksjonskode().equals("BETFOR23") || rec.getTransaksjonskode().equals("BETFOR04")) {
		String egenref = rec instanceof BF23Record ? ((BF23Record) rec).getEgenreffaktura() : ((BF04Record) rec).getEgenreffaktura();
		if ((egenref == null) || (egenref.trim().length() == 0)) {
		    System.err.println("Mangler egenref faktura");
		    continue;
		}
		// The DAO is reused across records, so its filter is cleared before each new lookup.
		telepayDAO.clearWhere();
		telepayDAO.setWhere("RESKONTROPOSTERID", egenref);
		List linjer = telepayDAO.getResult();
		// Only the first matching line is handled; records with no matching line are skipped.
		if (linjer.size() != 0) {
		    telepayObject telepayObj = (telepayObject) linjer.get(0);
		    int reskoID = telepayObj.getReskontroposterid();
		    lockReskontropost(reskoID, false);
		    telepayDAO.delete(telepayObj);

		}
	    }
	}
	return;
    }

    /**
     * Handles a receipt return: each payment record stores the bank's reference and return code on
     * its line and marks it approved. Records without their own reference, or with no matching
     * line, are skipped.
     */
    @SuppressWarnings("unchecked")
    public static void processMottaksretur(TelepayParser parser) {
	DBService telepayDAO = new DBService(telepayObject.class);

	for (int i = 0; i < parser.getLinjer().size(); i++) {
	    TelepayRecord rec = (TelepayRecord) parser.getLinjer().get(i);
	    if (rec.getTransaksjonskode().equals("BETFOR23")) {
		BF23Record bf23 = (BF23Record) rec;
		if ((bf23.getEgenreffaktura() == null) || (bf23.getEgenreffaktura().trim().length() == 0)) {
		    System.err.println("Mangler Egenref faktura!!!");
		    continue;
		}

		telepayDAO.clearWhere();
		telepayDAO.setWhere("RESKONTROPOSTERID", bf23.getEgenreffaktura());
		List linjer = telepayDAO.getAll(false).getLinjer();
		if (linjer.isEmpty()) {
		    continue;
		}
		telepayObject telepayObj = (telepayObject) linjer.get(0);

		telepayObj.setTelepayref(bf23.getReferansenummer());
		telepayObj.setReturkode(bf23.getAhReturkode());
		telepayObj.setStatus(RemmiteringUtilsNy.STATUS_GODKJENT);
		telepayDAO.lagre(telepayObj);
	    } else if (rec.getTransaksjonskode().equals("BETFOR04")) {
		BF04Record bf04 = (BF04Record) rec;
		if ((bf04.getEgenreffaktura() == null) || (bf04.getEgenreffaktura().trim().length() == 0)) {
		    System.err.println("Mangler egenref faktura!!");
		    continue;
		}

		telepayDAO.clearWhere();
		telepayDAO.setWhere("RESKONTROPOSTERID", bf04.getEgenreffaktura());

		List linjer = telepayDAO.getAll(false).getLinjer();
		if (linjer.isEmpty()) {
		    continue;
		}
		telepayObject telepayObj = (telepayObject) linjer.get(0);

		telepayObj.setTelepayref(bf04.getReferansenummer());
		telepayObj.setReturkode(bf04.getAhReturkode());
		telepayObj.setStatus(RemmiteringUtilsNy.STATUS_GODKJENT);
		telepayDAO.lagre(telepayObj);
	    }
	}
	return;
    }

    /**
     * Handles a settlement return and returns the voucher number used, or 0 when the file had no
     * BETFOR21 or BETFOR01 header. Each payment is posted against the supplier ledger, and its
     * signed amount goes into totalsum; at the next BETFOR01 or at BETFOR99 the group total is
     * posted as a counter-entry on the bank account. Date, period and year come from the last
     * header seen.
     */
    @SuppressWarnings("unchecked")
    public static int processAvregningsretur(TelepayParser parser) {
	BigDecimal totalsum = new BigDecimal("0");
	int bilagsnummer = 0;
	int periode = 0;
	int aar = 0;
	boolean ok;
	BF21Record bf21 = null;
	BF01Record bf01 = null;
	Calendar cal = null;
	// Domestic headers gathered since the last posting; posterMotpost uses them to split the
	// counter-entry per bank account.
	List<TelepayRecord> betfor21 = new ArrayList<TelepayRecord>();
	BigDecimal valutakurs = new BigDecimal("1");
	for (int i = 0; i < parser.getLinjer().size(); i++) {
	    TelepayRecord rec = (TelepayRecord) parser.getLinjer().get(i);
	    // A new foreign header or the trailer closes the open group. Consecutive BETFOR21 headers
	    // do not close it, so several domestic headers can share one counter-entry.
	    if (rec.getTransaksjonskode().equals("BETFOR99") || rec.getTransaksjonskode().equals("BETFOR01")) {
		if ((bf21 != null) && (totalsum.compareTo(new BigDecimal("0")) != 0)) {
		    posterMotpost(totalsum, cal.getTime(), bilagsnummer, aar, periode, bf21.getKontonummer(), betfor21);
		    totalsum = new BigDecimal("0");
		    bf21 = null;
		    betfor21.clear();
		}

		// This runs before bf01 is replaced below, so a new BETFOR01 first posts the previous
		// foreign group on that group's own bank account.
		if ((bf01 != null) && (totalsum.compareTo(new BigDecimal("0")) != 0)) {
		    posterMotpost(totalsum, cal.getTime(), bilagsnummer, aar, periode, bf01.getKontonummer(), betfor21);
		    totalsum = new BigDecimal("0");
		    bf01 = null;
		    betfor21.clear();
		}

	    }

	    // A domestic header sets the voucher date from its yyMMdd payment date, which also gives
	    // the period (month 1 to 12) and the year.
	    if (rec.getTransaksjonskode().equals("BETFOR21")) {

		betfor21.add(rec);
		bf21 = (BF21Record) rec;
		cal = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("yyMMdd");
		try {
		    sdf.parse(bf21.getBetalingsdato());
		    cal.setTime(sdf.parse(bf21.getBetalingsdato()));
		} catch (Exception e) {
		    e.printStackTrace();
		}
		periode = cal.get(Calendar.MONTH) + 1;
		aar = cal.get(Calendar.YEAR);
		// One voucher number is taken for the first header's year, and every entry in the file
		// reuses it.
		if (bilagsnummer == 0) {
		    bilagsnummer = regnskapUtil.getBilagsNr(Workbench.getFirma().getRembilagsart(), aar);
		}
	    }
	    // Domestic payment: the first of its lines not yet in history is posted and moved to
	    // history; lines already in history are left as they are.
	    if (rec.getTransaksjonskode().equals("BETFOR23")) {
		BF23Record bf23 = (BF23Record) rec;
		DBService telepayDAO = new DBService(telepayObject.class);
		if ((bf23.getEgenreffaktura() == null) || (bf23.getEgenreffaktura().trim().length() == 0)) {
		    System.err.println("Mangler egenref faktura ");
		    continue;
		}

		telepayDAO.clearWhere();
		telepayDAO.setWhere("RESKONTROPOSTERID", bf23.getEgenreffaktura());
		List<telepayObject> linjer = telepayDAO.getResult();
		if (linjer.isEmpty()) {
		    continue;
		}

		// Only the first line not yet moved to history is processed
		for (telepayObject telepayObj : linjer) {
		    if (telepayObj.getStatus() >= STATUS_HISTORIKK) {
			continue;
		    }
		    telepayObj.setReturkode(bf23.getAhReturkode());
		    telepayObj.setStatus(RemmiteringUtilsNy.STATUS_HISTORIKK);
		    ok = overforDagbokInnlands(bf23, cal.getTime(), bilagsnummer, aar, periode, telepayObj);
		    if (ok) {
			// D payments raise the group total and K payments lower it, each rounded to two
			// decimals; the counter-entry then carries the net amount.
			if (bf23.getDkkode().equals("D")) {
			    totalsum = totalsum.add(bf23.getFakturabelop().setScale(2,
				    BigDecimal.ROUND_HALF_UP));

			} else {
			    totalsum = totalsum.subtract(bf23.getFakturabelop().setScale(2,
				    BigDecimal.ROUND_HALF_UP));
			}

			telepayDAO.lagre(telepayObj);
		    }
		    break;
		}
	    }
	    // Foreign header: besides the date and voucher number it fixes the exchange rate that the
	    // following BETFOR04 records use.
	    if (rec.getTransaksjonskode().equals("BETFOR01")) {
		bf01 = (BF01Record) rec;
		cal = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("yyMMdd");
		try {
		    sdf.parse(bf01.getBetalingsdato());
		    cal.setTime(sdf.parse(bf01.getBetalingsdato()));
		} catch (Exception e) {
		    e.printStackTrace();
		}
		BigDecimal overforDagbokProvisjon;
		periode = cal.get(Calendar.MONTH) + 1;
		aar = cal.get(Calendar.YEAR);
		DBService bkDAO = new DBService(bankkontoObject.class);
		bkDAO.setWhere("BANKKONTONR", bf01.getKontonummer());
		bkDAO.hente(ModelObject.DATA_FIRST, null);
		bankkontoObject bkObj = (bankkontoObject) bkDAO.getModel();
		String valutakode = bkObj.getValutaid();
		valutakode = "NOK";
		if (bilagsnummer == 0) {
		    bilagsnummer = regnskapUtil.getBilagsNr(Workbench.getFirma().getRembilagsart(), aar);
		}
		// NOK payments use rate 1. Otherwise the actual rate is used, except when the rate against
		// NOK matches it to four decimals (10.5 and 10.5 give 1.0000) or when the actual rate is 0
		// and the rate against NOK is not; in those cases the rate against NOK is used.
		if ((bf01.getFakturavalutasort() != null) && bf01.getFakturavalutasort().equalsIgnoreCase("NOK")) {
		    valutakurs = BigDecimal.ONE;
		} else if (bf01.getKursmotNOK().compareTo(new BigDecimal("1")) == 0) {
		    valutakurs = bf01.getReellkurs();
		} else {
		    valutakurs = bf01.getReellkurs();
		    if ((bf01.getKursmotNOK().compareTo(new BigDecimal("0")) != 0)
			    && (bf01.getReellkurs().compareTo(new BigDecimal("0")) != 0) && bf01.getKursmotNOK()
				    .divide(bf01.getReellkurs(), 4, BigDecimal.ROUND_HALF_UP).compareTo(new BigDecimal("1")) == 0) {
			valutakurs = bf01.getKursmotNOK();
		    }
		    if ((valutakurs.compareTo(new BigDecimal("0")) == 0)
			    && (bf01.getKursmotNOK().compareTo(new BigDecimal("0")) != 0)) {
			valutakurs = bf01.getKursmotNOK();
		    }
		}
		// The commission amount from the header is added to the group total, so the bank
		// counter-entry includes it.
		overforDagbokProvisjon = overforDagbokProvisjon(valutakode, bf01, cal.getTime(), bilagsnummer, aar,
			periode);
		totalsum = totalsum.add(overforDagbokProvisjon);
	    }
	    // Foreign payment: the return code is set, but a line already in history is skipped
	    // without being saved; otherwise it is posted with the header's rate and moved to history.
	    if (rec.getTransaksjonskode().equals("BETFOR04")) {
		BF04Record bf04 = (BF04Record) rec;
		DBService telepayDAO = new DBService(telepayObject.class);
		if ((bf04.getEgenreffaktura() == null) || (bf04.getEgenreffaktura().trim().length() == 0)) {
		    System.err.println("Mangler egenref faktura");
		    continue;
		}
		telepayDAO.clearWhere();
		telepayDAO.setWhere("RESKONTROPOSTERID", bf04.getEgenreffaktura());
		List linjer = telepayDAO.getAll(false).getLinjer();
		if (linjer.size() == 0) {
		    continue;
		}
		telepayObject telepayObj = (telepayObject) linjer.get(0);
		telepayObj.setReturkode(bf04.getAhReturkode());
		if (telepayObj.getStatus() >= STATUS_HISTORIKK) {
		    continue;
		}
		telepayObj.setStatus(RemmiteringUtilsNy.STATUS_HISTORIKK);
		overforDagbokUtlands(valutakurs, bf04, cal.getTime(), bilagsnummer, aar, periode, telepayObj);
		BigDecimal mellomsum = new BigDecimal("0");

		// NOK value is the currency amount times the rate, rounded; for currencies quoted per 100
		// units it is divided by 100, so 250.00 at 75.12 gives 18780.00 and then 187.80.
		mellomsum = bf04.getFakturabelop().multiply(valutakurs).setScale(2, BigDecimal.ROUND_HALF_UP);
		if (!telepayObj.getValutaenhettype()) {
		    if (mellomsum.compareTo(new BigDecimal("0")) != 0) {
			mellomsum = mellomsum.divide(new BigDecimal("100"), 2, BigDecimal.ROUND_HALF_UP);
		    }
		}

		if (bf04.getDkkode().equals("D")) {
		    totalsum = totalsum.add(mellomsum.setScale(2, BigDecimal.ROUND_HALF_UP));
		} else {
		    totalsum = totalsum.subtract(mellomsum.setScale(2, BigDecimal.ROUND_HALF_UP));
		}
		telepayDAO.lagre(telepayObj);
	    }
	}
	// The voucher number lets the caller find the entries this settlement created.
	return bilagsnummer;
    }

    /**
     * Posts the bank counter-entry for a settled group. When the domestic headers' totals add up
     * to the group total and cover more than one bank account, one entry is posted per account
     * with that account's header totals; for example A 1000 and B 500 against a total of 1500 give
     * two entries. Returns true.
     */
    static public boolean posterMotpost(BigDecimal totalsum, Date bilagsdato, int bilagsnummer, int aar, int periode,
	    String kontonummer, List<TelepayRecord> betfor21) {
	BigDecimal total = new BigDecimal("0");
	List<String> kontoer = new ArrayList<String>();
	for (TelepayRecord telepayRecord : betfor21) {
	    BF21Record bf21 = (BF21Record) telepayRecord;
	    total = total.add(bf21.getTotalbelop());
	    String kontonummer1 = bf21.getKontonummer();
	    if (kontoer.isEmpty() || !kontoer.contains(kontonummer1)) {
		kontoer.add(kontonummer1);
	    }
	}
	// Foreign groups have no domestic headers in the list, so they always take the single-entry
	// branch below.
	if (total.compareTo(totalsum) == 0 && kontoer.size() != 1) {
	    for (String string : kontoer) {
		BigDecimal belop = new BigDecimal("0");
		for (TelepayRecord telepayRecord : betfor21) {
		    BF21Record bf21 = (BF21Record) telepayRecord;
		    if (bf21.getKontonummer().equalsIgnoreCase(string)) {
			belop = belop.add(bf21.getTotalbelop());
		    }
		}
		posterMotpostX(belop, bilagsdato, bilagsnummer, aar, periode, string);
	    }
	    return true;
	} else {
	    if (total.compareTo(totalsum) != 0 && kontoer.size() != 1) {
		System.err.println("Mellom summering for flere kontoer stemmer ikke. " + totalsum + " vs " + total);
	    }
	    // Single entry: the whole group total goes on the bank account of the header that opened
	    // the group.
	    return posterMotpostX(totalsum, bilagsdato, bilagsnummer, aar, periode, kontonummer);
	}
    }

    /**
     * Writes one NOK journal line: the amount on the debit side with type 9 and account 0, and the
     * credit side on the ledger account linked to the given bank account, using the voucher number
     * as counter-entry and reference number.
     */
    private static boolean posterMotpostX(BigDecimal totalsum, Date bilagsdato, int bilagsnummer, int aar, int periode,
	    String kontonummer) {
	DBService dagbokDAO = new DBService(dagbokObject.class);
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
	dbObj.setTekst(regnskapUtil.getArtText(Workbench.getFirma().getRembilagsart()));
	dbObj.setBelop(totalsum);
	dbObj.setValutakode("NOK");
	dbObj.setValutabelop(new BigDecimal(0));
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
	// The bank account number is matched to a ledger account by its digits, with the company's
	// domestic remittance bank account as fallback.
	int kontoForBankkonto = getKontoForBankkonto(kontonummer);
	dbObj.setKreditkontonr(kontoForBankkonto);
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
     * Posts one foreign payment against the supplier ledger entry named by the record's own
     * reference, then writes any agio and cash-discount lines and unlocks the entry. Returns the
     * NOK amount of the main line, before any discount is added.
     */
    @SuppressWarnings("rawtypes")
    public static BigDecimal overforDagbokUtlands(BigDecimal valutakurs, BF04Record bf04, Date bilagsdato, int bilagsnummer,
	    int aar, int periode, telepayObject telepayObj) {
	DBService dagbokDAO = new DBService(dagbokObject.class);
	dagbokObject dbObj = new dagbokObject();
	DBService reskoDAO = new DBService(reskontroposterObject.class);
	reskoDAO.hente(ModelObject.DATA_EQUAL, bf04.getEgenreffaktura());
	reskontroposterObject reskoObj = (reskontroposterObject) reskoDAO.getModel();
	dbObj.setLoginid(Workbench.getUser().getSelgerid());
	dbObj.setPeriode(periode);
	dbObj.setAar(aar);
	dbObj.setBilagsnr(bilagsnummer);
	dbObj.setBilagsdato(bilagsdato);
	dbObj.setForfallsdato(bilagsdato);

	// A D record debits the supplier ledger (type 1, standard account 1, the entry's ledger
	// number) and leaves the credit side as type 9; a K record does the reverse. Department,
	// project and dimensions come from the entry on both sides.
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
	dbObj.setTekst(regnskapUtil.getArtText(Workbench.getFirma().getRembilagsart()));
	dbObj.setKid(reskoObj.getKid());
	// The NOK amount uses the entry's original rate, not the settlement rate, so that the agio
	// line below can hold the difference. For per-100 currencies, both the amount and the
	// settlement rate are divided by 100 when neither is zero.
	BigDecimal belop = bf04.getFakturabelop().multiply(reskoObj.getValutakurs()).setScale(2, BigDecimal.ROUND_HALF_UP);
	if (!reskoObj.getValutaenhettype()) {
	    if (valutakurs.compareTo(new BigDecimal("0")) != 0) {
		if (belop.compareTo(new BigDecimal("0")) != 0) {

		    valutakurs = valutakurs.divide(new BigDecimal("100"));
		    belop = belop.divide(new BigDecimal("100"), 2, BigDecimal.ROUND_HALF_UP);
		}
	    }
	}

	dbObj.setValutakode(reskoObj.getValutakode());
	dbObj.setValutabelop(bf04.getFakturabelop());
	dbObj.setUsevaluta(true);
	// The settlement rate is stored as the line's rate, with 0 replaced by 1; the entry's original
	// rate is kept next to it.
	dbObj.setValutakurs(valutakurs);
	if (valutakurs.compareTo(new BigDecimal("0")) == 0) {
	    dbObj.setValutakurs(BigDecimal.ONE);
	}
	dbObj.setValutaopprinneligkurs(reskoObj.getValutakurs());
	dbObj.setValutaenhettype(reskoObj.getValutaenhettype());

	dbObj.setBelop(belop);
	dagbokDAO.lagre(dbObj);

	// The agio line, when one is produced, is saved in NOK with the same voucher.
	dagbokObject agioObj = regnskapUtil.generateAgioDagbokObject(dbObj);
	if (agioObj != null) {
	    agioObj.setValutakode("NOK");
	    dagbokDAO.lagre(agioObj);
	}

	// When cash-discount lines are produced, the main line's amount is raised by the discount
	// without its sign and saved again, so the supplier side covers the full invoice.
	List<dagbokObject> generateKontantrabattDagbokObject = regnskapUtil.generateKontantrabattDagbokObject(dbObj,
		telepayObj);
	if (generateKontantrabattDagbokObject != null && !generateKontantrabattDagbokObject.isEmpty()) {
	    for (dagbokObject object : generateKontantrabattDagbokObject) {
		object.setValutakode("NOK");
		dagbokDAO.lagre(object);
	    }

	    dbObj.setBelop(dbObj.getBelop().add(telepayObj.getKontantrabattbelop().abs()));
	    dagbokDAO.lagre(dbObj);
	}
	// The ledger entry is no longer marked as remitted once its payment is posted.
	reskoObj.setRemittert(false);
	reskoDAO.lagre(reskoObj);
	return belop;
    }

    /**
     * Posts the bank commission from a foreign header on the debit side of the commission account
     * (type 2) and returns the amount, which the caller adds to the group total.
     */
    @SuppressWarnings("rawtypes")
    public static BigDecimal overforDagbokProvisjon(String valutakode, BF01Record bf01, Date bilagsdato, int bilagsnummer,
	    int aar, int periode) {
	DBService dagbokDAO = new DBService(dagbokObject.class);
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
	dbObj.setTekst(regnskapUtil.getArtText(Workbench.getFirma().getRembilagsart()));
	// Commission converted with the rate against NOK, and divided by 100 for per-100 currencies.
	BigDecimal mellomprovsum = bf01.getProvisjon().multiply(bf01.getKursmotNOK());
	boolean enhetstype = false;
	// A currency code the currency utility rejects is treated as a per-100 currency.
	try {
	    enhetstype = ValutaUtil.getValutaEnhetstype(bf01.getFakturavalutasort());
	} catch (IllegalArgumentException iae) {
	}

	if (!enhetstype) {
	    if (mellomprovsum.compareTo(new BigDecimal("0")) != 0) {
		mellomprovsum = mellomprovsum.divide(new BigDecimal("100"));
	    }
	}

	dbObj.setBelop(mellomprovsum);
	dbObj.setValutakode(valutakode);

	dbObj.setValutakurs(bf01.getKursmotNOK());
	if (bf01.getKursmotNOK().compareTo(new BigDecimal("0")) == 0) {
	    dbObj.setValutakurs(BigDecimal.ONE);
	}
	dbObj.setValutaenhettype(enhetstype);

	// The amount stored and returned is the commission as given in the record; a zero commission
	// saves nothing and returns zero.
	dbObj.setBelop(bf01.getProvisjon());
	if (dbObj.getBelop().compareTo(new BigDecimal("0")) != 0) {
	    dagbokDAO.lagre(dbObj);
	}
	return dbObj.getBelop();
    }

    /**
     * Posts one domestic payment against its supplier ledger entry, using the same debit/credit
     * layout as the foreign posting, and always returns true. The amount is the record's NOK
     * amount; the entry's currency data is copied when the entry has a currency amount.
     */
    @SuppressWarnings("rawtypes")
    public static boolean overforDagbokInnlands(BF23Record bf23, Date bilagsdato, int bilagsnummer, int aar, int periode,
	    telepayObject telepayObj) {
	DBService dagbokDAO = new DBService(dagbokObject.class);
	dagbokDAO.ny();
	dagbokObject dbObj = (dagbokObject) dagbokDAO.getModel();
	DBService reskoDAO = new DBService(reskontroposterObject.class);
	reskoDAO.hente(ModelObject.DATA_EQUAL, bf23.getEgenreffaktura());
	reskontroposterObject reskoObj = (reskontroposterObject) reskoDAO.getModel();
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
	dbObj.setTekst(regnskapUtil.getArtText(Workbench.getFirma().getRembilagsart()));

	dbObj.setBelop(bf23.getFakturabelop());
	// An entry with a currency amount keeps its code, its amount without the sign and its rate (0
	// stored as 1), so a foreign-currency invoice paid in NOK still shows its currency on the
	// line.
	if (reskoObj.getValutabelop().abs().compareTo(new BigDecimal("0")) != 0) {
	    dbObj.setValutakode(reskoObj.getValutakode());
	    dbObj.setValutabelop(reskoObj.getValutabelop().abs());
	    dbObj.setValutakurs(reskoObj.getValutakurs());
	    if (reskoObj.getValutakurs().compareTo(new BigDecimal("0")) == 0) {
		dbObj.setValutakurs(BigDecimal.ONE);
	    }
	    dbObj.setBelop(bf23.getFakturabelop());
	}
	dbObj.setKid(reskoObj.getKid());
	dbObj.setValutaopprinneligkurs(reskoObj.getValutakurs());
	dbObj.setValutaenhettype(reskoObj.getValutaenhettype());
	dagbokDAO.lagre(dbObj);
	// Cash-discount lines are added, and the main amount raised by the discount, as in the foreign
	// posting.
	List<dagbokObject> generateKontantrabattDagbokObject = regnskapUtil.generateKontantrabattDagbokObject(dbObj,
		telepayObj);
	if (generateKontantrabattDagbokObject != null && !generateKontantrabattDagbokObject.isEmpty()) {
	    for (dagbokObject object : generateKontantrabattDagbokObject) {
		object.setValutakode("NOK");
		dagbokDAO.lagre(object);
	    }

	    dbObj.setBelop(dbObj.getBelop().add(telepayObj.getKontantrabattbelop().abs()));
	    dagbokDAO.lagre(dbObj);
	}
	// Here the ledger entry is unlocked only when it has a non-zero complaint amount.
	if ((reskoObj.getReklamasjon_belop() != null) && (reskoObj.getReklamasjon_belop().compareTo(BigDecimal.ZERO) != 0)) {

	    reskoObj.setRemittert(false);
	    reskoDAO.lagre(reskoObj);
	}
	return true;
    }

    /**
     * Checks a parsed file: each record's sequence number must be one more than the previous
     * record's, and the last BETFOR00 must be followed by a BETFOR99. For example 41, 42, 44 fails
     * at 44.
     */
    public static boolean checkFile(TelepayParser parser) {
	boolean ret = true;
	boolean bf00kontroll = true;
	int sekvensnr = 0;
	for (int i = 0; i < parser.getLinjer().size(); i++) {
	    TelepayRecord rec = (TelepayRecord) parser.getLinjer().get(i);
	    // Each BETFOR00 resets the previous number, so a new section may start at any number; it
	    // also opens a section that needs its closing BETFOR99.
	    if (rec.getTransaksjonskode().equals("BETFOR00")) {
		sekvensnr = 0;
		System.out.println("fant en betfor 00, dersom betfor 99 ikke blir funnet er filen ugyldig");
		bf00kontroll = false;
	    }
	    if (rec.getTransaksjonskode().equals("BETFOR99")) {
		bf00kontroll = true;
	    }
	    // A gap is noted, but the loop goes on and checks the remaining records.
	    if ((sekvensnr != 0) && (sekvensnr != (rec.getAhSekvensnr() - 1))) {

		System.out.println("Setter feil på sekvensnr: " + sekvensnr + " - " + rec.getAhSekvensnr());
		ret = false;
	    }
	    sekvensnr = rec.getAhSekvensnr();
	}
	if (!bf00kontroll) {
	    ret = false;
	}
	return ret;
    }

    /**
     * Removes a whole assignment: each of its lines has its ledger entry unlocked and is then
     * deleted by its own id.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public static void deleteOppdrag(int oppdragsid) {
	DBService reskoDAO = new DBService(reskontroposterObject.class);
	DBService telepayDAO = new DBService(telepayObject.class);
	telepayDAO.setWhere("OPPDRAGSNR", oppdragsid);
	List linjer = telepayDAO.getAll(false).getLinjer();
	for (int i = 0; i < linjer.size(); i++) {
	    telepayObject tpo = (telepayObject) linjer.get(i);
	    reskoDAO.hente(ModelObject.DATA_EQUAL, "" + tpo.getReskontroposterid());
	    ((reskontroposterObject) reskoDAO.getModel()).setRemittert(false);
	    reskoDAO.lagre(reskoDAO.getModel());
	    // The ledger model is reused for the next line, so its changed state is cleared after each
	    // save.
	    reskoDAO.getPresentation().resetChanged();
	    telepayDAO.slett(tpo.getTelepayid());
	}

    }

    /**
     * Loads a supplier by id; the builders treat a null model as "supplier not found".
     */
    private leverandorObject getLeverandor(int leverandorID) {
	DBService levData = new DBService(leverandorObject.class);
	levData.hente(ModelObject.DATA_EQUAL, "" + leverandorID);
	return ((leverandorObject) levData.getModel());
    }

    /**
     * Sets or clears the remitted flag on a ledger entry and saves it; the builders set it in
     * their real pass, and the rejection return clears it.
     */
    private static void lockReskontropost(int reskontropostid, boolean lock) {
	DBService<reskontroposterObject> reskontroDAO = new DBService<reskontroposterObject>(reskontroposterObject.class);
	reskontroDAO.hente(ModelObject.DATA_EQUAL, "" + reskontropostid);
	reskontroDAO.getModel().setRemittert(lock);
	reskontroDAO.lagre(reskontroDAO.getModel());
    }

    /**
     * Sorts the given list in place by supplier, due date and amount, and throws when any supplier
     * and due-date group has a positive total. For example -1000 and +200 give -800, which passes,
     * while -100 and +300 give 200, which throws.
     */
    private void checkPoster(List<telepayObject> poster) throws Exception {
	Collections.sort(poster, new Comparator<telepayObject>() {
	    @Override
	    public int compare(telepayObject o1, telepayObject o2) {
		if (o1.getLeverandorid() == o2.getLeverandorid()) {
		    int dateDiff = o1.getForfallsdato().compareTo(o2.getForfallsdato());
		    if (dateDiff == 0) {
			return o1.getBelop().compareTo(o2.getBelop());
		    } else {
			return dateDiff;
		    }
		} else {
		    return o1.getLeverandorid() - o2.getLeverandorid();
		}
	    }

	});

	// The start date lies in year 1 and the sum starts as null, so the first line opens a group
	// without being checked.
	int levID = 0;
	Calendar forfallsdato = Calendar.getInstance();
	forfallsdato.setTime(new Date());
	forfallsdato.set(Calendar.YEAR, 1);
	Calendar tmpForfallsdato = Calendar.getInstance();
	BigDecimal sum = null;

	for (int i = 0; i < poster.size(); i++) {
	    int tmplevID = poster.get(i).getLeverandorid();
	    tmpForfallsdato.setTime(poster.get(i).getForfallsdato());

	    // A change of due date or supplier closes the previous group: its sum is checked, then a
	    // new sum starts from zero.
	    if (!(tmpForfallsdato.compareTo(forfallsdato) == 0 && tmplevID == levID)) {
		if (sum != null && sum.compareTo(new BigDecimal(0)) > 0) {
		    throw new Exception("Remitteringsbeløp er positivt for leverandør " + levID + ".");
		}
		levID = tmplevID;
		forfallsdato.setTime(tmpForfallsdato.getTime());
		sum = BigDecimal.ZERO;
	    }
	    sum = sum.add(poster.get(i).getBelop());
	}
	// The last group is checked after the loop, since no later line closes it.
	if (sum != null && sum.compareTo(new BigDecimal(0)) > 0) {
	    throw new Exception("Remitteringsbeløp er positivit for leverandør " + levID + ".");
	}
    }

    private void fillBankAddressFields(BF02Record bf02, telepayObject tpo) {

	List fields = new Vector();
	if ((tpo.getBankadresse1() != null) && (tpo.getBankadresse1().length() > 0)) {
	    fields.add(tpo.getBankadresse1());
	}
	if ((tpo.getBankadresse2() != null) && (tpo.getBankadresse2().length() > 0)) {
	    fields.add(tpo.getBankadresse2());
	}
	if ((tpo.getBankadresse3() != null) && (tpo.getBankadresse3().length() > 0)) {
	    fields.add(tpo.getBankadresse3());
	}
	for (int i = 0; i < fields.size(); i++) {
	    if (i == 0) {
		bf02.setBankadresse1((String) fields.get(i));
	    }
	    if (i == 1) {
		bf02.setBankadresse2((String) fields.get(i));
	    }
	    if (i == 2) {
		bf02.setBankadresse3((String) fields.get(i));
	    }
	}

    }

    private void fillRecieverAddressFields(BF03Record bf03, telepayObject tpo) {
	List fields = new Vector();
	if ((tpo.getAdresse1() != null) && (tpo.getAdresse1().length() > 0)) {
	    fields.add(tpo.getAdresse1());
	}
	if ((tpo.getAdresse2() != null) && (tpo.getAdresse2().length() > 0)) {
	    fields.add(tpo.getAdresse2());
	}
	if ((tpo.getAdresse3() != null) && (tpo.getAdresse3().length() > 0)) {
	    fields.add(tpo.getAdresse3());
	}
	for (int i = 0; i < fields.size(); i++) {
	    if (i == 0) {
		bf03.setMottakerAdresse1((String) fields.get(i));
	    }
	    if (i == 1) {
		bf03.setMottakerAdresse2((String) fields.get(i));
	    }
	    if (i == 2) {
		bf03.setMottakerAdresse3((String) fields.get(i));
	    }
	}

    }

    /**
     * Parses text in one of the three format codes; an unknown code or text that cannot be parsed
     * prints the trace and returns null. With MMdd the year is the parser's default.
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
     * Formats a date in one of the three format codes, such as MMdd for the file's transaction
     * dates; an unknown code returns null.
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
     * Finds the ledger account for a bank account by comparing digits only, so "1234.56.78903"
     * matches "12345678903". The first stored bank account whose digits match and whose ledger
     * account id is non-zero and exists wins.
     */
    @SuppressWarnings("unchecked")
    private static int getKontoForBankkonto(String bankkonto) {
	String extractNumbers = StringUtils.extractNumbers(bankkonto);
	if (extractNumbers != null) {
	    DBService<bankkontoObject> s = new DBService<bankkontoObject>(bankkontoObject.class);
	    List<bankkontoObject> result = s.getResult();
	    for (bankkontoObject object : result) {
		String konto = StringUtils.extractNumbers(object.getBankkontonr());
		if (konto != null && konto.equals(extractNumbers)) {
		    int kontoid = object.getKontoid();
		    if (kontoid != 0 && ExistUtils.doRecordExist(kontoid, "konto")) {
			return kontoid;
		    }
		}
	    }
	}
	// With no match, the ledger account of the company's domestic remittance bank account is used.
	return AccountingUtil.getAccountFromBankAccount(Workbench.getFirma().getRembankkontoidinnland());
    }

    /**
     * Turns the ticked online payment rows into local payment lines with the given status, in the
     * same order as the rows. A row without a local line gets one built from the web payment
     * request, saved, and linked to the request id.
     */
    @SuppressWarnings("unchecked")
    public static List<telepayObject> getUpdatedTelepayRecords(List<OnlinePaymentRow> tickedRows, int status) throws Exception {
	List<telepayObject> tele = new ArrayList<>();
	for (OnlinePaymentRow object : tickedRows) {
	    telepayObject thisPayment = object.getWebRecord().getThisPaymentRecord();
	    if (thisPayment == null) {
		PaymentRequestSearchResultDTOWrapper webRecord = object.getWebRecord();
		final Long paymentRequestId = webRecord.getWebRecord().getPaymentRequestId();
		InboundInvPaymentRequestDTO inboundInvPaymentRequestDTO = SyncRemit
			.getInboundInvPaymentRequestDTO(paymentRequestId);
		thisPayment = FWRemittanceHelper.getTelepayFromInboundInvPaymentRequestDTO(inboundInvPaymentRequestDTO,
			status);
		// The new line is stored on the row, so a later call on the same row finds it and does not
		// build it again.
		webRecord.setThisPayment(thisPayment);
		DBService s = new DBService(telepayObject.class);
		s.lagre(thisPayment);
		FakturawebSyncIdCacher.getInstance().setExternalKey(thisPayment, inboundInvPaymentRequestDTO.getPaymentRequestId());
	    }

	    // The request is fetched again for every row, and the line is updated from it with the
	    // given status.
	    InboundInvPaymentRequestDTO inboundInvPaymentRequestDTO = SyncRemit
		    .getInboundInvPaymentRequestDTO(object.getWebRecord().getWebRecord().getPaymentRequestId());

	    FWRemittanceHelper.updateTelepay(thisPayment, inboundInvPaymentRequestDTO, status);

	    tele.add(thisPayment);
	}
	return tele;
    }
}
