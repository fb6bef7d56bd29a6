/*
 * Reads a SAF-T audit file into the JAXB AuditFile model and copies its content into the workbench
 * database through EntityService. ImportAll runs the steps in a fixed order: company details and
 * bank accounts, ledger accounts, suppliers and customers with their opening balances, general
 * ledger lines as kontoposter and reskontroposter, and finally PostMatcherRoutine.reparer. The
 * posting step finds customers and suppliers by the SAF-T ids that the master-data steps stored as
 * eannr, so those steps must run first. The methods share no state besides the AuditFile passed in
 * and the database they write to.
 */
package com.garrevex.olfi.modules.regnskap.saft.financial;

import com.ellenor.AddressStructure;
import com.ellenor.AmountStructure;
import com.ellenor.AnalysisStructure;
import com.ellenor.AuditFile;
import com.ellenor.BankAccountStructure;
import com.ellenor.CompanyHeaderStructure;
import com.ellenor.ContactInformationStructure;
import com.ellenor.PartyInfoStructure;
import com.garrevex.dataObjects.bankkontoObject;
import com.garrevex.dataObjects.bankkonto_leverandorObject;
import com.garrevex.dataObjects.firmaObject;
import com.garrevex.dataObjects.inngbalanseObject;
import com.garrevex.dataObjects.kontaktpersObject;
import com.garrevex.dataObjects.kontoposterObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.db.EntityService;
import com.garrevex.db.IDBroker;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.imports.paperless.PaperlessConverter;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.olfi.modules.leverandor.leverandorUtil;
import com.garrevex.olfi.modules.regnskap.postmatcher.PostMatcherRoutine;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.io.File;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.xml.bind.DataBindingException;
import javax.xml.bind.JAXB;

import org.apache.commons.lang.StringUtils;

/**
 * Holds one SAF-T file and its parsed model. The import methods are static and take an AuditFile,
 * so they can also run on a model built with fileToAuditFileModel alone.
 */
public class SaftFinancialImport {

	private File saftXml;

	/**
	 * Null when parsing failed or the header has no company, so callers must check getAuditFile
	 * before passing it to ImportAll.
	 */
	private AuditFile auditFile;

	/**
	 * Parses the file at construction, so a bad file does not throw here; it leaves auditFile null
	 * instead.
	 */
	public SaftFinancialImport(File saftXml){
		this.saftXml = saftXml;
		this.auditFile = fileToAuditFileModel(saftXml);
	}

	public File getSaftXml() {
		return saftXml;
	}

	public AuditFile getAuditFile() {
		return auditFile;
	}

	public static AuditFile fileToAuditFileModel(File file){
		// Reads the file into the SAF-T model; null when the file cannot be parsed or lacks the
		// header's company, which the import needs.
		AuditFile auditFile;
		try {
			// JAXB.unmarshal reports read and binding errors as the unchecked
			// DataBindingException, which is caught here so the caller only sees null.
			auditFile = JAXB.unmarshal(file, AuditFile.class);
		} catch (DataBindingException ex) {
			ex.printStackTrace();
			return null;
		}
		if (auditFile.getHeader() == null || auditFile.getHeader().getCompany() == null) {
			return null;
		}
		System.out.println("Company name : "+auditFile.getHeader().getCompany().getName());
		return auditFile;
	}

	/**
	 * Order matters here. ImportKontoposter looks up every CustomerID and SupplierID through the
	 * eannr values saved by ImportKunder and ImportLeverandorer and dereferences the result. A
	 * party that was not imported therefore throws, and the catch drops the rest of that journal.
	 */
	public static void ImportAll(AuditFile auditFile) {
		ImportFirma(auditFile);

		ImportKonto(auditFile);

		ImportLeverandorer(auditFile);      //AuditFile.MasterFiles.Suppliers.Supplier
		ImportKunder(auditFile);            //AuditFile.MasterFiles.Customers.Customer

		ImportKontoposter(auditFile);
		// Called once, after all postings of this run are saved.
		PostMatcherRoutine.reparer();
	}

