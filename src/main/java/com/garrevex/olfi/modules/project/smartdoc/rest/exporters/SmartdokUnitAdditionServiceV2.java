/*
 * Mirrors pay types (lonnsartObject rows) into the remote service as unit additions: it creates
 * them, updates them by their remote id, and looks up a remote id by pay-type number. Create and
 * update build the same AdditionsApi input, with the unit-addition flag always set. Each method
 * builds a new AdditionsApi on the client from getApiClient(), not on the apiClient argument. Any
 * ApiException from create or update is printed and rethrown as a SyncV2Exception that carries the
 * response body and the pay-type id.
 */
package com.garrevex.olfi.modules.project.smartdoc.rest.exporters;

import com.garrevex.dataObjects.lonnsartObject;
import com.garrevex.olfi.modules.project.smartdoc.options.SmartdokWSOptionsPage;
import com.garrevex.olfi.modules.project.smartdoc.rest.SyncV2Exception;
import com.garrevex.olfi.modules.project.smartdoc.rest.util.JsonLogger;
import com.garrevex.smartdok.api.AdditionsApi;
import com.garrevex.smartdok.invoker.ApiClient;
import com.garrevex.smartdok.invoker.ApiException;
import com.garrevex.smartdok.invoker.ApiResponse;
import com.garrevex.smartdok.model.SmartDokAPICoreCoreSaveError;
import com.garrevex.smartdok.model.SmartDokAPICoreDTOAdditionAdditionInput;
import com.garrevex.smartdok.model.SmartDokAPICoreDTOAdditionAdditionOutput;

import java.util.List;

public class SmartdokUnitAdditionServiceV2 extends AbstractSmartdokSyncer<lonnsartObject> {

	public SmartdokUnitAdditionServiceV2(ApiClient client) {
		super(lonnsartObject.class, client, "Tillegg");

	}

	/**
	 * Returns the raw ApiResponse of the create call, so the caller reads the save errors and
	 * status from it.
	 */
	@Override
	public ApiResponse<SmartDokAPICoreCoreSaveError> newEntity(ApiClient apiClient, lonnsartObject v)
			throws SyncV2Exception {
		try {

			AdditionsApi api = new AdditionsApi(getApiClient());

			SmartDokAPICoreDTOAdditionAdditionInput i = new SmartDokAPICoreDTOAdditionAdditionInput();
			i.setNumber(v.getLonnsartid());
			i.setName(v.getNavn());
			// A passive pay type is sent as inactive. Both rate and hourly cost come from the same
			// cost price.
			i.setIsActive(!v.getPassiv());
			i.setExport(true);
			i.setRate(v.getKostpris().doubleValue());
			i.setHourlyCost(v.getKostpris().doubleValue());
			i.setUnitAddition(true);
			i.setOrder(null);
			

			ApiResponse<SmartDokAPICoreCoreSaveError> s = api.additionsCreateAdditionWithHttpInfo(i);

			// Logging happens only after the call returns, so a failed call that throws
			// ApiException logs nothing here.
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
			// A non-numeric externalKey throws NumberFormatException, which escapes unwrapped
			// because only ApiException is caught below.
			int id = Integer.parseInt(externalKey);

			AdditionsApi api = new AdditionsApi(getApiClient());

			SmartDokAPICoreDTOAdditionAdditionInput i = new SmartDokAPICoreDTOAdditionAdditionInput();

			i.setNumber(v.getLonnsartid());
			i.setName(v.getNavn());
			i.setIsActive(!v.getPassiv());
			i.setExport(true);
			i.setRate(v.getKostpris().doubleValue());
			i.setHourlyCost(v.getKostpris().doubleValue());
			i.setUnitAddition(true);
			i.setOrder(null);
			ApiResponse<SmartDokAPICoreCoreSaveError> s = api.additionsUpdateAdditionWithHttpInfo(id, i);

			if (SmartdokWSOptionsPage.isLog()) {

				JsonLogger.logJson(i, true, getName());
				JsonLogger.logJson(s, false, getName());

			}

			return s;

		} catch (ApiException ex) {

			ex.printStackTrace();
			throw new SyncV2Exception(
					"UPDATE-->" + ex.getResponseBody() + "lønnsart:" + v.getLonnsartid() + " ekstern:" + externalKey,
					ex);
		}
	}

	@Override
	public String getCustomWhere() {
		// Selects only rows whose ENHET is '1'. The wage syncer in this package takes ENHET '0',
		// so no pay type is sent as both.
		return "lonnsart.ENHET = '1'";
	}

	/**
	 * Searches by the pay-type number and returns the id of the first hit as a string. It returns
	 * null when the search finds nothing, and wraps any exception, checked or not, in
	 * SyncV2Exception.
	 */
	@Override
	public String getRemoteEntityIdByPrimaryKey(ApiClient apiClient, lonnsartObject v) throws SyncV2Exception {

		try {
			AdditionsApi api = new AdditionsApi(getApiClient());

			List<SmartDokAPICoreDTOAdditionAdditionOutput> result = api.additionsGetBySearch(v.getLonnsartid() + "",
					null, false, true, true, true);
			for (SmartDokAPICoreDTOAdditionAdditionOutput datarow : result) {
				return datarow.getId() + "";
			}

		} catch (Exception e) {
			e.printStackTrace();
			throw new SyncV2Exception(e);
		}

		return null;

	}

}
