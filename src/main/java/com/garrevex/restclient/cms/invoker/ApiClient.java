/*
 * Turns one cms call into an OkHttp request and the answer into a Java value. A client holds a
 * base path, default headers and named credentials. Each invoke copies the caller's query values
 * and the default headers, and lets every registered Authentication add its entries. It then
 * builds the URL, headers and JSON body and runs the call on the calling thread. The only
 * credential registered at construction is a header key named "api_key", so a caller sets its key
 * through getAuthentications before the first call that needs it.
 */
package com.garrevex.restclient.cms.invoker;

import com.garrevex.restclient.cms.invoker.auth.ApiKeyAuth;
import com.garrevex.restclient.cms.invoker.auth.Authentication;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Sends the calls of the cms API as JSON over HTTP to the base path.
 */
public class ApiClient {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Empty until setBasePath is called; invoke then fails with code 0, because a bare path is not
     * a full HTTP address.
     */
    private String basePath = "";
    private boolean debugging;
    private final Map<String, String> defaultHeaders = new LinkedHashMap<String, String>();
    private final Map<String, Authentication> authentications = new LinkedHashMap<String, Authentication>();
    private final OkHttpClient httpClient = new OkHttpClient();
    private Gson gson = new GsonBuilder().create();

    public ApiClient() {
        // Callers look this entry up by name through getAuthentications; it adds nothing to a call
        // until its key is set.
        authentications.put("api_key", new ApiKeyAuth("header", "api_key"));
    }

    public ApiClient setBasePath(String basePath) {
        this.basePath = basePath == null ? "" : basePath;
        return this;
    }

    /**
     * Hands out the live map, not a copy, so keys set on its entries take effect on later calls.
     */
    public Map<String, Authentication> getAuthentications() {
        return authentications;
    }

    /**
     * Sends one call: the query values that are not null go into the URL, the body (if any) is
     * sent as JSON, and the answer is read as JSON into the return type (bytes and text as they
     * come). An error status or a failed connection gives an ApiException.
     */
    @SuppressWarnings("unchecked")
    public <T> T invoke(String method, String path, Map<String, Object> query, Object body, Type returnType) throws ApiException {
        // Trailing slashes on the base are cut, so a base ending in "/cms//" joined with "/nodes"
        // gives "/cms/nodes" and not a double slash.
        HttpUrl parsed = HttpUrl.parse(basePath.replaceAll("/+$", "") + path);
        if (parsed == null) {
            throw new ApiException(0, "Not a valid address: " + basePath + path, null);
        }
        // Copied so that credentials put by the authentications never land in the caller's map;
        // the map passed in must not be null.
        Map<String, Object> queryParams = new LinkedHashMap<String, Object>(query);
        Map<String, String> headers = new LinkedHashMap<String, String>(defaultHeaders);
        // Runs after the default headers are copied, so a credential header replaces a default
        // header of the same name.
        for (Authentication auth : authentications.values()) {
            auth.applyToParams(queryParams, headers);
        }
        HttpUrl.Builder url = parsed.newBuilder();
        for (Map.Entry<String, Object> e : queryParams.entrySet()) {
            if (e.getValue() != null) {
                url.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        Request.Builder request = new Request.Builder().url(url.build());
        for (Map.Entry<String, String> e : headers.entrySet()) {
            request.header(e.getKey(), e.getValue());
        }
        RequestBody requestBody = null;
        if (body != null) {
            requestBody = RequestBody.create(JSON, gson.toJson(body));
        } else if ("POST".equals(method) || "PUT".equals(method)) {
            // OkHttp refuses POST and PUT without a body, so these get an empty JSON body.
            requestBody = RequestBody.create(JSON, "");
        }
        request.method(method, requestBody);
        if (debugging) {
            System.out.println(method + " " + url.build());
        }
        try {
            Response response = httpClient.newCall(request.build()).execute();
            if (!response.isSuccessful()) {
                throw new ApiException(response.code(), response.message(), response.body().string());
            }
            if (returnType == null) {
                response.body().close();
                return null;
            }
            if (returnType == byte[].class) {
                return (T) response.body().bytes();
            }
            String text = response.body().string();
            if (returnType == String.class) {
                return (T) text;
            }
            return gson.fromJson(text, returnType);
        } catch (IOException ex) {
            throw new ApiException(ex);
        }
    }

}
