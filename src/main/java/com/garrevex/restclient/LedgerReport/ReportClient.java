package com.garrevex.restclient.LedgerReport;

import com.garrevex.endpoint.EndpointService;
import com.garrevex.restclient.auth.AuthSession;
import com.garrevex.restclient.invoker.ApiClient;
import com.garrevex.restclient.invoker.ApiException;
import com.google.gson.reflect.TypeToken;

import io.swagger.client.model.Ledgertransaction;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Calls of the ledger report service (address "rest.ledgerreport"), made with the credentials of
 * the {@link AuthSession}.
 */
public class ReportClient {

    /**
     * The sum of each account per period, for the periods from fromPeriod to toPeriod of the year.
     */
    public static List<Ledgertransaction> getReportData(int fromPeriod, int toPeriod, int year) throws ApiException {
        // A new client on every call, so the current AuthSession values are read each time. The
        // endpoint key is "beta.rest.ledgerreport" or "prod.rest.ledgerreport".
        ApiClient apiClient = new ApiClient().setBasePath(EndpointService.getEndpoint((AuthSession.isBeta() ? "beta" : "prod") + ".rest.ledgerreport"));
        // Secret and user headers are sent only when set; companyId is always sent, as "0" before
        // setAuth.
        if (AuthSession.getSecret() != null) {
            apiClient.addDefaultHeader("x-api-key", AuthSession.getSecret());
        }
        if (AuthSession.getUser() != null) {
            apiClient.addDefaultHeader("user", AuthSession.getUser());
        }
        apiClient.addDefaultHeader("companyId", Integer.toString(AuthSession.getCompanyId()));
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        query.put("arg0", fromPeriod);
        query.put("arg1", toPeriod);
        query.put("arg2", year);
        // The TypeToken keeps the element type, so Gson builds Ledgertransaction objects rather
        // than plain maps.
        return apiClient.invoke("GET", "/getReportData", query, null, new TypeToken<List<Ledgertransaction>>() {
        }.getType());
    }

}