	/**
	 * Updates the existing firma row with id 1 instead of creating a company. That row is saved
	 * last, after its bank accounts.
	 */
	public static void ImportFirma(AuditFile auditFile) {

		firmaObject firma = EntityService.get(firmaObject.class, 1);        //Hente firma fra workbench
		System.out.println("Import firma, henter firma fra workbench.. id : " + firma.getFirmaid());

		CompanyHeaderStructure company = auditFile.getHeader().getCompany();
		firma.setNavn(company.getName());
		firma.setOrgnr(company.getRegistrationNumber());

		// Only addresses typed PostalAddress are used; if there are several, the last one wins.
		List<AddressStructure> address =    company.getAddress();
		for (AddressStructure addres : address) {
			if("PostalAddress".equalsIgnoreCase(addres.getAddressType())){
				firma.setAdresse1(addres.getStreetName() + "");
				firma.setPostnrid(addres.getPostalCode());
				firma.setPoststed(addres.getCity());
			}
		}

		List<ContactInformationStructure> contacts = company.getContact();
		// Each non-null contact field overwrites the previous value, so with several contacts the
		// last one that has a given field decides it.
		for (ContactInformationStructure contact : contacts) {
			if(contact.getEmail() != null){
				firma.setEmail(contact.getEmail() + "");
			}
			if(contact.getFax() != null){
				firma.setTelefax(contact.getFax() + "");
			}
			if(contact.getTelephone() != null){
				firma.setTelefon(contact.getTelephone() + "");
			}
			if(contact.getWebsite() != null){
				firma.setWebadresse(contact.getWebsite() + "");
			}
		}

		//Bankkonti
		try{
			List<BankAccountStructure> bankList =    company.getBankAccount();
			// Bank account ids are numbered 1, 2, 3 and so on in file order; for example, the
			// second account in the list is saved with bankkontoid 2.
			int i = 1;
			if(bankList != null && !bankList.isEmpty()){
				for (BankAccountStructure b : bankList) {
					bankkontoObject k = new bankkontoObject();
					k.setBankkontoid(i);
					k.setNavn(b.getBankAccountName());
					k.setBankkontonr(b.getBankAccountNumber());
					k.setIban(b.getIBANNumber());
					k.setValutaid(b.getCurrencyCode());
					k.setSwift(b.getBIC());
					EntityService.save(k);
					i++;
				}
			}
		}catch (Exception e) {
			// A failure in the bank loop is only printed, so the firma itself is still saved
			// below, and accounts saved before the failure stay.
			e.printStackTrace();
		}

		EntityService.save(firma);

		System.out.println("ImportFirma lagret : " + firma.getNavn());

	}

