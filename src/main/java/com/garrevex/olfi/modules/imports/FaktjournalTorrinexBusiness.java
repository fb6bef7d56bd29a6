/*
 * Imports a text journal file into dagbok records and reports progress as it goes. run() reads the
 * file in the given encoding and splits it into sections. Each section starts at a line beginning
 * with "@", and that header line sets the column names for the data lines that follow. Customer
 * and supplier rows are created or updated first by verifyKunde and verifySupplier. Each journal
 * line is then mapped by getDagbok into a dagbokObject, stamped with the current user's seller id
 * and saved. Every field lookup goes through getValue, which tries the lower-case key first and
 * then the key as given.
 */
package com.garrevex.olfi.modules.imports;

import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.FileUtil;
import com.garrevex.core.util.StringUtils;
import com.garrevex.dataObjects.avdelingObject;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.olfi.modules.importer.sourceprocessors.invoicejournal.vismajournal.ColumnOrder;
import com.garrevex.olfi.modules.importer.sourceprocessors.invoicejournal.vismajournal.TorrinexAvendoImport;
import com.garrevex.olfi.modules.importer.sourceprocessors.invoicejournal.vismajournal.TorrinexCustomer;
import com.garrevex.olfi.modules.importer.sourceprocessors.invoicejournal.vismajournal.TorrinexJournalExportDescription;
import com.garrevex.olfi.modules.importer.sourceprocessors.invoicejournal.vismajournal.TorrinexJournalLine;
import com.garrevex.olfi.modules.importer.sourceprocessors.invoicejournal.vismajournal.TorrinexSupplier;
import com.garrevex.olfi.modules.imports.paperless.PaperlessConverter;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.olfi.modules.leverandor.leverandorUtil;
import com.garrevex.olfi.modules.regnskap.mvaObject;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;
import com.garrevex.server.utils.ExistUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Runs as a ProgressRunnable with no sub-workers, so all work and progress reporting happen inside
 * run(). positiveArt and negativeArt choose the art set on each journal record.
 */
public class FaktjournalTorrinexBusiness extends ProgressRunnable {

	/**
	 * Parses VoDt and DueDt in compact year-month-day form. SimpleDateFormat keeps internal state,
	 * and this one instance is shared by every getDagbok call on this object.
	 */
	private final SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
	/**
	 * Column keys for voucher number, voucher date and due date, always read through getValue.
	 */
	private static final String bilagsnr = "VoNo";
	private static final String bilagsdato = "VoDt";
	private static final String forfallsdato = "DueDt";

	private final File file;
	private final ZProgressDialog dialog;
	/**
	 * Art given to ordinary journal records; negativeArt replaces it for lines whose VoTp is
	 * 10013.
	 */
	private final int positiveArt;
	private final int negativeArt;
	/**
	 * Character set passed to FileUtil.readText when the file is loaded.
	 */
	private final String encoding;

	public FaktjournalTorrinexBusiness(File fil, ZProgressDialog dialog, int positiveArt, int negativeArt, String encoding) {
		// No progress workers are passed in; the progress bar is driven directly through
		// setMaximumProgress and addProgress in run().
		super(new ProgressWorker[0]);
		file = fil;
		this.dialog = dialog;
		this.positiveArt = positiveArt;
		this.negativeArt = negativeArt;
		this.encoding = encoding;
	}

