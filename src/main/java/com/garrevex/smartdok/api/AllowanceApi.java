/*
 * Thin wrapper over a shared ApiClient for the /Allowance resource: create with POST, update with
 * PUT on /Allowance/{id}, and search with GET. Create and update hand back the full ApiResponse
 * typed to a save-error body. The search unwraps its response with getData and returns a
 * collection wrapper rather than a list.
 */
package com.garrevex.smartdok.api;

import com.garrevex.smartdok.invoker.ApiClient;
import com.garrevex.smartdok.invoker.ApiException;
import com.garrevex.smartdok.invoker.ApiResponse;
import com.garrevex.smartdok.model.SmartDokAPICoreCoreSaveError;
import com.garrevex.smartdok.model.SmartDokAPICoreDTOAllowanceAllowanceInput;
import com.garrevex.smartdok.model.SmartDokAPICoreDTOCollectionOutputSmartDokAPICoreDTOAllowanceAllowanceOutput;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The allowances (diets) of SmartDok.
 */
public class AllowanceApi {

    private final ApiClient apiClient;

    public AllowanceApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public ApiResponse<SmartDokAPICoreCoreSaveError> allowanceCreateAllowanceWithHttpInfo(SmartDokAPICoreDTOAllowanceAllowanceInput input) throws ApiException {
        return apiClient.<SmartDokAPICoreCoreSaveError>execute("POST", "/Allowance", null, input, SmartDokAPICoreCoreSaveError.class);
    }

    /**
     * The id becomes the last path segment, so id 3 gives PUT /Allowance/3 with the input
     * serialized as the body.
     */
    public ApiResponse<SmartDokAPICoreCoreSaveError> allowanceUpdateAllowanceWithHttpInfo(int id, SmartDokAPICoreDTOAllowanceAllowanceInput input) throws ApiException {
        return apiClient.<SmartDokAPICoreCoreSaveError>execute("PUT", "/Allowance/" + id, null, input, SmartDokAPICoreCoreSaveError.class);
    }

    /**
     * The result is a concrete collection wrapper class, so a plain Class literal describes it and
     * no TypeToken is needed. The boxed filters let a caller pass null for any of them.
     */
    public SmartDokAPICoreDTOCollectionOutputSmartDokAPICoreDTOAllowanceAllowanceOutput allowanceGetBySearch(String number, String name, Boolean includeActive, Boolean includeInactive) throws ApiException {
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        query.put("number", number);
        query.put("name", name);
        query.put("includeActive", includeActive);
        query.put("includeInactive", includeInactive);
        return apiClient.<SmartDokAPICoreDTOCollectionOutputSmartDokAPICoreDTOAllowanceAllowanceOutput>execute("GET", "/Allowance", query, null, SmartDokAPICoreDTOCollectionOutputSmartDokAPICoreDTOAllowanceAllowanceOutput.class).getData();
    }
}