	/**
	 * Creates a supplier, with addresses, contacts and bank accounts, for each SAF-T supplier
	 * whose SupplierID is not yet stored as eannr. Known suppliers are left unchanged, but an
	 * opening balance is recorded for new and known suppliers alike.
	 */
	public static void ImportLeverandorer(AuditFile auditFile) {

		// A file without a Suppliers section is not an error; the method logs and returns.
		if(auditFile.getMasterFiles().getSuppliers() == null || auditFile.getMasterFiles().getSuppliers().getSupplier() == null){
			System.err.println("Ingen leverandører");
			return;
		}

		List<AuditFile.MasterFiles.Suppliers.Supplier> list = auditFile.getMasterFiles().getSuppliers().getSupplier();
		System.out.println("Import ImportLeverandorer. Ant : " + list.size());
		for (AuditFile.MasterFiles.Suppliers.Supplier s : list) {
			leverandorObject t = leverandorUtil.getLeverandorByEanNr(s.getSupplierID());
			if(t == null){
				t = new leverandorObject();
				t.setDbkey(null);
				t.setEannr(s.getSupplierID());
				t.setNotater("Importert via SAF-T import : " + new Date());

				String name = s.getName();
				// Strips U+FFFC object replacement characters from the supplier name.
				name = name.replaceAll("\uFFFC","");

				t.setNavn(name);
				t.setOrgnr(StringUtils.defaultIfEmpty(s.getRegistrationNumber(), ""));
				List<AddressStructure> address =    s.getAddress();

				//Adresser til leverandør
				for (AddressStructure addres : address) {
					// Typed addresses go by type: PostalAddress fills the p-prefixed postal
					// fields, StreetAddress fills the main ones, and any other type is ignored. An
					// untyped address fills the main fields, with the city defaulting to NA. A
					// missing postal code becomes 0000 in every branch.
					if(addres.getAddressType() != null  && addres.getAddressType().length() > 0 ){
						if("PostalAddress".equalsIgnoreCase(addres.getAddressType())){
							t.setPadresse1(StringUtils.defaultIfEmpty(addres.getStreetName(), ""));
							t.setPpostnrid(StringUtils.defaultIfEmpty(addres.getPostalCode(), "0000"));
							t.setPpoststed(StringUtils.defaultIfEmpty(addres.getCity(), ""));
							t.setPland_kode(StringUtils.defaultIfEmpty(addres.getCountry(), ""));
						}
						else if("StreetAddress".equalsIgnoreCase(addres.getAddressType())){
							t.setAdresse1(StringUtils.defaultIfEmpty(addres.getStreetName(), ""));
							t.setPostnrid(StringUtils.defaultIfEmpty(addres.getPostalCode(), "0000"));
							t.setPoststed(StringUtils.defaultIfEmpty(addres.getCity(), ""));
							t.setLand_kode(StringUtils.defaultIfEmpty(addres.getCountry(), ""));
						}
					}
					else {
						t.setAdresse1(StringUtils.defaultIfEmpty(addres.getStreetName(), ""));
						t.setPostnrid(StringUtils.defaultIfEmpty(addres.getPostalCode(), "0000"));
						t.setPoststed(StringUtils.defaultIfEmpty(addres.getCity(), "NA" ));
						t.setLand_kode(StringUtils.defaultIfEmpty(addres.getCountry(), ""));
					}
				}

				//Part-info
				PartyInfoStructure partyInfo = s.getPartyInfo();
				if(partyInfo != null){
					if(partyInfo.getCurrencyCode() != null){
						t.setValutaid(partyInfo.getCurrencyCode());
					}
					// Replaces the note set above so that it also carries the party notes.
					t.setNotater("Importert via SAF-T import : " + new Date() + "\n" + partyInfo.getNotes() + "");
					// Only a status of Passive, in any letter case, marks the supplier passive.
					t.setPassiv(partyInfo.getStatus() != null && "Passive".equalsIgnoreCase(partyInfo.getStatus()));
				}

				// The contact and bank rows below take t.getLeverandorid() as their key, so the
				// supplier is saved before them.
				EntityService.save(t);

				System.err.println("New supplier leverandorid : " + t.getLeverandorid() + "  eannr  :  " + t.getEannr());

				//Kontaktpers til leverandør
				try{
					List<ContactInformationStructure> contactList =    s.getContact();
					if(contactList != null && !contactList.isEmpty()){
						for (ContactInformationStructure c : contactList) {
							kontaktpersObject k = new kontaktpersObject();
							// The supplier id is stored in the kundeid column of the contact row.
							k.setKundeid(t.getLeverandorid());
							// A contact without ContactPerson throws here, and the catch below
							// then ends the loop for this supplier's remaining contacts.
							k.setNavn(c.getContactPerson().getFirstName() + " " + c.getContactPerson().getLastName());
							k.setEmail(c.getEmail());
							k.setMobilnr(c.getMobilePhone());
							k.setTelefon(c.getTelephone());
							k.setKundeid(t.getLeverandorid());
							EntityService.save(k);
						}
					}
				}catch (Exception e) {
					e.printStackTrace();
				}

				//Bankkonto til leverandør
				try{
					List<BankAccountStructure> bankList =    s.getBankAccount();

					if(bankList != null && !bankList.isEmpty()){
						for (BankAccountStructure b : bankList) {
							bankkonto_leverandorObject k = new bankkonto_leverandorObject();
							k.setLeverandorid(t.getLeverandorid());
							if(b.getBankAccountName() != null && !b.getBankAccountName().isEmpty()){
								k.setBanknavn(b.getBankAccountName());
							} else {
								k.setBanknavn("NA : Importert via Saf-t");
							}
							if(b.getBankAccountNumber() != null && !b.getBankAccountNumber().isEmpty()){
								k.setBankkonto(b.getBankAccountNumber());
							}

							System.err.println("Oppretter bankkonto leverandør : " + k.getBanknavn() + "/" + k.getBankkonto());

							// The land code is set to NO only when the account currency is NOK;
							// other currencies leave it unset.
							if(b.getCurrencyCode() != null && b.getCurrencyCode().equalsIgnoreCase("NOK")){
								k.setLand_kode("NO");
							}
							if(b.getIBANNumber() != null && !b.getIBANNumber().isEmpty()){
								k.setIban(b.getIBANNumber());
							}
							if(b.getBIC() != null && !b.getBIC().isEmpty()){
								k.setBic(b.getBIC());
							}
							EntityService.save(k);
						}
					}
				}catch (Exception e) {
					e.printStackTrace();
				}

				System.out.println("ImportLeverandorer lagret : " + t.getNavn());
			}

			// For the opening balance, a positive debit is kept as is and a positive credit is
			// negated; credit wins when both are positive. For example, debit 100 and credit 0
			// gives 100, and debit 100 with credit 40 gives -40. Zero or negative values alone
			// give 0, and no row is written.
			BigDecimal amount = BigDecimal.ZERO;

			//Inngaende balanse
			if(s.getOpeningDebitBalance() != null && s.getOpeningDebitBalance().compareTo(BigDecimal.ZERO) > 0){
				amount = s.getOpeningDebitBalance();
			}

			if(s.getOpeningCreditBalance() != null && s.getOpeningCreditBalance().compareTo(BigDecimal.ZERO) > 0){
				amount = s.getOpeningCreditBalance().negate();
			}

			if(amount.compareTo(BigDecimal.ZERO) != 0){

				// Account ids are cut to their first four characters, so 24001 becomes 2400.
				// Shorter ids are only logged, and processing continues with them. Without an
				// AccountID, the standard supplier account from getStdKonto(1) is used.
				String  accountID = s.getAccountID();
				if(s.getAccountID() != null){
					if(accountID.length() > 4){
						accountID =  accountID.substring(0,4);
					}
					if(accountID.length() != 4){
						System.out.println("Hopper over accountID : " + s.getAccountID());
					}
				} else {
					//standard for leverandører
					accountID = regnskapUtil.getStdKonto(1) + "";
				}

				int kontoid =  com.garrevex.core.util.StringUtils.extractInt(accountID);

				inngbalanseObject ib = new inngbalanseObject();

				ib.setReskontronr(t.getLeverandorid());
				ib.setNavn(t.getNavn());
				ib.setKontotype(1); //1 = leverandør
				ib.setBelop(amount);
				ib.setKontoid(kontoid);
				// Every opening balance row uses voucher number 1.
				ib.setBilagsnr(1);

				// The dates start from SelectionStartDate; a PeriodStartYear in the block below
				// overrides them.
				if(auditFile.getHeader().getSelectionCriteria().getSelectionStartDate() != null){       //selectionStartDate
					ib.setForfallsdato(auditFile.getHeader().getSelectionCriteria().getSelectionStartDate().toGregorianCalendar().getTime());   //forfallsadto
					ib.setBilagsdato(ib.getForfallsdato());
					Calendar calendar = Calendar.getInstance();
					calendar.setTime(ib.getForfallsdato());
					ib.setAar(calendar.get(Calendar.YEAR));
				}

				// The balance is dated the last day of the month before the start period. For
				// example, year 2020 and period 3 parses "2020-3" as 1 March 2020, steps back to
				// February and sets 29 February 2020 with year 2020. Period 1 gives 31 December
				// 2019 and year 2019. Period 0 is treated as 1.
				if(auditFile.getHeader().getSelectionCriteria().getPeriodStartYear() != null){
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
					int year = auditFile.getHeader().getSelectionCriteria().getPeriodStartYear();
					int periode =auditFile.getHeader().getSelectionCriteria().getPeriodStart().intValue();

					try {
						if(periode == 0) periode = 1;
						Date dd = sdf.parse( year + "-" + periode);
						Calendar cal = Calendar.getInstance();
						cal.setTime(dd);
						cal.add(Calendar.MONTH, -1);
						cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
						ib.setForfallsdato(cal.getTime());
						ib.setBilagsdato(cal.getTime());
						ib.setAar(cal.get(Calendar.YEAR));
					} catch (ParseException ex) {
						ex.printStackTrace();
					}
				}

				// The reference text ends with whichever year the date blocks above set.
				ib.setRefnr("IB LEVERANDØR SAF-T import " + ib.getAar() );

				EntityService.save(ib);

			}
		}
	}

