/*
 * Sends one HTTP call for each execute with OkHttp and parses the JSON answer with Gson. The
 * constructor trims the base path once, and execute then joins it with the path, adds the non-null
 * query values, a bearer header when a token is given and a body, and parses a 2xx answer into
 * returnType.
 */
package com.garrevex.svea;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import org.threeten.bp.OffsetDateTime;
import org.threeten.bp.format.DateTimeFormatter;

/**
 * Sends the calls of the Svea API classes over HTTP to the address that the options page holds,
 * with the bearer token of the logged in user, and turns the JSON answers into model objects.
 */
public class ApiClient {

    /**
     * Media type of every JSON body built here, including empty ones.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final String basePath;
    private final OkHttpClient httpClient = new OkHttpClient();
    private final Gson gson = new GsonBuilder().registerTypeAdapter(OffsetDateTime.class, new TypeAdapter<OffsetDateTime>() {
        @Override
        public void write(JsonWriter out, OffsetDateTime value) throws IOException {
            if (value == null) {
                out.nullValue();
            } else {
                out.value(DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(value));
            }
        }

        @Override
        public OffsetDateTime read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            String text = in.nextString();
            // Text with no trailing offset or Z gets Z appended, so it is read as UTC; text that
            // still does not parse throws a runtime exception, which execute wraps.
            return text.matches(".*([+-]\\d\\d:\\d\\d|Z)$") ? OffsetDateTime.parse(text) : OffsetDateTime.parse(text + "Z");
        }
    }).create();

    public ApiClient(String basePath) {
        // Drops one trailing slash so that basePath + path does not double it; a base ending in
        // api/ with path /users gives api/users.
        this.basePath = basePath.endsWith("/") ? basePath.substring(0, basePath.length() - 1) : basePath;
    }

    /**
     * Calls path with method and the bearer token, sending body as JSON when it is not null. A
     * status outside 2xx, or no answer at all, is thrown as an ApiException.
     */
    public <T> ApiResponse<T> execute(String method, String path, Map<String, Object> query, String token, Object body, Type returnType) throws ApiException {
        HttpUrl url = HttpUrl.parse(basePath + path);
        if (url == null) {
            throw new ApiException("Invalid Svea address: " + basePath + path, 0, null);
        }
        HttpUrl.Builder urlBuilder = url.newBuilder();
        if (query != null) {
            for (Map.Entry<String, Object> e : query.entrySet()) {
                // Null values are skipped, and the others are sent through toString.
                if (e.getValue() != null) {
                    urlBuilder.addQueryParameter(e.getKey(), e.getValue().toString());
                }
            }
        }
        Request.Builder request = new Request.Builder().url(urlBuilder.build()).header("Accept", "application/json");
        if (token != null) {
            request.header("Authorization", "Bearer " + token);
        }
        RequestBody requestBody = null;
        // A RequestBody is sent unchanged and other objects go through the Gson above, while POST
        // or PUT without a body get an empty one because OkHttp rejects a null body for those
        // methods.
        if (body instanceof RequestBody) {
            requestBody = (RequestBody) body;
        } else if (body != null) {
            requestBody = RequestBody.create(JSON, gson.toJson(body));
        } else if ("POST".equals(method) || "PUT".equals(method)) {
            requestBody = RequestBody.create(JSON, "");
        }
        request.method(method, requestBody);
        try {
            Response response = httpClient.newCall(request.build()).execute();
            // The body is read once before the status check so that the error text can go into
            // ApiException.
            String responseBody = response.body() == null ? null : response.body().string();
            if (!response.isSuccessful()) {
                throw new ApiException(response.message(), response.code(), responseBody);
            }
            T data = null;
            // A null returnType or an empty body, such as a 204 answer gives, leaves data null.
            if (returnType != null && responseBody != null && !responseBody.isEmpty()) {
                data = gson.fromJson(responseBody, returnType);
            }
            return new ApiResponse<T>(response.code(), data);
        } catch (IOException | RuntimeException e) {
            throw new ApiException(e);
        }
    }
}
