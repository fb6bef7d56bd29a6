/*
 * Turns a SAF-T XML audit file into journal entry rows (dagbokObject) and saves them. Both entry
 * points unmarshal the XML with JAXB and pass it to parseSaftLines, which walks every journal,
 * transaction and line and builds one row per ledger line. They then check that the debit and
 * credit accounts on those rows exist before saving anything. processSource is the import-job path
 * and fails with a ProcessingException, while importFile is the dialog path: it also creates or
 * updates customers from the master files and reports account errors in a message box. In both
 * paths only rows with a positive amount are saved.
 */
package com.garrevex.olfi.modules.imports.saft;

import com.ellenor.AmountStructure;
import com.ellenor.AnalysisStructure;
import com.ellenor.AuditFile;
import com.ellenor.AuditFile.GeneralLedgerEntries.Journal;
import com.ellenor.AuditFile.GeneralLedgerEntries.Journal.Transaction;
import com.ellenor.AuditFile.GeneralLedgerEntries.Journal.Transaction.Line;
import com.ellenor.AuditFile.MasterFiles.TaxTable.TaxTableEntry;
import com.garrevex.core.Workbench;
import com.garrevex.core.util.StringUtils;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.kundeObject;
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
import com.garrevex.olfi.modules.regnskap.mva.MvaUtil;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;
import com.garrevex.server.utils.ExistUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.xml.bind.JAXB;

public class SaftFInancialJournalImport extends AbstractSourceProcessor {

	private static final String ENCODINGPARAM = "encoding";
	private static final String DATEFORMATPARAM = "dateFormat";
	/**
	 * Format id under which the job parameters, defaultart and the encoding, are looked up in the
	 * import storage.
	 */
	private static final String FORMATID = "saftDagbokImport";

	private File saftXml;

	private AuditFile auditFile;

	/**
	 * Job path: reads the default art, parses the file, validates the accounts, then saves. All
	 * rows are validated before any of them is saved, so one bad account stops the whole file and
	 * nothing from it is stored.
	 */
	@Override
	public ImportResultWrapper[] processSource(byte[] source, ImportJob job, String elementId, ImportStorage storage)
			throws ProcessingException {

		int defaultart = 0;
		try {
			// The default art is required: a missing or non-numeric parameter makes parseInt throw
			// NumberFormatException, and the job stops with a readable message.
			defaultart = Integer
					.parseInt(ImportJobUtil.getParameterValue(job.getFormat(), storage, "defaultart", FORMATID));
		} catch (NumberFormatException ex) {
			ex.printStackTrace();
			throw new ProcessingException(elementId, "Feil! standard art er ikke satt, kan ikke fortsette!");
		}

		// get the encoding parameter
		String encoding = ImportJobUtil.getParameterValue(job.getFormat(), storage, ENCODINGPARAM, FORMATID);
		// An empty or absent job value falls back to the stored default for this format.
		if (encoding == null || encoding.length() < 1) {
			encoding = ImportJobUtil.getParameterFallbackValue(ENCODINGPARAM, FORMATID, false);
		}
		AuditFile auditFile = JAXB.unmarshal(new ByteArrayInputStream(source), AuditFile.class);
		System.out.println("Company name : " + auditFile.getHeader().getCompany().getName());
		List<dagbokObject> importLines = new ArrayList<dagbokObject>();
		List<String> errors = new ArrayList<String>();
		int i = 0;
		try {
			// A parse failure aborts the job with a ProcessingException.
			importLines = parseSaftLines(auditFile, defaultart);

		} catch (Exception e) {
			e.printStackTrace();
			throw new ProcessingException(elementId, "Feil ved lesing av SAF-T fil: " + e);
		}

		// Sjekk konti
		for (dagbokObject d : importLines) {
			// An account is looked up only when it is set (above zero) and the row moves money.
			// Example: debit 1920 on a row with amount 0 is never checked, so an unknown account
			// passes on zero rows.
			if (d.getDebetkontonr() > 0 && !ExistUtils.doRecordExist(d.getDebetkontonr(), "konto")
					&& d.getBelop().signum() != 0) {
				errors.add("Debit Konto er feil / Eksisterer ikke. " + d.getDebetkontonr());
			}
			if (d.getKreditkontonr() > 0 && !ExistUtils.doRecordExist(d.getKreditkontonr(), "konto")
					&& d.getBelop().signum() != 0) {
				errors.add("Kredit Konto er feil / Eksisterer ikke. " + d.getKreditkontonr());
			}
		}
		// Every message goes into one exception, one per line, so the user sees all bad accounts
		// at once instead of only the first.
		if (!errors.isEmpty()) {
			System.err.println("hmmmm noe errors  :" + errors.toString());
			StringBuilder sb = new StringBuilder();
			for (String e : errors) {
				sb.append(e + "\n");
			}
			throw new ProcessingException(elementId, sb.toString());
		}
		// Legg poster inn i databasen
		for (dagbokObject d : importLines) {
			System.err.println("debetkonto/beløp  : " + d.getKreditkontonr() + "/" + d.getBelop());
			// Only positive amounts are stored; zero and negative rows stay in the list but are
			// never saved.
			if (d.getBelop().compareTo(BigDecimal.ZERO) > 0) {

				System.err.println("debetkonto/beløp  : " + d.getKreditkontonr() + "/" + d.getBelop());
				DBService dd = new DBService(dagbokObject.class);
				dd.lagre(d);
			} else {
				System.err.println("Lagrer ikke denne... Beløp er " + d.getBelop());
			}
		}

		// The result wraps every parsed row, including those skipped above for a non-positive
		// amount.
		return createImportResultWrapper(importLines, job, null);
	}