	/**
	 * Follows the same flow as ImportLeverandorer, for customers. A CustomerID already stored as
	 * eannr reuses that customer without changing it; otherwise a new customer is built. An
	 * opening balance row with kontotype 0 is written in both cases.
	 */
	public static void ImportKunder(AuditFile auditFile) {

		if(auditFile.getMasterFiles().getCustomers() == null || auditFile.getMasterFiles().getCustomers().getCustomer() == null){
			System.err.println("Ingen kunder");
			return;
		}

		List<AuditFile.MasterFiles.Customers.Customer> list = auditFile.getMasterFiles().getCustomers().getCustomer();
		System.out.println("Import ImportKunder. Ant : " + list.size());

		for (AuditFile.MasterFiles.Customers.Customer s : list) {
			kundeObject t = new kundeObject();

			kundeObject getx = KundeUtils.getKundeidFromEeannr(s.getCustomerID());
			if(getx != null){
				t = getx;
				System.err.println("Finner treff på kunde hopper over opprettelse/endring");
			} else{

				t.setDbkey(null);
				t.setNotater("Importert via SAF-T import : " + new Date());
				t.setNavn(s.getName());

				List<AddressStructure> address =    s.getAddress();
				for (AddressStructure addres : address) {

					if(addres.getAddressType() != null  && addres.getAddressType().length() > 0 ){
						if("PostalAddress".equalsIgnoreCase(addres.getAddressType())){
							t.setPadresse1(StringUtils.defaultIfEmpty(addres.getStreetName(), ""));
							t.setPpostnrid(StringUtils.defaultIfEmpty(addres.getPostalCode(), "0000"));
							t.setPpoststed(StringUtils.defaultIfEmpty(addres.getCity(), ""));
							t.setPland_kode(StringUtils.defaultIfEmpty(addres.getCountry(), ""));
						}
						else if("StreetAddress".equalsIgnoreCase(addres.getAddressType())){
							t.setAdresse1(StringUtils.defaultIfEmpty(addres.getStreetName(), ""));
							t.setPostnrid(StringUtils.defaultIfEmpty(addres.getPostalCode(), "0000"));
							t.setPoststed(StringUtils.defaultIfEmpty(addres.getCity(), ""));
							t.setLand_kode(StringUtils.defaultIfEmpty(addres.getCountry(), ""));
						}
					}
					else {
						t.setAdresse1(StringUtils.defaultIfEmpty(addres.getStreetName(), ""));
						t.setPostnrid(StringUtils.defaultIfEmpty(addres.getPostalCode(), "0000"));
						t.setPoststed(StringUtils.defaultIfEmpty(addres.getCity(), "NA" ));
						t.setLand_kode(StringUtils.defaultIfEmpty(addres.getCountry(), ""));
					}
				}

				//Part-info
				PartyInfoStructure partyInfo = s.getPartyInfo();
				if(partyInfo != null){
					if(partyInfo.getCurrencyCode() != null){
						t.setValutaid(partyInfo.getCurrencyCode());
					}
					// Unlike the supplier import, the party notes are appended to the existing
					// note rather than replacing it.
					t.setNotater(t.getNotater() +  "\nImportert via SAF-T import : " + new Date() + "\n" + partyInfo.getNotes() + "");
					t.setPassiv(partyInfo.getStatus() != null && "Passive".equalsIgnoreCase(partyInfo.getStatus()));
				}

				// The customer is saved once without orgnr and eannr, then saved again after they
				// are set. The contact rows below use t.getKundeid() after these saves.
				EntityService.save(t);

				t.setOrgnr(StringUtils.defaultIfEmpty(s.getRegistrationNumber(), ""));
				t.setEannr(s.getCustomerID());

				EntityService.save(t);

				System.out.println("Savin new customer id/org/name/eannr : " + t.getKundeid() + "/" + t.getOrgnr() + "/" + t.getNavn() + "/" + t.getEannr());

				//Kontaktperson
				try{
					List<ContactInformationStructure> contactList =    s.getContact();
					if(contactList != null && !contactList.isEmpty()){
						for (ContactInformationStructure c : contactList) {
							kontaktpersObject k = new kontaktpersObject();
							k.setKundeid(t.getKundeid());
							k.setNavn(c.getContactPerson().getFirstName() + " " + c.getContactPerson().getLastName());
							k.setEmail(c.getEmail());
							k.setMobilnr(c.getMobilePhone());
							k.setTelefon(c.getTelephone());
							k.setKundeid(t.getKundeid());
							EntityService.save(k);
						}
					}
				}catch (Exception e) {
					e.printStackTrace();
				}

				System.out.println("ImportKunder lagret : " + t.getNavn());
			}


			BigDecimal amount = BigDecimal.ZERO;
			if(s.getOpeningDebitBalance() != null && s.getOpeningDebitBalance().compareTo(BigDecimal.ZERO) > 0){
				amount = s.getOpeningDebitBalance();
			}

			if(s.getOpeningCreditBalance() != null && s.getOpeningCreditBalance().compareTo(BigDecimal.ZERO) > 0){
				amount = s.getOpeningCreditBalance().negate();
			}

			if(amount.compareTo(BigDecimal.ZERO) != 0){

				// Starts from the standard customer account given by getStdKonto(0) and replaces
				// it with the AccountID when one is given, cut to four characters. Shorter ids are
				// logged and still used.
				String accountID = regnskapUtil.getStdKonto(0) + "";  //standardkonto for kunder

				if(s.getAccountID() != null){
					accountID = s.getAccountID();
					if(accountID.length() > 4){
						accountID =  accountID.substring(0,4);
					}
					if(accountID.length() != 4){
						System.out.println("Hopper over accountID : " + s.getAccountID() );
					}
				}

				int kontoid =  com.garrevex.core.util.StringUtils.extractInt(accountID);

				inngbalanseObject ib = new inngbalanseObject();

				ib.setKontotype(0); //0=kunde

				ib.setNavn(t.getNavn());
				ib.setReskontronr(t.getKundeid());
				ib.setBelop(amount);
				ib.setKontoid(kontoid);
				ib.setBilagsnr(1);

				if(auditFile.getHeader().getSelectionCriteria().getSelectionStartDate() != null){       //selectionStartDate
					ib.setForfallsdato(auditFile.getHeader().getSelectionCriteria().getSelectionStartDate().toGregorianCalendar().getTime());   //forfallsadto
					ib.setBilagsdato(ib.getForfallsdato());
					Calendar calendar = Calendar.getInstance();
					calendar.setTime(ib.getForfallsdato());
					ib.setAar(calendar.get(Calendar.YEAR));
				}

				// Uses the same dating rule as the supplier import: the last day of the month
				// before the start period.
				if(auditFile.getHeader().getSelectionCriteria().getPeriodStartYear() != null){
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
					int year = auditFile.getHeader().getSelectionCriteria().getPeriodStartYear();
					int periode = auditFile.getHeader().getSelectionCriteria().getPeriodStart().intValue();

					try {
						if(periode == 0) periode = 1;
						Date dd = sdf.parse( year + "-" + periode);
						Calendar cal = Calendar.getInstance();
						cal.setTime(dd);
						cal.add(Calendar.MONTH, -1);
						cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
						ib.setForfallsdato(cal.getTime());
						ib.setBilagsdato(cal.getTime());
						ib.setAar(cal.get(Calendar.YEAR));
					} catch (ParseException ex) {
						ex.printStackTrace();
					}

				}

				ib.setRefnr("IB KUNDE SAF-T import " + ib.getAar() );


				EntityService.save(ib);
			}


		}
	}

