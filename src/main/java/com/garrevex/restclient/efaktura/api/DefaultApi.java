/*
 * Each method maps its arguments, in order, to query values named arg0, arg1 and so on. It sends
 * one call with no body through the ApiClient to a fixed path and reads the JSON answer into the
 * method's response type. The HTTP method is POST for active, deactive and sendInvoice and GET for
 * the rest. A null argument is dropped from the URL rather than sent empty, and any failure
 * arrives as the ApiException that invoke throws.
 */
package com.garrevex.restclient.efaktura.api;

import com.garrevex.restclient.efaktura.invoker.ApiClient;
import com.garrevex.restclient.efaktura.invoker.ApiException;
import com.garrevex.restclient.efaktura.model.ActivationResponse;
import com.garrevex.restclient.efaktura.model.CompanyResponse;
import com.garrevex.restclient.efaktura.model.DeactivationResponse;
import com.garrevex.restclient.efaktura.model.FindInvoiceResponse;
import com.garrevex.restclient.efaktura.model.InvoiceSearchResponse;
import com.garrevex.restclient.efaktura.model.ReceiverSearchResponse;
import com.garrevex.restclient.efaktura.model.SendInvoiceResponse;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Calls of the efaktura API.
 */
public class DefaultApi {
    /**
     * Supplies the base path, default headers and timeouts for every method of this object.
     */
    private ApiClient apiClient;

    public DefaultApi() {
        this(new ApiClient());
    }

    /**
     * The client may be shared; settings changed on it later also apply to calls made here.
     */
    public DefaultApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public ActivationResponse active(Long arg0, Long arg1, String arg2, String arg3, String arg4, String arg5, String arg6, String arg7, Boolean arg8) throws ApiException {
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        query.put("arg0", arg0);
        query.put("arg1", arg1);
        query.put("arg2", arg2);
        query.put("arg3", arg3);
        query.put("arg4", arg4);
        query.put("arg5", arg5);
        query.put("arg6", arg6);
        query.put("arg7", arg7);
        // A Boolean goes out as the text true or false.
        query.put("arg8", arg8);
        // POST with no body, so the client sends an empty JSON body and all nine values travel in
        // the URL.
        return apiClient.invoke("POST", "/active", query, null, ActivationResponse.class);
    }

    public DeactivationResponse deactive(Long arg0, Long arg1) throws ApiException {
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        query.put("arg0", arg0);
        query.put("arg1", arg1);
        return apiClient.invoke("POST", "/deactive", query, null, DeactivationResponse.class);
    }

    public FindInvoiceResponse findInvoice(Long arg0, Long arg1) throws ApiException {
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        query.put("arg0", arg0);
        query.put("arg1", arg1);
        return apiClient.invoke("GET", "/findInvoice", query, null, FindInvoiceResponse.class);
    }

    public CompanyResponse getCompany(Long arg0) throws ApiException {
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        query.put("arg0", arg0);
        return apiClient.invoke("GET", "/getCompany", query, null, CompanyResponse.class);
    }

    public InvoiceSearchResponse searchInvoices(Long arg0, List<Long> arg1, Long arg2) throws ApiException {
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        query.put("arg0", arg0);
        // The list becomes one value with its items joined by commas: ids 3 and 7 give arg1=3,7
        // before URL encoding, and an empty list gives an empty value.
        query.put("arg1", arg1);
        query.put("arg2", arg2);
        return apiClient.invoke("GET", "/searchInvoices", query, null, InvoiceSearchResponse.class);
    }

    public ReceiverSearchResponse searchReceiver(Long arg0, String arg1, String arg2, String arg3, String arg4) throws ApiException {
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        query.put("arg0", arg0);
        query.put("arg1", arg1);
        query.put("arg2", arg2);
        query.put("arg3", arg3);
        query.put("arg4", arg4);
        return apiClient.invoke("GET", "/searchReceiver", query, null, ReceiverSearchResponse.class);
    }

    public SendInvoiceResponse sendInvoice(Long arg0, Long arg1, Long arg2, Long arg3, Double arg4, Date arg5, Double arg6, String arg7, String arg8, String arg9) throws ApiException {
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        query.put("arg0", arg0);
        query.put("arg1", arg1);
        query.put("arg2", arg2);
        query.put("arg3", arg3);
        // Doubles are written by String.valueOf, so 12.5 goes out as 12.5, while 10000000.0 goes
        // out in exponent form as 1.0E7.
        query.put("arg4", arg4);
        // A Date goes out as its toString text in the JVM's default time zone, not as a number.
        query.put("arg5", arg5);
        query.put("arg6", arg6);
        query.put("arg7", arg7);
        query.put("arg8", arg8);
        query.put("arg9", arg9);
        return apiClient.invoke("POST", "/sendInvoice", query, null, SendInvoiceResponse.class);
    }

}