	/**
	 * Dialog path, which differs from processSource in three ways. A parse error is only printed
	 * and leaves an empty row list. Account errors are shown in a dialog instead of thrown.
	 * Customers are synced before the account check, so they are written even when the journal
	 * rows are then rejected.
	 */
	public List<dagbokObject> importFile(File f, int defaultart) {
		AuditFile auditFile = JAXB.unmarshal(f, AuditFile.class);
		System.out.println("Company name : " + auditFile.getHeader().getCompany().getName());
		List<dagbokObject> importLines = new ArrayList<dagbokObject>();
		List<String> errors = new ArrayList<String>();
		try {
			importLines = parseSaftLines(auditFile, defaultart);

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Vedlikehold kunder
		verifyKunde(auditFile.getMasterFiles().getCustomers().getCustomer());

		// Sjekk konti
		for (dagbokObject d : importLines) {
			if (d.getDebetkontonr() > 0 && !ExistUtils.doRecordExist(d.getDebetkontonr(), "konto")
					&& d.getBelop().signum() != 0) {
				errors.add("Debit Konto er feil / Eksisterer ikke. " + d.getDebetkontonr());
			}
			if (d.getKreditkontonr() > 0 && !ExistUtils.doRecordExist(d.getKreditkontonr(), "konto")
					&& d.getBelop().signum() != 0) {
				errors.add("Kredit Konto er feil / Eksisterer ikke. " + d.getKreditkontonr());
			}
		}
		if (!errors.isEmpty()) {
			StringBuilder sb = new StringBuilder();
			for (String e : errors) {
				sb.append(e + "\n");
			}
			// No row is saved when any account fails; the unsaved list is still returned to the
			// caller.
			MessageBox.createMessageBox("Feil i importdata/grunndata", sb.toString()).showDialog();

			return importLines;
		} else {
			for (dagbokObject d : importLines) {
				if (d.getBelop().compareTo(BigDecimal.ZERO) > 0) {
					System.err.println("debetkonto/beløp  : " + d.getKreditkontonr() + "/" + d.getBelop());
					DBService dd = new DBService(dagbokObject.class);
					// The key is cleared before lagre is called, which processSource does not do.
					d.setDbkey(null);
					dd.lagre(d);
				} else {
					System.err.println("Lagrer ikke denne... Beløp er " + d.getBelop());
				}
			}
		}

		return importLines;
	}


	/**
	 * Creates or updates one customer record per SAF-T customer. The customer number is the
	 * integer StringUtils.extractInt takes from CustomerID, and a result of 0 skips that customer.
	 * A failure for one customer is printed and the loop moves on to the next.
	 */
	private void verifyKunde(List<AuditFile.MasterFiles.Customers.Customer> customers ) {
		for (AuditFile.MasterFiles.Customers.Customer cust : customers) {
			try {

				int kundenr = StringUtils.extractInt(cust.getCustomerID());
				boolean customerExists = ExistUtils.doKundeExist(kundenr);

				String organizationNumber = cust.getRegistrationNumber();


				if (kundenr != 0) {
					String adresse1 = "";
					String postnrid = "";
					String poststed = "";
					// Only the first address is used, and the street is cut to 40 characters: a
					// 55-character street keeps its first 40.
					if (cust.getAddress() != null) {
						if (!cust.getAddress().isEmpty()) {
							adresse1 = cust.getAddress().get(0).getStreetName();
							if (adresse1 != null && adresse1.length() > 40) {
								adresse1 = adresse1.substring(0, 40);
							}
							postnrid = cust.getAddress().get(0).getPostalCode();
							poststed = cust.getAddress().get(0).getCity();
						}
					}

					if (!customerExists) {
						// Kunde eksisterer ikke, må opprettes...
						kundeObject k = new kundeObject();
						k.setKundeid(kundenr);
						k.setNavn(cust.getName());
						k.setAdresse1(adresse1);
						k.setPostnrid(postnrid);
						k.setPoststed(poststed);
						k.setOrgnr(organizationNumber);
						new DBService(kundeObject.class).lagre(k);
					} else {
						// Kunde finnes fra før, oppdaterer kundedata
						kundeObject k = KundeUtils.getKunde(kundenr);
						// Name and address of an existing customer are overwritten from the file
						// on every import.
						k.setKilde("SAF-T");
						k.setNavn(cust.getName());
						k.setAdresse1(adresse1);
						k.setPostnrid(postnrid);
						k.setPoststed(poststed);
						// An existing org number is kept when the file has none.
						if (organizationNumber != null && !organizationNumber.isEmpty()) {
							k.setOrgnr(organizationNumber);
						}
						new DBService(kundeObject.class).lagre(k);

					}

				}

			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Builds one row per ledger line, in file order. The VAT code comes from the account, is
	 * replaced by the line's first tax code when that is present, and is then mapped through the
	 * file's tax table to a standard code that selects the internal VAT treatment.
	 */
	private List<dagbokObject> parseSaftLines(AuditFile auditFile, int defaultart) {

		List<dagbokObject> list = new ArrayList<dagbokObject>();

		// Needs MasterFiles.TaxTable and GeneralLedgerEntries; if either section is absent the
		// getter chain throws, and each caller handles that failure in its own way.
		List<TaxTableEntry> taxTableEntry = auditFile.getMasterFiles().getTaxTable().getTaxTableEntry();

		List<Journal> journalList = auditFile.getGeneralLedgerEntries().getJournal();

		for (Journal j : journalList) {
			List<Transaction> transactionList = j.getTransaction();
			for (Transaction t : transactionList) {
				int journalID = 1;
				// Fetched once per transaction rather than per line, so the debit and credit lines
				// of one transaction share one voucher number.
				int bilagsnr = regnskapUtil.getBilagsNr(defaultart,t.getPeriodYear());
				try {
					journalID = Integer.parseInt(t.getTransactionID());
				} catch (Exception e) {
				}
				List<Line> lineList = t.getLine();
				for (Line l : lineList) {
					dagbokObject m = new dagbokObject();
					m.setArt(defaultart);
					int periode = t.getPeriod().intValue();
					String accountID = l.getAccountID();
					// Only the first four characters form the account number, so 19200 becomes
					// 1920. A non-numeric ID makes parseInt below throw, which aborts the whole
					// parse.
					if (accountID.length() > 4) {
						accountID = accountID.substring(0, 4);
					}
					// Periode 13 føres i periode 12
					if (periode == 13) {
						periode = 12;
					}

					// Every row is stamped with the logged-in user, so Workbench must have a user
					// when this runs.
					m.setLoginid(Workbench.getUser().getSelgerid());
					m.setReferansenr(l.getRecordID());
					m.setBilagsdato(t.getGLPostingDate().toGregorianCalendar().getTime());
					m.setBilagsnr(bilagsnr);

					m.setReferansenr(l.getReferenceNumber());
					// A due date that cannot be converted is dropped, and the row is kept without
					// one.
					if (l.getDueDate() != null) {
						try {
							m.setForfallsdato(l.getDueDate().toGregorianCalendar().getTime());
						} catch (Exception ex) {

						}
					}

					// Hent taxcode fra konto, overstyres av linjens taxcode

					int momsKodeFraKonto = regnskapUtil.getMomsKode(Integer.parseInt(accountID));

					// The account's code as text, 3 becomes "3", so it can be compared with the
					// string codes in the tax table.
					String txCode = momsKodeFraKonto + "";

					// Only the line's first tax entry is read, and an empty code keeps the
					// account's code.
					if (l.getTaxInformation() != null) {
						if (!l.getTaxInformation().isEmpty()) {
							if (l.getTaxInformation().get(0).getTaxCode()  != null) {
								if (!l.getTaxInformation().get(0).getTaxCode() .isEmpty()) {
									txCode = l.getTaxInformation().get(0).getTaxCode() ;
									
									System.err.println("l.getTaxInformation().get(0).getTaxCode() : "+ txCode);
								}
							}
						
						}
					}

					// Mapping i taxTableEntry

					System.err.println(accountID + " --> txCode : " + txCode + " , From account: " + momsKodeFraKonto);

					String txCodeFinal = txCode;
					// Only each entry's first detail is compared, and the first match wins.
					// Example: line code "1" matching an entry whose StandardTaxCode is "3" gives
					// saftMvaCode 3.
					Optional<TaxTableEntry> findFirstTaxEntry = //
							taxTableEntry.stream() //
							.filter(p -> p.getTaxCodeDetails().get(0).getTaxCode() .equals(txCodeFinal))
							.findFirst();

					// Stays 0 when no entry matches. A non-numeric standard code throws
					// NumberFormatException and aborts parsing.
					int saftMvaCode = 0;
					if (findFirstTaxEntry.isPresent()) {
						if (findFirstTaxEntry.get() != null) {
							if (findFirstTaxEntry.get().getTaxCodeDetails() != null) {
								if (!findFirstTaxEntry.get().getTaxCodeDetails().isEmpty()) {
									saftMvaCode = Integer.parseInt(
											findFirstTaxEntry.get().getTaxCodeDetails().get(0).getStandardTaxCode());
								}
							}
						}
					}

					System.err.println("saftMvaCode  :" + saftMvaCode);

					mvabehandlingskodeObject mvaBehandlingskodeFromSaft = MvaUtil
							.getMvaBehandlingskodeFromSaft(saftMvaCode, false);
					boolean mva = false;
					
					m.setFakturajournalnr(1);
					// Same PeriodYear as the one used to fetch the voucher number.
					m.setAar(t.getPeriodYear());
					m.setPeriode(periode);
					// When no VAT treatment is found for the standard code, the row gets no
					// grlsats.
					if (mvaBehandlingskodeFromSaft != null) {
						System.err.println("Setter grl_sats  :" + mvaBehandlingskodeFromSaft.getGrlsats() );
						
							m.setGrlsats(mvaBehandlingskodeFromSaft.getGrlsats());
					}

					BigDecimal amount = BigDecimal.ZERO;

					// The credit side is filled when the line has a credit amount. With a customer
					// ID, the customer number goes in the credit ledger and the account still goes
					// in kreditkontonr. Without one, the credit type is marked as a plain account.
					AmountStructure creditAmount = l.getCreditAmount();
					if (creditAmount != null) {
						// kreditpost

						m.setBelop(creditAmount.getAmount());

						if (l.getCustomerID() != null && !l.getCustomerID().isEmpty()) {
								int kundeNr = StringUtils.extractInt(l.getCustomerID());
								m.setKreditreskontronr(kundeNr);
								m.setKreditkontonr(Integer.parseInt(accountID));
						} else {
								m.setKreditkontonr(Integer.parseInt(accountID));
								m.setKredittype(regnskapUtil.KONTO);						
						}
						if (l.getTaxInformation() != null) {
							if (!l.getTaxInformation().isEmpty()) {
								// The first tax entry's amount goes to utgmvabelop whichever side
								// the line is on.
								m.setUtgmvabelop(l.getTaxInformation().get(0).getTaxAmount().getAmount());
							}}
						if (mva) {
							// mvakode
							if (mvaBehandlingskodeFromSaft != null) {
								m.setKreditmvakode(mvaBehandlingskodeFromSaft.getMvabehandlingskodeid());
							}
						}

					}

					// Debit is handled the same way after credit, so a line carrying both amounts
					// ends with the debit amount in belop and both sides filled.
					AmountStructure debitAmount = l.getDebitAmount();
					if (debitAmount != null) {
						m.setBelop(debitAmount.getAmount());
						
						if (l.getCustomerID() != null && !l.getCustomerID().isEmpty()) {
								
								// setter debetkonto og debetreskontro
								int kundeNr = StringUtils.extractInt(l.getCustomerID());
								
								m.setDebetreskontronr(kundeNr);
								m.setDebetkontonr(Integer.parseInt(accountID));
						} else {
								m.setDebetkontonr(Integer.parseInt(accountID));
								m.setDebettype(regnskapUtil.KONTO);
						}
						if (l.getTaxInformation() != null) {
							if (!l.getTaxInformation().isEmpty()) {
								m.setUtgmvabelop(l.getTaxInformation().get(0).getTaxAmount().getAmount());
							}}
						if (mva) {
							// mvakode
							if (mvaBehandlingskodeFromSaft != null) {
								m.setDebetmvakode(mvaBehandlingskodeFromSaft.getMvabehandlingskodeid());
							}
						}

					}

					// The journal's text column is latin1, read as windows-1252: a character outside it, such as
					// an emoji, would make the insert of the line fail, so it is dropped here.
					m.setTekst(TextSanitizer.sanitizeForDb(l.getDescription(), Charset.forName("windows-1252")));

					// The text is cut to 50 characters after sanitizing: a 70-character
					// description keeps its first 50.
					if (m.getTekst() != null && m.getTekst().length() > 50) {
						m.setTekst(m.getTekst().substring(0, 50));
					}

					// Analysedel
					List<AnalysisStructure> analysisList = l.getAnalysis();
					// Analysis entries with both a type and an ID are mapped case-insensitively: A
					// sets the department, P the project, B the art, E the employee, and other
					// types are ignored. The credit side is used whenever a credit amount exists,
					// otherwise the debit side. A B entry replaces the default art, but a
					// non-numeric ID keeps the previous one. With several entries of one type, the
					// last one wins.
					for (AnalysisStructure a : analysisList) {
						if (a.getAnalysisType() != null && !a.getAnalysisType().isEmpty()) {
							if (a.getAnalysisID() != null && !a.getAnalysisID().isEmpty()) {
								System.out.println("Looper analyse men legger ikke inn på kontopost TYPE/ID : "
										+ a.getAnalysisType() + "-" + a.getAnalysisID() + " beløp : "
										+ a.getAnalysisAmount());

								if (creditAmount != null) {
									// Kredit
									if (a.getAnalysisType().equalsIgnoreCase("A")) {
										// avdeling
										m.setKreditavdeling(a.getAnalysisID());
									} else if (a.getAnalysisType().equalsIgnoreCase("P")) {
										// prosjekt
										m.setKreditprosjekt(a.getAnalysisID());
									} else if (a.getAnalysisType().equalsIgnoreCase("B")) {
										try {
											m.setArt(Integer.parseInt(a.getAnalysisID().trim()));
										} catch (Exception e) {
											e.printStackTrace();
										}
									} else if (a.getAnalysisType().equalsIgnoreCase("E")) {

										m.setKreditansattid(a.getAnalysisID());
									}

								} else {
									// Debit
									if (a.getAnalysisType().equalsIgnoreCase("A")) {
										// avdeling
										m.setDebetavdeling(a.getAnalysisID());
									} else if (a.getAnalysisType().equalsIgnoreCase("P")) {
										// prosjekt
										m.setDebetprosjekt(a.getAnalysisID());
									} else if (a.getAnalysisType().equalsIgnoreCase("B")) {
										try {
											m.setArt(Integer.parseInt(a.getAnalysisID().trim()));
										} catch (Exception e) {
											e.printStackTrace();
										}
									} else if (a.getAnalysisType().equalsIgnoreCase("E")) {
										m.setDebetansattid(a.getAnalysisID());
									}
								}
							}
						}
					}

					// valutaspesifikk
					m.setValutakode("NOK");
					m.setValutabelop(amount.abs());
					m.setValutaenhettype(true);
					m.setValutakurs(BigDecimal.ONE);

					list.add(m);
				} // lines
			}
		}

		return list;
	}

	/**
	 * Returns the standard tax code of the first tax table entry whose first detail matches
	 * taxCode, or "0" when none matches. It uses the same matching rule that parseSaftLines
	 * applies inline.
	 */
	private String getSaftStandardTaxCodeFromMapping(String taxCode,
			List<TaxTableEntry> taxTableEntry2Parse) {
		String standardtaxCode = "0";

		TaxTableEntry tax = taxTableEntry2Parse.stream() //
				.filter(e -> e.getTaxCodeDetails().get(0).getTaxCode() .equals(taxCode)) //
				.findFirst() //
				.orElse(null);
		
		if (tax != null) {
			standardtaxCode =  tax.getTaxCodeDetails().get(0).getStandardTaxCode();
		}

		System.out.println("standardtaxCode : " + standardtaxCode);

		return standardtaxCode;
	}

}
