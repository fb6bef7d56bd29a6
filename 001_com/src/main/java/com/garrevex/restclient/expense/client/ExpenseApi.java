package com.garrevex.restclient.expense.client;

import com.garrevex.restclient.expense.ApiClient;
import com.garrevex.restclient.expense.models.ExpenseLightResponse;
import com.garrevex.restclient.expense.models.Search;

public class ExpenseApi {
    private ApiClient apiClient;

    public ApiClient getApiClient() {
        return apiClient;
    }

    public Response deleteExpense(Long arg0, Object arg1) {
        // TODO-PC
        return null;
    }

    public ExpenseLightResponse expensesByStage(Long arg0, long arg1, long arg2, String arg3, Search arg4, String arg5) {
        // TODO-PC
        return null;
    }

}