	@Override
	public void run() {
		setProgressText("Importerer");
		// If a stop was requested before the run starts, nothing is read or saved.
		if (!isStop()) {
			List<dagbokObject> ds = new ArrayList<>();
			try {
				// The whole file is held in memory once. It is parsed line by line from this
				// string and later split again to size the progress bar.
				String fileContent = new String(FileUtil.readText(file, encoding));

				BufferedReader br = new BufferedReader(new StringReader(fileContent));

				List<TorrinexCustomer> customers = new ArrayList<>(50);
				List<TorrinexSupplier> suppliers = new ArrayList<>(50);
				List<TorrinexJournalExportDescription> journalExportDescription = new ArrayList<>(1);
				List<TorrinexJournalLine> journalLine = new ArrayList<>(500);

				boolean parsingSupplier = false;
				boolean parsingCustomer = false;
				boolean parsingDescription = false;
				boolean parsingJournalLine = false;

				String line;
				// Holds the column map of the most recent "@" header, and data lines are parsed
				// against it. Data lines that come before any header match no parsing flag, so
				// they are skipped and the null map is never used.
				HashMap<Integer, String> columnHeaders = null;
				while ((line = br.readLine()) != null) {
					line = line.trim();
					if (!line.isEmpty()) {
						
						System.out.println("sjekker linje: " + line);
						// A line starting with "@" opens a new section. The prefix is compared
						// case-insensitively and turns on exactly one parsing flag while clearing
						// the other three.
						if (line.startsWith("@")) {
							System.out.println("\tstarter med @ er header");
							//This is the header
							if (line.toLowerCase().startsWith("@actor")) {
								//Customers
								System.out.println("\t\tDet er kunder");
								columnHeaders = ColumnOrder.parseColumns(line);
								System.out.println("\t\t\tFant headere: " + java.util.Arrays.toString(columnHeaders.values().toArray()));
								
								// An actor section counts as suppliers only when its header
								// contains SupNo and not CustNo. A header with both, or with
								// neither, is parsed as customers. This check is case-sensitive,
								// unlike the prefix check.
								if(line.contains("SupNo") && !line.contains("CustNo")) {
									System.out.println("\t\tsLinje har SupNo og ikke noe CustNo");
									parsingCustomer = parsingDescription = parsingJournalLine = false;
									parsingSupplier = true;
								} else {
									parsingSupplier = parsingDescription = parsingJournalLine = false;
									parsingCustomer =true;
								}
							} else if (line.toLowerCase().startsWith("@wabnd")) {
								//Descriptions and comments
								System.out.println("\t\tDet er kommentarer/beskrivelser");
								columnHeaders = ColumnOrder.parseColumns(line);
								System.out.println("\t\t\tFant headere: " + java.util.Arrays.toString(columnHeaders.values().toArray()));
								parsingCustomer = parsingSupplier = parsingJournalLine = false;
								parsingDescription = true;
							} else if (line.toLowerCase().startsWith("@wavo")) {
								//Journal lines (dagbokslinjer)
								System.out.println("\t\tDet er dagbokslinjer");
								columnHeaders = ColumnOrder.parseColumns(line);
								System.out.println("\t\t\tFant headere: " + java.util.Arrays.toString(columnHeaders.values().toArray()));
								parsingCustomer = parsingSupplier = parsingDescription = false;
								parsingJournalLine = true;
							} else {
								//Ukjent format!
								parsingCustomer = parsingSupplier = parsingDescription = parsingJournalLine = false;
							}
						} else {
							// A data line goes to the list of the section that is currently open.
							// Lines after an unrecognised "@" header match no flag and are dropped
							// until the next known header.
							if (parsingSupplier) {
								suppliers.add(TorrinexSupplier.parseLine(line, columnHeaders));
							} else if (parsingCustomer) {
								customers.add(TorrinexCustomer.parseLine(line, columnHeaders));
							} else if (parsingDescription) {
								journalExportDescription.add(TorrinexJournalExportDescription.parseLine(line, columnHeaders));
							} else if (parsingJournalLine) {
								journalLine.add(TorrinexJournalLine.parseLine(line, columnHeaders));
							}
						}
					}
				}
				// Customers and suppliers are written before any journal record is built, so the
				// existence checks in getDagbok already see accounts created from the same file.
				verifyKunde(customers);
				verifySupplier(suppliers);
				// The maximum counts three steps per physical file line, including header,
				// customer and supplier lines. Each journal record adds one step in each of the
				// three passes below.
				String[] lines = fileContent.split("\n");
				resetProgress();
				setMaximumProgress(lines.length * 3);

				setProgressText("Leser fil...");
				// An IllegalArgumentException from getDagbok ends this loop before any record is
				// saved, because saving happens in a later pass.
				for (TorrinexJournalLine torrinexLine : journalLine) {
					dagbokObject d = getDagbok(torrinexLine);
					ds.add(d);
					this.addProgress();
				}
				setProgressText("Setter bruker...");

				// Every record gets the logged-in user's seller id as its login id.
				ds.forEach(e -> {
					e.setLoginid(Workbench.getUser().getSelgerid());
					this.addProgress();
				});
				setProgressText("Oppdaterer dagbok...");

				// A single DBService instance saves all records, in the order of the journal
				// lines.
				DBService dagbokSaver = new DBService(dagbokObject.class);
				ds.forEach(e -> {
					dagbokSaver.lagre(e);
					this.addProgress();
				});
			} catch (IOException ex) {
				// Read failures and invalid journal lines are reported to the user. Any other runtime
				// exception from parsing or saving leaves run() without being added as an error message.
				addErrorMessage("Har ikke tilgang til filen.", ex);
			} catch (IllegalArgumentException ex) {
				// The message built in getDagbok becomes the error shown to the user, for example
				// the one naming a missing VoNo or an invalid VoDt for a given voucher.
				addErrorMessage(ex.getMessage(), ex);
			}
		}
	}

