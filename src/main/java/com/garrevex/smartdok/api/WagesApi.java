/*
 * Maps the wage operations onto ApiClient.execute. Create and update take different input classes
 * and return the full ApiResponse with the SmartDokAPICoreCoreSaveError. The search returns a
 * plain list instead of a collection wrapper, so it asks execute for a parameterised type built
 * with TypeToken.
 */
package com.garrevex.smartdok.api;

import com.garrevex.smartdok.invoker.ApiClient;
import com.garrevex.smartdok.invoker.ApiException;
import com.garrevex.smartdok.invoker.ApiResponse;
import com.garrevex.smartdok.model.SmartDokAPICoreCoreSaveError;
import com.garrevex.smartdok.model.SmartDokAPICoreDTOWageCreateWageInput;
import com.garrevex.smartdok.model.SmartDokAPICoreDTOWageWageInput;
import com.garrevex.smartdok.model.SmartDokAPICoreDTOWageWageOutput;
import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The wages of SmartDok.
 */
public class WagesApi {

    private final ApiClient apiClient;

    public WagesApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public ApiResponse<SmartDokAPICoreCoreSaveError> wagesCreateWageWithHttpInfo(SmartDokAPICoreDTOWageCreateWageInput input) throws ApiException {
        return apiClient.<SmartDokAPICoreCoreSaveError>execute("POST", "/Wages", null, input, SmartDokAPICoreCoreSaveError.class);
    }

    public ApiResponse<SmartDokAPICoreCoreSaveError> wagesUpdateWageWithHttpInfo(int id, SmartDokAPICoreDTOWageWageInput input) throws ApiException {
        // Updates send SmartDokAPICoreDTOWageWageInput to PUT /Wages/{id}, not the create input.
        return apiClient.<SmartDokAPICoreCoreSaveError>execute("PUT", "/Wages/" + id, null, input, SmartDokAPICoreCoreSaveError.class);
    }

    public List<SmartDokAPICoreDTOWageWageOutput> wagesGetBySearch(String number, String name, Boolean includeActive, Boolean includeInactive) throws ApiException {
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        query.put("number", number);
        query.put("name", name);
        query.put("includeActive", includeActive);
        query.put("includeInactive", includeInactive);
        // List.class would lose the element type to erasure, and Gson would then build generic
        // maps. The anonymous TypeToken subclass keeps the element type, so each element is
        // decoded into SmartDokAPICoreDTOWageWageOutput.
        return apiClient.<List<SmartDokAPICoreDTOWageWageOutput>>execute("GET", "/Wages", query, null, new TypeToken<List<SmartDokAPICoreDTOWageWageOutput>>() {}.getType()).getData();
    }
}
