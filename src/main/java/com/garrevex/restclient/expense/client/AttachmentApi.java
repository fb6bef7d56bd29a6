package com.garrevex.restclient.expense.client;

import com.garrevex.restclient.expense.ApiClient;
import com.garrevex.restclient.expense.ApiException;
import com.garrevex.restclient.expense.models.AttachmentResponse;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Calls of the expense API for the attachments of an expense.
 */
public class AttachmentApi {
    private ApiClient apiClient;

    public AttachmentApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /**
     * The attachments of an expense, each with the address its file is read from.
     */
    public AttachmentResponse previewExpense(Long companyId, String id) throws ApiException {
        Map<String, String> headers = new LinkedHashMap<String, String>();
        // A null companyId becomes the text "null" here rather than a missing header.
        headers.put("companyId", String.valueOf(companyId));
        // id is joined to the path unchanged, so a null id gives the segment "null".
        return apiClient.invoke("GET", "/attachments/preview/" + id, new LinkedHashMap<String, Object>(), headers, null, AttachmentResponse.class);
    }
}
