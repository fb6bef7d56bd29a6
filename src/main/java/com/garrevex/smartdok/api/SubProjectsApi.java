/*
 * Maps the sub-project operations onto ApiClient.execute. Sub-projects are created under their
 * project with POST /Projects/{projectId}/SubProjects, but updated and read by their own id under
 * /SubProjects, so a caller needs the project id only to create one. Create and update return the
 * full ApiResponse with the SmartDokAPICoreCoreSaveError. The read and the search return just the
 * decoded body, and failures come as ApiException.
 */
package com.garrevex.smartdok.api;

import com.garrevex.smartdok.invoker.ApiClient;
import com.garrevex.smartdok.invoker.ApiException;
import com.garrevex.smartdok.invoker.ApiResponse;
import com.garrevex.smartdok.model.SmartDokAPICoreCoreSaveError;
import com.garrevex.smartdok.model.SmartDokAPICoreDTOCollectionOutputSmartDokAPICoreDTOSubProjectSubProjectOutput;
import com.garrevex.smartdok.model.SmartDokAPICoreDTOSubProjectSubProjectInput;
import com.garrevex.smartdok.model.SmartDokAPICoreDTOSubProjectSubProjectOutput;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The sub projects of SmartDok.
 */
public class SubProjectsApi {

    private final ApiClient apiClient;

    public SubProjectsApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public ApiResponse<SmartDokAPICoreCoreSaveError> subProjectsCreateSubProjectWithHttpInfo(int projectId, SmartDokAPICoreDTOSubProjectSubProjectInput input) throws ApiException {
        // For projectId 7 the path is /Projects/7/SubProjects.
        return apiClient.<SmartDokAPICoreCoreSaveError>execute("POST", "/Projects/" + projectId + "/SubProjects", null, input, SmartDokAPICoreCoreSaveError.class);
    }

    public ApiResponse<SmartDokAPICoreCoreSaveError> subProjectsUpdateSubProjectWithHttpInfo(int id, SmartDokAPICoreDTOSubProjectSubProjectInput input) throws ApiException {
        // Here id is the sub-project's own id, not the project id that create takes.
        return apiClient.<SmartDokAPICoreCoreSaveError>execute("PUT", "/SubProjects/" + id, null, input, SmartDokAPICoreCoreSaveError.class);
    }

    public SmartDokAPICoreDTOSubProjectSubProjectOutput subProjectsGetSubProject(int id) throws ApiException {
        return apiClient.<SmartDokAPICoreDTOSubProjectSubProjectOutput>execute("GET", "/SubProjects/" + id, null, null, SmartDokAPICoreDTOSubProjectSubProjectOutput.class).getData();
    }

    public SmartDokAPICoreDTOCollectionOutputSmartDokAPICoreDTOSubProjectSubProjectOutput subProjectsGetBySearch(String subProjectNumber, String name, Boolean includeActive, Boolean includeInactive, Integer projectId) throws ApiException {
        // Null filters are skipped by execute, so only the ones given reach the URL; for example,
        // projectId 7 alone yields the query string projectId=7.
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        query.put("subProjectNumber", subProjectNumber);
        query.put("name", name);
        query.put("includeActive", includeActive);
        query.put("includeInactive", includeInactive);
        query.put("projectId", projectId);
        return apiClient.<SmartDokAPICoreDTOCollectionOutputSmartDokAPICoreDTOSubProjectSubProjectOutput>execute("GET", "/SubProjects", query, null, SmartDokAPICoreDTOCollectionOutputSmartDokAPICoreDTOSubProjectSubProjectOutput.class).getData();
    }
}
