/*
 * Thin wrapper over a shared ApiClient for the /GoodsCategories resource: create with POST, update
 * with PUT on /GoodsCategories/{id}, and search with GET. Create and update return the full
 * ApiResponse typed to a save-error body. The search unwraps its response with getData into a
 * plain list of category outputs.
 */
package com.garrevex.smartdok.api;

import com.garrevex.smartdok.invoker.ApiClient;
import com.garrevex.smartdok.invoker.ApiException;
import com.garrevex.smartdok.invoker.ApiResponse;
import com.garrevex.smartdok.model.SmartDokAPICoreCoreSaveError;
import com.garrevex.smartdok.model.SmartDokAPICoreDTOGoodsGoodsCategoryInput;
import com.garrevex.smartdok.model.SmartDokAPICoreDTOGoodsGoodsCategoryOutput;
import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The goods categories of SmartDok.
 */
public class GoodsCategoriesApi {

    private final ApiClient apiClient;

    public GoodsCategoriesApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public ApiResponse<SmartDokAPICoreCoreSaveError> goodsCategoriesCreateGoodsCategoryWithHttpInfo(SmartDokAPICoreDTOGoodsGoodsCategoryInput input) throws ApiException {
        return apiClient.<SmartDokAPICoreCoreSaveError>execute("POST", "/GoodsCategories", null, input, SmartDokAPICoreCoreSaveError.class);
    }

    /**
     * The id is turned into the last path segment, so id 4 gives PUT /GoodsCategories/4.
     */
    public ApiResponse<SmartDokAPICoreCoreSaveError> goodsCategoriesUpdateGoodsCategoryWithHttpInfo(int id, SmartDokAPICoreDTOGoodsGoodsCategoryInput input) throws ApiException {
        return apiClient.<SmartDokAPICoreCoreSaveError>execute("PUT", "/GoodsCategories/" + id, null, input, SmartDokAPICoreCoreSaveError.class);
    }

    /**
     * Here name is put before number, which is the reverse of the Goods search; the LinkedHashMap
     * keeps that order. A TypeToken is needed to describe the generic List result.
     */
    public List<SmartDokAPICoreDTOGoodsGoodsCategoryOutput> goodsCategoriesGetBySearch(String name, String number, Boolean includeActive, Boolean includeInactive) throws ApiException {
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        query.put("name", name);
        query.put("number", number);
        query.put("includeActive", includeActive);
        query.put("includeInactive", includeInactive);
        return apiClient.<List<SmartDokAPICoreDTOGoodsGoodsCategoryOutput>>execute("GET", "/GoodsCategories", query, null, new TypeToken<List<SmartDokAPICoreDTOGoodsGoodsCategoryOutput>>() {}.getType()).getData();
    }
}
