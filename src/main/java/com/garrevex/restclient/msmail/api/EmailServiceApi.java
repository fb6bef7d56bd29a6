/*
 * Wraps four msmail HTTP calls: folder messages, folders, sending and updating. Each method puts
 * its arguments into an ordered query map under the names arg0 to argN, then passes the method,
 * path, map, optional body and expected type to ApiClient.invoke. The client drops null query
 * values, sends any body as JSON and parses the answer.
 */
package com.garrevex.restclient.msmail.api;

import com.garrevex.restclient.msmail.invoker.ApiClient;
import com.garrevex.restclient.msmail.invoker.ApiException;
import com.garrevex.restclient.msmail.models.MailFolder;
import com.garrevex.restclient.msmail.models.MailMessage;
import com.garrevex.restclient.msmail.models.SendEmailRequest;
import com.garrevex.restclient.msmail.models.UpdateMessageRequest;
import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Calls of the msmail API.
 */
public class EmailServiceApi {
    private ApiClient apiClient;

    /**
     * The client built here has an empty base path. Call setBasePath through getApiClient before
     * any call; otherwise "/getMailFolders" alone is not an absolute URL, and invoke throws
     * ApiException "Not a valid address".
     */
    public EmailServiceApi() {
        this(new ApiClient());
    }

    public EmailServiceApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public ApiClient getApiClient() {
        return apiClient;
    }

    /**
     * arg5 is a primitive int, so it is always sent, for example as "arg5=50". arg6, arg7 and the
     * string arguments are left out of the URL when null.
     */
    public List<MailMessage> getMailFolderMessages(String arg0, String arg1, String arg2, String arg3, String arg4, int arg5, Boolean arg6, Boolean arg7, String arg8) throws ApiException {
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        query.put("arg0", arg0);
        query.put("arg1", arg1);
        query.put("arg2", arg2);
        query.put("arg3", arg3);
        query.put("arg4", arg4);
        query.put("arg5", arg5);
        query.put("arg6", arg6);
        query.put("arg7", arg7);
        query.put("arg8", arg8);
        // The anonymous TypeToken subclass keeps the full List<MailMessage> type, so Gson builds
        // MailMessage elements rather than plain maps.
        return apiClient.invoke("GET", "/getMailFolderMessages", query, null, new TypeToken<List<MailMessage>>() { }.getType());
    }

    public List<MailFolder> getMailFolders(String arg0, String arg1, String arg2, String arg3, String arg4) throws ApiException {
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        query.put("arg0", arg0);
        query.put("arg1", arg1);
        query.put("arg2", arg2);
        query.put("arg3", arg3);
        query.put("arg4", arg4);
        return apiClient.invoke("GET", "/getMailFolders", query, null, new TypeToken<List<MailFolder>>() { }.getType());
    }

    /**
     * The request has no query values, and arg0 goes out as the JSON body. When arg0 is null, the
     * POST still carries an empty JSON body.
     */
    public void sendEmailMessage(SendEmailRequest arg0) throws ApiException {
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        // A null return type makes invoke close the response and return null, so only an error
        // status or an I/O failure reaches the caller.
        apiClient.invoke("POST", "/sendEmailMessage", query, arg0, null);
    }

    /**
     * arg0 goes into the query and arg1 becomes the PUT body, or an empty body when arg1 is null.
     */
    public void updateEmailMessage(String arg0, UpdateMessageRequest arg1) throws ApiException {
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        query.put("arg0", arg0);
        apiClient.invoke("PUT", "/updateEmailMessage", query, arg1, null);
    }

}
