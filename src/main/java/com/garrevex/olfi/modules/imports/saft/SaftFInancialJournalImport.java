/*
 * Imports the general-ledger journal of a SAF-T Financial audit file into journal (dagbok)
 * records. Both entry points unmarshal the XML with JAXB and pass it to parseSaftLines, which
 * builds one dagbokObject per transaction line. They then check that every referenced debit and
 * credit account exists, and save lines only when no error was found. parseSaftLines first imports
 * accounts, suppliers and customers from the master files, then translates each line's tax code
 * through the file's tax table into a VAT treatment code. The class keeps no state between calls
 * apart from the static debug flag.
 */
package com.garrevex.olfi.modules.imports.saft;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.mvabehandlingskodeObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.importer.exceptions.ProcessingException;
import com.garrevex.olfi.modules.importer.job.ImportJob;
import com.garrevex.olfi.modules.importer.job.ImportResultWrapper;
import com.garrevex.olfi.modules.importer.settings.ImportJobUtil;
import com.garrevex.olfi.modules.importer.sourceprocessors.AbstractSourceProcessor;
import com.garrevex.olfi.modules.importer.storage.ImportStorage;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.olfi.modules.leverandor.leverandorUtil;
import com.garrevex.olfi.modules.regnskap.mva.MvaUtil;
import com.garrevex.olfi.modules.regnskap.mvaObject;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;
import com.garrevex.olfi.modules.regnskap.saft.financial13.SaftFinancial13Import;
import com.garrevex.saft.financial13.AmountStructure;
import com.garrevex.saft.financial13.AnalysisStructure;
import com.garrevex.saft.financial13.AuditFile;
import com.garrevex.saft.financial13.AuditFile.GeneralLedgerEntries.Journal;
import com.garrevex.saft.financial13.AuditFile.GeneralLedgerEntries.Journal.Transaction;
import com.garrevex.saft.financial13.AuditFile.GeneralLedgerEntries.Journal.Transaction.Line;
import com.garrevex.saft.financial13.AuditFile.MasterFiles.Customers.Customer;
import com.garrevex.saft.financial13.AuditFile.MasterFiles.TaxTable.TaxTableEntry;
import com.garrevex.saft.financial13.AuditFile.MasterFiles.TaxTable.TaxTableEntry.TaxCodeDetails;
import com.garrevex.saft.financial13.TaxInformationStructure;
import com.garrevex.server.utils.ExistUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.JAXB;

public class SaftFInancialJournalImport extends AbstractSourceProcessor {
	

	/**
	 * Global switch for the extra diagnostic output in all three methods; several prints in those
	 * methods run whether or not it is set.
	 */
	public static boolean debug = false;
	
	private static final String ENCODINGPARAM = "encoding";
	private static final String DATEFORMATPARAM = "dateFormat";

	/**
	 * Format key under which ImportJobUtil looks up this processor's parameters, such as
	 * defaultart and encoding.
	 */
	private static final String FORMATID = "saftDagbokImport";
	private File saftXml;
	private AuditFile auditFile;

