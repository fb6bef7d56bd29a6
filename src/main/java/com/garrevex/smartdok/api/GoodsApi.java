/*
 * Thin wrapper over a shared ApiClient for the /Goods resource: create with POST, update with PUT
 * on /Goods/{id}, read one item by id, and search with GET. Create and update return the full
 * ApiResponse with a save-error body. Both reads unwrap their response with getData, one into a
 * single GoodsOutputBase and the other into a collection wrapper.
 */
package com.garrevex.smartdok.api;

import com.garrevex.smartdok.invoker.ApiClient;
import com.garrevex.smartdok.invoker.ApiException;
import com.garrevex.smartdok.invoker.ApiResponse;
import com.garrevex.smartdok.model.SmartDokAPICoreCoreSaveError;
import com.garrevex.smartdok.model.SmartDokAPICoreDTOCollectionOutputSmartDokAPICoreDTOGoodsGoodsOutputBase;
import com.garrevex.smartdok.model.SmartDokAPICoreDTOGoodsGoodsInput;
import com.garrevex.smartdok.model.SmartDokAPICoreDTOGoodsGoodsOutputBase;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The goods of SmartDok.
 */
public class GoodsApi {

    private final ApiClient apiClient;

    public GoodsApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public ApiResponse<SmartDokAPICoreCoreSaveError> goodsCreateGoodsWithHttpInfo(SmartDokAPICoreDTOGoodsGoodsInput input) throws ApiException {
        return apiClient.<SmartDokAPICoreCoreSaveError>execute("POST", "/Goods", null, input, SmartDokAPICoreCoreSaveError.class);
    }

    /**
     * The int id is appended to the path, so id 7 gives PUT /Goods/7 with the input as the body.
     */
    public ApiResponse<SmartDokAPICoreCoreSaveError> goodsUpdateGoodsWithHttpInfo(int id, SmartDokAPICoreDTOGoodsGoodsInput input) throws ApiException {
        return apiClient.<SmartDokAPICoreCoreSaveError>execute("PUT", "/Goods/" + id, null, input, SmartDokAPICoreCoreSaveError.class);
    }

    /**
     * Reads one item by id with no query map and no body, so id 7 gives GET /Goods/7, and returns
     * the decoded GoodsOutputBase.
     */
    public SmartDokAPICoreDTOGoodsGoodsOutputBase goodsGetById(int id) throws ApiException {
        return apiClient.<SmartDokAPICoreDTOGoodsGoodsOutputBase>execute("GET", "/Goods/" + id, null, null, SmartDokAPICoreDTOGoodsGoodsOutputBase.class).getData();
    }

    /**
     * The four boxed filters go into an ordered map, and the decoded collection wrapper is
     * returned from getData.
     */
    public SmartDokAPICoreDTOCollectionOutputSmartDokAPICoreDTOGoodsGoodsOutputBase goodsGetBySearch(String number, String name, Boolean includeActive, Boolean includeInactive) throws ApiException {
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        query.put("number", number);
        query.put("name", name);
        query.put("includeActive", includeActive);
        query.put("includeInactive", includeInactive);
        return apiClient.<SmartDokAPICoreDTOCollectionOutputSmartDokAPICoreDTOGoodsGoodsOutputBase>execute("GET", "/Goods", query, null, SmartDokAPICoreDTOCollectionOutputSmartDokAPICoreDTOGoodsGoodsOutputBase.class).getData();
    }
}
