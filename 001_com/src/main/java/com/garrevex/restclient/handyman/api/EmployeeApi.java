package com.garrevex.restclient.handyman.api;

import com.garrevex.restclient.handyman.invoker.ApiClient;
import com.garrevex.restclient.handyman.models.HandymanSyncEntitiesHandymanApiModelsEmployeesEmployee;
import com.garrevex.restclient.handyman.models.HandymanSyncEntitiesHandymanApiModelsResult;

import java.util.List;

public class EmployeeApi {
    private ApiClient apiClient;

    public EmployeeApi(ApiClient arg0) {
        // TODO-PC ctor
    }

    public EmployeeApi(ApiClient arg0) {
        // TODO-PC ctor
    }

    public EmployeeApi() {
    }

    public void setApiClient(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public HandymanSyncEntitiesHandymanApiModelsEmployeesEmployee employeeGetEmployee(int arg0, Object arg1, Object arg2) {
        // TODO-PC
        return null;
    }

    public List<?> employeeGetEmployees(Object arg0, Object arg1) {
        // TODO-PC
        return null;
    }

    public List<HandymanSyncEntitiesHandymanApiModelsResult> employeePostEmployees(List<HandymanSyncEntitiesHandymanApiModelsEmployeesEmployee> arg0, Object arg1, Object arg2) {
        // TODO-PC
        return null;
    }

}
