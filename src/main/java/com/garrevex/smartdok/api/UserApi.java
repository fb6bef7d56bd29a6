/*
 * Maps the user operations onto ApiClient.execute. Creating a user posts to /User and returns the
 * full ApiResponse with the SmartDokAPICoreCoreSaveError, while listing and reading by id return
 * only the decoded body. Users are addressed by UUID rather than by an int id, and no update call
 * is offered here.
 */
package com.garrevex.smartdok.api;

import com.garrevex.smartdok.invoker.ApiClient;
import com.garrevex.smartdok.invoker.ApiException;
import com.garrevex.smartdok.invoker.ApiResponse;
import com.garrevex.smartdok.model.SmartDokAPICoreCoreSaveError;
import com.garrevex.smartdok.model.SmartDokAPICoreDTOCollectionOutputSmartDokAPICoreDTOUserUserOutput;
import com.garrevex.smartdok.model.SmartDokAPICoreDTOUserUserInput;
import com.garrevex.smartdok.model.SmartDokAPICoreDTOUserUserOutput;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The users of SmartDok.
 */
public class UserApi {

    private final ApiClient apiClient;

    public UserApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public ApiResponse<SmartDokAPICoreCoreSaveError> userCreateUserWithHttpInfo(SmartDokAPICoreDTOUserUserInput input) throws ApiException {
        return apiClient.<SmartDokAPICoreCoreSaveError>execute("POST", "/User", null, input, SmartDokAPICoreCoreSaveError.class);
    }

    public SmartDokAPICoreDTOCollectionOutputSmartDokAPICoreDTOUserUserOutput userGetAll(Boolean includeActive, Boolean includeInactive) throws ApiException {
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        query.put("includeActive", includeActive);
        query.put("includeInactive", includeInactive);
        // Only the two flags are sent, and a null flag is dropped from the query by execute.
        return apiClient.<SmartDokAPICoreDTOCollectionOutputSmartDokAPICoreDTOUserUserOutput>execute("GET", "/User", query, null, SmartDokAPICoreDTOCollectionOutputSmartDokAPICoreDTOUserUserOutput.class).getData();
    }

    public SmartDokAPICoreDTOUserUserOutput userGetById(UUID id) throws ApiException {
        // The UUID is written after /User/ in its standard hyphenated text form.
        return apiClient.<SmartDokAPICoreDTOUserUserOutput>execute("GET", "/User/" + id, null, null, SmartDokAPICoreDTOUserUserOutput.class).getData();
    }
}
