/*
 * Builds the GET requests that read cases from Svea. Each method puts its filters into an
 * insertion-ordered query map or into the path, hands them with the caller's bearer token to the
 * shared ApiClient, and returns only the decoded body. The class keeps no token, so the caller
 * supplies one on every call, for example from SveaClient.getToken. getCaseNumbers takes the batch
 * id that CreateCaseResponse returns, and getCaseLetterAsync takes a letterGuid as listed in
 * LetterSentModel.
 */
package com.garrevex.svea.api;

import com.garrevex.svea.ApiClient;
import com.garrevex.svea.ApiException;
import com.garrevex.svea.model.CaseDetailsResponse;
import com.garrevex.svea.model.CaseLetterResponse;
import com.garrevex.svea.model.GetAllCasesResponse;
import com.garrevex.svea.model.GetCaseNumbersResponse;
import com.garrevex.svea.model.GetCasesByStatusResponse;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The cases of the Svea API.
 */
public class CasesApi {

    private final ApiClient apiClient;

    public CasesApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /**
     * Finds the cases created from one batch. customerNumber is a primitive int, so it is always
     * put in the query; batchId and externalId are put as given, even when null.
     */
    public GetCaseNumbersResponse getCaseNumbers(String token, UUID batchId, String externalId, int customerNumber) throws ApiException {
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        query.put("batchId", batchId);
        query.put("externalId", externalId);
        query.put("customerNumber", customerNumber);
        return apiClient.<GetCaseNumbersResponse>execute("GET", "/api/cases/casenumbers", query, token, null, GetCaseNumbersResponse.class).getData();
    }

    /**
     * The String and Boolean filters are put as given and may be null, while customerNumber is
     * always set. fromDate and toDate are strings that the caller formats; no date type or check
     * is applied here.
     */
    public GetAllCasesResponse getAll(String token, int customerNumber, String debtorName, String externalId, String caseNumber, String fromDate,
            String toDate, Boolean includeDetails, Boolean includeInvoices, String status) throws ApiException {
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        query.put("customerNumber", customerNumber);
        query.put("debtorName", debtorName);
        query.put("externalId", externalId);
        query.put("caseNumber", caseNumber);
        query.put("fromDate", fromDate);
        query.put("toDate", toDate);
        query.put("includeDetails", includeDetails);
        query.put("includeInvoices", includeInvoices);
        query.put("status", status);
        return apiClient.<GetAllCasesResponse>execute("GET", "/api/cases", query, token, null, GetAllCasesResponse.class).getData();
    }

    /**
     * All four parameters are primitive ints, so every one is always put in the query. page picks
     * which page of the result comes back.
     */
    public GetCasesByStatusResponse getAllByStatus(String token, int statusCode, int active, int page, int customerNumber) throws ApiException {
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        query.put("statusCode", statusCode);
        query.put("active", active);
        query.put("page", page);
        query.put("customerNumber", customerNumber);
        return apiClient.<GetCasesByStatusResponse>execute("GET", "/api/cases/bystatus", query, token, null, GetCasesByStatusResponse.class).getData();
    }

    /**
     * caseNumber is part of the path. The six Boolean flags choose which parts of
     * CaseDetailsResponse the query asks for.
     */
    public CaseDetailsResponse getByCaseNumber(int caseNumber, String token, Boolean includeInvoices, Boolean includeInvoiceLines, Boolean includeNotes,
            Boolean includeEvents, Boolean includeLetters, Boolean includeGeneralDetails) throws ApiException {
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        query.put("includeInvoices", includeInvoices);
        query.put("includeInvoiceLines", includeInvoiceLines);
        query.put("includeNotes", includeNotes);
        query.put("includeEvents", includeEvents);
        query.put("includeLetters", includeLetters);
        query.put("includeGeneralDetails", includeGeneralDetails);
        return apiClient.<CaseDetailsResponse>execute("GET", "/api/cases/" + caseNumber, query, token, null, CaseDetailsResponse.class).getData();
    }

    /**
     * Both the case number and the letter id go into the path. The decoded letter is returned
     * directly, as in the other methods.
     */
    public CaseLetterResponse getCaseLetterAsync(int caseNumber, String letterGuid, String token) throws ApiException {
        return apiClient.<CaseLetterResponse>execute("GET", "/api/cases/" + caseNumber + "/letters/" + letterGuid, null, token, null, CaseLetterResponse.class).getData();
    }
}