	/**
	 * Writes one opening balance row, with kontotype 2, for each general ledger account that has a
	 * non-zero opening balance. Every usable account is passed to
	 * PaperlessConverter.validateAccount with its description, whether or not it has a balance.
	 */
	public static void ImportKonto(AuditFile auditFile) {
		if(auditFile.getMasterFiles().getGeneralLedgerAccounts() == null || auditFile.getMasterFiles().getGeneralLedgerAccounts().getAccount() == null){
			System.err.println("Ingen LedgerAccounts");
			return;
		}

		List<AuditFile.MasterFiles.GeneralLedgerAccounts.Account> list = auditFile.getMasterFiles().getGeneralLedgerAccounts().getAccount();
		System.out.println("Import ImportKonto. Ant : " + list.size());
		for (AuditFile.MasterFiles.GeneralLedgerAccounts.Account s : list) {

			// Unlike the party imports, an account whose id is shorter than four characters after
			// cutting is skipped entirely. For example, 19201 becomes 1920, while 999 is skipped.
			String accountID = s.getAccountID();
			if(accountID.length() > 4){
				accountID =  accountID.substring(0,4);
			}
			System.out.println("accountID : " + accountID + " org : " + s.getAccountID());
			if(accountID.length() != 4 ){
				System.out.println("Hopper over accountID : " + s.getAccountID() );
				continue;
			}
			int kontoid =  com.garrevex.core.util.StringUtils.extractInt(accountID);   //Kontoid er alltid 4 siffer
			PaperlessConverter.validateAccount(kontoid,s.getAccountDescription());


			BigDecimal amount = BigDecimal.ZERO;

			if(s.getOpeningDebitBalance() != null && s.getOpeningDebitBalance().compareTo(BigDecimal.ZERO) > 0){
				amount = s.getOpeningDebitBalance();
			}

			if(s.getOpeningCreditBalance() != null && s.getOpeningCreditBalance().compareTo(BigDecimal.ZERO) > 0){
				amount = s.getOpeningCreditBalance().negate();
			}


			if(amount.compareTo(BigDecimal.ZERO) != 0){

				inngbalanseObject ib = new inngbalanseObject();

				ib.setBelop(amount);
				ib.setKontoid(kontoid);
				// The row name comes from RecordNameUtil.getKontoNavn, not from the SAF-T
				// description.
				ib.setNavn(RecordNameUtil.getKontoNavn(kontoid));
				ib.setKontotype(2);
				ib.setBilagsnr(1);

				if(auditFile.getHeader().getSelectionCriteria().getSelectionStartDate() != null){       //selectionStartDate
					ib.setForfallsdato(auditFile.getHeader().getSelectionCriteria().getSelectionStartDate().toGregorianCalendar().getTime());   //forfallsadto
					ib.setBilagsdato(ib.getForfallsdato());
					Calendar calendar = Calendar.getInstance();
					calendar.setTime(ib.getForfallsdato());
					ib.setAar(calendar.get(Calendar.YEAR));
				}

				// Uses the same end-of-previous-month dating as the supplier and customer
				// balances.
				if(auditFile.getHeader().getSelectionCriteria().getPeriodStartYear() != null){
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
					int year = auditFile.getHeader().getSelectionCriteria().getPeriodStartYear();
					int periode = auditFile.getHeader().getSelectionCriteria().getPeriodStart().intValue();

					try {
						if(periode == 0) periode = 1;
						Date dd = sdf.parse( year + "-" + periode);
						Calendar cal = Calendar.getInstance();
						cal.setTime(dd);
						cal.add(Calendar.MONTH, -1);
						cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
						ib.setForfallsdato(cal.getTime());
						ib.setBilagsdato(cal.getTime());
						ib.setAar(cal.get(Calendar.YEAR));
					} catch (ParseException ex) {
						ex.printStackTrace();
					}

				}

				ib.setRefnr("IB KONTO SAF-T import " + ib.getAar() );

				EntityService.save(ib);
			}

		}
	}

