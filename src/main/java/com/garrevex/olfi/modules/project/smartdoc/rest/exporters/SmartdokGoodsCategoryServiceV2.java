/*
 * Syncs local goods categories (varegruppeObject) to the remote goods-category API by filling in
 * the hooks of AbstractSmartdokSyncer. A remote id is found by searching on the category name.
 * Create and update each build an input with the name, active set to true and production set to
 * false, then send it. When SmartdokWSOptionsPage.isLog() is on, the request and response are
 * logged as JSON. API failures are wrapped in SyncV2Exception, and createCategory is public so
 * SmartdokGoodsServiceV2 can create a missing category on demand.
 */
package com.garrevex.olfi.modules.project.smartdoc.rest.exporters;

import com.garrevex.dataObjects.varegruppeObject;
import com.garrevex.olfi.modules.project.smartdoc.options.SmartdokWSOptionsPage;
import com.garrevex.olfi.modules.project.smartdoc.rest.SyncV2Exception;
import com.garrevex.olfi.modules.project.smartdoc.rest.util.JsonLogger;
import com.garrevex.smartdok.api.GoodsCategoriesApi;
import com.garrevex.smartdok.invoker.ApiClient;
import com.garrevex.smartdok.invoker.ApiException;
import com.garrevex.smartdok.invoker.ApiResponse;
import com.garrevex.smartdok.model.SmartDokAPICoreCoreSaveError;
import com.garrevex.smartdok.model.SmartDokAPICoreDTOGoodsGoodsCategoryInput;
import com.garrevex.smartdok.model.SmartDokAPICoreDTOGoodsGoodsCategoryOutput;

import java.util.List;

public class SmartdokGoodsCategoryServiceV2 extends AbstractSmartdokSyncer<varegruppeObject> {
	public SmartdokGoodsCategoryServiceV2(Class<varegruppeObject> clazz, ApiClient apiClient, String name) {
		super(clazz, apiClient, name);
	}

	public SmartdokGoodsCategoryServiceV2(ApiClient client) {
		super(varegruppeObject.class, client, "Varegrupper");
	}
	
	@Override
	public String getCustomWhere() {
		// Gives no row filter, where the other syncers return a condition such as
		// "varer.SYNKES=1".
		return null;
	}
	
	@Override
	public String getRemoteEntityIdByPrimaryKey(ApiClient apiClient, varegruppeObject v) throws SyncV2Exception {
		try {
			// Calls go through getApiClient() from the base class, not through the apiClient
			// argument.
			GoodsCategoriesApi api = new GoodsCategoriesApi(getApiClient());
			// The first item of the name search becomes the remote key. An empty list falls
			// through to return null, which getGroupId in the goods syncer takes as "create it".
			// Any exception, not only ApiException, is rethrown as SyncV2Exception.
			List<SmartDokAPICoreDTOGoodsGoodsCategoryOutput> items = api.goodsCategoriesGetBySearch(v.getNavn(), null, true, true);
			for (SmartDokAPICoreDTOGoodsGoodsCategoryOutput item : items) {
				return item.getId() + "";
			}						
		} catch (Exception e) {
			e.printStackTrace();
			throw new SyncV2Exception(e);
		}
		return null;
	}

	@Override
	public ApiResponse<SmartDokAPICoreCoreSaveError> newEntity(ApiClient apiClient, varegruppeObject v)
	 throws SyncV2Exception
	{
		// Delegates to a public method so the same create logic can be called directly, as
		// getGroupId does for categories that are missing.
		return createCategory(apiClient, v);
	}
	
	public ApiResponse<SmartDokAPICoreCoreSaveError> createCategory(ApiClient apiClient,varegruppeObject v) throws SyncV2Exception {
		try {
			System.out.println(" --> Insert vare vareidid/navn:" + v.getVaregruppeid() + "/" + v.getNavn());

			GoodsCategoriesApi api = new GoodsCategoriesApi(getApiClient());
			SmartDokAPICoreDTOGoodsGoodsCategoryInput i = new SmartDokAPICoreDTOGoodsGoodsCategoryInput();
			i.setName(v.getNavn());
			i.isProduction(false);
			i.setIsActive(true);
			System.out.println(i.toString());
			// The WithHttpInfo call returns the whole ApiResponse with its SaveError body. An
			// ApiException jumps to the catch, so logging only happens after a call that did not
			// throw.
			ApiResponse<SmartDokAPICoreCoreSaveError> s = api.goodsCategoriesCreateGoodsCategoryWithHttpInfo(i);
			if(SmartdokWSOptionsPage.isLog()){
				JsonLogger.logJson(i, true, getName());
				JsonLogger.logJson(s, false, getName());
			}
			return s;
		} catch (ApiException ex) {
			ex.printStackTrace();
			throw new SyncV2Exception(ex);
		}

	}

	@Override
	public ApiResponse<SmartDokAPICoreCoreSaveError> updateEntity(ApiClient apiClient, varegruppeObject v, String externalKey)
	 throws SyncV2Exception
	{
		// externalKey must be a numeric remote id. This parse is outside the try, so a bad key
		// raises NumberFormatException rather than SyncV2Exception.
		int id = Integer.parseInt(externalKey);
				
		try {
			System.out.println(id + " --> Endre vare vareidid/navn:" + v.getVaregruppeid() + "/" + v.getNavn());

			GoodsCategoriesApi api = new GoodsCategoriesApi(getApiClient());
			SmartDokAPICoreDTOGoodsGoodsCategoryInput i = new SmartDokAPICoreDTOGoodsGoodsCategoryInput();
			i.setName(v.getNavn());
			i.setIsActive(true);
			i.setIsProduction(false);
			System.out.println(i.toString());
			ApiResponse<SmartDokAPICoreCoreSaveError> s = api.goodsCategoriesUpdateGoodsCategoryWithHttpInfo(id, i);
			if(SmartdokWSOptionsPage.isLog()){
				JsonLogger.logJson(i, true, getName());
				JsonLogger.logJson(s, false, getName());
			}
			return s;
		} catch (ApiException ex) {
			ex.printStackTrace();
			throw new SyncV2Exception(ex);
		}
	}
}
