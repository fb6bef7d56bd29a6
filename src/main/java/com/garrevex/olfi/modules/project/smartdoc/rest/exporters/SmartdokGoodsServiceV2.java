/*
 * Syncs local goods (varerObject) to the remote goods API, selecting only rows that match
 * "varer.SYNKES=1" and finding remote ids by searching on the item number. Before a create or
 * update, getGroupId resolves the item's category to a remote id in three steps: a stored external
 * key, then a name search through SmartdokGoodsCategoryServiceV2, then creating the category and
 * storing its new key. Create sends amount 0 and unit id 0. Update first fetches the remote item
 * and copies its amount and unit id into the input, so those remote values are sent back
 * unchanged.
 */
package com.garrevex.olfi.modules.project.smartdoc.rest.exporters;

import com.garrevex.dataObjects.varegruppeObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.EntityService;
import com.garrevex.olfi.modules.project.smartdoc.options.SmartdokWSOptionsPage;
import com.garrevex.olfi.modules.project.smartdoc.rest.SyncV2Exception;
import com.garrevex.olfi.modules.project.smartdoc.rest.util.JsonLogger;
import com.garrevex.olfi.modules.project.smartdoc.rest.util.SmartdokAPIHelper;
import com.garrevex.smartdok.api.GoodsApi;
import com.garrevex.smartdok.invoker.ApiClient;
import com.garrevex.smartdok.invoker.ApiException;
import com.garrevex.smartdok.invoker.ApiResponse;
import com.garrevex.smartdok.model.SmartDokAPICoreCoreSaveError;
import com.garrevex.smartdok.model.SmartDokAPICoreDTOCollectionOutputSmartDokAPICoreDTOGoodsGoodsOutputBase;
import com.garrevex.smartdok.model.SmartDokAPICoreDTOGoodsGoodsInput;
import com.garrevex.smartdok.model.SmartDokAPICoreDTOGoodsGoodsOutputBase;

import java.util.List;

public class SmartdokGoodsServiceV2 extends AbstractSmartdokSyncer<varerObject> {
	public SmartdokGoodsServiceV2(ApiClient client) {
		super(varerObject.class, client, "Varer");
	}

	@Override
	public ApiResponse<SmartDokAPICoreCoreSaveError> newEntity(ApiClient apiClient, varerObject v)
	 throws SyncV2Exception
	{
		int groupId = getGroupId(v);
		try {									
			GoodsApi api = new GoodsApi(getApiClient());
			SmartDokAPICoreDTOGoodsGoodsInput i = new SmartDokAPICoreDTOGoodsGoodsInput();
			// A group id of 0 means no category was resolved (empty group id or unknown local
			// group), so categoryId is left unset instead of being sent as 0.
			if(groupId > 0){
				i.setCategoryId(groupId);
			}
			i.setNumber(v.getVareid());
			i.setName(v.getVarenavn());
			if(v.getSalgspris() != null){
				i.setPrice(v.getSalgspris().doubleValue());
			} else {
				// A missing sale price is sent as 0.0 rather than left empty.
				i.setPrice(new Double("0"));
			}			
			i.setAmount(new Double("0"));
			// Active is the inverse of the local passive code.
			i.setIsActive(!v.getPassivkode());
			i.setUnitId(0);
			i.setIsProduction(false);
			
			System.out.println(i.toString());
			ApiResponse<SmartDokAPICoreCoreSaveError> s = api.goodsCreateGoodsWithHttpInfo(i);
			if(SmartdokWSOptionsPage.isLog()){
				JsonLogger.logJson(i, true, getName());
				JsonLogger.logJson(s, false, getName());
			}
			return s;
		} catch (ApiException ex) {
			ex.printStackTrace();
			System.out.println(ex.getResponseBody());
			// The server's response body goes into the exception, so its error text reaches the
			// caller and is not only printed.
			throw new SyncV2Exception(ex.getResponseBody(), ex);
		}
	}

