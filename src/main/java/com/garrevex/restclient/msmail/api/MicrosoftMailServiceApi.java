/*
 * Wraps five msmail calls: get one message, list folder messages, list folders, send and update.
 * Each builds an ordered query from its arguments, named after their positions, and hands it with
 * any body to ApiClient.invoke. Query values are sent as text, and the answer is parsed into the
 * stated type.
 */
package com.garrevex.restclient.msmail.api;

import com.garrevex.restclient.msmail.invoker.ApiClient;
import com.garrevex.restclient.msmail.invoker.ApiException;
import com.garrevex.restclient.msmail.models.MailFolder;
import com.garrevex.restclient.msmail.models.MailMessage;
import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Calls of the msmail API.
 */
public class MicrosoftMailServiceApi {
    private ApiClient apiClient;

    /**
     * The new client has an empty base path, and this class offers no way to reach it afterwards.
     */
    public MicrosoftMailServiceApi() {
        this(new ApiClient());
    }

    /**
     * The client passed in is the only place to set the base path and timeouts for this class's
     * calls, so configure it before handing it in.
     */
    public MicrosoftMailServiceApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /**
     * The primitive boolean arg5 is always sent, as "true" or "false" via String.valueOf.
     */
    public MailMessage getEmailMessage(String arg0, String arg1, String arg2, String arg3, String arg4, boolean arg5) throws ApiException {
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        query.put("arg0", arg0);
        query.put("arg1", arg1);
        query.put("arg2", arg2);
        query.put("arg3", arg3);
        query.put("arg4", arg4);
        query.put("arg5", arg5);
        return apiClient.invoke("GET", "/getEmailMessage", query, null, MailMessage.class);
    }

    /**
     * arg5, arg6 and arg7 are primitives, so these three query values are always present.
     */
    public List<MailMessage> getMailFolderMessages(String arg0, String arg1, String arg2, String arg3, String arg4, int arg5, boolean arg6, boolean arg7) throws ApiException {
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        query.put("arg0", arg0);
        query.put("arg1", arg1);
        query.put("arg2", arg2);
        query.put("arg3", arg3);
        query.put("arg4", arg4);
        query.put("arg5", arg5);
        query.put("arg6", arg6);
        query.put("arg7", arg7);
        return apiClient.invoke("GET", "/getMailFolderMessages", query, null, new TypeToken<List<MailMessage>>() { }.getType());
    }

    public List<MailFolder> getMailFolders(String arg0, String arg1, String arg2, String arg3) throws ApiException {
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        query.put("arg0", arg0);
        query.put("arg1", arg1);
        query.put("arg2", arg2);
        query.put("arg3", arg3);
        return apiClient.invoke("GET", "/getMailFolders", query, null, new TypeToken<List<MailFolder>>() { }.getType());
    }

    /**
     * arg4 is sent as the JSON body and is not put in the query, so the query keys are arg0 to
     * arg3 and arg5. A null arg5 is dropped.
     */
    public void sendEmailMessage(String arg0, String arg1, String arg2, String arg3, MailMessage arg4, Boolean arg5) throws ApiException {
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        query.put("arg0", arg0);
        query.put("arg1", arg1);
        query.put("arg2", arg2);
        query.put("arg3", arg3);
        query.put("arg5", arg5);
        apiClient.invoke("POST", "/sendEmailMessage", query, arg4, null);
    }

    /**
     * arg5 becomes the PUT body, and arg0 to arg4 go into the query.
     */
    public void updateEmailMessage(String arg0, String arg1, String arg2, String arg3, String arg4, MailMessage arg5) throws ApiException {
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        query.put("arg0", arg0);
        query.put("arg1", arg1);
        query.put("arg2", arg2);
        query.put("arg3", arg3);
        query.put("arg4", arg4);
        apiClient.invoke("PUT", "/updateEmailMessage", query, arg5, null);
    }

}
