/*
 * Thin wrapper over a shared ApiClient for the /Customers resource: create with POST, update with
 * PUT on /Customers/{id}, and search with GET. Every call goes through execute with a method,
 * path, optional query map, optional body and result type. Create and update return the
 * ApiResponse with its save-error body, and the search returns the decoded collection wrapper from
 * getData.
 */
package com.garrevex.smartdok.api;

import com.garrevex.smartdok.invoker.ApiClient;
import com.garrevex.smartdok.invoker.ApiException;
import com.garrevex.smartdok.invoker.ApiResponse;
import com.garrevex.smartdok.model.SmartDokAPICoreCoreSaveError;
import com.garrevex.smartdok.model.SmartDokAPICoreDTOCollectionOutputSmartDokAPICoreDTOCustomerCustomerOutput;
import com.garrevex.smartdok.model.SmartDokAPICoreDTOCustomerCustomerInput;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The customers of SmartDok.
 */
public class CustomersApi {

    private final ApiClient apiClient;

    public CustomersApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public ApiResponse<SmartDokAPICoreCoreSaveError> customersCreateCustomerWithHttpInfo(SmartDokAPICoreDTOCustomerCustomerInput input) throws ApiException {
        return apiClient.<SmartDokAPICoreCoreSaveError>execute("POST", "/Customers", null, input, SmartDokAPICoreCoreSaveError.class);
    }

    /**
     * The id is joined to the path as text, so id 120 gives PUT /Customers/120. Only the input
     * body carries the changes.
     */
    public ApiResponse<SmartDokAPICoreCoreSaveError> customersUpdateCustomerWithHttpInfo(int id, SmartDokAPICoreDTOCustomerCustomerInput input) throws ApiException {
        return apiClient.<SmartDokAPICoreCoreSaveError>execute("PUT", "/Customers/" + id, null, input, SmartDokAPICoreCoreSaveError.class);
    }

    /**
     * Five boxed filters go into an ordered query map, organizationNumber last. Passing null for a
     * filter puts a null entry in the map, and its handling is left to ApiClient.
     */
    public SmartDokAPICoreDTOCollectionOutputSmartDokAPICoreDTOCustomerCustomerOutput customersGetBySearch(String customerNumber, String name, Boolean includeActive, Boolean includeInactive, String organizationNumber) throws ApiException {
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        query.put("customerNumber", customerNumber);
        query.put("name", name);
        query.put("includeActive", includeActive);
        query.put("includeInactive", includeInactive);
        query.put("organizationNumber", organizationNumber);
        return apiClient.<SmartDokAPICoreDTOCollectionOutputSmartDokAPICoreDTOCustomerCustomerOutput>execute("GET", "/Customers", query, null, SmartDokAPICoreDTOCollectionOutputSmartDokAPICoreDTOCustomerCustomerOutput.class).getData();
    }
}