	/**
	 * Entry point for import jobs: parses, validates and saves the lines, and signals any failure
	 * by throwing ProcessingException.
	 */
	@Override
	public ImportResultWrapper[] processSource(byte[] source, ImportJob job, String elementId, ImportStorage storage) throws ProcessingException {

		// A missing parameter also ends up here, because Integer.parseInt(null) throws
		// NumberFormatException, so the job stops before any parsing.
		int defaultart = 0;
		try {
			defaultart = Integer.parseInt(ImportJobUtil.getParameterValue(job.getFormat(), storage, "defaultart", FORMATID));
		} catch (NumberFormatException e) {
			e.printStackTrace();
			throw new ProcessingException(elementId, "Feil! standard art er ikke satt, kan ikke fortsette!");
		}

		// An empty or absent encoding parameter falls back to the configured default for this
		// format.
		String encoding = ImportJobUtil.getParameterValue(job.getFormat(), storage, ENCODINGPARAM, FORMATID);
		if(encoding == null || encoding.length() < 1) 
			encoding = ImportJobUtil.getParameterFallbackValue(ENCODINGPARAM, FORMATID, false);

		AuditFile auditFile = JAXB.unmarshal(new ByteArrayInputStream(source), AuditFile.class);		
		System.err.println(auditFile.getHeader().getAuditFileVersion() + " -##########################-> Company name : " + auditFile.getHeader().getCompany().getName());
		List<dagbokObject> importLines=new ArrayList<>();
		List<String> errors = new ArrayList<>();
		try {
			// A parse failure aborts the job with a ProcessingException.
			importLines = parseSaftLines(auditFile, defaultart);
		} catch (Exception e) {
			e.printStackTrace();
			throw new ProcessingException(elementId, "Feil ved lesing av SAF-T linjer: " + e.getMessage());
		}

		// Only account numbers above zero on lines with a non-zero amount are checked, so an
		// unknown account 1999 on a 0.00 line raises no error.
		for(dagbokObject d:importLines) {
			if(d.getDebetkontonr() > 0 && !ExistUtils.doRecordExist(d.getDebetkontonr(), "konto") && d.getBelop().signum() != 0) {
				errors.add("Debit Konto er feil / Eksisterer ikke. " + d.getDebetkontonr());
			}
			if(d.getKreditkontonr() > 0 && !ExistUtils.doRecordExist(d.getKreditkontonr(), "konto") && d.getBelop().signum() != 0) {
				errors.add("Kredit Konto er feil / Eksisterer ikke. " + d.getKreditkontonr());
			}
		}

		// All errors are gathered first, so a single exception lists every bad account, one per
		// line, and nothing at all is saved.
		if(!errors.isEmpty()) {
			System.err.println("hmmmm noe errors  :" + errors.toString());
			StringBuilder sb = new StringBuilder();
			for(String e:errors)
				sb.append(e + "\n");
			throw new ProcessingException(elementId, sb.toString());
		}
		else {

			for(dagbokObject d:importLines) {
				if(debug) {
					System.err.println("debetkonto/beløp  : " +d.getKreditkontonr() + "/"+d.getBelop());
				}
				// Only strictly positive amounts are stored; zero and negative lines are logged
				// and skipped.
				if(d.getBelop().compareTo(BigDecimal.ZERO) > 0) {
					System.err.println("debetkonto/beløp  : " +d.getKreditkontonr() + "/"+d.getBelop());
					DBService dbService = new DBService<dagbokObject>(dagbokObject.class);
					dbService.lagre(d);
				}
				else {
					System.err.println("Lagrer ikke denne... Beløp er " + d.getBelop());
				}
			}
			// The result wrapper receives every parsed line, including those skipped above.
			return createImportResultWrapper(importLines, job, null);
		}


	}

	/**
	 * Interactive counterpart of processSource for a file on disk. Parse and account errors are
	 * shown in a dialog instead of being thrown, nothing is saved in that case, and the parsed
	 * list is returned either way.
	 */
	public List<dagbokObject> importFile(File f, int defaultart) {

		AuditFile auditFile = JAXB.unmarshal(f, AuditFile.class);		
		System.out.println(auditFile.getHeader().getAuditFileVersion() + "----------->##########   Company name : " + auditFile.getHeader().getCompany().getName());
		List<dagbokObject> importLines=new ArrayList<>();
		List<String> errors = new ArrayList<>();
		try {
			importLines = parseSaftLines(auditFile, defaultart);
		} catch (Exception e) {
			e.printStackTrace();
			errors.add("Feil ved lesing av SAF-T linjer: " + e.getMessage());
		}

		for(dagbokObject d:importLines) {
			if(d.getDebetkontonr() > 0 && !ExistUtils.doRecordExist(d.getDebetkontonr(), "konto") && d.getBelop().signum() != 0) {
				errors.add("Debit Konto er feil / Eksisterer ikke. " + d.getDebetkontonr());
			}
			if(d.getKreditkontonr() > 0 && !ExistUtils.doRecordExist(d.getKreditkontonr(), "konto") && d.getBelop().signum() != 0) {
				errors.add("Kredit Konto er feil / Eksisterer ikke. " + d.getKreditkontonr());
			}
		}

		if(!errors.isEmpty()) {
			StringBuilder sb = new StringBuilder();
			for(String e:errors)
				sb.append(e + "\n");
			MessageBox.createMessageBox("Feil i importdata/grunndata", sb.toString()).showDialog();
		}
		else {

			// Same positive-only rule as processSource, but the key on each object is cleared
			// before lagre is called.
			for(dagbokObject d:importLines) {
				if(d.getBelop().compareTo(BigDecimal.ZERO) > 0) {
					if(debug)
						System.err.println("kreditkonto/debetkonto/beløp  : " + d.getKreditkontonr() + "/"+d.getDebetkontonr() + "/"+d.getDebetkontonavn() + "/"+d.getBelop() +"  grlsats : " + d.getGrlsats() + " imva/umva -->  " + d.getIngmvabelop() + "/" + d.getUtgmvabelop());
					DBService dbService = new DBService<dagbokObject>(dagbokObject.class);
					d.setDbkey(null);
					dbService.lagre(d);
				}
				else {
					System.err.println("BELØP 0... Lagrer IKKE denne kreditkonto/debetkonto/beløp  : " + d.getKreditkontonr() + "/"+d.getDebetkontonr() + "/"+d.getDebetkontonavn() + "/"+d.getBelop() +"  grlsats : " + d.getGrlsats() + " imva/umva -->  " + d.getIngmvabelop() + "/" + d.getUtgmvabelop());
				}
			}
		}
		return importLines;
	}


