/*
 * Maps the project operations of the SmartDok API onto ApiClient.execute in the same way as the
 * other Api classes. Create posts to /Projects and update puts to /Projects/{id}; both return the
 * full ApiResponse around a SmartDokAPICoreCoreSaveError. The single read and the search return
 * only the decoded body. Errors from the server or the connection arrive as ApiException.
 */
package com.garrevex.smartdok.api;

import com.garrevex.smartdok.invoker.ApiClient;
import com.garrevex.smartdok.invoker.ApiException;
import com.garrevex.smartdok.invoker.ApiResponse;
import com.garrevex.smartdok.model.SmartDokAPICoreCoreSaveError;
import com.garrevex.smartdok.model.SmartDokAPICoreDTOCollectionOutputSmartDokAPICoreDTOProjectProjectOutput;
import com.garrevex.smartdok.model.SmartDokAPICoreDTOProjectProjectInput;
import com.garrevex.smartdok.model.SmartDokAPICoreDTOProjectProjectOutput;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The projects of SmartDok.
 */
public class ProjectsApi {

    private final ApiClient apiClient;

    public ProjectsApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public ApiResponse<SmartDokAPICoreCoreSaveError> projectsCreateProjectWithHttpInfo(SmartDokAPICoreDTOProjectProjectInput input) throws ApiException {
        return apiClient.<SmartDokAPICoreCoreSaveError>execute("POST", "/Projects", null, input, SmartDokAPICoreCoreSaveError.class);
    }

    public ApiResponse<SmartDokAPICoreCoreSaveError> projectsUpdateProjectWithHttpInfo(int id, SmartDokAPICoreDTOProjectProjectInput input) throws ApiException {
        // No check happens on this side, so an id of 0 or a negative id is still sent; for
        // example, -1 gives PUT /Projects/-1.
        return apiClient.<SmartDokAPICoreCoreSaveError>execute("PUT", "/Projects/" + id, null, input, SmartDokAPICoreCoreSaveError.class);
    }

    public SmartDokAPICoreDTOProjectProjectOutput projectsGetProject(int id) throws ApiException {
        return apiClient.<SmartDokAPICoreDTOProjectProjectOutput>execute("GET", "/Projects/" + id, null, null, SmartDokAPICoreDTOProjectProjectOutput.class).getData();
    }

    public SmartDokAPICoreDTOCollectionOutputSmartDokAPICoreDTOProjectProjectOutput projectsGetProjects(String projectNumber, String name, Boolean includeActive, Boolean includeInactive, Integer customerId) throws ApiException {
        // The LinkedHashMap keeps the parameters in this order in the URL. customerId is an
        // Integer so that it can be null, in which case execute leaves it out like any other null
        // value.
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        query.put("projectNumber", projectNumber);
        query.put("name", name);
        query.put("includeActive", includeActive);
        query.put("includeInactive", includeInactive);
        query.put("customerId", customerId);
        return apiClient.<SmartDokAPICoreDTOCollectionOutputSmartDokAPICoreDTOProjectProjectOutput>execute("GET", "/Projects", query, null, SmartDokAPICoreDTOCollectionOutputSmartDokAPICoreDTOProjectProjectOutput.class).getData();
    }
}
