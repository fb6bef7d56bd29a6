/*
 * Thin wrapper over a shared ApiClient for the /MachineCategories resource: create with POST,
 * update with PUT on /MachineCategories/{id}, and list with GET. Create and update return the full
 * ApiResponse with a save-error body. The listing unwraps its response with getData into a plain
 * list of category outputs.
 */
package com.garrevex.smartdok.api;

import com.garrevex.smartdok.invoker.ApiClient;
import com.garrevex.smartdok.invoker.ApiException;
import com.garrevex.smartdok.invoker.ApiResponse;
import com.garrevex.smartdok.model.SmartDokAPICoreCoreSaveError;
import com.garrevex.smartdok.model.SmartDokAPICoreDTOMachineCategoryMachineCategoryInput;
import com.garrevex.smartdok.model.SmartDokAPICoreDTOMachineCategoryMachineCategoryOutput;
import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The machine categories of SmartDok.
 */
public class MachineCategoriesApi {

    private final ApiClient apiClient;

    public MachineCategoriesApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public ApiResponse<SmartDokAPICoreCoreSaveError> machineCategoriesCreateMachineCategoryWithHttpInfo(SmartDokAPICoreDTOMachineCategoryMachineCategoryInput input) throws ApiException {
        return apiClient.<SmartDokAPICoreCoreSaveError>execute("POST", "/MachineCategories", null, input, SmartDokAPICoreCoreSaveError.class);
    }

    /**
     * The id is appended as text, so id 11 gives PUT /MachineCategories/11 with the input as the
     * body.
     */
    public ApiResponse<SmartDokAPICoreCoreSaveError> machineCategoriesUpdateMachineCategoryWithHttpInfo(int id, SmartDokAPICoreDTOMachineCategoryMachineCategoryInput input) throws ApiException {
        return apiClient.<SmartDokAPICoreCoreSaveError>execute("PUT", "/MachineCategories/" + id, null, input, SmartDokAPICoreCoreSaveError.class);
    }

    /**
     * Filters only by name and the active and inactive flags, kept in that order by the
     * LinkedHashMap. A TypeToken is needed because the result is a generic List.
     */
    public List<SmartDokAPICoreDTOMachineCategoryMachineCategoryOutput> machineCategoriesGetMachineCategories(String name, Boolean includeActive, Boolean includeInactive) throws ApiException {
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        query.put("name", name);
        query.put("includeActive", includeActive);
        query.put("includeInactive", includeInactive);
        return apiClient.<List<SmartDokAPICoreDTOMachineCategoryMachineCategoryOutput>>execute("GET", "/MachineCategories", query, null, new TypeToken<List<SmartDokAPICoreDTOMachineCategoryMachineCategoryOutput>>() {}.getType()).getData();
    }
}
