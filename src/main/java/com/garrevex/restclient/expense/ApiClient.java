package com.garrevex.restclient.expense;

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
import java.util.Map;

/**
 * Sends the calls of the expense API as JSON over HTTP to the base path.
 */
public class ApiClient {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * basePath stays "", so the path alone must parse as a full address, or invoke throws.
     */
    private String basePath = "";
    private final OkHttpClient httpClient = new OkHttpClient();
    private Gson gson = new GsonBuilder().create();

    public String getBasePath() {
        return basePath;
    }

    /**
     * Sends one call: the query values that are not null go into the URL, the headers that are
     * not null or empty are set, the body (if any) is sent as JSON, and the answer is read as JSON
     * into the return type. An error status or a failed connection gives an ApiException.
     */
    public <T> T invoke(String method, String path, Map<String, Object> query, Map<String, String> headers, Object body, Type returnType) throws ApiException {
        // Trailing slashes of the base are removed so a path starting with "/" gives no "//".
        HttpUrl parsed = HttpUrl.parse(basePath.replaceAll("/+$", "") + path);
        if (parsed == null) {
            throw new ApiException(0, "Not a valid address: " + basePath + path, null);
        }
        HttpUrl.Builder url = parsed.newBuilder();
        // query and headers must not be null; pass empty maps when there are none. Neither map is
        // changed.
        for (Map.Entry<String, Object> e : query.entrySet()) {
            if (e.getValue() != null) {
                url.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        Request.Builder request = new Request.Builder().url(url.build());
        for (Map.Entry<String, String> e : headers.entrySet()) {
            // Null and empty header values are skipped, so optional headers can be passed without
            // checking them.
            if (e.getValue() != null && !e.getValue().isEmpty()) {
                request.header(e.getKey(), e.getValue());
            }
        }
        RequestBody requestBody = null;
        if (body != null) {
            requestBody = RequestBody.create(JSON, gson.toJson(body));
        } else if ("POST".equals(method) || "PUT".equals(method)) {
            // OkHttp refuses POST and PUT without a body, so an empty JSON body is sent instead.
            requestBody = RequestBody.create(JSON, "");
        }
        request.method(method, requestBody);
        try {
            Response response = httpClient.newCall(request.build()).execute();
            if (!response.isSuccessful()) {
                throw new ApiException(response.code(), response.message(), response.body().string());
            }
            if (returnType == null) {
                // The body is closed so the connection is released even though the answer is not
                // read.
                response.body().close();
                return null;
            }
            // The answer is always parsed as JSON. A Gson parse error is not turned into an
            // ApiException.
            return gson.fromJson(response.body().string(), returnType);
        } catch (IOException ex) {
            throw new ApiException(ex);
        }
    }

}
