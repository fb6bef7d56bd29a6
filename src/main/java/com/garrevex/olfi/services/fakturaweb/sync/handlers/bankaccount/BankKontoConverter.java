/*
 * Copies bank account fields in both directions between the local bankkontoObject and the remote
 * BankAccountDTO. updateBankAccountDTO fills a DTO for sending, after first passing the banknavn
 * and navn fields through FakturawebNullDataFixer. updateBankkontoObject writes a received DTO
 * onto a local object and leaves saving to the caller.
 */
package com.garrevex.olfi.services.fakturaweb.sync.handlers.bankaccount;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.bankkontoObject;
import com.garrevex.olfi.services.fakturaweb.FakturawebNullDataFixer;
import com.garrevex.olfi.services.fakturaweb.SyncUtils;
import com.garrevex.web.client.config.Address;
import com.garrevex.web.client.config.BankAccountDTO;

public class BankKontoConverter {

	public static void updateBankAccountDTO(BankAccountDTO bankAccount, bankkontoObject garrevexBankAccount) throws Exception {
		FakturawebNullDataFixer.setValueNotNull(garrevexBankAccount, true, "banknavn", "navn");

		bankAccount.setBankAccountName(garrevexBankAccount.getNavn()); 	  // Navn
		bankAccount.setBankAccountNumber(garrevexBankAccount.getBankkontonr()); 		 // Bankkontonr
		bankAccount.setBankName(garrevexBankAccount.getBanknavn()); 		 // Banknavn 
		bankAccount.setBic(garrevexBankAccount.getSwift()); 				 // Swift 
		bankAccount.setIBanNo(garrevexBankAccount.getIban()); 			 // Iban
		String currencyCode = garrevexBankAccount.getValutaid();			
		// An empty or null valutaid falls back to "NOK". The same resolved code feeds both the
		// currency id lookup and the currency code, so the two fields always agree.
		if(garrevexBankAccount.getValutaid() == null || garrevexBankAccount.getValutaid().length() == 0)	
			currencyCode = "NOK";
		else 
			currencyCode = garrevexBankAccount.getValutaid(); // Valuta id
		
		bankAccount.setCurrencyId(SyncUtils.getCurrencyId(currencyCode)); // Valuta
		bankAccount.setCurrencyCode(currencyCode); // Valuta id
		Address address = new Address();
		// Empty or null address lines are sent as "", while city and country are passed through as
		// they are, null included.
		if(garrevexBankAccount.getAdresse1() == null || garrevexBankAccount.getAdresse1().length() == 0)		
			address.setAddress1("");
		else 
			address.setAddress1(garrevexBankAccount.getAdresse1());
		
		if(garrevexBankAccount.getAdresse2() == null || garrevexBankAccount.getAdresse2().length() == 0)
			address.setAddress2("");
		else 
			address.setAddress2(garrevexBankAccount.getAdresse2());
		
		if(garrevexBankAccount.getAdresse3() == null || garrevexBankAccount.getAdresse3().length() == 0)
			address.setAddress3("");
		else 
			address.setAddress3(garrevexBankAccount.getAdresse3());

		// The bank name doubles as the address name.
		address.setAddressName(garrevexBankAccount.getBanknavn());
		address.setCity(garrevexBankAccount.getPoststed());
		address.setCountry(garrevexBankAccount.getLandid());
		bankAccount.setBankAddress(address);
		bankAccount.setIsActive(true);
		// Only the account whose id equals the company's invoice bank account id is sent as
		// default; every other account gets isDefault false.
		if(garrevexBankAccount.getBankkontoid() == Workbench.getFirma().getBankkontoidfaktura()){
			bankAccount.setIsDefault(true);
		}else
			bankAccount.setIsDefault(false);
	}

	/**
	 * Overwrites every mapped local field with the DTO value, so a null currency code clears
	 * valutaid. Address name, currency id, active and default flags are not copied back.
	 */
	public static void updateBankkontoObject(BankAccountDTO bankAccount, bankkontoObject garrevexBankAccount) {
		garrevexBankAccount.setNavn(bankAccount.getBankAccountName());
		garrevexBankAccount.setBankkontonr(bankAccount.getBankAccountNumber());
		garrevexBankAccount.setBanknavn(bankAccount.getBankName());
		garrevexBankAccount.setSwift(bankAccount.getBic());
		garrevexBankAccount.setIban(bankAccount.getIBanNo());
		garrevexBankAccount.setValutaid(bankAccount.getCurrencyCode());
		Address address = bankAccount.getBankAddress();
		if (address != null) {
			garrevexBankAccount.setAdresse1(address.getAddress1());
			garrevexBankAccount.setAdresse2(address.getAddress2());
			garrevexBankAccount.setAdresse3(address.getAddress3());
			garrevexBankAccount.setPoststed(address.getCity());
			garrevexBankAccount.setLandid(address.getCountry());
		}else {
			garrevexBankAccount.setAdresse1(null);
			garrevexBankAccount.setAdresse2(null);
			garrevexBankAccount.setAdresse3(null);
			garrevexBankAccount.setPoststed(null);
			garrevexBankAccount.setLandid(null);
		}
		
	}
}
