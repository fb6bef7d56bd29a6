/*
 * Converts between a local kontoObject and a remote LedgerAccountDTO in both directions, changing
 * the target object in place. updateLedgerAccount fills the DTO from the local record. It trims
 * the name to 40 characters and uses "N/A" when it is empty, parses the account type, maps the
 * report group through SyncUtils and turns a zero mva code into 9. It then makes sure dimension
 * types 1 to 7 have settings and sets each one's criteria from a pair of flags. updatekontoObject
 * goes the other way and turns each setting's criteria back into that pair of flags.
 */
package com.garrevex.olfi.services.fakturaweb.sync.handlers.konto;

import com.garrevex.dataObjects.kontoObject;
import com.garrevex.olfi.services.fakturaweb.SyncUtils;
import com.garrevex.web.client.invoice.DimensionListDTO;
import com.garrevex.web.client.invoice.LedgerAccountDTO;
import com.garrevex.web.client.invoice.LedgerAccountSettingsDTO;

import java.util.List;

public class KontoConverter {

	/**
	 * The only exception it throws comes from the report group lookup. A resultatbalanse that is
	 * not numeric is printed and leaves the account type as it was.
	 */
	public static void updateLedgerAccount(LedgerAccountDTO ledgerAccount, kontoObject konto, List<DimensionListDTO> allDimesionTypes) throws Exception{
		ledgerAccount.setAccountNo(konto.getKontoid());
		// size keeps at most the first 40 characters, so a 55-character navn is sent as its first
		// 40. A null navn becomes "", which the check below replaces with "N/A".
		ledgerAccount.setAccountName(size(konto.getNavn(), 40));
		if (konto.getResultatbalanse() != null) {
			try {
				// "1" becomes 1. A value such as "x" throws NumberFormatException, which is caught
				// here, so the DTO keeps its earlier account type.
				ledgerAccount.setAccountType(Integer.parseInt(konto.getResultatbalanse()));
			} catch (NumberFormatException ex) {
				ex.printStackTrace();
			}
		}

		if (ledgerAccount.getAccountName() == null || ledgerAccount.getAccountName().length() == 0) {
			ledgerAccount.setAccountName("N/A");
		}
		

		try {
			// A rapportgruppeid of 0 means no report group, so the DTO's ledger group id is left
			// untouched.
			if (konto.getRapportgruppeid() != 0) {
				// Any exception from the lookup or from building the Long is replaced by a new
				// Exception whose message names only the account id.
				ledgerAccount.setLedgerGroupId(new Long(SyncUtils.getExtId(konto.getRapportgruppeid(), "kontosort")));
			}

		} catch (Exception e) {
			throw new Exception("Rapportgruppe er feil på konto: " + konto.getKontoid());
		}

		ledgerAccount.setDescription(konto.getNotat());

		// Every account sent through here is marked active, whatever the local record holds.
		ledgerAccount.setIsActive(true);
		ledgerAccount.setIsVolumeRequired(konto.getMengde());
		ledgerAccount.setIsAttachedToInboundInvoice(konto.getAttestasjon());

		int mvabehandlingskode = konto.getMvabehandlingskode();

		// An mva code of 0 is sent as "9". Any other code is sent as it is, so 3 becomes "3".
		if (mvabehandlingskode == 0) {
			mvabehandlingskode = 9;
		}

		ledgerAccount.setTaxCode(Integer.toString(mvabehandlingskode));
		// The id and slab fields are cleared, which leaves the code string as the only tax value
		// this method sets.
		ledgerAccount.setTaxCodeId(null);
		ledgerAccount.setTaxSlabId(null);
		ledgerAccount.setTaxSlabCode(null);

		List<LedgerAccountSettingsDTO> ldegerAccountSettings = ledgerAccount.getLdegerAccountSettings();

		// All seven types are added before the loop so that each one gets a criteria, even when
		// the remote account had no entry for it.
		KontoConverter.ensureDimensionTypeExist(ldegerAccountSettings, 1);
		KontoConverter.ensureDimensionTypeExist(ldegerAccountSettings, 2);
		KontoConverter.ensureDimensionTypeExist(ldegerAccountSettings, 3);
		KontoConverter.ensureDimensionTypeExist(ldegerAccountSettings, 4);
		KontoConverter.ensureDimensionTypeExist(ldegerAccountSettings, 5);
		KontoConverter.ensureDimensionTypeExist(ldegerAccountSettings, 6);
		KontoConverter.ensureDimensionTypeExist(ldegerAccountSettings, 7);

		// Criteria: 0 = not used, 1 = optional, 2 = required

		for (LedgerAccountSettingsDTO ldegerAccountSetting : ldegerAccountSettings) {
			// When both flags are set, the tv flag is checked second and overrides the plain flag.
			// For example, avdeling and tvavdeling both true give 2, avdeling alone gives 1, and
			// neither gives 0.
			if (ldegerAccountSetting.getDimensionTypeId() == 1) {
				Long criteriaId = new Long(0);
				if (konto.getAvdeling()) {
					criteriaId = new Long(1);
				}
				if (konto.getTvavdeling()) {
					criteriaId = new Long(2);
				}

				ldegerAccountSetting.setDimensionCriteriaId(criteriaId);
				ldegerAccountSetting.setDefaultValue(konto.getDefaultavdeling());

			}
			if (ldegerAccountSetting.getDimensionTypeId() == 2) {

				Long criteriaId = new Long(0);
				if (konto.getProsjekt()) {
					criteriaId = new Long(1);
				}

				if (konto.getTvprosjekt()) {
					criteriaId = new Long(2);
				}

				ldegerAccountSetting.setDimensionCriteriaId(criteriaId);
				ldegerAccountSetting.setDefaultValue(konto.getDefaultprosjekt());

			}
			if (ldegerAccountSetting.getDimensionTypeId() == 3) {

				Long criteriaId = new Long(0);
				if (konto.getDimensjon1()) {
					criteriaId = new Long(1);
				}
				if (konto.getTvdimensjon1()) {
					criteriaId = new Long(2);
				}
				ldegerAccountSetting.setDimensionCriteriaId(criteriaId);
				ldegerAccountSetting.setDefaultValue(konto.getDefaultdimensjon1());

			}
			if (ldegerAccountSetting.getDimensionTypeId() == 4) {

				Long criteriaId = new Long(0);
				if (konto.getDimensjon2()) {
					criteriaId = new Long(1);
				}
				if (konto.getTvdimensjon2()) {
					criteriaId = new Long(2);
				}
				ldegerAccountSetting.setDimensionCriteriaId(criteriaId);
				ldegerAccountSetting.setDefaultValue(konto.getDefaultdimensjon2());
			}
			if (ldegerAccountSetting.getDimensionTypeId() == 5) {

				Long criteriaId = new Long(0);
				if (konto.getAnleggsmiddel()) {
					criteriaId = new Long(1);
				}
				if (konto.getTvanleggsmiddel()) {
					// For type 5, the tv flag gives 2, so this dimension is sent as required.
					criteriaId = new Long(2);
				}
				ldegerAccountSetting.setDimensionCriteriaId(criteriaId);
			}
			// Types 5 and 6 set only the criteria and no default value, unlike types 1 to 4 and 7.
			if (ldegerAccountSetting.getDimensionTypeId() == 6) {

				Long criteriaId = new Long(0);
				if (konto.getSelger()) {
					criteriaId = new Long(1);
				}
				if (konto.getTvselger()) {
					criteriaId = new Long(2);
				}
				ldegerAccountSetting.setDimensionCriteriaId(criteriaId);
			}
			if (ldegerAccountSetting.getDimensionTypeId() == 7) {
				Long criteriaId = new Long(0);
				if (konto.getAktivitet()) {
					criteriaId = new Long(1);
				}
				if (konto.getTvaktivitet()) {
					criteriaId = new Long(2);
				}
				ldegerAccountSetting.setDimensionCriteriaId(criteriaId);

				ldegerAccountSetting.setDefaultValue(konto.getDefaultaktivitet());
			}
		}

	}

