/*
 * Finds or creates a supplier for an incoming SupplierDTO and returns its supplier id.
 * createLeverandor looks the supplier up by the DTO's organisation number. Only when that lookup
 * throws NotFoundException does createSupplier build one from the DTO's address, bank account and
 * contact fields, saving it and an optional bank-account record through EntityService.
 */
package com.garrevex.olfi.services.ehf;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.bankkonto_leverandorObject;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.db.EntityService;
import com.garrevex.olfi.modules.dataForms.MalStore;
import com.garrevex.olfi.modules.kunder.LandUtil;
import com.garrevex.olfi.modules.leverandor.leverandorUtil;

import meltara.no.dto.BankAccountDTO;
import meltara.no.dto.SupplierDTO;

public class EhfImporterUtil {

	public static int createLeverandor(SupplierDTO dto) {

		try {
			// An existing supplier with the same organisation number is returned as is, and none
			// of the DTO's data is written to it.
			return leverandorUtil.deepGetSupplierByOrganizationNumber(dto.getOrganizationNo());
		} catch (NotFoundException e) {
			//Lev id finnes ikke. Vi oppretter leverandør basert paa SupplierDTO objektet 
			System.out.println("Her må vi kunne sette inn mye mer data!!!!");
			leverandorObject l = createSupplier(dto);

			return l.getLeverandorid();
		}
	}

	private static leverandorObject createSupplier(SupplierDTO dto) {

		leverandorObject l = new leverandorObject();
		// The default template is applied and the object is saved before any DTO field is copied.
		// The bank-account record below reads its supplier id from this object after that save.
		MalStore.setDefaultMalOnObject(l);
		EntityService.save(l);
		if (dto.getAddressDTO() != null) {
			String adresse = dto.getAddressDTO().getStreetName();
			String gatenummer = dto.getAddressDTO().getBuildingNumber();
			// A missing street or building number becomes empty, so "Storgata" with no number
			// gives "Storgata " with a trailing space.
			if (adresse == null) {
				adresse = "";
			}
			if (gatenummer == null) {
				gatenummer = "";
			}
			l.setGln_lokasjon(dto.getAddressDTO().getGln());


			l.setAdresse1(adresse + " " + gatenummer);
			l.setPostnrid(dto.getAddressDTO().getPostalZone());
			l.setPoststed(dto.getAddressDTO().getCityName());
			l.setLandid(dto.getAddressDTO().getCountryCode());//Her må vi lese fra andre kilder
			l.setLand(LandUtil.getLandByLandKode(l.getLandid()));

			// The postal address repeats the visiting street, zone and city, and both country
			// names are looked up from the DTO's country code.
			l.setPadresse1(adresse + " " + gatenummer);
			l.setPpostnrid(dto.getAddressDTO().getPostalZone());
			l.setPpoststed(dto.getAddressDTO().getCityName());
			l.setPland(LandUtil.getLandByLandKode(l.getLandid()));
		}

		BankAccountDTO bankAccountDTO = dto.getBankAccountDTO();

		if (bankAccountDTO != null) {
			bankkonto_leverandorObject lev = new bankkonto_leverandorObject();
			lev.setLeverandorid(l.getLeverandorid());
			lev.setBeskrivelse("Autoopprettet");
			lev.setStandard(true);
			lev.setBanknavn(bankAccountDTO.getBankName());
			EntityService.save(lev);
			
			if (bankAccountDTO.getBankAddressDTO() != null) {
				lev.setAdresse1(bankAccountDTO.getBankAddressDTO().getStreetName() +  " " + bankAccountDTO.getBankAddressDTO().getBuildingNumber());

				lev.setPostnr(bankAccountDTO.getBankAddressDTO().getPostalZone());
				lev.setPoststed(bankAccountDTO.getBankAddressDTO().getCityName());
				EntityService.save(lev);
			}


			if (bankAccountDTO != null) {
				if ((bankAccountDTO.getBankAccountNumber() != null  && !bankAccountDTO.getBankAccountNumber().isEmpty())  || (bankAccountDTO.getiBanNo() != null  && !bankAccountDTO.getiBanNo().isEmpty()))
				{
				lev.setBankkonto(bankAccountDTO.getBankAccountNumber());
				lev.setIban(bankAccountDTO.getiBanNo());

				// The account is saved again and made the default only when both the account
				// number and the IBAN are each either empty or not already valid for this
				// supplier.
				if ((lev.getBankkonto() == null || lev.getBankkonto().isEmpty() || !leverandorUtil.isBankAccountValidForSupplier(l.getLeverandorid(), lev.getBankkonto()))
						&& (lev.getIban() == null || lev.getIban().isEmpty() || !leverandorUtil.isBankAccountValidForSupplier(l.getLeverandorid(), lev.getIban()))) {
					EntityService.save(lev);
					leverandorUtil.setDefaultBankkonto(lev);
				}
			}
			}
		}


		// Email, fax and phone are set only when present, while organisation number and name are
		// always set. The last save stores all of them.
		if (dto.getEmail() != null) l.setEmail(dto.getEmail());
		if (dto.getTeleFax() != null) l.setTelefax(dto.getTeleFax());
				l.setOrgnr(dto.getOrganizationNo());

				l.setNavn(dto.getName());
		if (dto.getTelePhone() != null) l.setTelefon(dto.getTelePhone());

		EntityService.save(l);
		return l;
	}

}
