/*
 * Syncs wage types (lonnsartObject) to the remote additions API, selecting only rows where
 * lonnsart.ENHET = '4'. Create and update build the same input: number from lonnsartid, name,
 * active as the inverse of passiv, export true, unit addition false and order null. Both rate and
 * hourly cost are taken from kostpris. Remote ids are found by searching on lonnsartid as text,
 * and API errors are rethrown as SyncV2Exception with the server response body attached.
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

public class SmartdokOvertimeAdditionServiceV2 extends AbstractSmartdokSyncer<lonnsartObject> {

	public SmartdokOvertimeAdditionServiceV2(ApiClient client) {
		super(lonnsartObject.class, client, "Beløp/Overtid");
	}


	@Override
	public ApiResponse<SmartDokAPICoreCoreSaveError> newEntity(ApiClient apiClient, lonnsartObject v)
	 throws SyncV2Exception
	{
		try{
			AdditionsApi api = new AdditionsApi(getApiClient());
			SmartDokAPICoreDTOAdditionAdditionInput i = new SmartDokAPICoreDTOAdditionAdditionInput();
			i.setNumber(v.getLonnsartid());
			i.setName(v.getNavn());
			i.setIsActive(!v.getPassiv());
			i.setExport(true);
			// A null kostpris throws NullPointerException here. It is not an ApiException, so it
			// leaves the method unwrapped.
			i.setRate(v.getKostpris().doubleValue());
			i.setHourlyCost(v.getKostpris().doubleValue());
			i.setUnitAddition(false);
			i.setOrder(null);
			ApiResponse<SmartDokAPICoreCoreSaveError> s = api.additionsCreateAdditionWithHttpInfo(i);
			if(SmartdokWSOptionsPage.isLog()){
				JsonLogger.logJson(i, true, getName());
				JsonLogger.logJson(s, false, getName());
			}
			return s;
		} catch (ApiException ex) {
			ex.printStackTrace();
			throw new SyncV2Exception(ex.getResponseBody(), ex);
		}
	}

	@Override
	public ApiResponse<SmartDokAPICoreCoreSaveError> updateEntity(ApiClient apiClient, lonnsartObject v, String externalKey)
			throws SyncV2Exception {
		try{
			// The parse is inside the try, but NumberFormatException is not caught by the
			// ApiException handler, so a non-numeric key still propagates unwrapped.
			int id = Integer.parseInt(externalKey);
			AdditionsApi api = new AdditionsApi(getApiClient());
			SmartDokAPICoreDTOAdditionAdditionInput i = new SmartDokAPICoreDTOAdditionAdditionInput();
			i.setNumber(v.getLonnsartid());
			i.setName(v.getNavn());
			i.setIsActive(!v.getPassiv());
			i.setExport(true);
			i.setRate(v.getKostpris().doubleValue());
			i.setHourlyCost(v.getKostpris().doubleValue());
			i.setOrder(null);
			i.setUnitAddition(false);

			ApiResponse<SmartDokAPICoreCoreSaveError> s = api.additionsUpdateAdditionWithHttpInfo(id, i);
			if(SmartdokWSOptionsPage.isLog()){
				JsonLogger.logJson(i, true, getName());
				JsonLogger.logJson(s, false, getName());
			}
			return s;
		} catch (ApiException ex) {
			ex.printStackTrace();
			throw new SyncV2Exception(ex.getResponseBody(), ex);
		}
		
	}

	@Override
	public String getCustomWhere() {
		// The same wage-type number is the search key in getRemoteEntityIdByPrimaryKey below, so
		// only rows passing this filter get remote ids looked up.
		return "lonnsart.ENHET = '4'";
	}

	@Override
	public String getRemoteEntityIdByPrimaryKey(ApiClient apiClient, lonnsartObject v) throws SyncV2Exception {
		try {
			AdditionsApi api = new AdditionsApi(getApiClient());

			// Searches by lonnsartid as text; the first match is taken as the remote id, and
			// errors are thrown rather than taken as "not found".
			List<SmartDokAPICoreDTOAdditionAdditionOutput> items = api.additionsGetBySearch(v.getLonnsartid() + "", null, true, false, true, true);
			for (SmartDokAPICoreDTOAdditionAdditionOutput item : items) {
				return item.getId() + "";
			}						
		} catch (Exception e) {
			e.printStackTrace();
			throw new SyncV2Exception(e);
		}
		return null;
	}
}
