/*
 * Wraps the department calls of the handyman API: the read sends its arguments as query values
 * arg0 and arg1 with GET, and the post sends its list of departments as the body with the other
 * arguments as query values. Both hand their request to ApiClient.invoke and ask for a list
 * result.
 */
package com.garrevex.restclient.handyman.api;

import com.garrevex.restclient.handyman.invoker.ApiClient;
import com.garrevex.restclient.handyman.invoker.ApiException;
import com.garrevex.restclient.handyman.models.HandymanSyncEntitiesHandymanApiModelsDepartmentsSimpleDepartment;
import com.garrevex.restclient.handyman.models.HandymanSyncEntitiesHandymanApiModelsResult;
import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Calls of the handyman API.
 */
public class DepartmentsApi {
    private ApiClient apiClient;

    public DepartmentsApi() {
        this(new ApiClient());
    }

    public DepartmentsApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public List<HandymanSyncEntitiesHandymanApiModelsDepartmentsSimpleDepartment> departmentsGetDepartments(Object arg0, Object arg1) throws ApiException {
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        query.put("arg0", arg0);
        query.put("arg1", arg1);
        // TypeToken keeps the element type of the list, so each entry is read as a department
        // rather than a generic map.
        return apiClient.invoke("GET", "/departmentsGetDepartments", query, null, new TypeToken<List<HandymanSyncEntitiesHandymanApiModelsDepartmentsSimpleDepartment>>() { }.getType());
    }

    public List<HandymanSyncEntitiesHandymanApiModelsResult> departmentsPostDepartment(List<HandymanSyncEntitiesHandymanApiModelsDepartmentsSimpleDepartment> arg0, Object arg1, Object arg2) throws ApiException {
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        // arg0 is the body, so only arg1 and arg2 go into the query.
        query.put("arg1", arg1);
        query.put("arg2", arg2);
        return apiClient.invoke("POST", "/departmentsPostDepartment", query, arg0, new TypeToken<List<HandymanSyncEntitiesHandymanApiModelsResult>>() { }.getType());
    }

}