	/**
	 * Builds one unsaved dagbok record from a journal line. It fills in the voucher number,
	 * reference, dates, period, amount, text, debit and credit sides, VAT amount and optional
	 * currency. It throws IllegalArgumentException when VoNo is missing or VoDt cannot be parsed;
	 * problems in the due date and amount are printed and skipped instead.
	 */
	private dagbokObject getDagbok(TorrinexJournalLine torrinexLine) {
		int art = positiveArt;
		int bilagstype = StringUtils.extractInt(getValue(torrinexLine.getValues(), "VoTp"));
		// Voucher type 10013 switches the art to negativeArt. Any other VoTp value keeps
		// positiveArt.
		if(bilagstype == 10013) {
			art = negativeArt;
		}
		DBService<dagbokObject> dagbokService = new DBService(dagbokObject.class);
		// ny() prepares a fresh model inside the service, and getModel then returns it for
		// filling.
		dagbokService.ny();
		dagbokObject d = dagbokService.getModel();
		String value = getValue(torrinexLine.getValues(),bilagsnr);
		if(value == null) {
			throw new IllegalArgumentException(bilagsnr+" (bilagsnr) er påkrevd men ligger ikke filen");
		}
		d.setBilagsnr(StringUtils.extractInt(value.trim()));
		String invoNo = getValue(torrinexLine.getValues(),"InvoNo");
		// The reference number falls back to VoNo when InvoNo is missing or empty.
		if (invoNo == null || invoNo.isEmpty()){
			invoNo = getValue(torrinexLine.getValues(),bilagsnr);
		}
		
		
		
		
		if (invoNo != null)
		 d.setReferansenr(invoNo.trim());
		try {
			// A missing VoDt reaches format.parse as null and fails there with a
			// NullPointerException. That exception is caught, so a missing date and a malformed
			// date produce the same user-facing error.
			d.setBilagsdato(format.parse(getValue(torrinexLine.getValues(),bilagsdato)));
		} catch (Exception e) {
			System.err.println(bilagsdato);
			e.printStackTrace();
			throw new IllegalArgumentException(bilagsdato + " (bilagsdato) mangler eller er ugyldig for bilag " + d.getBilagsnr(), e);
		}
		try {
			
			String forfall = getValue(torrinexLine.getValues(),forfallsdato);
			// A due date that is missing, empty or "0" takes the voucher date instead. An
			// unparsable due date is printed and left unset.
			if (forfall != null && forfall.length() != 0 && ! forfall.equalsIgnoreCase("0") ) 
				{
				
				d.setForfallsdato(format.parse(forfall));	
				
				} else {
				d.setForfallsdato(d.getBilagsdato());
				}
		} catch (Exception e) {
			e.printStackTrace();
		}

		Calendar c = Calendar.getInstance();
		// Period and year come from the voucher date. Calendar months are zero-based, so a March
		// date gives MONTH 2 and periode 3.
		c.setTime(d.getBilagsdato());
		d.setArt(art);
		d.setPeriode(c.get(Calendar.MONTH) + 1);
		d.setAar(c.get(Calendar.YEAR));
		d.setKid(getValue(torrinexLine.getValues(),"Cid"));

		try {
			// The amount accepts a comma decimal separator, so "-1250,50" becomes 1250.50. The
			// sign is dropped here, so direction comes only from the debit and credit accounts and
			// from art. A missing or unparsable Am is printed and not set.
			String bs = getValue(torrinexLine.getValues(),"Am").replace(",", ".");
			BigDecimal belop = new BigDecimal(bs);
			d.setBelop(belop.abs());
		} catch (Exception e) {
			e.printStackTrace();

			System.err.println("Her er belop feil" + torrinexLine.getValues());
			System.err.println("Her er belop feil" +torrinexLine.getValue());
			System.err.println("Feiler på beløp: " + getValue(torrinexLine.getValues(), "Am"));
		}

		d.setTekst(getValue(torrinexLine.getValues(), "Txt"));
		// The text is cut to its first 50 characters.
		if (d.getTekst() != null && d.getTekst().length() > 50) {
			d.setTekst(d.getTekst().substring(0, 50));
		}
		// The currency amount starts equal to the amount, with a rate of one. It is replaced
		// further down only when a real foreign currency is given.
		d.setValutabelop(d.getBelop().abs());
		d.setValutaenhettype(true);
		d.setValutakurs(BigDecimal.ONE);

		// The counter-entry number is AgRef, or the reference number when AgRef is missing or
		// blank.
		d.setMotpostnr(getValue(torrinexLine.getValues(),"AgRef"));
		if(d.getMotpostnr() == null || d.getMotpostnr().trim().isEmpty()) {
			d.setMotpostnr(d.getReferansenr());
		}
		d.setFakturajournalnr(1);

		// The debit account is resolved in this order: customer gives type 0, supplier gives type
		// 1, otherwise it is a ledger account with type 2. The same DbAcNo number is checked
		// against each in turn.
		if (ExistUtils.doKundeExist(StringUtils.extractInt(getValue(torrinexLine.getValues(),"DbAcNo")))) {
			d.setDebetreskontronr(StringUtils.extractInt(getValue(torrinexLine.getValues(),"DbAcNo")));
			d.setDebettype(0);
		} else if (ExistUtils.doRecordExist(StringUtils.extractInt(getValue(torrinexLine.getValues(),"DbAcNo")), "leverandor")) {
			d.setDebetreskontronr(StringUtils.extractInt(getValue(torrinexLine.getValues(),"DbAcNo")));
			d.setDebettype(1);
		} else {
			d.setDebetkontonr(StringUtils.extractInt(getValue(torrinexLine.getValues(),"DbAcNo")));
			// A non-zero ledger account that is not found among the accounts is handed to
			// PaperlessConverter.validateAccount with an empty second argument.
			if (d.getDebetkontonr() != 0 && !regnskapUtil.doKontoExist(d.getDebetkontonr())) {
				PaperlessConverter.validateAccount(d.getDebetkontonr(), "");
			}
			if (d.getDebetkontonr() != 0) {
				// R1 and R2 are applied only to a non-zero ledger account. A department or project
				// that does not exist yet is created with a placeholder name before the record
				// refers to it.
				String r1 = getValue(torrinexLine.getValues(),"R1");
				if (r1 != null && !r1.trim().isEmpty()) {
					if (!ExistUtils.doRecordExist(r1, "avdeling")) {
						avdelingObject a = new avdelingObject();
						a.setAvdelingid(r1);
						a.setNavn("Autoopprettet fra torrinex import");
						(new DBService(a.getClass())).lagre(a);
					}
					d.setDebetavdeling(r1);
				}
				String r2 = getValue(torrinexLine.getValues(),"R2");
				if (r2 != null && !r2.trim().isEmpty()) {
					if (!ExistUtils.doRecordExist(r2, "prosjekt")) {
						prosjektObject p = new prosjektObject();
						p.setProsjektid(r2);
						p.setNavn("Autoopprettet fra torrinex import");
						(new DBService(p.getClass())).lagre(p);
					}
					d.setDebetprosjekt(r2);
				}
			}
			d.setDebettype(2);
		}

		// The credit side follows the same customer, supplier, ledger order as the debit side,
		// using CrAcNo, and creates R1 and R2 entries the same way.
		if (ExistUtils.doKundeExist(StringUtils.extractInt(getValue(torrinexLine.getValues(),"CrAcNo")))) {
			d.setKreditreskontronr(StringUtils.extractInt(getValue(torrinexLine.getValues(),"CrAcNo")));
			d.setKredittype(0);
		} else if (ExistUtils.doRecordExist(StringUtils.extractInt(getValue(torrinexLine.getValues(),"CrAcNo")), "leverandor")) {
			d.setKreditreskontronr(StringUtils.extractInt(getValue(torrinexLine.getValues(),"CrAcNo")));
			d.setKredittype(1);
		} else {
			d.setKreditkontonr(StringUtils.extractInt(getValue(torrinexLine.getValues(),"CrAcNo")));
			if (d.getKreditkontonr() != 0 && !regnskapUtil.doKontoExist(d.getKreditkontonr())) {
				PaperlessConverter.validateAccount(d.getKreditkontonr(), "");
			}
			if (d.getKreditkontonr() != 0) {
				String r1 = getValue(torrinexLine.getValues(),"R1");
				if (r1 != null && !r1.trim().isEmpty()) {
					if (!ExistUtils.doRecordExist(r1, "avdeling")) {
						avdelingObject a = new avdelingObject();
						a.setAvdelingid(r1);
						a.setNavn("Autoopprettet fra torrinex import");
						(new DBService(a.getClass())).lagre(a);
					}
					d.setKreditavdeling(r1);
				}
				String r2 = getValue(torrinexLine.getValues(),"R2");
				if (r2 != null && !r2.trim().isEmpty()) {
					if (!ExistUtils.doRecordExist(r2, "prosjekt")) {
						prosjektObject p = new prosjektObject();
						p.setProsjektid(r2);
						p.setNavn("Autoopprettet fra torrinex import");
						(new DBService(p.getClass())).lagre(p);
					}
					d.setKreditprosjekt(r2);
				}
			}
			d.setKredittype(2);
		}

		int grl = 0;
		// Maps the file's tax codes to local VAT codes: 3 and 21 give 21, 13 gives 22, 15 gives
		// 23, and 9 gives 29. Any other value leaves the code at 0, which is turned into 9 below.
		int dbgrl = StringUtils.extractInt(getValue(torrinexLine.getValues(),"DbTxCd"));
		if (dbgrl == 15) {
			grl = 1;
			d.setDebetmvakode(23);
		}
		if (dbgrl == 3) {
			grl = 1;
			d.setDebetmvakode(21);
		}
		if (dbgrl == 21) {
			grl = 1;
			d.setDebetmvakode(21);
		}
		if (dbgrl == 13) {
			grl = 1;
			d.setDebetmvakode(22);
		}
		if (dbgrl == 15) {
			grl = 1;
			d.setDebetmvakode(23);
		}
		if (dbgrl == 9) {
			d.setDebetmvakode(29);
		}
		dbgrl = StringUtils.extractInt(getValue(torrinexLine.getValues(),"CrTxCd"));
		if (dbgrl == 3) {
			grl = 1;
			d.setKreditmvakode(21);
		}
		if (dbgrl == 21) {
			grl = 1;
			d.setKreditmvakode(21);
		}
		if (dbgrl == 13) {
			grl = 1;
			d.setKreditmvakode(22);
		}
		if (dbgrl == 15) {
			grl = 1;
			d.setKreditmvakode(23);
		}
		if (dbgrl == 9) {
			d.setKreditmvakode(29);
		}
		if (d.getKreditmvakode() == 0) {
			d.setKreditmvakode(9);
		}
		if (d.getDebetmvakode() == 0) {
			d.setDebetmvakode(9);
		}

		//Setter mva-belop.
		int konto = d.getDebetkontonr();
		// The VAT base account is the debit ledger account, or the credit one when the debit side
		// has none, for example when the debit side is a customer. Its VAT code comes from
		// regnskapUtil, and VAT is calculated treating the amount as net.
		if (konto == 0) {
			konto = d.getKreditkontonr();
		}
		int mvakode = regnskapUtil.getMomsKode(konto);
		mvaObject mva = new mvaObject(mvakode, konto, BigDecimal.ZERO, d.getAar(), d.getPeriode());
		mva.calculateMvaFraNetto(d.getBelop());
		d.setGrlsats(mva.getGrlsats());
		// The VAT result is kept as grlsats plus one VAT amount. Both per-side VAT codes are set
		// to 0 here.
		d.setDebetmvakode(0);
		d.setKreditmvakode(0);
		// Output VAT is stored in utgmvabelop; anything else goes to ingmvabelop.
		if (mva.isUtgMva()) {
			d.setUtgmvabelop(mva.getMvaBelop());
		} else {
			d.setIngmvabelop(mva.getMvaBelop());
		}
		String curRaw = getValue(torrinexLine.getValues(),"Cur");
		String curAmRaw = getValue(torrinexLine.getValues(),"CurAm");
		String exRateRaw = getValue(torrinexLine.getValues(),"Exrt");
		//Sjekker at valuta er satt, at vi har total utenlandsk beløp, samt at kurs er gitt.
		if(curRaw != null && !curRaw.isEmpty() && curAmRaw != null && !curAmRaw.isEmpty() && exRateRaw != null && !exRateRaw.isEmpty()) {
			// Currency values are applied only when Cur, CurAm and Exrt are all present, Cur
			// translates to something other than NOK, and the rate is non-zero. In every other
			// case the record keeps the amount at a rate of one.
			BigDecimal exchangeRate = TorrinexAvendoImport.getBigDecimal(exRateRaw);
			String actualCurrency = TorrinexAvendoImport.translateToGarrevexCurrency(curRaw);
			//Sjekker at det er en faktisk utenlandsk valuta (ikke NOK)
			if(actualCurrency != null && !"NOK".equalsIgnoreCase(actualCurrency)) {
				//Sjekker at valutakurs ikke er null.
				if(exchangeRate.signum() != 0) {
					d.setValutakode(actualCurrency);
					d.setValutabelop(TorrinexAvendoImport.getBigDecimal(curAmRaw));
					d.setValutakurs(TorrinexAvendoImport.getBigDecimal(exRateRaw));
				}
			}
		}

		return d;
	}

