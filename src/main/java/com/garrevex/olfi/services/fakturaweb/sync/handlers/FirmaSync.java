/*
 * Keeps the one local company record in step with the remote company held by the users service, in
 * both directions. Outgoing, batchSend takes the cached remote CompanyDTO, checks the local
 * company and copies its fields in with translateToRemoteObject, then sends it with updateCompany.
 * Incoming, getRemotelyChangedIds compares the remote version with the stored sync version, and
 * update copies remote fields back through populateWithRemoteData and saves them. Local changes
 * are found by comparing the last sync date for "firma" with the company's change date. The remote
 * company is fetched once per handler instance and then shared by every method that needs it.
 */
package com.garrevex.olfi.services.fakturaweb.sync.handlers;

import com.garrevex.client.UsersClient;
import com.garrevex.core.Workbench;
import com.garrevex.core.license.LicenseManager;
import com.garrevex.core.util.NotNull;
import com.garrevex.core.util.StringUtils;
import com.garrevex.dataObjects.bankkontoObject;
import com.garrevex.dataObjects.firmaObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.olfi.modules.fakturaweb.FakturaWebOptions;
import com.garrevex.olfi.modules.fakturaweb.modules.FakturawebModuleManager;
import com.garrevex.olfi.modules.fakturaweb.modules.approval.VoucherApprovalModule;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.options.BankSendPaymentOptionsPage;
import com.garrevex.olfi.services.ehf.ui.options.EhfOptionsPage;
import com.garrevex.olfi.services.fakturaweb.SyncConUtils;
import com.garrevex.olfi.services.fakturaweb.SyncUtils;
import com.garrevex.olfi.services.fakturaweb.exception.CreateCompanyException;
import com.garrevex.olfi.services.fakturaweb.sync.BatchReceipt;
import com.garrevex.olfi.services.fakturaweb.sync.FWSyncerHandler;
import com.garrevex.olfi.services.fakturaweb.sync.FakturawebSyncIdCacher;
import com.garrevex.olfi.services.fakturaweb.sync.FakturawebSyncVersionCacher;
import com.garrevex.olfi.services.fakturaweb.sync.ReceiptType;
import com.garrevex.olfi.services.fakturaweb.sync.SyncHandlerReceipt;
import com.garrevex.olfi.view.forms.formLogo;
import com.garrevex.web.client.users.Address;
import com.garrevex.web.client.users.BankAccountDTO;
import com.garrevex.web.client.users.CompanyDTO;
import com.garrevex.web.client.users.Email;
import com.garrevex.web.client.users.File;
import com.garrevex.web.client.users.Phone;
import com.garrevex.web.client.users.Property;
import com.garrevex.web.client.users.Url;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class FirmaSync implements FWSyncerHandler<CompanyDTO> {

	/**
	 * Returns the replacement only for null; an empty string is passed through unchanged.
	 */
	private static String notNull(final String input, final String nullReplacement)
	{
		if(input == null)
			return nullReplacement;
		return input;
	}
	
	/**
	 * Problems found by validateCompany; renderError turns each into the user-facing text that
	 * translateToRemoteObject throws.
	 */
	public static enum FWFirmaErrors
	{
		INVOICE_BANK_ACCOUNT_MISSING,
		ORGANIZATION_NUMBER_MISSING,
		EMAIL_MISSING
	}
	
	public static String renderError(final FWFirmaErrors f)
	{
		switch (f) {
		case EMAIL_MISSING:
			return "Epostkonto for firma er ikke satt opp";
		case INVOICE_BANK_ACCOUNT_MISSING:
			return "Faktureringskonto for firma er ikke satt opp";
		case ORGANIZATION_NUMBER_MISSING:
			return "Organisasjonsnummer for firma er ikke fyllt inn";
		}
		// Reached only for a constant that has no case above.
		return "Ukjent feil: " + f.name();
	}
	
	/**
	 * Filled on first use and never cleared here, so every later call on this instance sees the
	 * first fetched company, including changes that translateToRemoteObject makes to it.
	 */
	private CompanyDTO remoteData = null;
	
	/**
	 * Synchronized so that concurrent first calls fetch the company only once.
	 */
	private synchronized CompanyDTO getRemoteObject() throws Exception
	{
		if(remoteData == null)
		{
			remoteData = new UsersClient(SyncConUtils.getConnection()).getCompany();
		}
		return remoteData;
	}
	
	/**
	 * Collects every problem instead of stopping at the first, and returns an empty list when the
	 * company is valid. A missing account and an account with no number both give
	 * INVOICE_BANK_ACCOUNT_MISSING.
	 */
	public static List<FWFirmaErrors> validateCompany(firmaObject source) {
		List<FWFirmaErrors> errors = new ArrayList<FWFirmaErrors>();
		DBService<bankkontoObject> s = new DBService<bankkontoObject>(bankkontoObject.class);

		bankkontoObject bankAccount = s.getObjectbyId(source.getBankkontoidfaktura());

		if (bankAccount == null || bankAccount.getDbkey() == null) {
			errors.add(FWFirmaErrors.INVOICE_BANK_ACCOUNT_MISSING);
		} 
		else
		{
			if(bankAccount.getBankkontonr() == null || bankAccount.getBankkontonr().length() == 0)
			{
				errors.add(FWFirmaErrors.INVOICE_BANK_ACCOUNT_MISSING);
			}
			// A blank bank name does not fail validation; it is set to "NA" and saved at once, so
			// calling this method can write to the database.
			if(bankAccount.getBanknavn() == null || bankAccount.getBanknavn().length() == 0)
			{
				bankAccount.setBanknavn("NA");
				EntityService.save(bankAccount);
			}
		}

		// Trimmed, so a value of only spaces counts as missing.
		if (source.getOrgnr() == null || source.getOrgnr().trim().isEmpty()) {
			errors.add(FWFirmaErrors.ORGANIZATION_NUMBER_MISSING);
		}

		if (source.getEmail() == null || source.getEmail().trim().isEmpty()) {
			errors.add(FWFirmaErrors.EMAIL_MISSING);
		}
		return errors;
	}
	
	/**
	 * With includeAccountingOffice the configured office id is used, and null becomes -1; -1 tells
	 * the other overload to leave the target's office id untouched.
	 */
	public static void translateToRemoteObject(final CompanyDTO target,
			final firmaObject source, final boolean includeAccountingOffice) throws Exception {
		if(includeAccountingOffice)
			translateToRemoteObject(target, source,NotNull.notNull(FakturaWebOptions.getAccountingOffice(), -1L));
		else
			translateToRemoteObject(target, source,-1L);
	}
	
	/**
	 * Validates first; if there are problems it throws one Exception whose message holds each
	 * problem's text followed by CRLF, so a company with no organization number and no email gives
	 * two lines. Past that point the invoice bank account exists.
	 */
	public static void translateToRemoteObject(final CompanyDTO target,
			final firmaObject source, final long accountingOffice) throws Exception {
		List<FWFirmaErrors> validateCompany = validateCompany(source);
		StringBuilder stringBuilder  = new StringBuilder();
		for(FWFirmaErrors f : validateCompany)
		{
			stringBuilder.append(renderError(f)).append("\r\n");
		}
		if(stringBuilder.length() > 0)
		{
			throw new Exception(stringBuilder.toString());
		}
		// Read again after validation, so a bank name just defaulted to "NA" is picked up.
		DBService<bankkontoObject> s = new DBService<bankkontoObject>(bankkontoObject.class);
		bankkontoObject bankAccount = s.getObjectbyId(source.getBankkontoidfaktura());



		Property property = target.getProperty();

		if (property == null) {
			property = new Property();
			target.setProperty(property);
		}

		if (EhfOptionsPage.isUsePortalEhfReceive()) {
			property.setPropertyName("company.ap.participant.id");
			property.setPropertyValue(EhfOptionsPage.getEhfRecipientId());
		} else {
			// When portal EHF receive is off, the whole property is dropped from the target,
			// including any instance created just above.
			target.setProperty(null);
		}


		// These NOK defaults are set only on the in-memory objects; this method saves neither of
		// them.
		if(bankAccount.getValutaid() == null || bankAccount.getValutaid().length() == 0)
			bankAccount.setValutaid("NOK");
		
		if(source.getValutaid() == null || source.getValutaid().length() == 0)
			source.setValutaid("NOK");

		if(accountingOffice >= 0)
		{
			target.setAccountingOfficeId(accountingOffice);
		}
		
		// A license is filled in only when the target has none; if reading it fails, the trace is
		// printed and the update goes on without it.
		if(target.getLicenseId() == null || target.getLicenseId().isEmpty())
		{
			try {
				target.setLicenseId(LicenseManager.getInstance().getCurrentLicense().getLicenseDetails().getLicenseNumber());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		
		// Reusing the target's address keeps remote fields not set here; state becomes "no" only
		// when it is null, while country is always set to "no".
		Address companyAddress = target.getAddress();
		
		if(companyAddress == null)
		{
			companyAddress = new Address();
		}
		
		companyAddress.setAddress1(notNull(source.getAdresse1(), ""));
		companyAddress.setAddress2(source.getAdresse2());
		companyAddress.setAddress3(source.getAdresse3());
		companyAddress.setAddressName(source.getNavn());
		companyAddress.setCity(source.getPoststed());
		companyAddress.setCountry("no");
		companyAddress.setPostalCode(source.getPostnrid());
		companyAddress.setState(notNull(companyAddress.getState(), "no"));
		target.setAddress(companyAddress);

		
		BankAccountDTO bankDTO = target.getBankAccount();
		
		if(bankDTO == null)
		{
			bankDTO = new BankAccountDTO();
		}
		
		Long externalKey = FakturawebSyncIdCacher.getInstance().getExternalKey(bankAccount);
		
		// Bank details are written only when the local account already has an external key or the
		// remote company has no id yet. For an existing company whose account has no external key,
		// the target's bank account and attestation flag are left as they are.
		if(externalKey != null || target.getCompanyId() == null)
		{
			bankDTO.setBankAccountId(externalKey);
			bankDTO.setBankAccountName(bankAccount.getNavn());
			bankDTO.setBankAccountNumber(bankAccount.getBankkontonr());

			bankDTO.setBankName(bankAccount.getBanknavn());
			bankDTO.setBic(bankAccount.getSwift());
			bankDTO.setIBanNo(bankAccount.getIban());
			bankDTO.setCurrencyCode(bankAccount.getValutaid());

			
			target.setIsAttestationCompany(FakturawebModuleManager.isModuleEnabled(VoucherApprovalModule.getInstance()));

			Address bankAddress = bankDTO.getBankAddress();

			if(bankAddress == null)
			{
				bankAddress = new Address();
			}

			bankAddress.setAddress1(notNull(bankAccount.getAdresse1(), ""));
			bankAddress.setAddress2(notNull(bankAccount.getAdresse2(), ""));
			bankAddress.setAddress3(notNull(bankAccount.getAdresse3(), ""));
			bankAddress.setAddressName(notNull(bankAccount.getBanknavn(), ""));
			bankAddress.setCity(notNull(bankAccount.getPoststed(), ""));
			bankAddress.setCountry(notNull(bankAccount.getLandid(), "no"));

			bankDTO.setBankAddress(bankAddress);

			bankDTO.setIsActive(Boolean.TRUE);
			bankDTO.setIsDefault(Boolean.TRUE);

			target.setBankAccount(bankDTO);
		}

		target.setIsPermanentEstablishment(true);
		target.setIsVATRegistryMember(source.getMvaregisteret());
		target.setCompanyName(source.getNavn());

		Email companyEmail = target.getEmail();

		if(companyEmail == null)
		{
			companyEmail = new Email();
		}

		companyEmail.setEmail(source.getEmail());
		target.setEmail(companyEmail);

		// A blank local fax or phone number removes that phone from the target instead of sending
		// an empty one.
		if(source.getTelefax() != null && !source.getTelefax().isEmpty())
		{
			Phone fax = target.getFaxPhone();

			if(fax == null)
			{
				fax = new Phone();
			}

			fax.setPhoneNumber(source.getTelefax());
			target.setFaxPhone(fax);
		}
		else
		{
			target.setFaxPhone(null);
		}

		if(source.getTelefon() != null && !source.getTelefon().isEmpty())
		{
			Phone phone = target.getWorkPhone();

			if(phone == null)
			{
				phone = new Phone();
			}

			phone.setPhoneNumber(source.getTelefon());
			target.setWorkPhone(phone);
		}
		else
		{
			target.setWorkPhone(null);
		}


		byte[] logoBytes = Workbench.getLogoBytes();

		// Without logo bytes or a logo description, the target's existing logo is left unchanged.
		if(logoBytes != null && logoBytes.length != 0 && Workbench.getLogo() != null)
		{
			File file = new File();
			file.setFileContent(logoBytes);
			file.setFileName(Workbench.getLogo().getDescription());
			target.setLogo(file);
		}
		
		target.setBaseCurrencyCode("NOK");
		target.setOrganizationNo(StringUtils.extractNumbers(source.getOrgnr()));

		Url url = target.getWebsite();

		if(url == null)
		{
			url = new Url();
		}

		url.setUrl(source.getWebadresse());
		target.setWebsite(url);
		target.setAccountingOfficeDoPayment(BankSendPaymentOptionsPage.useFileRemittance());
		target.setIsTagRegistryMember(source.getForetagsregisteret());

		// An exception in the rounding fields is ignored, leaving them set as far as the code got.
		// Only type 1 means closest to one; any other value means false.
		try {
			target.setRoundInvoiceAmount(source.getAvrunding());
			int isRoundClosestToOneInt = source.getAvrundingtype();
			boolean isRoundClosestToOne = false;
			
			if(isRoundClosestToOneInt == 1)
				isRoundClosestToOne = true;
			
			target.setIsRoundClosestToOne(isRoundClosestToOne);
		} catch (Exception e) {}
	}

	/**
	 * Reverse of translateToRemoteObject. A missing address, email, phone or website is replaced
	 * by an empty object, so the matching local fields are overwritten with whatever those empty
	 * objects return rather than kept.
	 */
	public static void populateWithRemoteData(firmaObject target, CompanyDTO source) throws CreateCompanyException
	{
		Address companyAddress = source.getAddress();
		
		if(companyAddress == null)
		{
			companyAddress = new Address();
		}
		
		target.setAdresse1(companyAddress.getAddress1());
		target.setAdresse2(companyAddress.getAddress2());
		target.setAdresse3(companyAddress.getAddress3());
		target.setPostnrid(companyAddress.getPostalCode());
		target.setPoststed(companyAddress.getCity());
		target.setMvaregisteret(source.isIsVATRegistryMember());
		
		try {
			target.setAvrunding(source.isRoundInvoiceAmount());
			boolean isRoundClosestToOne = source.isIsRoundClosestToOne();
			int isRoundClosestToOneInt = 0;
			
			if(isRoundClosestToOne)
				isRoundClosestToOneInt = 1;
			
			target.setAvrundingtype(isRoundClosestToOneInt);
		} catch (Exception e) {}
		
		BankAccountDTO bankAccount = source.getBankAccount();
		
		// The local invoice account changes only when the remote account id maps back to a local
		// key; otherwise it is kept.
		if(bankAccount != null && bankAccount.getBankAccountId() != null)
		{
			String primaryKeyFromSyncKey = FakturawebSyncIdCacher.getInstance().getPrimaryKeyFromSyncKey("bankkonto", bankAccount.getBankAccountId());
			
			if(primaryKeyFromSyncKey != null)
			{
				// Integer.parseInt throws NumberFormatException if the stored key is not numeric.
				target.setBankkontoidfaktura(Integer.parseInt(primaryKeyFromSyncKey));
			}
		}
		
		target.setNavn(source.getCompanyName());

		Email companyEmail = source.getEmail();

		if(companyEmail == null)
		{
			companyEmail = new Email();
		}

		target.setEmail(companyEmail.getEmail());
		
		Phone fax = source.getFaxPhone();

		if(fax == null)
		{
			fax = new Phone();
		}
		
		target.setTelefax(fax.getPhoneNumber());
		
		Phone phone = source.getWorkPhone();

		if(phone == null)
		{
			phone = new Phone();
		}
		
		target.setTelefon(phone.getPhoneNumber());
		
		File logo = source.getLogo();
		
		// A failure to save the logo is only logged, so the remaining fields are still copied.
		if(logo != null)
		{
			try {
				byte[] toByteArray = logo.getFileContent();
				formLogo.lagreBilde(source.getLogo().getFileName(), toByteArray);
			} catch (Exception ex) {
				Logger.getLogger(FirmaSync.class.getName()).log(Level.WARNING, "Kunne ikke hente logo fra fakturaweb", ex);
			}
		}
		target.setOrgnr(source.getOrganizationNo());
		
		Url url = source.getWebsite();

		if(url == null)
		{
			url = new Url();
		}
		target.setWebadresse(url.getUrl());
		Boolean isTagRegistryMember = source.isIsTagRegistryMember();
		// A missing remote value is stored as true.
		target.setForetagsregisteret(isTagRegistryMember == null ? true : source.isIsTagRegistryMember());
	}
	
	/**
	 * Insert is handled as an update because there is only the one existing company record.
	 */
	@Override
	public void insert(CompanyDTO foreginObject, SyncHandlerReceipt r)
			throws Exception {
		update(foreginObject, r);
	}

	/**
	 * Storing the remote version stops getRemotelyChangedIds from reporting it again. Setting the
	 * last sync time moves the point that getLocalyChangedIds compares against.
	 */
	@Override
	public boolean update(CompanyDTO foreginObject, SyncHandlerReceipt r) throws Exception {
		firmaObject company = Workbench.getFirma();
		populateWithRemoteData(Workbench.getFirma(), foreginObject);
		EntityService.save(company);
		
		r.modifyRecordCount(ReceiptType.updateInGarrevex, 1);
		FakturawebSyncVersionCacher.getInstance().setSyncVersion("firma", Workbench.getFirma().getFirmaid(), foreginObject.getVersion());
		SyncUtils.setLastSync("firma");
		return true;
	}

	
	
	@Override
	public void deleteRemote(CompanyDTO foreginObject, SyncHandlerReceipt r)
			throws Exception {
		//Shall not be done in this case
	}

	@Override
	public void deleteLocal(String key) throws Exception {
		//Shall never be done for this case
	}

	@Override
	public String getName() {
		return "Firma";
	}

	/**
	 * Always empty; the company is only ever updated, never created from this side.
	 */
	@Override
	public List<String> getLocalyNewIds() throws Exception {
		return new ArrayList<>();
	}

	/**
	 * Reports the company id when it was changed after the last sync. For example, a last sync at
	 * 10:00 and a change date of 10:05 give a one-element list; a change at 09:55 gives an empty
	 * list.
	 */
	@Override
	public List<String> getLocalyChangedIds() throws Exception {
		List<String> changedIds = new ArrayList<>();
		Date lastSyncDate = SyncUtils.getLastSyncDate("firma");
		if(lastSyncDate.before(Workbench.getFirma().getEndretdato()))
		{
			return Arrays.asList(Integer.toString(Workbench.getFirma().getFirmaid()));
		}
		return changedIds;
	}

	@Override
	public List<Long> getRemotelyNewIds() throws Exception {
		return new ArrayList<>();
	}

	/**
	 * Changed when no version is stored or the remote version is greater: stored 4 and remote 5
	 * gives the company id, while stored 5 and remote 5 gives an empty list.
	 */
	@Override
	public List<Long> getRemotelyChangedIds() throws Exception {
		CompanyDTO remoteObject = getRemoteObject();
		Integer syncVersion = FakturawebSyncVersionCacher.getInstance().getSyncVersion("firma", Workbench.getFirma().getFirmaid());
		if(syncVersion == null || remoteObject.getVersion() > syncVersion)
		{
			return Arrays.asList(remoteObject.getCompanyId());
		}
		else
		{
			return new ArrayList<>();
		}
	}

	@Override
	public void syncComplete(SyncHandlerReceipt r) {
	}

	/**
	 * The key is ignored; the cached company is the only remote object.
	 */
	@Override
	public CompanyDTO getRemoteDataByKey(Long l) throws Exception {
		return getRemoteObject();
	}

	/**
	 * The id list and update flag are ignored; the whole company is always sent. The stored sync
	 * version is the fetched version plus one: fetched 7 stores 8, so a remote version of 8 later
	 * counts as unchanged and 9 counts as changed.
	 */
	@Override
	public BatchReceipt batchSend(List<String> localNewData, boolean update, SyncHandlerReceipt r) throws Exception 
	{
		CompanyDTO remoteObject = getRemoteObject();
		translateToRemoteObject(remoteObject, Workbench.getFirma(),false);
		new UsersClient(SyncConUtils.getConnection()).updateCompany(remoteObject);
		r.modifyRecordCount(ReceiptType.updateInFakturaweb, 1);
		FakturawebSyncVersionCacher.getInstance().setSyncVersion("firma", Workbench.getFirma().getFirmaid(),remoteObject.getVersion()+1);
		SyncUtils.setLastSync("firma");
		return new BatchReceipt();
	}

	@Override
	public int getSuggestedBatchSize() {
		return 100;
	}
	
}
