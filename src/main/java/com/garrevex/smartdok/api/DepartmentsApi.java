/*
 * Thin wrapper over a shared ApiClient for the /Departments resource: create with POST, update
 * with PUT on /Departments/{id}, and list with GET. Create and update return the full ApiResponse
 * with a save-error body. The listing unwraps the response with getData into a collection wrapper,
 * and can filter by parent department through parentId.
 */
package com.garrevex.smartdok.api;

import com.garrevex.smartdok.invoker.ApiClient;
import com.garrevex.smartdok.invoker.ApiException;
import com.garrevex.smartdok.invoker.ApiResponse;
import com.garrevex.smartdok.model.SmartDokAPICoreCoreSaveError;
import com.garrevex.smartdok.model.SmartDokAPICoreDTOCollectionOutputSmartDokAPICoreDTODepartmentDepartmentOutput;
import com.garrevex.smartdok.model.SmartDokAPICoreDTODepartmentDepartmentInput;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The departments of SmartDok.
 */
public class DepartmentsApi {

    private final ApiClient apiClient;

    public DepartmentsApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public ApiResponse<SmartDokAPICoreCoreSaveError> departmentsCreateNewDepartmentWithHttpInfo(SmartDokAPICoreDTODepartmentDepartmentInput input) throws ApiException {
        return apiClient.<SmartDokAPICoreCoreSaveError>execute("POST", "/Departments", null, input, SmartDokAPICoreCoreSaveError.class);
    }

    /**
     * The id goes into the path as text, so id 9 gives PUT /Departments/9. The input is sent as
     * the request body.
     */
    public ApiResponse<SmartDokAPICoreCoreSaveError> departmentsUpdateDepartmentWithHttpInfo(int id, SmartDokAPICoreDTODepartmentDepartmentInput input) throws ApiException {
        return apiClient.<SmartDokAPICoreCoreSaveError>execute("PUT", "/Departments/" + id, null, input, SmartDokAPICoreCoreSaveError.class);
    }

    /**
     * parentId is a boxed Integer, so null can be passed like the other filters. The query map
     * keeps the order number, name, includeActive, includeInactive, parentId.
     */
    public SmartDokAPICoreDTOCollectionOutputSmartDokAPICoreDTODepartmentDepartmentOutput departmentsGetDepartments(String number, String name, Boolean includeActive, Boolean includeInactive, Integer parentId) throws ApiException {
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        query.put("number", number);
        query.put("name", name);
        query.put("includeActive", includeActive);
        query.put("includeInactive", includeInactive);
        query.put("parentId", parentId);
        return apiClient.<SmartDokAPICoreDTOCollectionOutputSmartDokAPICoreDTODepartmentDepartmentOutput>execute("GET", "/Departments", query, null, SmartDokAPICoreDTOCollectionOutputSmartDokAPICoreDTODepartmentDepartmentOutput.class).getData();
    }
}