	/**
	 * Copies the remote DTO into targetZ in place. A null account type or a null volume flag
	 * leaves the local field as it was. A tax code that is not numeric throws
	 * NumberFormatException out of this method.
	 */
	public static void updatekontoObject(LedgerAccountDTO sourceZp, kontoObject targetZ) {
		targetZ.setKontoid(sourceZp.getAccountNo());
		targetZ.setNavn(sourceZp.getAccountName());
		if (sourceZp.getAccountType() != null) {
			targetZ.setResultatbalanse(Integer.toString(sourceZp.getAccountType()));
		}
		targetZ.setNotat(sourceZp.getDescription());
		if (sourceZp.isIsVolumeRequired() != null) {
			targetZ.setMengde(sourceZp.isIsVolumeRequired());
		}
		targetZ.setAttestasjon(sourceZp.isIsAttachedToInboundInvoice());

		// A local mva code of 9 is kept; otherwise it is taken from the remote tax code
		if (targetZ.getMvabehandlingskode() != 9) {
			if (sourceZp.getTaxCode() != null) {
				int parseInt = Integer.parseInt(sourceZp.getTaxCode());
				targetZ.setMvabehandlingskode(parseInt);
			}
		}

		List<LedgerAccountSettingsDTO> ldegerAccountSettings = sourceZp.getLdegerAccountSettings();

		// This is the reverse of the mapping in updateLedgerAccount. Criteria 0 clears both flags,
		// 1 sets only the plain flag and 2 sets only the tv flag. Any other value leaves the flags
		// unchanged, and a null criteria throws NullPointerException when it is unboxed for the
		// comparison.
		for (LedgerAccountSettingsDTO ldegerAccountSetting : ldegerAccountSettings) {
			if (ldegerAccountSetting.getDimensionTypeId() == 1) {
				Long dimensionCriteriaId = ldegerAccountSetting.getDimensionCriteriaId();
				// For example, type 1 with criteria 2 sets tvavdeling true and avdeling false, so
				// sending the account again gives 2 back.
				if (dimensionCriteriaId == 0) {
					targetZ.setTvavdeling(false);
					targetZ.setAvdeling(false);
				}
				if (dimensionCriteriaId == 1) {
					targetZ.setTvavdeling(false);
					targetZ.setAvdeling(true);

				}
				if (dimensionCriteriaId == 2) {
					targetZ.setTvavdeling(true);
					targetZ.setAvdeling(false);

				}

				ldegerAccountSetting.getDefaultValue();
			}
			if (ldegerAccountSetting.getDimensionTypeId() == 2) {

				Long dimensionCriteriaId = ldegerAccountSetting.getDimensionCriteriaId();
				if (dimensionCriteriaId == 0) {
					targetZ.setTvprosjekt(false);
					targetZ.setProsjekt(false);

				}
				if (dimensionCriteriaId == 1) {
					targetZ.setTvprosjekt(false);
					targetZ.setProsjekt(true);

				}
				if (dimensionCriteriaId == 2) {
					targetZ.setTvprosjekt(true);
					targetZ.setProsjekt(false);
				}

				ldegerAccountSetting.getDefaultValue();

			}
			if (ldegerAccountSetting.getDimensionTypeId() == 3) {

				Long dimensionCriteriaId = ldegerAccountSetting.getDimensionCriteriaId();
				if (dimensionCriteriaId == 0) {
					targetZ.setTvdimensjon1(false);
					targetZ.setDimensjon1(false);
				}
				if (dimensionCriteriaId == 1) {
					targetZ.setTvdimensjon1(false);
					targetZ.setDimensjon1(true);
				}
				if (dimensionCriteriaId == 2) {
					targetZ.setTvdimensjon1(true);
					targetZ.setDimensjon1(false);
				}

				ldegerAccountSetting.getDefaultValue();

			}
			if (ldegerAccountSetting.getDimensionTypeId() == 4) {

				Long dimensionCriteriaId = ldegerAccountSetting.getDimensionCriteriaId();
				if (dimensionCriteriaId == 0) {
					targetZ.setTvdimensjon2(false);
					targetZ.setDimensjon2(false);
				}
				if (dimensionCriteriaId == 1) {
					targetZ.setTvdimensjon2(false);
					targetZ.setDimensjon2(true);

				}
				if (dimensionCriteriaId == 2) {
					targetZ.setTvdimensjon2(true);
					targetZ.setDimensjon2(false);
				}

				ldegerAccountSetting.getDefaultValue();

			}
			if (ldegerAccountSetting.getDimensionTypeId() == 5) {

				Long dimensionCriteriaId = ldegerAccountSetting.getDimensionCriteriaId();
				if (dimensionCriteriaId == 0) {
					targetZ.setTvanleggsmiddel(false);
					targetZ.setAnleggsmiddel(false);
				}
				if (dimensionCriteriaId == 1) {
					targetZ.setTvanleggsmiddel(false);
					targetZ.setAnleggsmiddel(true);

				}
				if (dimensionCriteriaId == 2) {
					targetZ.setTvanleggsmiddel(true);
					targetZ.setAnleggsmiddel(false);
				}

			}
			if (ldegerAccountSetting.getDimensionTypeId() == 6) {

				Long dimensionCriteriaId = ldegerAccountSetting.getDimensionCriteriaId();
				if (dimensionCriteriaId == 0) {
					targetZ.setTvselger(false);
					targetZ.setSelger(false);
				}
				if (dimensionCriteriaId == 1) {
					targetZ.setTvselger(false);
					targetZ.setSelger(true);

				}
				if (dimensionCriteriaId == 2) {
					targetZ.setTvselger(true);
					targetZ.setSelger(false);
				}

				ldegerAccountSetting.getDefaultValue();
			}
			if (ldegerAccountSetting.getDimensionTypeId() == 7) {

				Long dimensionCriteriaId = ldegerAccountSetting.getDimensionCriteriaId();
				if (dimensionCriteriaId == 0) {
					targetZ.setTvaktivitet(false);
					targetZ.setAktivitet(false);
				}
				if (dimensionCriteriaId == 1) {
					targetZ.setTvaktivitet(false);
					targetZ.setAktivitet(true);

				}
				if (dimensionCriteriaId == 2) {
					targetZ.setTvaktivitet(true);
					targetZ.setAktivitet(false);
				}

				ldegerAccountSetting.getDefaultValue();
				SyncUtils.getIntId(ldegerAccountSetting.getDimensionEntityId(), "aktivitet");

			}

			System.out.println(ldegerAccountSetting.getDimensionTypeId());
		}

	}

	/**
	 * Does a linear scan by type id and appends a new settings DTO that has only the type id set
	 * when none matches. Existing entries, including duplicates, are left as they are, so calling
	 * it twice with the same id adds at most one entry.
	 */
	private static void ensureDimensionTypeExist(List<LedgerAccountSettingsDTO> ledgerAccountSettings, long dimensionTypeId) {
		boolean found = false;
		for (LedgerAccountSettingsDTO setting : ledgerAccountSettings) {
			if (dimensionTypeId == setting.getDimensionTypeId()) {
				found = true;
				break;
			}
		}

		if (!found) {
			LedgerAccountSettingsDTO ledgerAccountSettingsDTO = new LedgerAccountSettingsDTO();
			ledgerAccountSettingsDTO.setDimensionTypeId(dimensionTypeId);
			ledgerAccountSettings.add(ledgerAccountSettingsDTO);

		}

	}

	/**
	 * Returns a prefix of at most length characters. With length 40, "Bank" stays "Bank" and null
	 * gives "".
	 */
	private static String size(String navn, int length) {
		if (navn != null) {
			return navn.substring(0, Math.min(length, navn.length()));
		} else {
			return "";
		}
	}

}
