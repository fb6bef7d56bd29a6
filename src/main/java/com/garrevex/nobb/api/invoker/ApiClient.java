package com.garrevex.nobb.api.invoker;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.okhttp.Credentials;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * The HTTP connection to the NOBB API (the Norwegian building-products register): JSON over
 * HTTP with basic authentication by the NOBB user. The address of the API is the system property
 * nobb.basePath.
 */
public class ApiClient {

    /**
     * Charset utf-8 is stated in the content type, so Gson's JSON text is sent as UTF-8.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final String user;
    private final String password;
    private final OkHttpClient httpClient = new OkHttpClient();
    /**
     * Gson reads and writes dates in this pattern with no zone, so SimpleDateFormat applies the
     * JVM's default time zone.
     */
    private final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();

    public ApiClient(String user, String password) {
        this.user = user;
        this.password = password;
    }

    public static String getBasePath() {
        // An unset property gives the empty string, which leaves only the path and no absolute
        // URL.
        return System.getProperty("nobb.basePath", "");
    }

    /**
     * GETs basePath + path and reads the JSON answer as the given type.
     */
    public <T> T get(String path, Type type) throws ApiException {
        return call(new Request.Builder().url(getBasePath() + path).get(), type);
    }

    /**
     * POSTs the body as JSON to basePath + path and reads the JSON answer as the given type (null
     * type: the answer is not read).
     */
    public <T> T post(String path, Object body, Type type) throws ApiException {
        return call(new Request.Builder().url(getBasePath() + path).post(RequestBody.create(JSON, gson.toJson(body))), type);
    }

    /**
     * Sends with basic authentication and a JSON accept header; any non-2xx answer and any I/O
     * failure become ApiException.
     */
    private <T> T call(Request.Builder builder, Type type) throws ApiException {
        // A null user or password is sent as the empty string, so the Authorization header is
        // always present.
        Request request = builder.header("Authorization", Credentials.basic(user == null ? "" : user, password == null ? "" : password))
                .header("Accept", "application/json").build();
        try {
            Response response = httpClient.newCall(request).execute();
            // The body is read before the status check so that the error message can carry the
            // server's answer.
            String body = response.body().string();
            if (!response.isSuccessful()) {
                throw new ApiException(request.method() + " " + request.urlString() + " answered HTTP " + response.code() + ": " + body, response.code());
            }
            // An empty body gives null even when a type was asked for.
            return type == null || body.isEmpty() ? null : gson.<T>fromJson(body, type);
        } catch (IOException e) {
            // No HTTP answer came, so this exception carries code 0.
            throw new ApiException(request.method() + " " + request.urlString() + " failed: " + e.getMessage(), e);
        }
    }
}
