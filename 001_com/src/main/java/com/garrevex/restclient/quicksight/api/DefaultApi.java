package com.garrevex.restclient.quicksight.api;

import com.garrevex.restclient.quicksight.invoker.ApiClient;
import com.garrevex.restclient.quicksight.model.DashboardSummary;

import java.util.List;

public class DefaultApi {
    private ApiClient apiClient;

    public ApiClient getApiClient() {
        return apiClient;
    }

    public String dashboardUrlGet(String arg0, Object arg1) {
        // TODO-PC
        return null;
    }

    public List<DashboardSummary> userDashboardGet(String arg0) {
        // TODO-PC
        return null;
    }

}
