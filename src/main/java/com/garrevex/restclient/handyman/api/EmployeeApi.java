/*
 * Wraps the employee calls of the handyman API: one employee, all employees, and a post of a list
 * of employees. Reads use GET with every argument as a query value named by its position; the post
 * sends arg0 as the body. The client can be replaced through setApiClient, and each call reads the
 * field when it runs.
 */
package com.garrevex.restclient.handyman.api;

import com.garrevex.restclient.handyman.invoker.ApiClient;
import com.garrevex.restclient.handyman.invoker.ApiException;
import com.garrevex.restclient.handyman.models.HandymanSyncEntitiesHandymanApiModelsEmployeesEmployee;
import com.garrevex.restclient.handyman.models.HandymanSyncEntitiesHandymanApiModelsResult;
import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Calls of the handyman API.
 */
public class EmployeeApi {
    private ApiClient apiClient;

    public EmployeeApi() {
        this(new ApiClient());
    }

    public EmployeeApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public HandymanSyncEntitiesHandymanApiModelsEmployeesEmployee employeeGetEmployee(int arg0, Object arg1, Object arg2) throws ApiException {
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        // arg0 is a primitive int, boxed here, so it is never null, unlike arg1 and arg2.
        query.put("arg0", arg0);
        query.put("arg1", arg1);
        query.put("arg2", arg2);
        return apiClient.invoke("GET", "/employeeGetEmployee", query, null, HandymanSyncEntitiesHandymanApiModelsEmployeesEmployee.class);
    }

    public List<HandymanSyncEntitiesHandymanApiModelsEmployeesEmployee> employeeGetEmployees(Object arg0, Object arg1) throws ApiException {
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        query.put("arg0", arg0);
        query.put("arg1", arg1);
        // TypeToken keeps the element type of the list, which List.class alone would lose.
        return apiClient.invoke("GET", "/employeeGetEmployees", query, null, new TypeToken<List<HandymanSyncEntitiesHandymanApiModelsEmployeesEmployee>>() { }.getType());
    }

    public List<HandymanSyncEntitiesHandymanApiModelsResult> employeePostEmployees(List<HandymanSyncEntitiesHandymanApiModelsEmployeesEmployee> arg0, Object arg1, Object arg2) throws ApiException {
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        // arg0 is the body, so the query holds only arg1 and arg2.
        query.put("arg1", arg1);
        query.put("arg2", arg2);
        return apiClient.invoke("POST", "/employeePostEmployees", query, arg0, new TypeToken<List<HandymanSyncEntitiesHandymanApiModelsResult>>() { }.getType());
    }

    /**
     * Calls made after this use the new client, since every method reads the field when it runs.
     */
    public void setApiClient(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

}