	@Override
	public ApiResponse<SmartDokAPICoreCoreSaveError> updateEntity(ApiClient apiClient, varerObject v, String externalKey)
	 throws SyncV2Exception
	{
		int id = Integer.parseInt(externalKey);
		
		int groupId = getGroupId(v);
		try {
			GoodsApi api = new GoodsApi(getApiClient());
			// This lookup is done only to carry over the remote amount and unitId. An unknown id
			// raises ApiException, which becomes SyncV2Exception.
			SmartDokAPICoreDTOGoodsGoodsOutputBase goodsGetById = api.goodsGetById(id);
			

			SmartDokAPICoreDTOGoodsGoodsInput i = new SmartDokAPICoreDTOGoodsGoodsInput();
			if(groupId > 0){
				i.setCategoryId(groupId);
			}
			i.setNumber(v.getVareid());
			i.setName(v.getVarenavn());
			if(v.getSalgspris() != null){
				i.setPrice(v.getSalgspris().doubleValue());
			} else {
				i.setPrice(new Double("0"));
			}			
			i.setAmount(goodsGetById.getAmount()); 
			i.setUnitId(goodsGetById.getUnitId());
			i.setIsActive(!v.getPassivkode());
			i.setIsProduction(false);
			
			System.out.println(i.toString());
			ApiResponse<SmartDokAPICoreCoreSaveError> s = api.goodsUpdateGoodsWithHttpInfo(id, i);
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
		return "varer.SYNKES=1";
	}
	
	/**
	 * Returns 0 when the item has no group id or its group is not found locally. For example, if
	 * group "12" has stored key "345", the result is 345 with no remote call. If it has no key and
	 * the name search returns nothing, the category is created and its returned id is stored and
	 * returned.
	 */
	private int getGroupId(varerObject v) throws SyncV2Exception {
		String varegruppeid = v.getVaregruppeid();
		int groupId = 0;
		if(v.getVaregruppeid() != null && !v.getVaregruppeid().isEmpty()){
			String externalKey = SmartdokAPIHelper.getExternalKey(varegruppeObject.class, varegruppeid);	
			if(externalKey != null){
				groupId = Integer.parseInt(externalKey);
			} else {
				// No stored key: find the category remotely by name, or create it
				varegruppeObject vg = EntityService.get(varegruppeObject.class, v.getVaregruppeid());
				if(vg != null){
					SmartdokGoodsCategoryServiceV2 smartdokGoodsCategoryServiceV2 = new SmartdokGoodsCategoryServiceV2(getApiClient());
					String remoteEntityIdByPrimaryKey = smartdokGoodsCategoryServiceV2.getRemoteEntityIdByPrimaryKey(getApiClient(), vg);
					if(remoteEntityIdByPrimaryKey == null){
						ApiResponse<SmartDokAPICoreCoreSaveError> createCategory = smartdokGoodsCategoryServiceV2.createCategory(getApiClient(), vg);
						// handleResult turns the create response into the new remote id string.
						// Storing it as the external key means the next item in this group takes
						// the stored-key branch.
						String handleResult = SmartdokAPIHelper.handleResult(vg, createCategory);
						SmartdokAPIHelper.setExternalKey(varegruppeObject.class, vg.getVaregruppeid(), handleResult);
						groupId = Integer.parseInt(handleResult); 
					} else {
						// A category found by name is used but its id is not stored as an external
						// key, so the search runs again for the next item in this group.
						groupId = Integer.parseInt(remoteEntityIdByPrimaryKey);
					}
				}				
			}
		}
		return groupId;
	}

	@Override
	public String getRemoteEntityIdByPrimaryKey(ApiClient apiClient, varerObject v) throws SyncV2Exception {
		try {
			GoodsApi api = new GoodsApi(getApiClient());
			// Searches on the item number, and the first item in the result collection is taken as
			// the match. An empty collection falls through to null.
			SmartDokAPICoreDTOCollectionOutputSmartDokAPICoreDTOGoodsGoodsOutputBase goodsGetBySearch = api.goodsGetBySearch(v.getVareid(), null, true, true);
			
			List<SmartDokAPICoreDTOGoodsGoodsOutputBase> items = goodsGetBySearch.getItems();
			for (SmartDokAPICoreDTOGoodsGoodsOutputBase item : items) {
				return item.getId() + "";
			}						
		} catch (Exception e) {
			e.printStackTrace();
			throw new SyncV2Exception(e);
		}
		return null;
	}
}