	private void verifyKunde_old(List<Customer> customers) {
	}

	/**
	 * Builds one dagbokObject per ledger line without saving anything. An exception from a lookup
	 * or an integer parse propagates to the caller.
	 */
	private List<dagbokObject> parseSaftLines(AuditFile auditFile, int defaultart) {
		List<dagbokObject> list = new ArrayList<>();
		Integer periodeStart=null;
		
		// Takes the start period from PeriodStart, or else from the month of SelectionStartDate.
		// Any exception here, such as absent selection criteria, leaves periodeStart null, which
		// means period-0 lines are skipped below.
		try {

			
			if(auditFile.getHeader().getSelectionCriteria().getPeriodStart() != null) {
				periodeStart = auditFile.getHeader().getSelectionCriteria().getPeriodStart().intValue();
				System.err.println("getPeriodStart periodeStart : " + periodeStart);
			}
			else if(auditFile.getHeader().getSelectionCriteria().getSelectionStartDate() !=null) {
				periodeStart = auditFile.getHeader().getSelectionCriteria().getSelectionStartDate().getMonth();
				System.err.println("getSelectionStartDate periodeStart : " + periodeStart);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The master data are imported before any ledger line is built, ahead of the customer and
		// supplier lookups further down.
		SaftFinancial13Import.ImportKonto(auditFile);
		SaftFinancial13Import.ImportLeverandorer(auditFile);
		SaftFinancial13Import.ImportKunder(auditFile);
		
		auditFile.getMasterFiles().getTaxTable().getTaxTableEntry();

		AuditFile.MasterFiles.TaxTable taxTable = auditFile.getMasterFiles().getTaxTable();

		List<Journal> journalList = auditFile.getGeneralLedgerEntries().getJournal();
		for(Journal j:journalList) {
			List<Transaction> transactionList= j.getTransaction();
			for(Transaction t: transactionList) {
				String description="";
				if(t.getDescription() != null && !t.getDescription().isEmpty())
					description = t.getDescription();

				// All lines of a transaction share one voucher number. A non-numeric TransactionID
				// such as "A-17" takes a new number from regnskapUtil.getBilagsNr for the default
				// type and year instead, and the ID is kept as a text prefix, giving "A-17 Sales".
				int journalID = 1;
				try {
					journalID = Integer.parseInt(t.getTransactionID());
				} catch (Exception e) {
					journalID = regnskapUtil.getBilagsNr(defaultart, t.getPeriodYear());
					description = t.getTransactionID() + " " + description;
				}

				List<Line> lineList = t.getLine();
				for(Line l:lineList) {


					dagbokObject m = new dagbokObject();

					int year = t.getPeriodYear();
					int periode = t.getPeriod().intValue();

					// Period 13 is folded into December.
					if(periode == 13)
						periode = 12;

					// Opening balance records (period 0) are only kept when the selection starts at period 0
					if(!(periode > 0 || (periodeStart != null && periodeStart == 0))) {
						System.err.println("Skipping IB ledger record period : " + periode + " year : " + t.getPeriodYear());
						continue;
					}


					m.setArt(defaultart);
					m.setBilagsnr(journalID);

					// The description variable lives per transaction, so a line's own text
					// replaces it and carries over to later lines whose description is empty or
					// "NA".
					String lineDescription = l.getDescription();
					if(lineDescription != null && !lineDescription.isEmpty() && !lineDescription.equalsIgnoreCase("NA"))
							description = l.getDescription();

					// The text is cut to 50 characters before sanitizing, so the stored text can
					// only be that long or shorter.
					if(description != null && description.length() > 50)
							description = description.substring(0, 50);

					// The journal's text column is latin1 (util.createTable), which MariaDB reads as
					// windows-1252: a character outside it, such as an emoji, makes the insert of the
					// line fail, so it is dropped here.
					description = TextSanitizer.sanitizeForDb(description, Charset.forName("windows-1252"));
					m.setTekst(description);


					// Null is tested first so the string comparisons cannot throw. A missing, "0"
					// or "NA" reference becomes the voucher number, for example "1042".
					String referenceNumber = l.getReferenceNumber(); 
					if(referenceNumber == null || referenceNumber.equalsIgnoreCase("0") || referenceNumber.isEmpty() || referenceNumber.equalsIgnoreCase("NA") )
						referenceNumber = journalID + "";

					m.setReferansenr(referenceNumber);


					m.setFakturajournalnr(1);

					// Only the first four characters are used as the account number, so "19200"
					// becomes 1920. A non-numeric ID makes the later Integer.parseInt throw out of
					// this method.
					String accountID = l.getAccountID();
					if(accountID.length() > 4)
						accountID = accountID.substring(0, 4);

					// Each line is attributed to the user currently logged in to the workbench.
					m.setLoginid(Workbench.getUser().getSelgerid());

					// A value date overrides the period and year taken from the transaction.
					// Because this runs after the period-0 check and the 13-to-12 fold, a
					// period-13 line dated in January ends up in period 1.
					if(l.getValueDate() != null) {
						m.setBilagsdato(l.getValueDate().toGregorianCalendar().getTime());
						periode =l.getValueDate().getMonth();
						year = l.getValueDate().getYear();
					}
					else {
						m.setBilagsdato(t.getGLPostingDate().toGregorianCalendar().getTime());
					}

					// A due date that cannot be converted is ignored, and the line is kept without
					// one.
					if(l.getDueDate() != null)
						try {
							m.setForfallsdato(l.getDueDate().toGregorianCalendar().getTime());
						} catch (Exception e) {
						}

					m.setAar(year);
					m.setPeriode(periode);

					int saftMvaCode;

					mvabehandlingskodeObject mvaBehandlingskodeFromSaft=null;
					mvaObject mvaObj=null;
					boolean setMvaKodeOnLedger=false;
					// Lines without a matched VAT treatment keep a base rate of 0.
					m.setGrlsats(0);
					if(l.getTaxInformation() != null && !l.getTaxInformation().isEmpty()) { //get taxInfo from mapping in header and mapping to real mvacodes

						String txCodeLedger =null;
						saftMvaCode=0;

						// Only the first TaxInformation entry of a line is used.
						if(l.getTaxInformation() != null && !l.getTaxInformation().isEmpty() && l.getTaxInformation().get(0).getTaxCode() != null && !l.getTaxInformation().get(0).getTaxCode().isEmpty()) {
							txCodeLedger = l.getTaxInformation().get(0).getTaxCode();
						}
						
						// The labelled break leaves both loops at the first TaxCodeDetails whose
						// code matches. A null code never matches, so saftMvaCode stays 0.
						search:
						for(TaxTableEntry tx:taxTable.getTaxTableEntry()) {
							List<TaxCodeDetails> taxCodeDetails = tx.getTaxCodeDetails();
							for(TaxCodeDetails txd:taxCodeDetails) {
								if(txd.getTaxCode().equals(txCodeLedger)) {
									saftMvaCode = Integer.parseInt(txd.getStandardTaxCode());											
									break search;
								}
							}
						}
						// Translates the SAF-T standard code into an internal VAT treatment code;
						// code 0 is looked up the same way as any other.
						mvaBehandlingskodeFromSaft = MvaUtil.getMvaBehandlingskodeFromSaft(saftMvaCode, false);
						if(mvaBehandlingskodeFromSaft != null) {

							try {
								// The VAT object ties the treatment code to this account and
								// period. If building it throws, mvaObj stays null and the tax
								// amounts below are skipped, but the base rate is still set.
								mvaObj = new mvaObject(mvaBehandlingskodeFromSaft.getMvabehandlingskodeid(), Integer.parseInt(accountID), BigDecimal.ZERO,  m.getAar(), m.getPeriode());
								if(debug)
									System.err.println(mvaObj.getGrlsats() + "    "+mvaBehandlingskodeFromSaft.getMvabehandlingskodeid() +"   -->" + accountID +"/" +"    XXXXXXXXXXXXXXXXXXXXX ::::::::::::::::::: Setter grl_sats/grl_standard/mvakode/mvabehandlingskode  :" + mvaBehandlingskodeFromSaft.getGrlsats()  +"/"+ mvaBehandlingskodeFromSaft.getGrlsats_std() +"/"+ mvaBehandlingskodeFromSaft.getMvakodeid() +"/"+mvaBehandlingskodeFromSaft.getMvabehandlingskodeid());
							} catch (Exception e) {
									e.printStackTrace();
									System.err.println(" RRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRR   "+mvaBehandlingskodeFromSaft.getMvabehandlingskodeid() +"   -->" + accountID +"/" + (l.getDebitAmount() != null ? l.getDebitAmount().getAmount() : null) + " - " + (l.getCreditAmount() != null ? l.getCreditAmount().getAmount() : null) + "    XXXXXXXXXXXXXXXXXXXXX ::::::::::::::::::: Setter grl_sats/grl_standard/mvakode/mvabehandlingskode  :" + mvaBehandlingskodeFromSaft.getGrlsats()  +"/"+ mvaBehandlingskodeFromSaft.getGrlsats_std() +"/"+ mvaBehandlingskodeFromSaft.getMvakodeid() +"/"+mvaBehandlingskodeFromSaft.getMvabehandlingskodeid());
								}

							m.setGrlsats(mvaBehandlingskodeFromSaft.getGrlsats());
							setMvaKodeOnLedger = true;
						}
						else
							if(debug)
								System.err.println("finner ikke mvaBehandlingskodeFromSaft YYYYYYYYYYYYYYYYY :::::::::::::::::::   :" + accountID +"/" + l.getDebitAmount() + " - " + l.getDebitAmount());
					}
					else
						if(debug)
							System.err.println("No TaxInformation on line account/ref/recordid: " + accountID +"/"+ l.getReferenceNumber() +"/"+l.getRecordID());

					// Customer is tested before supplier; the IDs are resolved through the EAN
					// lookups. Both branches also set the credit account, and a line without
					// either ID is booked against the plain account.
					AmountStructure creditAmount = l.getCreditAmount();
					if(creditAmount != null) {

						if(l.getCustomerID() != null && !l.getCustomerID().isEmpty()) {
							m.setKreditreskontronr(KundeUtils.getKundeidFromEeannr(l.getCustomerID()+"").getKundeid());
							m.setKreditkontonr(Integer.parseInt(accountID));
							m.setKredittype(regnskapUtil.KUNDE);
						}
						else if(l.getSupplierID() != null && !l.getSupplierID().isEmpty()) {
							m.setKreditreskontronr(leverandorUtil.getLeverandorByEanNr(l.getSupplierID()).getLeverandorid());
							m.setKreditkontonr(Integer.parseInt(accountID));
							m.setKredittype(regnskapUtil.LEVERANDOR);
						}
						else {
							m.setKreditkontonr(Integer.parseInt(accountID));
							m.setKredittype(regnskapUtil.KONTO);
						}

						m.setBelop(creditAmount.getAmount());
					}
					
					// When a line carries both amounts, the debit amount overwrites the credit
					// amount set above.
					AmountStructure debitAmount = l.getDebitAmount();
					if(debitAmount != null) {
						
						if(l.getCustomerID() != null && !l.getCustomerID().isEmpty()) {
							m.setDebetreskontronr(KundeUtils.getKundeidFromEeannr(l.getCustomerID()+"").getKundeid());
							m.setDebetkontonr(Integer.parseInt(accountID));
							m.setDebettype(regnskapUtil.KUNDE);
						}
						else if(l.getSupplierID() != null && !l.getSupplierID().isEmpty()) {
							m.setDebetreskontronr(leverandorUtil.getLeverandorByEanNr(l.getSupplierID()).getLeverandorid());
							m.setDebetkontonr(Integer.parseInt(accountID));
							m.setDebettype(regnskapUtil.LEVERANDOR);
						}
						else {
							m.setDebetkontonr(Integer.parseInt(accountID));
							m.setDebettype(regnskapUtil.KONTO);
						}
						m.setBelop(debitAmount.getAmount());						
					}
					

					// For outgoing VAT the credit tax amount from the file is stored, and
					// otherwise the debit tax amount. The file's figures are taken as they are.
					if(setMvaKodeOnLedger && mvaBehandlingskodeFromSaft != null && mvaObj != null) {
						mvaObj.calculateMvaFraNetto(m.getBelop());
						if(l.getTaxInformation() != null && !l.getTaxInformation().isEmpty() ) {
							TaxInformationStructure taxInformation = l.getTaxInformation().get(0);
							if(mvaObj.isUtgMva()) {
								if(taxInformation.getCreditTaxAmount() != null && taxInformation.getCreditTaxAmount().getAmount() != null) {
									m.setUtgmvabelop(taxInformation.getCreditTaxAmount().getAmount());
								}
							}
							else {
								if(taxInformation.getDebitTaxAmount() != null && taxInformation.getDebitTaxAmount().getAmount() != null) {
									m.setIngmvabelop(taxInformation.getDebitTaxAmount().getAmount());
								}
							}
						}
					}

					// Analysis types A, P and E fill the department, project and employee fields.
					// They go on the credit side whenever a credit amount exists, even if a debit
					// amount is present too, and other types are ignored.
					List<AnalysisStructure> analysisList = l.getAnalysis();
					for(AnalysisStructure a:analysisList) {
						if(a.getAnalysisType() != null && !a.getAnalysisType().isEmpty() && a.getAnalysisID() != null && !a.getAnalysisID().isEmpty()) {
							if(creditAmount != null) {
								if(a.getAnalysisType().equalsIgnoreCase("A"))
									m.setKreditavdeling(a.getAnalysisID());
								else if(a.getAnalysisType().equalsIgnoreCase("P"))
									m.setKreditprosjekt(a.getAnalysisID());
								else if(a.getAnalysisType().equalsIgnoreCase("E"))
									m.setKreditansattid(a.getAnalysisID());
							}
							else {
								if(a.getAnalysisType().equalsIgnoreCase("A"))
									m.setDebetavdeling(a.getAnalysisID());
								else if(a.getAnalysisType().equalsIgnoreCase("P"))
									m.setDebetprosjekt(a.getAnalysisID());
								else if(a.getAnalysisType().equalsIgnoreCase("E"))
									m.setDebetansattid(a.getAnalysisID());
							}
						}
					}

					// Every line is booked as NOK at rate 1, with the currency amount as the
					// absolute value, so -250.00 gives 250.00.
					m.setValutakode("NOK");
					m.setValutabelop(m.getBelop().abs());
					m.setValutaenhettype(true);
					m.setValutakurs(BigDecimal.ONE);
					list.add(m);
				}
			}
		}
		return list;
	}

	/**
	 * Returns "0" if not found
	 * @param taxCode
	 * @param taxTableEntry
	 * @return
	 */
	private String getSaftStandardTaxCodeFromMapping(String taxCode, List<TaxTableEntry> taxTableEntry) {


		String standardtaxCode="0";

		// Only the first TaxCodeDetails of each entry is compared. The loop in parseSaftLines, by
		// contrast, searches all details of every entry.
		TaxTableEntry tax = taxTableEntry.stream()
				.filter(e -> e.getTaxCodeDetails().get(0).getTaxCode().equals(taxCode))
				.findFirst().orElse(null);

		if(tax != null)
			standardtaxCode = tax.getTaxCodeDetails().get(0).getStandardTaxCode();

		System.out.println("standardtaxCode : " + standardtaxCode);

		return standardtaxCode;
	}

}