	/**
	 * Creates or updates one supplier per row whose SupNo is non-zero. A new supplier gets name,
	 * address, postal fields, organisation number and currency, and BGiro is registered as a bank
	 * account. An exception in one row is printed and the loop moves on to the next row.
	 */
	private void verifySupplier(List<TorrinexSupplier> suppliers) {
		for (Iterator<TorrinexSupplier> it = suppliers.iterator(); it.hasNext();) {
			try {
				TorrinexSupplier s = it.next();
				for (String s1 : s.getValues().keySet()) {
					System.err.println(s1);
				}

				int levId = StringUtils.extractInt(getValue(s.getValues(), "SupNo"));
				boolean supExist = ExistUtils.doRecordExist(levId, "leverandor");
				String organizationNumber = getValue(s.getValues(), "BsNo");
				if (levId != 0) {
					String adresse1 = getValue(s.getValues(), "Ad1");
					if (adresse1 != null && adresse1.length() > 40) {
						adresse1 = adresse1.substring(0, 40);
					}
					if (!supExist) {
						leverandorObject k = new leverandorObject();
						k.setLeverandorid(levId);
						k.setNavn(getValue(s.getValues(), "Nm"));
						k.setAdresse1(adresse1);
						k.setPostnrid(getValue(s.getValues(), "PNo"));
						k.setPoststed(getValue(s.getValues(), "PArea"));
						k.setOrgnr(organizationNumber);
						if (getValue(s.getValues(), "Cur") != null) {
							k.setValutaid(getValue(s.getValues(), "Cur"));
						}
						if (getValue(s.getValues(), "BGiro") != null && getValue(s.getValues(), "BGiro").length() != 0) {
							// The bank account is added through leverandorUtil before the new
							// supplier record itself is saved.
							leverandorUtil.addBankAccountToSupplier(levId, getValue(s.getValues(), "BGiro"), true);
						}
						(new DBService(leverandorObject.class)).lagre(k);
					} else {
						// An existing supplier is overwritten with the file's name, address and
						// postal fields, and marked with the source "TORRINEX".
						leverandorObject k = leverandorUtil.getLeverandor(levId);
						k.setKilde("TORRINEX");
						k.setNavn(getValue(s.getValues(), "Nm"));
						k.setAdresse1(adresse1);
						k.setPostnrid(getValue(s.getValues(), "PNo"));
						k.setPoststed(getValue(s.getValues(), "PArea"));
						// The organisation number of an existing supplier is replaced only when
						// BsNo is non-empty, so a blank value in the file keeps the stored one.
						if (organizationNumber != null && !organizationNumber.isEmpty()) {
							k.setOrgnr(organizationNumber);
						}
						if (getValue(s.getValues(), "Cur") != null) {
							k.setValutaid(getValue(s.getValues(), "Cur"));
						}
						(new DBService(leverandorObject.class)).lagre(k);
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Creates or updates one customer per row whose CustNo is non-zero, in the same way as
	 * suppliers but without currency or bank account. An exception in one row is printed and the
	 * next row is still processed.
	 */
	private void verifyKunde(List<TorrinexCustomer> customers) {
		for (Iterator<TorrinexCustomer> it = customers.iterator(); it.hasNext();) {
			try {
				TorrinexCustomer c = it.next();

				for (String s1 : c.getValues().keySet()) {
					System.err.println(s1);
				}

				int kundenr = StringUtils.extractInt(getValue(c.getValues(), "CustNo"));
				boolean customerExists = ExistUtils.doKundeExist(kundenr);
				String organizationNumber = getValue(c.getValues(), "BsNo");

				if (kundenr != 0) {
					String adresse1 = getValue(c.getValues(), "Ad1");
					if (adresse1 != null && adresse1.length() > 40) {
						adresse1 = adresse1.substring(0, 40);
					}
					if (!customerExists) {
						kundeObject k = new kundeObject();
						k.setKundeid(kundenr);
						k.setNavn(getValue(c.getValues(), "Nm"));
						k.setAdresse1(adresse1);
						k.setPostnrid(getValue(c.getValues(), "PNo"));
						k.setPoststed(getValue(c.getValues(), "PArea"));
						k.setOrgnr(organizationNumber);
						(new DBService(kundeObject.class)).lagre(k);
					} else {
						// An existing customer is overwritten with the file's name, address and
						// postal fields, and marked with the source "TORRINEX". Its organisation
						// number is only replaced when BsNo is non-empty.
						kundeObject k = KundeUtils.getKunde(kundenr);
						k.setKilde("TORRINEX");
						k.setNavn(getValue(c.getValues(), "Nm"));
						k.setAdresse1(adresse1);
						k.setPostnrid(getValue(c.getValues(), "PNo"));
						k.setPoststed(getValue(c.getValues(), "PArea"));
						if (organizationNumber != null && !organizationNumber.isEmpty()) {
							k.setOrgnr(organizationNumber);
						}
						(new DBService(kundeObject.class)).lagre(k);
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
	
/**
 * Returns null when neither form of the key exists, and callers treat null as a missing field. The
 * lower-case form wins when both forms are present.
 */
private String getValue(HashMap<String, String> values,String idToGet) {
	//Keys may be stored either in lower case or as given, so both are tried.
	String value = values.get(idToGet.toLowerCase());
	if (value == null) {
		value = values.get(idToGet);
	}
	return value;


}

}
