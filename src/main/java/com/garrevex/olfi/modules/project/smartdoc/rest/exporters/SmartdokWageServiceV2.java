/*
 * Mirrors pay types (lonnsartObject rows) into the remote service as wages, covering create,
 * update by remote id, and lookup of the remote id by pay-type number. Before create or update,
 * the pay-type id is checked against the comma-separated absence ids from the options page. Create
 * sends that result as the isAbsence flag. Each method builds a new WagesApi on the client from
 * getApiClient(). ApiException from create or update becomes a SyncV2Exception that carries the
 * response body and the ids.
 */
package com.garrevex.olfi.modules.project.smartdoc.rest.exporters;

import com.garrevex.dataObjects.lonnsartObject;
import com.garrevex.olfi.modules.project.smartdoc.options.SmartdokWSOptionsPage;
import com.garrevex.olfi.modules.project.smartdoc.rest.SyncV2Exception;
import com.garrevex.olfi.modules.project.smartdoc.rest.util.JsonLogger;
import com.garrevex.smartdok.api.WagesApi;
import com.garrevex.smartdok.invoker.ApiClient;
import com.garrevex.smartdok.invoker.ApiException;
import com.garrevex.smartdok.invoker.ApiResponse;
import com.garrevex.smartdok.model.SmartDokAPICoreCoreSaveError;
import com.garrevex.smartdok.model.SmartDokAPICoreDTOWageCreateWageInput;
import com.garrevex.smartdok.model.SmartDokAPICoreDTOWageWageInput;
import com.garrevex.smartdok.model.SmartDokAPICoreDTOWageWageOutput;

import java.util.List;

public class SmartdokWageServiceV2 extends AbstractSmartdokSyncer<lonnsartObject> {

	public SmartdokWageServiceV2(ApiClient client) {
		super(lonnsartObject.class, client, "Lønnsart");

	}

	@Override
	public ApiResponse<SmartDokAPICoreCoreSaveError> newEntity(ApiClient apiClient, lonnsartObject v)
			throws SyncV2Exception {
		try {
			boolean absence = false;
			try {
				// Example: absenceIds "10,20" and pay type "20" split into ["10","20"], the second
				// entry matches, and absence becomes true. A null setting leaves absence false.
				String absenceIds = SmartdokWSOptionsPage.getAbsenceIds();
				System.out.println("absenceIds : " + absenceIds);
				if (absenceIds != null) {
					String ids[] = absenceIds.split(",");
					for (String id : ids) {
						if (v.getLonnsartid().equals(id)) {
							System.out.println("Lønnsart er i fraværslisten : " + id);
							absence = true;
							break;
						}
					}
				}
			} catch (Exception ex) {
				// Any failure while reading or matching the absence ids is only printed. Absence
				// then stays false and the create still goes ahead.
				ex.printStackTrace();
			}

			WagesApi api = new WagesApi(getApiClient());

			SmartDokAPICoreDTOWageCreateWageInput i = new SmartDokAPICoreDTOWageCreateWageInput();
			i.setNumber(v.getLonnsartid());
			i.setName(v.getNavn());
			i.setIsActive(!v.getPassiv());
			i.setExport(true);
			// A passive pay type is sent as inactive. Rate and hourly cost both come from the cost
			// price.
			i.setRate(v.getKostpris().doubleValue());
			i.setHourlyCost(v.getKostpris().doubleValue());
			i.setIsAbsence(absence);
			i.setOrder(null);

			ApiResponse<SmartDokAPICoreCoreSaveError> s = api.wagesCreateWageWithHttpInfo(i);

			if (SmartdokWSOptionsPage.isLog()) {

				JsonLogger.logJson(i, true, getName());
				JsonLogger.logJson(s, false, getName());

			}

			return s;

		} catch (ApiException ex) {

			ex.printStackTrace();
			throw new SyncV2Exception("NEW-->" + ex.getResponseBody() + "lønnsart:" + v.getLonnsartid(), ex);
		}

	}

	@Override
	public ApiResponse<SmartDokAPICoreCoreSaveError> updateEntity(ApiClient apiClient, lonnsartObject v,
			String externalKey) throws SyncV2Exception {
		try {
			// A non-numeric externalKey throws NumberFormatException, which is not wrapped, since
			// only ApiException is caught.
			int id = Integer.parseInt(externalKey);

			// Test global absence ids.
			boolean absence = false;
			try {
				String absenceIds = SmartdokWSOptionsPage.getAbsenceIds();
				System.out.println("absenceIds : " + absenceIds);
				if (absenceIds != null) {
					String ids[] = absenceIds.split(",");
					// The match uses exact string equality with no trimming, so "10, 20" does not
					// match pay type "20" because of the leading space.
					for (String fid : ids) {
						if (v.getLonnsartid().equals(fid)) {
							System.out.println("Lønnsart er i fraværslisten : " + fid);
							absence = true;
							break;
						}
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			WagesApi api = new WagesApi(getApiClient());

			SmartDokAPICoreDTOWageWageInput i = new SmartDokAPICoreDTOWageWageInput();
			i.setNumber(v.getLonnsartid());
			i.setName(v.getNavn());
			i.setIsActive(!v.getPassiv());
			i.setExport(true);
			i.setRate(v.getKostpris().doubleValue());
			i.setHourlyCost(v.getKostpris().doubleValue());
			i.setOrder(null);
			// The input is sent to the remote record whose numeric id was parsed from externalKey.
			ApiResponse<SmartDokAPICoreCoreSaveError> s = api.wagesUpdateWageWithHttpInfo(id, i);

			if (SmartdokWSOptionsPage.isLog()) {

				JsonLogger.logJson(i, true, getName());
				JsonLogger.logJson(s, false, getName());

			}

			return s;

		} catch (ApiException ex) {

			ex.printStackTrace();
			throw new SyncV2Exception(
					"UPDATE-->" + ex.getResponseBody() + "lønnsart:" + v.getLonnsartid() + " external:" + externalKey,
					ex);
		}
	}

	@Override
	public String getCustomWhere() {
		// Takes only rows with ENHET '0' that also have synkes=1. ENHET '1' rows go to the
		// addition syncer instead.
		return "lonnsart.ENHET = '0' and synkes=1";
	}

	/**
	 * Returns the id of the first wage found by searching on the pay-type number, or null when
	 * there is none. Every exception is wrapped in SyncV2Exception.
	 */
	@Override
	public String getRemoteEntityIdByPrimaryKey(ApiClient apiClient, lonnsartObject v) throws SyncV2Exception {

		try {
			WagesApi api = new WagesApi(getApiClient());

			List<SmartDokAPICoreDTOWageWageOutput> result = api.wagesGetBySearch(v.getLonnsartid() + "", null, true,
					true);
			for (SmartDokAPICoreDTOWageWageOutput datarow : result) {
				return datarow.getId() + "";
			}

		} catch (Exception e) {
			e.printStackTrace();
			throw new SyncV2Exception(e);
		}

		return null;

	}

}
