/*
 * Thin wrapper over a shared ApiClient for the /Additions resource: create with POST, update with
 * PUT on /Additions/{id}, and search with GET. Each method passes the HTTP method, path, query
 * map, body and expected result type to execute. Create and update return the whole ApiResponse
 * with a save-error body, while the search returns only what getData yields.
 */
package com.garrevex.smartdok.api;

import com.garrevex.smartdok.invoker.ApiClient;
import com.garrevex.smartdok.invoker.ApiException;
import com.garrevex.smartdok.invoker.ApiResponse;
import com.garrevex.smartdok.model.SmartDokAPICoreCoreSaveError;
import com.garrevex.smartdok.model.SmartDokAPICoreDTOAdditionAdditionInput;
import com.garrevex.smartdok.model.SmartDokAPICoreDTOAdditionAdditionOutput;
import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The additions (wage and unit additions) of SmartDok.
 */
public class AdditionsApi {

    private final ApiClient apiClient;

    /**
     * Keeps the given client by reference, so any setup done on it, such as headers or debugging,
     * also applies to these calls.
     */
    public AdditionsApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public ApiResponse<SmartDokAPICoreCoreSaveError> additionsCreateAdditionWithHttpInfo(SmartDokAPICoreDTOAdditionAdditionInput input) throws ApiException {
        return apiClient.<SmartDokAPICoreCoreSaveError>execute("POST", "/Additions", null, input, SmartDokAPICoreCoreSaveError.class);
    }

    /**
     * The int id is appended to the path as text, so id 42 gives PUT /Additions/42 with the input
     * as the body.
     */
    public ApiResponse<SmartDokAPICoreCoreSaveError> additionsUpdateAdditionWithHttpInfo(int id, SmartDokAPICoreDTOAdditionAdditionInput input) throws ApiException {
        return apiClient.<SmartDokAPICoreCoreSaveError>execute("PUT", "/Additions/" + id, null, input, SmartDokAPICoreCoreSaveError.class);
    }

    /**
     * LinkedHashMap keeps the parameters in the order they are put. The Gson TypeToken carries the
     * generic List type, which a Class literal can't express because of erasure.
     */
    public List<SmartDokAPICoreDTOAdditionAdditionOutput> additionsGetBySearch(String number, String name, Boolean includeActive, Boolean includeInactive, Boolean includeWageAdditions, Boolean includeUnitAdditions) throws ApiException {
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        query.put("number", number);
        query.put("name", name);
        query.put("includeActive", includeActive);
        query.put("includeInactive", includeInactive);
        query.put("includeWageAdditions", includeWageAdditions);
        query.put("includeUnitAdditions", includeUnitAdditions);
        return apiClient.<List<SmartDokAPICoreDTOAdditionAdditionOutput>>execute("GET", "/Additions", query, null, new TypeToken<List<SmartDokAPICoreDTOAdditionAdditionOutput>>() {}.getType()).getData();
    }
}