	/**
	 * Importerer hovedbokstransaksjoner fra SAF-T som kontoposter og reskontroposter
	 */
	private static void ImportKontoposter(AuditFile auditFile) {

		// Expects the GeneralLedgerEntries section to be present. All postings of one run share a
		// single update number, taken once from IDBroker before the loop.
		List<AuditFile.GeneralLedgerEntries.Journal> journalList =    auditFile.getGeneralLedgerEntries().getJournal();

		int oppdateringsnr = IDBroker.getInstance().getNextOppdateringsId();

		for (AuditFile.GeneralLedgerEntries.Journal j : journalList) {
			// Each journal has its own try. Any exception, such as an unknown party or a
			// non-numeric account id, stops the rest of that journal; rows already saved remain,
			// and the next journal still runs.
			try{
				int journalID =   com.garrevex.core.util.StringUtils.extractInt(j.getJournalID());
				//TODO : Sjekk om journalID eksisterer i jData

				List<AuditFile.GeneralLedgerEntries.Journal.Transaction> transactionList = j.getTransaction();
				for (AuditFile.GeneralLedgerEntries.Journal.Transaction t : transactionList) {
					List<AuditFile.GeneralLedgerEntries.Journal.Transaction.Line> lineList = t.getLine();
					for (AuditFile.GeneralLedgerEntries.Journal.Transaction.Line l : lineList) {

						// Period 13 is folded into 12 below, so it never reaches the posting
						// fields.
						int periode = t.getPeriod().intValue();

						// Ids are cut to four characters, and shorter ones are skipped below. A
						// four-character id that is not numeric makes parseInt throw.
						String accountID = l.getAccountID();
						if(accountID.length() > 4){
							accountID =  accountID.substring(0,4);
						}

						System.err.println("Transaction : " + t.getPeriodYear() + "-" + t.getPeriod() + " ID :" + t.getTransactionID() + " dec :" + t.getDescription() + " accountID : " + accountID + " org : " + l.getAccountID());

						if(periode == 13){
							periode = 12;
						}


						kontoposterObject k = new kontoposterObject();
						k.setReferansenr(t.getTransactionID());

						if(accountID.length() == 4 ){
							k.setKontoid(Integer.parseInt(accountID));
						} else {
							//IGNORER
							System.err.println("Hopper over accountID : " + l.getAccountID());
							continue;
						}

						k.setForingsdato(t.getGLPostingDate().toGregorianCalendar().getTime());
						k.setBilagsnr(com.garrevex.core.util.StringUtils.extractInt(t.getTransactionID()));

						// Credit is stored as a negative amount and debit as a positive one; if a
						// line has both, the debit, set second, wins. For example, credit 250
						// gives -250, and debit 250 gives 250.
						BigDecimal amount = BigDecimal.ZERO;

						//"Credit amount (CR) - The value of transactions in the General Ledger in the accounting period, credited to the account. Debit amount (DR) - The value of transactions in the General Ledger in the accounting period, debited to the account."
						AmountStructure creditAmount = l.getCreditAmount();
						if(creditAmount != null){
							amount = l.getCreditAmount().getAmount().negate();
						}

						AmountStructure debitAmount = l.getDebitAmount();
						if(debitAmount != null){
							amount = l.getDebitAmount().getAmount();
						}

						k.setBelop(amount);

						k.setForingsaar(t.getPeriodYear());
						k.setTekst(l.getDescription());
						// The text is cut to its first 50 characters.
						if(k.getTekst() != null && k.getTekst().length()>50){
							k.setTekst(k.getTekst().substring(0,50));
						}
						//analyse
						List<AnalysisStructure> analysisList =    l.getAnalysis();
						// Analysis entries with an empty type or id are ignored. A later entry of
						// the same type overwrites an earlier one. A B id that is not an integer
						// is printed and left out without stopping the line.
						for (AnalysisStructure a : analysisList) {
							//A avdeling, P prosjekt, B art, E ansatt
							if(a.getAnalysisType() != null && !a.getAnalysisType().isEmpty() && a.getAnalysisID() != null && !a.getAnalysisID().isEmpty()){
								if(a.getAnalysisType().equalsIgnoreCase("A")){
									k.setAvdeling(a.getAnalysisID());
								} else if(a.getAnalysisType().equalsIgnoreCase("P")){
									k.setProsjekt(a.getAnalysisID());
								} else if(a.getAnalysisType().equalsIgnoreCase("B")){
									try{
										k.setArt(Integer.parseInt(a.getAnalysisID().trim()));
									}catch (Exception e) {
										e.printStackTrace();
									}
								}
								else if(a.getAnalysisType().equalsIgnoreCase("E")){
									k.setAnsattid(a.getAnalysisID());
								}
								else {
									System.err.println("Ukjent analyse type :  " + a.getAnalysisType() + "/" + a.getAnalysisID());
								}
							}
						}

						// Lines tied to a customer or supplier also produce a reskontro row with
						// the same amount and account.
						if( (l.getCustomerID() != null && !l.getCustomerID().isEmpty())  ||  l.getSupplierID() != null && !l.getSupplierID().isEmpty()){

							reskontroposterObject r = new reskontroposterObject();

							// Customers get art 10 for credit and 21 for debit, and suppliers get
							// 3 and 11; when both amounts exist, the debit art wins. When a line
							// names both a customer and a supplier, the supplier values overwrite
							// the customer ones.
							if(l.getCustomerID() != null && !l.getCustomerID().isEmpty()){
								//Dette er en kunde
								kundeObject kundeidFromEeannr = KundeUtils.getKundeidFromEeannr(l.getCustomerID());
								// If the lookup gives null, this call throws, and the journal's
								// catch takes over.
								r.setReskontronr(kundeidFromEeannr.getKundeid());
								r.setReskontrotype(0); //Kunde
								if(creditAmount != null){
									r.setArt(10); //Kredit
								}
								if(debitAmount != null){
									r.setArt(21);
								}

							}

							if(l.getSupplierID() != null && !l.getSupplierID().isEmpty()){
								//Dette er en leverandør
								leverandorObject leverandorByEanNr = leverandorUtil.getLeverandorByEanNr(l.getSupplierID());
								r.setReskontronr(leverandorByEanNr.getLeverandorid());
								r.setReskontrotype(1); //Leverandør
								if(creditAmount != null){
									r.setArt(3);
								}
								if(debitAmount != null){
									r.setArt(11);
								}

							}

							r.setForingsperiode(periode);
							// foring packs year and period as year*100+period; for example, year
							// 2023 with period 13 becomes 2023*100+12 = 202312.
							r.setForing(t.getPeriodYear()*100 + periode);
							r.setForingsaar(t.getPeriodYear());
							r.setForingsdato(t.getGLPostingDate().toGregorianCalendar().getTime());
							// A ValueDate, when present, replaces the posting date, and the due
							// date copies whichever date was kept.
							if(l.getValueDate() != null){
								r.setForingsdato(l.getValueDate().toGregorianCalendar().getTime());
							}

							r.setBilagsnr(com.garrevex.core.util.StringUtils.extractInt(t.getTransactionID()));
							r.setReferansenr(l.getReferenceNumber());
							r.setTekst(l.getDescription());
							r.setKontoid(com.garrevex.core.util.StringUtils.extractInt(accountID));
							// The reference number is used both as referansenr and as motpostnr.
							r.setMotpostnr(l.getReferenceNumber());
							r.setBelop(amount);
							r.setForfallsdato(r.getForingsdato());

							EntityService.save(r);

						}


						try{
							k.setOppdateringsnr(oppdateringsnr);
						}catch (Exception e) {
							e.printStackTrace();
						}

						k.setForingsperiode(periode);
						k.setForing(t.getPeriodYear()*100 + periode);


						//Håndtere grunnlagsats sys
						if(k.getMvakode() != 0){
							try(jData ds = new jData()){
								ds.query("SELECT grlsats FROM mvabehandlingskode WHERE MVABEHANDLINGSKODEID = " + k.getMvakode());
								if(ds.gotoFirst()){
									k.setGrlsats(0);
								}
							}
						}


						// The posting row is saved after its reskontro row.
						EntityService.save(k);
					}
				}
			}catch (Exception e){
				e.printStackTrace();
			}
		}
	}

}
